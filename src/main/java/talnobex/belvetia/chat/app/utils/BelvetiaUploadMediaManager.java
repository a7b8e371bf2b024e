/*
 * Opens the gallery picker for photos, videos or both and returns the chosen items' local paths
 * together with the raw picker result. Each public entry first restores the default limits, then
 * applies its own limits and media type to instance fields. It then checks that the activity is
 * alive and asks for storage permission. A granted result (code 1) opens the picker, which reads
 * all limits from those fields when it is opened. The camera option is kept apart from the limits
 * and is not reset. isVideoMedia looks only at the first item of a list to decide whether a
 * selection is video.
 */
package talnobex.belvetia.chat.app.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackListStringMedia;

import talnobex.belvetia.badabcfd.dbbfecad.utils.BelvetiaImageFileCompressEngine;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.interfaces.BelvetiaOnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片/视频，仅仅是为了获取照片/视频的本地地址
 */
public class BelvetiaUploadMediaManager {

    private final String TAG     = "UploadMediaManager_";
    // 照片、视频最大上传数量
    private       int    photoMax = 9;
    // 照片最小上传数量
    private       int    photoMin = 0;

    // 视频时长
    private int videoLengthMax = 15;
    /**
     * With the maximum above, these are the video duration limits in seconds, used both for
     * picking and for the shortest allowed recording.
     */
    private int videoLengthMin = 5;

    /**
     * Not touched by resetConfig. Each entry sets it, but if openAlbum is called directly first,
     * it is still the int default of 0.
     */
    private int mediaType;

    // 是否需要拍照功能
    private boolean cameraState = true;

