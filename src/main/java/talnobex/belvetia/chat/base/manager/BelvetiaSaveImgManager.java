/*
 * Saves a drawable resource as a JPEG in a public pictures folder and reports the outcome. save
 * asks for storage read and write permissions first, and only a grant (code 1) decodes the
 * resource and calls saveImage. saveImage names the file after the current millisecond and writes
 * it at full JPEG quality. It then broadcasts a media scan so the gallery picks the file up, and
 * calls back 1. Directory or write failures call back 0. When permission is refused only a toast
 * is shown and the callback is not called at all.
 */
package talnobex.belvetia.chat.base.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public abstract class BelvetiaSaveImgManager {

    public static void save(final AppCompatActivity activity, final int resId, final CallBackObj callBackObj) {
        BelvetiaPermissionAgent.checkRequest2(activity, code -> {
            if (code == 1) {
                // decodeResource gives null for a resource it cannot decode as a bitmap; the
                // compress call in saveImage then throws, and the callback gets 0.
                Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), resId);
                saveImage(activity, bm, callBackObj);
            } else {
                ToastUtil.showToast("保存失败，未授予读写权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * 保存图片
     */
    private static void saveImage(Activity activity, Bitmap bmp, CallBackObj callBackObj) {
        // Two saves in the same millisecond share a name, and the later write replaces the earlier
        // file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES) + "image");
        boolean cache;
        if (!appDir.exists()) {
            cache = appDir.mkdirs();
            // callBackObj gets 0 when the directory cannot be created. Later exceptions are
            // printed and also reported with 0.
            if (!cache) {
                ToastUtil.showToast("创建存储目录失败！");
                if (callBackObj != null) {
                    callBackObj.onBack(0);
                }
                return;
            }
        }
        try {
            // 创建文件
            File file = new File(appDir, fileName);
            String absolutePath = file.getAbsolutePath();
            // Opening the stream creates the file; closing it in finally releases it even when
            // compress throws.
            OutputStream outputStream = new FileOutputStream(file);
            try {
                // 将图片压缩写入文件
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                // 关闭输出流
                outputStream.close();
            }
            // 发送刷新图库的广播，使其立即生效
            galleryAddPic(activity, absolutePath);
            if (callBackObj != null) {
                callBackObj.onBack(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBackObj != null) {
                callBackObj.onBack(0);
            }
        }
    }

    /**
     * 更新图库
     */
    private static void galleryAddPic(Activity activity, String imgPath) {
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(imgPath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
            ToastUtil.showToast("保存成功！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
