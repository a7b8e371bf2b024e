/*
 * Shows a bottom sheet for deleting one comment of a dynamic, where a tap on delete either defers
 * to the confirm dialog or sends RequestManager.deleteComment itself. Each request outcome reloads
 * BelvetiaDynamicDetailPageData, and only a success closes the sheet and passes 1 to callbackInt.
 */
package talnobex.com.zysj.mjy.ui.view;

import android.app.Activity;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaDynamicDetailPageData;

import belvetia.app.data.bean.CommentDeleteReq;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.utils.ToastUtil;

/**
 * First-step comment delete dialog. With isFirst it hands off to BelvetiaDeleteConfirmDialog, and
 * otherwise it deletes on the first tap.
 */
public class BelvetiaDeleteDialog {

    /**
     * When either id is empty, nothing is shown and the callback is never called.
     */
    public void show(Activity context, String dynamicId, String commentId, boolean isFirst, CallbackInt callbackInt) {
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.lljytcbl_comment_delete_dialog_view)
                .setCancelable(false)
                .fullWidth()
                .fromBottom(true)
                .location()
                .create();

        dialog.findViewById(R.id.dialogCancel).setOnClickListener(v -> {
            try {
                // An exception from dismiss is printed and dropped, so the click is still tracked.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.findViewById(R.id.dialogDelete).setOnClickListener(v -> {
            long userId = BelvetiaDynamicDetailPageData.getUserId();
            // The zero user id check comes before the isFirst branch, so without a page user
            // neither the confirm sheet nor a request follows.
            if (userId == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //首次点击先弹出确认框
            if (isFirst) {
                // This sheet closes before the confirm sheet opens, and callbackInt is handed on,
                // so in this path it fires from the confirm dialog's success.
                dialog.dismiss();
                new BelvetiaDeleteConfirmDialog().show(context, dynamicId, commentId, callbackInt);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //删除评论
            RequestManager.deleteComment(new CommentDeleteReq(AppUtils.getUserId(), commentId), new RequestBack() {
                @Override
                public void onSuccess(Object o, String message, int total, int code) {
                    super.onSuccess(o, message, total, code);
                    ToastUtil.showToast("删除成功");
                    dialog.dismiss();
                    BelvetiaDynamicDetailPageData.load(userId, dynamicId);
                    if (callbackInt != null) {
                        callbackInt.onBack(1);
                    }
                }

                @Override
                public void onFail(String message, int code, int total) {
                    // The sheet stays open on failure while the page data is reloaded anyway.
                    super.onFail(message, code, total);
                    ToastUtil.showToast(message);
                    //刷新接口
                    BelvetiaDynamicDetailPageData.load(userId, dynamicId);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.show();
    }
}