    /**
     * Stays as set across resetConfig, so turning the camera off holds for all later picks until
     * it is turned back on.
     */
    public boolean isCameraState() {
        return cameraState;
    }

    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }

    public BelvetiaUploadMediaManager() {
    }

    /**
     * Restores only the count and duration limits. mediaType and cameraState are left as they are.
     */
    public void resetConfig() {
        // 恢复默认选择配置
        photoMax = 9;
        photoMin = 0;
        videoLengthMax = 15;
        videoLengthMin = 5;
    }


    public void getVideoLocalPath(Activity activity, List selectImages, int videoLengthMax, int videoLengthMin,
                                  final BelvetiaCallbackListStringMedia callback) {
        // Resetting first stops limits from an earlier call from leaking in. For example, after
        // getPhotoLocalPath with photoMax 1, a video pick still gets photoMax 9 and so
        // multi-select mode 2.
        resetConfig();
        this.videoLengthMax = videoLengthMax;
        this.videoLengthMin = videoLengthMin;
        mediaType = BelvetiaSelectMimeType.ofVideo();
        getMediaLocalPath(activity, selectImages, callback);
    }

    public void getPhotoLocalPath(Activity activity, List selectImages, int photoMax, int photoMin,
                                  final BelvetiaCallbackListStringMedia callback) {
        // Video durations go back to 15 and 5 here, because this entry does not pass its own.
        resetConfig();
        this.photoMax = photoMax;
        this.photoMin = photoMin;
        mediaType = BelvetiaSelectMimeType.ofImage();
        getMediaLocalPath(activity, selectImages, callback);
    }

    public void getPhotoVideoLocalPath(Activity activity, List selectImages, int photoMax, int photoMin, int videoLengthMax, int videoLengthMin,
                                       final BelvetiaCallbackListStringMedia callback) {
        resetConfig();
        this.photoMin = photoMin;
        this.photoMax = photoMax;
        this.videoLengthMin = videoLengthMin;
        this.videoLengthMax = videoLengthMax;
        mediaType = BelvetiaSelectMimeType.ofAll();
        getMediaLocalPath(activity, selectImages, callback);
    }


    private void getMediaLocalPath(Activity activity, List selectImages, final BelvetiaCallbackListStringMedia callback) {
        // A missing, finishing or destroyed activity ends the request without calling the
        // callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        applyPermission(activity, selectImages, callback);
    }


    /**
     * 申请存储权限
     */
    public void applyPermission(Activity activity, List selectImages, BelvetiaCallbackListStringMedia callback) {
        // Only status 1 opens the picker. Any other status leaves the callback uncalled.
        CallbackInt cb = (statusCode) -> {
            if (statusCode == 1) {
                openAlbum(activity, selectImages, callback);
            }
        };
        // The cast fails with a ClassCastException if the activity is not a FragmentActivity.
        BelvetiaPermissionAgent.checkRequest((FragmentActivity) activity, cb, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * 打开相册
     */
    public void openAlbum(Activity activity, List selectImages, final BelvetiaCallbackListStringMedia callback) {
        // Mode 1 is used only when photoMax is exactly 1, and mode 2 for any other value. For
        // example, 9 gives mode 2.
        int selectMode = 2;
        if (photoMax == 1) {
            selectMode = 1;
        }
        // All limits are read from the fields at this moment, so the fields as they stand when
        // permission is granted decide the picker's setup.
        BelvetiaPictureSelectorUtils.openGallery(activity, mediaType, false)
                .setMaxSelectNum(photoMax).setMinSelectNum(photoMin)
                // 最多选1张时单选，否则多选
                .setSelectionMode(selectMode)
                // 视频最大可选时长
                .setSelectMaxDurationSecond(videoLengthMax)
                .setSelectMinDurationSecond(videoLengthMin)
                // 原图压缩
                .setCompressEngine(new BelvetiaImageFileCompressEngine())
                //录制视频最小时长
                .setRecordVideoMinSecond(videoLengthMin)
                // 最多1个视频
                .setMaxVideoSelectNum(1)
                // 添加过的资源
                .setSelectedData(selectImages)
                // 是否需要拍照功能
                .isDisplayCamera(isCameraState())
                .setPermissionsInterceptListener(new BelvetiaPicturePermissionListener())
                .forResult(new BelvetiaOnResultCallbackListener() {
                    @Override
                    public void onCancel() {}


                    @Override
                    public void onResult(ArrayList result) {
                        if (callback != null) {
                            // The path list skips items that have no path, so its indexes may not
                            // match those of the raw result passed alongside it.
                            List parseSelectMediaResult = parseSelectMediaResult(result);
                            callback.onCallback(parseSelectMediaResult, result);
                        }
                    }
                });
    }


    /**
     * 解析选择器返回值
     * 依次取压缩路径、真实路径、原路径、裁剪路径中第一个非空的
     */
    public List parseSelectMediaResult(List result) {
        // Returns null for a null or empty input, but an input holding only null items gives an
        // empty list.
        if (result == null || result.size() == 0) {
            return null;
        }

        List mediaLocalPaths = new ArrayList();
        for (Object object : result) {
            if (object == null) {
                continue;
            }

            // Any element that is not a LocalMedia fails here with a ClassCastException.
            LocalMedia selectMedia = (LocalMedia) object;

            // 压缩文件路径
            String compressPath = selectMedia.getCompressPath();
            // For example, an item with an empty compressed path and a real path of "/v.mp4" adds
            // "/v.mp4" at the next check.
            if (!TextUtils.isEmpty(compressPath)) {
                mediaLocalPaths.add(compressPath);
                continue;
            }

            String realPath = selectMedia.getRealPath();
            if (!TextUtils.isEmpty(realPath)) {
                mediaLocalPaths.add(realPath);
                continue;
            }

            String path = selectMedia.getPath();
            if (!TextUtils.isEmpty(path)) {
                mediaLocalPaths.add(path);
                continue;
            }

            String cutPath = selectMedia.getCutPath();
            if (!TextUtils.isEmpty(cutPath)) {
                mediaLocalPaths.add(cutPath);
                continue;
            }
        }
        // An item whose four paths are all empty adds nothing to the list.
        return mediaLocalPaths;
    }


    public boolean isVideoMedia(List selectList) {
        // Only the first element is checked. A null first element, or one with an empty MIME type,
        // counts as not video.
        if (selectList == null || selectList.size() == 0) {
            return false;
        }
        LocalMedia localMedia = (LocalMedia) selectList.get(0);
        if (localMedia == null) {
            return false;
        }
        String mimeType = localMedia.getMimeType();
        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("video")) {
            return true;
        } else {
            return false;
        }
    }
}
