/*
 * Requests a report for an incoming video call and, when the response carries a non-empty message,
 * shows a reminder dialog whose two outcomes reach the caller's callback. Cancelling the reminder
 * opens a second dialog asking whether to hang up. The caller is notified with CONFIRM from the
 * first dialog or CANCEL from the second. A separate path shows one warning dialog during a video
 * call, and the shared flag blocks further warnings until that dialog is confirmed.
 */
package com.jaltavel.mjy.manager;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jaltavel.mjy.R;

import belvetia.app.data.bean.VideoComeReportRes;
import belvetia.app.core.dialog.BelvetiaAlertDialogCallback;
import belvetia.app.core.dialog.BelvetiaAlertDialogEvent;
import belvetia.app.core.dialog.BelvetiaAlertDialogHelper;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;

public class BelvetiaAnswerPageHelper {

    /**
     * Set when a warning dialog is shown and cleared only by a CONFIRM event from it; while true,
     * remindWarringOnVideo returns without showing anything.
     */
    private boolean showWarringDialog = false;

    /**
     * The callback may never be called: a failed request, a response that is not a
     * VideoComeReportRes, or an empty message all end without a dialog or a callback.
     */
    public void acceptRemindDialog(long uid, int source, int from, BelvetiaAlertDialogCallback callback) {
        RequestManager.videoComeReport(uid, source, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                if (data == null || !(data instanceof VideoComeReportRes)) {
                    return;
                }
                VideoComeReportRes videoComeReportRes = (VideoComeReportRes) data;
                // For from values 7 and 8 both texts are blanked, so showVideoRemindDialog returns
                // at its empty-message check and no dialog is shown.
                if (from == 8 || from == 7) {
                    videoComeReportRes.setA("");
                    videoComeReportRes.setB("");
                }
                showVideoRemindDialog(videoComeReportRes, callback);
            }
        });
    }

    private void showVideoRemindDialog(VideoComeReportRes videoComeReportRes, BelvetiaAlertDialogCallback acceptCallback) {
        if (videoComeReportRes == null) {
            return;
        }
        String warringMsg = videoComeReportRes.getA();
        if (TextUtils.isEmpty(warringMsg)) {
            return;
        }
        // CANCEL does not reach acceptCallback directly but opens the stay-or-hang-up dialog, so
        // the caller only learns of a cancel from that second dialog; events other than CANCEL and
        // CONFIRM are ignored.
        BelvetiaAlertDialogCallback callback = event -> {
            switch (event) {
                case CANCEL:
                    showStayAcceptDialog(acceptCallback);
                    break;
                case CONFIRM:
                    if (acceptCallback != null) {
                        acceptCallback.callback(BelvetiaAlertDialogEvent.CONFIRM);
                    }
                    break;
            }
        };
        BelvetiaAlertDialogHelper helper = new BelvetiaAlertDialogHelper();
        helper.setCancelable(false);
        helper.setDarkTheme(true);
        helper.setShowClose(true);
        helper.setClickListener(callback);
        helper.show(R.layout.lljytcbl_dialog_style_11_layout, "温馨提示", warringMsg, "确定", "取消");
        // The bottom description is made visible only when B is non-empty and the layout contains
        // dialogBottomDesc; otherwise it keeps the visibility set in the layout.
        TextView dialogBottomDesc = (TextView) helper.getView(R.id.dialogBottomDesc);
        if (!TextUtils.isEmpty(videoComeReportRes.getB()) && dialogBottomDesc != null) {
            dialogBottomDesc.setVisibility(View.VISIBLE);
            dialogBottomDesc.setText(videoComeReportRes.getB());
        }
    }

    private void showStayAcceptDialog(BelvetiaAlertDialogCallback finalAcceptCallback) {
        // Only CANCEL is forwarded to the caller; any other event from this dialog is dropped, so
        // the caller gets no callback in that case.
        BelvetiaAlertDialogCallback callback = event -> {
            if (event == BelvetiaAlertDialogEvent.CANCEL) {
                if (finalAcceptCallback != null) {
                    finalAcceptCallback.callback(event);
                }
            }
        };
        BelvetiaAlertDialogHelper helper = new BelvetiaAlertDialogHelper();
        helper.setCancelable(false);
        helper.setDarkTheme(true);
        helper.setClickListener(callback);
        helper.show(R.layout.lljytcbl_dialog_style_9_layout, "", "缘分不易，确定要挂断吗？", "留下", "去意已决");
    }

    /**
     * Shows a non-cancelable-by-flag warning: a second call while one is open, or a call with an
     * empty message, is only logged and returns.
     */
    public void remindWarringOnVideo(String warringMsg) {
        if (showWarringDialog) {
            Log.e("lll", "警告提示信息 33");
            return;
        }
        if (TextUtils.isEmpty(warringMsg)) {
            Log.e("lll", "警告提示信息 44");
            return;
        }
        showWarringDialog = true;
        BelvetiaAlertDialogCallback callback = event -> {
            if (event == BelvetiaAlertDialogEvent.CONFIRM) {
                showWarringDialog = false;
            }
        };
        Log.e("lll", "警告提示信息 55:" + warringMsg);
        BelvetiaAlertDialogHelper helper = new BelvetiaAlertDialogHelper();
        helper.setClickListener(callback);
        helper.show(R.layout.lljytcbl_dialog_style_10_layout, "警告", warringMsg, "我知道了", "");
    }

}
