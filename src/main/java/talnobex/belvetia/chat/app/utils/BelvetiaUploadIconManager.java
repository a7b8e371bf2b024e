/*
 * Lets the user pick one image from the gallery as an icon, with cropping and compression turned
 * on, and passes its local path to a callback. The entry checks that the activity is alive, then
 * asks for storage permission. Only result code 1 opens the picker. The chosen path is checked
 * against a size limit before it is handed back, and nothing is returned when the file is too
 * large or the pick is cancelled.
 */
package talnobex.belvetia.chat.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackString;

import talnobex.belvetia.badabcfd.dbbfecad.utils.BelvetiaImageFileCompressEngine;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.interfaces.BelvetiaOnResultCallbackListener;

import talnobex.com.zysj.mjy.utils.FileUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图标管理类
 */
public class BelvetiaUploadIconManager {

    private final String TAG = "UploadIconManager_";

    // 入口方法
    public void getIconLocalPath(Activity activity, final CallbackString callback) {
        // 是否空
        if (activity == null) {
            // A null activity returns silently and the callback is never called.
            return;
        }

        // 是否结束
        if (activity.isFinishing()) {
            return;
        }

        // The cast fails with a ClassCastException if the activity is not a FragmentActivity.
        applyPermission((FragmentActivity) activity, callback);
    }

    // 权限申请
    private void applyPermission(final FragmentActivity activity, final CallbackString callback) {
        // 检查权限
        BelvetiaPermissionAgent.checkRequest(activity, result -> {
            // 判断是否满足权限
            if (result == 1) {
                // Any other permission result does nothing, so the caller gets no response.
                openAlbum(activity, callback);
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    // 跳转到图库选择照片
    private void openAlbum(final Activity activity, final CallbackString callback) {
        // 选择的类型
        // 是否裁剪
        BelvetiaPictureSelectorUtils.openGallery(activity, BelvetiaSelectMimeType.ofImage(), true, false)
                .setSelectionMode(1)
                .setMaxSelectNum(1)// 最大选择
                .setCompressEngine(new BelvetiaImageFileCompressEngine())
                .setPermissionsInterceptListener(new BelvetiaPicturePermissionListener())
                .forResult(new BelvetiaOnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {
                        // 返回图标的本地路径
                        if (callback != null) {

                            // This can be null if no item has a usable path, and it is passed to
                            // the size check as it is.
                            String stringLocalPathResult = getIconLocalPathResult(result);

                            // 文件大小上限
                            double fileOrFilesSize = FileUtil.getFileOrFilesSize(stringLocalPathResult, 2);
                            // A size above 500.0, as measured by getFileOrFilesSize with argument
                            // 2, shows a toast and skips the callback, so the caller hears nothing
                            // back.
                            if (fileOrFilesSize > 500.0) {
                                ToastUtil.showToast("文件过大，换一个试试哦");
                                return;
                            }

                            // The callback only runs when a size check passes, and only after a
                            // non-cancelled pick.
                            callback.onBack(stringLocalPathResult);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                });
    }

    //解析选择返回来的图库本地图片
    private String getIconLocalPathResult(List result) {
        // A null or empty result gives a null path, not an empty string.
        if (result == null || result.size() == 0) {
            return null;
        }

        // The first non-null item decides the result. It returns that item's first non-empty path
        // in the order compressed, real, plain, cropped. For example, an item with an empty
        // compressed path and a real path of "/a.jpg" returns "/a.jpg". An item with all four
        // paths empty falls through to the next item.
        for (LocalMedia media : (List<LocalMedia>) result) {
            if (media == null) {
                continue;
            }
            String stringResult;
            if (!TextUtils.isEmpty(media.getCompressPath())) {// 压缩后地址
                stringResult = media.getCompressPath();
                return stringResult;

            } else if (!TextUtils.isEmpty(media.getRealPath())) {// 原图地址
                stringResult = media.getRealPath();
                return stringResult;

            } else if (!TextUtils.isEmpty(media.getPath())) {// 原图地址
                stringResult = media.getPath();
                return stringResult;

            } else if (!TextUtils.isEmpty(media.getCutPath())) {// 裁剪后地址
                stringResult = media.getCutPath();
                return stringResult;

            }
        }

        // Reached only when no item has any non-empty path.
        return null;
    }
}
