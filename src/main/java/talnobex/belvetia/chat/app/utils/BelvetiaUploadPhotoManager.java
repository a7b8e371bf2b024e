/*
 * Lets the user pick images from the gallery after storage permission is granted, then returns one
 * local path per picked item together with the raw selection. Both public entry points store the
 * selection limits in static fields, request read and write storage permission, and open the
 * picker only when the permission result is granted. getIconLocalPathResult turns the picker's
 * result into paths. The limits are static and are read only when openAlbum runs, so whichever
 * call set them last is the one that applies.
 */
package talnobex.belvetia.chat.app.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackListStringMedia;

import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.interfaces.BelvetiaOnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片，仅仅是为了获取照片的本地地址
 */
public abstract class BelvetiaUploadPhotoManager {

    // 照片最大上传数量
    private static int maxSelect = 5;
    // 照片最小上传数量
    private static int minSelect = 0;

    /**
     * 获取照片本地
     *
     * @param callback 选择的图片，本地路径 每次回调都会覆盖
     */
    public static void getIconLocalPath(Activity activity, final List selectImages, final BelvetiaCallbackListStringMedia callback) {
        // A null or finishing activity ends the call silently, and the callback is never invoked.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Resets the shared limits to 0 and 5 so that custom limits from an earlier call do not
        // carry over into this one.
        minSelect = 0;
        maxSelect = 5;
        // The cast throws ClassCastException when the activity is not a FragmentActivity.
        applyPermission((FragmentActivity) activity, selectImages, callback);
    }

    public static void getIconLocalPath(Activity activity, final List selectImages, int minSelect, int maxSelect, final BelvetiaCallbackListStringMedia callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The limits are not validated here; they go straight to the picker when the album opens.
        BelvetiaUploadPhotoManager.maxSelect = maxSelect;
        BelvetiaUploadPhotoManager.minSelect = minSelect;
        applyPermission((FragmentActivity) activity, selectImages, callback);
    }


    /**
     * 申请存储权限
     */
    private static void applyPermission(FragmentActivity activity, List selectImages, BelvetiaCallbackListStringMedia callback) {
        BelvetiaPermissionAgent.checkRequest(activity, (result) -> {
            // Only a result of 1 opens the album; any other result ends the flow without calling
            // the callback.
            if (result == 1) {
                openAlbum(activity, selectImages, callback);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * 打开相册
     *
     * @param selectImages 添加过的资源 避免重新选择了
     */
    private static void openAlbum(Activity activity, List selectImages, final BelvetiaCallbackListStringMedia callback) {
        // Opens an image-only picker with the shared limits, marks selectImages as already
        // selected, and routes permission prompts inside the picker to
        // BelvetiaPicturePermissionListener.
        BelvetiaPictureSelectorUtils.openGallery(activity, BelvetiaSelectMimeType.ofImage(), false)
                .setMaxSelectNum(maxSelect).setSelectedData(selectImages).setMinSelectNum(minSelect)
                .setPermissionsInterceptListener(new BelvetiaPicturePermissionListener())
                .forResult(new BelvetiaOnResultCallbackListener() {
                    // Cancelling does nothing, so the caller gets no callback at all.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResult(ArrayList result) {
                        if (callback != null) {
                            // The callback receives the path list, which may be null or shorter
                            // than result, and also the raw selection.
                            List iconLocalPathResult = getIconLocalPathResult(result);
                            callback.onCallback(iconLocalPathResult, result);
                        }
                    }
                });
    }

    // 依次取压缩路径、真实路径、原路径、裁剪路径中第一个非空的
    private static List getIconLocalPathResult(List result) {
        // A null or empty selection yields null, not an empty list.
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
        // An item whose four paths are all empty adds nothing, so the list can be shorter than the
        // input: three picks where one has no path give two paths.
        return mediaLocalPaths;
    }

}
