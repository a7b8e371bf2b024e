/*
 * Shows a full-width, non-cancelable bottom dialog with a title, content and a single confirm
 * button. Tapping the button clears the instance's isShowing flag, dismisses the dialog and
 * reports 1 to the CallbackInt. The flag stops the same instance from opening a second dialog
 * while one is open.
 */
package talnobex.belvetia.chat.base.page;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.chat.base.R;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;

public class DialogStyle2 {

    // 标记是否显示
    private boolean isShowing = false;

    public void show(Activity activity, String title, String content, String confirm, CallbackInt cb) {
        if (isShowing) { // 防止弹窗弹出替身
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Because the dialog cannot be cancelled, the confirm button is its only exit and the only
        // place the flag is reset.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.dialog_style_2_layout)
                .setCancelable(false)
                .fullWidth()
                .fromBottom(true)
                .create();
        try {
            dialog.show();
            isShowing = true;

            loadContent(dialog, title, content, confirm);
            clickButton(dialog, cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ************************** Common **************************
    public void loadContent(Dialog dialog, String title, String content, String confirm) {
        // All three texts are set without checking, so a null or empty argument replaces the
        // layout's default text.
        TextView titleV = dialog.findViewById(R.id.dialogTitle);
        titleV.setText(title);

        TextView contentV = dialog.findViewById(R.id.dialogContent);
        contentV.setText(content);

        TextView confirmV = dialog.findViewById(R.id.dialogSure);
        confirmV.setText(confirm);
    }

    public void clickButton(Dialog dialog, CallbackInt callbackInt) {
        TextView confirmV = dialog.findViewById(R.id.dialogSure);
        // Here the dialog is dismissed before the callback runs, the reverse of DialogStyle1, and
        // an exception in the callback is caught with the dismissal already done.
        confirmV.setOnClickListener(view -> {
            try {
                isShowing = false;
                dialog.dismiss();
                if (callbackInt != null) {
                    callbackInt.onBack(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

}
