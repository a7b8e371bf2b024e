/*
 * Picks one video from the gallery within a duration window after storage permission is granted,
 * and returns its local path together with the raw selection. The limits live in instance fields.
 * Each getVideoLocalPath call first runs resetConfig, may then override the duration bounds, and
 * goes on through getMediaLocalPath, applyPermission and openAlbum. openAlbum reads the fields at
 * the moment the picker opens. parseSelectMediaResult picks paths in the order compressed, real,
 * original, then cropped.
 */
package talnobex.belvetia.chat.app.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackListStringMedia;

import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.interfaces.BelvetiaOnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class BelvetiaUploadVideoCoverHelper {

    private final String TAG     = "UploadVideoCoverHelper_";
    // 照片、视频最大上传数量
    private       int    photoMax = 9;
    // 照片最小上传数量
    private       int    photoMin = 0;

    // 视频时长
    private int videoLengthMax = 30;
    private int videoLengthMin = 5;

    private int mediaType;

    // 是否需要拍照功能
    private boolean cameraState = true;

    /**
     * Restores the defaults 9, 0, 30 and 5 so that overrides from an earlier call on the same
     * instance do not carry over. cameraState and mediaType are left as they are.
     */
    public void resetConfig() {
        // 恢复默认选择配置
        photoMax = 9;
        photoMin = 0;
        videoLengthMax = 30;
        videoLengthMin = 5;
    }

    public void getVideoLocalPath(Activity activity, List selectImages,
                                  final BelvetiaCallbackListStringMedia callback) {
        resetConfig();
        mediaType = BelvetiaSelectMimeType.ofVideo();
        getMediaLocalPath(activity, selectImages, callback);
    }

    /**
     * The custom bounds are in seconds and are not checked, so a max below the min is passed on
     * unchanged.
     */
    public void getVideoLocalPath(Activity activity, List selectImages, int videoLengthMax, int videoLengthMin,
                                  final BelvetiaCallbackListStringMedia callback) {
        // resetConfig runs before the overrides, so the photo limits go back to their defaults
        // while the given durations take effect.
        resetConfig();
        this.videoLengthMax = videoLengthMax;
        this.videoLengthMin = videoLengthMin;
        mediaType = BelvetiaSelectMimeType.ofVideo();
        getMediaLocalPath(activity, selectImages, callback);
    }

    private void getMediaLocalPath(Activity activity, List selectImages, final BelvetiaCallbackListStringMedia callback) {
        // Besides a null or finishing activity, a destroyed activity also ends the call without a
        // callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) { return; }
        applyPermission(activity, selectImages, callback);
    }


    /**
     * 申请存储权限
     */
    public void applyPermission(Activity activity, List selectImages, BelvetiaCallbackListStringMedia callback) {
        // Status 1 opens the album; any other code ends silently and the callback is not called.
        CallbackInt cb = (statusCode) -> {
            if (statusCode == 1) {
                openAlbum(activity, selectImages, callback);
            }
        };
        // The cast throws ClassCastException when the activity is not a FragmentActivity.
        BelvetiaPermissionAgent.checkRequest((FragmentActivity) activity, cb, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * 打开相册
     */
    public void openAlbum(Activity activity, List selectImages, final BelvetiaCallbackListStringMedia callback) {
        // Mode 2 is the default, and only a photoMax of 1 switches to mode 1. photoMax is written
        // only by resetConfig, which sets it to 9.
        int selectMode = 2;
        if (photoMax == 1) {
            selectMode = 1;
        }
        // Opens a video-only picker where both the video count and the total count are capped at
        // 1. The list filter uses max plus one, so with the defaults the filter allows 31 s while
        // selection stays between 5 s and 30 s.
        BelvetiaPictureSelectorUtils.openGallery(activity, BelvetiaSelectMimeType.ofVideo(), false, false)
                // 最多选1张时单选，否则多选
                .setSelectionMode(selectMode)
                // 最多1个视频
                .setMaxVideoSelectNum(1)
                .setMaxSelectNum(1)
                // 视频可选时长
                .setSelectMaxDurationSecond(videoLengthMax)
                .setSelectMinDurationSecond(videoLengthMin)

                .setFilterVideoMaxSecond(videoLengthMax + 1)
                .setFilterVideoMinSecond(videoLengthMin)

                .setPermissionsInterceptListener(new BelvetiaPicturePermissionListener())
                .forResult(new BelvetiaOnResultCallbackListener() {
                    // Cancelling produces no callback.
                    @Override
                    public void onCancel() {}


                    @Override
                    public void onResult(ArrayList result) {
                        if (callback != null) {
                            // The path list is null when the selection is null or empty.
                            List parseSelectMediaResult = parseSelectMediaResult(result);
                            callback.onCallback(parseSelectMediaResult, result);
                        }
                    }
                });
    }


    // 依次取压缩路径、真实路径、原路径、裁剪路径中第一个非空的
    public List parseSelectMediaResult(List result) {
        // Null or empty input returns null rather than an empty list.
        if (result == null || result.size() == 0) {
            return null;
        }

        List mediaLocalPaths = new ArrayList();
        for (Object object : result) {
            if (object == null) {
                continue;
            }

            // Each element is cast to LocalMedia, so any other type throws ClassCastException.
            LocalMedia selectMedia = (LocalMedia) object;

            // 压缩文件路径
            String compressPath = selectMedia.getCompressPath();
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
        // Items with no non-empty path are dropped, so the result can be shorter than the
        // selection.
        return mediaLocalPaths;
    }
}
