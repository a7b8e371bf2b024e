/*
 * Shows a full-width, non-cancelable dialog that rises from the bottom, with a title, optional
 * content and cancel/confirm buttons. Each button first reports to the CallbackInt (0 for cancel,
 * 1 for confirm) and then dismisses the dialog. An isShowing flag on each instance blocks a second
 * show from the same object while one is open. Separate instances do not block each other.
 */
package talnobex.belvetia.chat.base.page;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.chat.base.R;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;

public class DialogStyle1 {

    // 标记是否显示
    private boolean isShowing = false;

    /**
     * Title-only variant: it passes empty content, cancel and confirm texts, so the content view
     * is hidden and both buttons keep their layout text.
     */
    public void show(Activity activity, String title, CallbackInt cb) {
        if (isShowing) { // 防止弹窗弹出替身
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With setCancelable(false), only the two buttons close this dialog, and they are what
        // reset the flag.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.dialog_style_1_layout)
                .setCancelable(false)
                .fullWidth()
                .fromBottom(true)
                .create();
        // The flag is set only after show() succeeds. An exception from show leaves it false so
        // the call can be retried.
        try {
            dialog.show();
            isShowing = true;

            loadContent(dialog, title, "", "", "");
            cancel(dialog, cb);
            confirm(dialog, cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(Activity activity, String title, String content, String cancel, String confirm, CallbackInt cb) {
        if (isShowing) { // 防止弹窗弹出替身
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.dialog_style_1_layout)
                .setCancelable(false)
                .fullWidth()
                .fromBottom(true)
                .create();
        try {
            dialog.show();
            isShowing = true;
            cancel(dialog, cb);
            confirm(dialog, cb);
            // Listeners are attached before the texts are loaded here, unlike the title-only
            // variant; the order does not change the result.
            loadContent(dialog, title, content, cancel, confirm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ************************* Common *************************
    public void cancel(Dialog dialog, CallbackInt cb) {
        TextView cancelV = dialog.findViewById(R.id.dialogCancel);
        // The callback runs before dismiss, so it still sees the dialog open, and the flag is
        // cleared even if dismiss fails.
        cancelV.setOnClickListener(view -> {
            if (cb != null) {
                cb.onBack(0);
            }
            try {
                isShowing = false;
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void confirm(Dialog dialog, CallbackInt cb) {
        TextView sureV = dialog.findViewById(R.id.dialogSure);
        sureV.setOnClickListener(view -> {
            if (cb != null) {
                cb.onBack(1);
            }
            try {
                isShowing = false;
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void loadContent(Dialog dialog, String title, String content, String cancel, String confirm) {
        if (!TextUtils.isEmpty(title)) {
            // The title goes into the view with id dialogContent, and the body text into
            // dialogContent2.
            TextView titleV = dialog.findViewById(R.id.dialogContent);
            titleV.setText(title);
        }
        TextView contentV = dialog.findViewById(R.id.dialogContent2);
        // With empty content, the second text view is hidden so no blank gap remains.
        if (!TextUtils.isEmpty(content)) {
            contentV.setVisibility(View.VISIBLE);
            contentV.setText(content);
        } else {
            contentV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancel)) {
            TextView cancelV = dialog.findViewById(R.id.dialogCancel);
            cancelV.setText(cancel);
        }

        if (!TextUtils.isEmpty(confirm)) {
            TextView sureV = dialog.findViewById(R.id.dialogSure);
            sureV.setText(confirm);
        }
    }

}
