/*
 * Compresses a video into a file named after the given time under a "video" folder of the app's
 * public path, and reports a result path through a callback. It also grabs, saves and locates
 * thumbnail and cache files. Both compressVideo overloads build the output path, delete any
 * earlier file there, then start low-quality compression with a listener from getCompressListener.
 * That listener hands back the compressed path on success and the original path on failure, while
 * an exception thrown while starting hands back an empty string. getVideoThumbnail and
 * saveVideoThumbnail are separate steps: the first returns a frame, the second writes it as a JPEG
 * under filesDir/images.
 */
package talnobex.com.zysj.mjy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackFloat;
import belvetia.module.core.videocompressor.BelvetiaVideoCompress;

import talnobex.com.zysj.mjy.callback.CallBackObj;
import talnobex.belvetia.chat.app.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds only static helpers, and being abstract it is not instantiated directly.
 */
public abstract class BelvetiaVideoUtil {
    /**
     * 压缩视频
     *
     * @param videoOriginalPath  视频的原始地址
     */
    public static void compressVideo(Context context, String time, String videoOriginalPath, CallBackObj callBack) {
        // The folder is created on demand and time becomes the file name, so time "abc" gives
        // <publicPath>/video/abc.mp4.
        String folderPath = createCacheFolder(AppUtils.getPublicPath(context));
        String outputCompressVideoPath = folderPath + File.separator + time + ".mp4";
        // Removes a file left by an earlier call with the same time value before the compressor
        // writes to that path.
        deleteCacheCompressVideo(outputCompressVideoPath);
        try {
            // Passing null as the progress callback means this overload reports no progress.
            BelvetiaVideoCompress.compressVideoLow(videoOriginalPath, outputCompressVideoPath,
                    getCompressListener(callBack, outputCompressVideoPath, videoOriginalPath, null));
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure to start compression lands here, and the caller gets an empty string,
            // unlike onFail, which returns the original path.
            if (callBack != null) {
                callBack.back("");
            }
        }
    }

    /**
     * 压缩视频
     *
     * @param videoOriginalPath  视频的原始地址
     */
    public static void compressVideo(Context context, String time,
                                     String videoOriginalPath, CallBackObj callBack, BelvetiaCallbackFloat callbackFloat) {
        // Same steps as the first overload, but each progress percentage from the compressor is
        // forwarded to callbackFloat.
        String folderPath = createCacheFolder(AppUtils.getPublicPath(context));
        String outputCompressVideoPath = folderPath + File.separator + time + ".mp4";
        deleteCacheCompressVideo(outputCompressVideoPath);
        try {
            BelvetiaVideoCompress.compressVideoLow(videoOriginalPath, outputCompressVideoPath,
                    getCompressListener(callBack, outputCompressVideoPath, videoOriginalPath, callbackFloat));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.back("");
            }
        }
    }

    /**
     * 删除缓存的视频
     */
    private static void deleteCacheCompressVideo(String outputCompressVideoPath) {
        // The result of delete is ignored; only exceptions are caught and printed, so a failed
        // delete goes unreported.
        File file = new File(outputCompressVideoPath);
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns compressor events into callback calls: success gives the output path, failure gives
     * the original input path, progress goes to callbackFloat, and start does nothing. Either
     * callback may be null.
     */
    private static BelvetiaVideoCompress.CompressListener getCompressListener(CallBackObj callBack, String outputCompressVideoPath, String videoOriginalPath,
                                                                             BelvetiaCallbackFloat callbackFloat) {
        return new BelvetiaVideoCompress.CompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.back(outputCompressVideoPath);
                }
            }

            @Override
            public void onFail() {
                if (callBack != null) {
                    // Falling back to the original path lets the caller go on with the
                    // uncompressed video.
                    callBack.back(videoOriginalPath);
                }
            }

            @Override
            public void onProgress(float percent) {
                if (callbackFloat != null) {
                    callbackFloat.onBack(percent);
                }
            }
        };
    }

    /**
     * 创建文件夹作为视频的缓存文件夹
     */
    private static String createCacheFolder(String publicPath) {
        // The folder path is returned even if mkdirs fails, so callers cannot tell from it whether
        // the folder exists.
        String folderPath = publicPath + File.separator + "video";
        File file = new File(folderPath);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderPath;
    }

    /**
     * 获取视频的封面
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Returns null for a null or empty path, for a source that cannot be opened, or when the
        // retriever finds no frame.
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            // With no time argument the retriever picks a representative frame itself.
            return media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存视频封面图片
     */
    public static String saveVideoThumbnail(Context context, String videoName, Bitmap frameBitmap) {
        // Returns an empty string on missing input, when the images folder cannot be created, or
        // on a write error; otherwise it returns the absolute path of the written file.
        if (context == null || frameBitmap == null) {
            return "";
        }
        String folderPath = context.getFilesDir() + "/images/";
        // isFileExist also creates the folder when it is missing, so false here means creation
        // failed.
        boolean isExist = isFileExist(folderPath);
        if (!isExist) {
            return "";
        }
        // videoName is used as the file name as given, and FileOutputStream overwrites any file
        // already there.
        File file = new File(folderPath, videoName);
        try {
            FileOutputStream outputStream = null;
            outputStream = new FileOutputStream(file);
            // Writes JPEG at quality 80 out of 100.
            frameBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * 判断文件夹是否存在，不存在则创建
     */
    public static boolean isFileExist(String folderPath) {
        // Returns true when the folder already exists or mkdirs creates it, and false for empty
        // input or failed creation.
        if (TextUtils.isEmpty(folderPath)) {
            return false;
        }
        boolean isExist = true;
        File file = new File(folderPath);
        if (file.exists()) {
            isExist = true;
        } else {
            isExist = file.mkdirs();
        }
        return isExist;
    }

    /**
     * 获取缓存目录下的子目录，不存在则创建
     *
     * @return 缓存路径
     */
    public static String getPublicDiskCacheDir(Context context, String fileName) {
        // A null context gives an empty string rather than a path.
        if (context == null) {
            return "";
        }
        String cachePath = null;
        // Uses the external cache dir when storage is mounted or not removable and that dir is
        // available, otherwise the internal cache dir. fileName is appended as a subfolder, which
        // is created if missing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // 判断SD卡是否存在且可以读写，如果可以，就从SD卡获取存储路径
            if (context.getExternalCacheDir() != null)
                cachePath = context.getExternalCacheDir().getPath() + "/" + fileName;
            else if (context.getCacheDir() != null)
                cachePath = context.getCacheDir().getPath() + "/" + fileName;
        } else if (context.getCacheDir() != null) {
            // 否则就从手机中获取存储路径
            cachePath = context.getCacheDir().getPath() + "/" + fileName;
        }
        File fileAll = new File(cachePath);
        if (!fileAll.exists()) {
            fileAll.mkdirs();
        }
        return fileAll.getAbsolutePath();
    }
}
