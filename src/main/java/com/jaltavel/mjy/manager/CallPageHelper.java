/*
 * Shows a warning dialog during a video call, allowing only one warning on screen at a time for
 * each CallPageHelper instance. A flag is set when the dialog opens and cleared only when the
 * dialog reports CONFIRM. Empty messages and calls made while a warning is showing are ignored.
 */
package com.jaltavel.mjy.manager;

import android.text.TextUtils;

import com.jaltavel.mjy.R;

import belvetia.app.core.dialog.BelvetiaAlertDialogCallback;
import belvetia.app.core.dialog.BelvetiaAlertDialogEvent;
import belvetia.app.core.dialog.BelvetiaAlertDialogHelper;

public class CallPageHelper {

    /**
     * True from the moment a dialog is shown until it is confirmed.
     */
    private boolean showWarringDialog = false;

    /**
     * 视频中弹出警告提示，同一时间只弹一个
     */
    public void remindWarringOnVideo(String message) {
        if (showWarringDialog) {
            return;
        }

        // A null or empty message returns before the flag is set, so it doesn't block later
        // warnings.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Set before the dialog is built, so a second call during setup is also ignored.
        showWarringDialog = true;

        BelvetiaAlertDialogCallback listener = dialogResult -> {
            // Only a CONFIRM result clears the flag; any other result leaves it set, and later
            // calls on this instance are ignored.
            if (dialogResult == BelvetiaAlertDialogEvent.CONFIRM) {
                showWarringDialog = false;
            }
        };
        BelvetiaAlertDialogHelper alertDialog = new BelvetiaAlertDialogHelper();
        alertDialog.setClickListener(listener);
        // Title "警告" and button "我知道了"; the second button text is empty.
        alertDialog.show(R.layout.lljytcbl_dialog_style_10_layout, "警告", message, "我知道了", "");
    }
}
