/*
 * Shows a bottom-sheet menu for managing the conversation list and reports the chosen action
 * through a CallbackInt: 1 for mark all read, 2 for managing conversations and 3 for the
 * do-not-disturb row. isShowing blocks a second show on the same instance while one is open. show
 * sets the flag after the dialog appears, and dismiss or the dismiss listener clears it. Each
 * action row calls back first and then dismisses the dialog; the cancel row only dismisses.
 */
package talnobex.belvetia.chat.base.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.chat.app.R;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;

public class DialogStyle4 {

    /**
     * Guards against stacking dialogs; it is per instance, so two DialogStyle4 objects can each
     * show one.
     */
    private boolean isShowing;

    /**
     * isQuietModel 2 shows the do-not-disturb row marked as on, 1 shows it with the plain label,
     * and any other value hides it; for example, 0 leaves only the other rows.
     */
    public void show(int isQuietModel, Activity activity, final CallbackInt callbackInt) {

        if (isShowing) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.theme_dialog2)
                .setContentView(R.layout.dialog_view_conversation_manager)
                .setCancelable(true)
                .fullWidth()
                .location()
                .fromBottom(true)
                .create();

        // A failure before dialog.show, such as a missing view, is caught and leaves isShowing
        // false, so a later call can try again.
        try {

            TextView textView = (TextView) dialog.getView(R.id.conversationManagerNot);

            if (isQuietModel == 2) {
                dialog.getView(R.id.conversationManagerNotRe).setVisibility(View.VISIBLE);
                textView.setText("勿扰模式 (已开启)");
            } else if (isQuietModel == 1) {
                dialog.getView(R.id.conversationManagerNotRe).setVisibility(View.VISIBLE);
                textView.setText("勿扰模式");
            } else {
                dialog.getView(R.id.conversationManagerNotRe).setVisibility(View.GONE);
            }

            // The listener is attached even when the row is GONE; a hidden row cannot be clicked,
            // so callback 3 cannot fire then.
            dialog.getView(R.id.conversationManagerNotRe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbackInt != null) {
                        callbackInt.onBack(3);
                    }
                    // Calls dialog.dismiss directly, so isShowing is reset by the dismiss listener
                    // rather than by dismiss().
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            dialog.show();
            isShowing = true;

            // Rows are wired after the dialog is shown; setDismissListener matters because the
            // dialog is cancelable, and a back press closes it without going through dismiss().
            cancel(activity, dialog);
            allRead(activity, dialog, callbackInt);
            managerConversationList(activity, dialog, callbackInt);
            setDismissListener(dialog);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消
     */
    public void cancel(final Activity activity, final Dialog dialog) {
        TextView textView = dialog.findViewById(R.id.conversationManagerCancel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 消息全部已读
     */
    public void allRead(final Activity activity, final Dialog dialog, final CallbackInt callbackInt) {
        TextView textView = dialog.findViewById(R.id.conversationManagerAllRead);
        textView.setOnClickListener(v -> {
            if (callbackInt != null) {
                callbackInt.onBack(1);
            }
            dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 管理会话
     */
    public void managerConversationList(final Activity activity, final Dialog dialog, final CallbackInt callbackInt) {
        TextView textView = dialog.findViewById(R.id.conversationManagerMsg);
        textView.setOnClickListener(v -> {
            if (callbackInt != null) {
                callbackInt.onBack(2);
            }
            dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 恢复isShowing标志位
     */
    public void setDismissListener(Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
            }
        });
    }

    /**
     * If dialog.dismiss throws, the flag is not cleared here and the exception is only printed.
     */
    public void dismiss(Dialog dialog) {
        try {
            dialog.dismiss();
            isShowing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
