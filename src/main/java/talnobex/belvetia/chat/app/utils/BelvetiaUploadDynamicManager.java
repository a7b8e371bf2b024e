/*
 * Lets the user pick up to nine photos or videos from the gallery and hands their local file paths
 * to a callback. The public entry starts a storage permission check on the current page; only a
 * granted result (code 1) opens the picker, and the picker's result is turned into a path list.
 * The picked items are kept in an instance field, so the next picker run shows them as already
 * selected until resetMediaList is called. Whether the pick was a video is kept in a static flag
 * shared by every instance: it is cleared on each granted permission and set from the first picked
 * item.
 */
package talnobex.belvetia.chat.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackListString;

import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.interfaces.BelvetiaOnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传动态管理类
 */
public class BelvetiaUploadDynamicManager {

    private final String TAG = "UploadDynamicManager_";

    // 媒体列表
    private List tempMediaList;

    // 是否视频对象
    private static boolean isVideo = false;

    // 检测是否视频对象
    public boolean isVideo() {
        // Reads the static flag, so it reflects the latest pick made through any instance, not
        // just this one.
        return isVideo;
    }

    // 重置媒体列表
    public void resetMediaList() {
        // After this the field is null, so the next picker run starts with no preselected items.
        if (tempMediaList != null) {
            tempMediaList.clear();
            tempMediaList = null;
        }
    }

    // 入口方法
    public void getMediaLocalPath(final CallbackListString callback) {
        // The result only arrives later, through the callback. It is never called when the page is
        // gone, permission is not granted or the picker is cancelled.
        applyPermission(callback);
    }

    // 权限申请
    private void applyPermission(final CallbackListString callback) {
        // 当前activity
        FragmentActivity pageActivity = BelvetiaZyBaseAgent.getActivity();
        // With no live page there is nothing to host the picker, so the request ends here and the
        // callback never runs.
        if (AppUtils.isPageFinish(pageActivity)) {
            return;
        }

        // 检查权限
        BelvetiaPermissionAgent.checkRequest(pageActivity, result -> {
            // 判断是否满足权限
            if (result == 1) {

                // Cleared before each pick so a new selection counts as photos unless its first
                // item turns out to be a video.
                isVideo = false;

                openAlbum(pageActivity, callback);
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    // 跳转到图库选择照片
    private void openAlbum(final Activity activity, final CallbackListString callback) {
        // 选择的类型
        // 是否裁剪
        BelvetiaPictureSelectorUtils.openGallery(activity, BelvetiaSelectMimeType.ofAll(), false, false)
                .setMaxSelectNum(9)// 最大选择
                .setSelectMaxDurationSecond(15)// 最大时长-15秒
                .setSelectMinDurationSecond(5)// 最小时长-5秒
                .setMaxVideoSelectNum(1)// 视频最大选择1个
                .setPermissionsInterceptListener(new BelvetiaPicturePermissionListener())
                .setSelectedData(tempMediaList)
                .forResult(new BelvetiaOnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {

                        // Kept so that the next openAlbum call passes it to setSelectedData and
                        // the picker shows these items as already chosen.
                        tempMediaList = result;

                        // 返回媒体的本地路径
                        if (callback != null) {

                            // This is null for an empty result, so the callback must accept a null
                            // list.
                            List stringLocalPathResult = getIconLocalPathResult(tempMediaList);
                            callback.onCallback(stringLocalPathResult);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                });
    }

    //解析选择返回来的图库本地文件
    private List getIconLocalPathResult(List result) {
        if (result == null || result.size() == 0) {
            return null;
        }

        // Only the first item decides the video flag. For example, an image followed by a video
        // leaves the flag as it was.
        LocalMedia localMedia = (LocalMedia) result.get(0);
        String mimeType = localMedia.getMimeType();
        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("video")) {
            isVideo = true;
        }

        List iconLocalPathResult = new ArrayList();

        for (LocalMedia media : (List<LocalMedia>) result) {
            if (media == null) {
                continue;
            }
            // Paths are tried in this order: compressed, real, plain, cropped. An item with all
            // four empty adds nothing, so the list can be shorter than the input.
            if (!TextUtils.isEmpty(media.getCompressPath())) {// 压缩后地址
                iconLocalPathResult.add(media.getCompressPath());
            } else if (!TextUtils.isEmpty(media.getRealPath())) {// 原图地址
                iconLocalPathResult.add(media.getRealPath());
            } else if (!TextUtils.isEmpty(media.getPath())) {// 原图地址
                iconLocalPathResult.add(media.getPath());
            } else if (!TextUtils.isEmpty(media.getCutPath())) {// 裁剪后地址
                iconLocalPathResult.add(media.getCutPath());
            }
        }

        return iconLocalPathResult;
    }
}
