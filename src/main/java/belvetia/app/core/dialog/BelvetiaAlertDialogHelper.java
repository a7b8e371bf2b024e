/*
 * Shows a dialog from a caller-supplied layout on the activity from
 * BelvetiaZyBaseAgent.getActivity(). It fills the views with ids dialogTitle, dialogContent,
 * dialogConfirm, dialogCancel and dialogClose when the layout has them. The setters only store
 * flags that startShow reads, so they must be called before show(). Tapping confirm, cancel or
 * close dismisses the dialog and then reports the matching event. The latest dialog is held weakly
 * for getView and dismiss().
 */
package belvetia.app.core.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.app.core.R;

import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.lang.ref.WeakReference;

public class BelvetiaAlertDialogHelper {
    private boolean cancelable;
    private boolean showClose;
    /**
     * Holds only the most recent dialog; each show replaces it and each dismiss path clears it,
     * after which getView returns null.
     */
    private WeakReference dialogRef;
    private BelvetiaAlertDialogCallback clickListener;
    private boolean darkTheme;
    private boolean fullHeight;
    private boolean fromBottom;
    /**
     * Records whether setFromBottom was ever called, so the normal-height path can tell an
     * explicit false from the unset default.
     */
    private boolean fromBottomSet;

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    public void setFromBottom(boolean fromBottom) {
        this.fromBottom = fromBottom;
        this.fromBottomSet = true;
    }

    public void setClickListener(BelvetiaAlertDialogCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void show(int layoutId, String title, String content, String confirmText, String cancelText) {
        // Off the UI thread, the work is posted to BelvetiaZyBaseAgent.HANDLER. The arguments are
        // captured now, but the flags are read only when the post runs.
        if (AppUtils.isUiThread()) {
            startShow(layoutId, title, content, confirmText, cancelText);
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    startShow(layoutId, title, content, confirmText, cancelText);
                }
            });
        }
    }

    public View getView(int viewId) {
        if (dialogRef != null) {
            AlertDialog dialog = (AlertDialog) dialogRef.get();
            if (dialog != null) {
                return dialog.findViewById(viewId);
            }
        }
        return null;
    }

    private void startShow(int layoutId, String title, String content, String confirmText, String cancelText) {
        Activity activity = BelvetiaZyBaseAgent.getActivity();
        // If the current activity counts as finished, nothing is shown and the callback is never
        // reached.
        if (AppUtils.isPageFinish(activity)) {
            return;
        }

        int dialogTheme = darkTheme ? R.style.theme_dialog2 : R.style.theme_dialog;

        AlertDialog dialog;
        // Full-height dialogs animate from the bottom only when fromBottom is true, whereas
        // normal-height ones default to it. Example: if setFromBottom is never called, a
        // full-height dialog gets no bottom animation but a normal one does; setFromBottom(false)
        // turns it off for both.
        if (fullHeight) {
            dialog = new AlertDialog.Builder(activity, dialogTheme)
                    .setContentView(layoutId)
                    .setCancelable(cancelable)
                    .fullWidth()
                    .fullHeight()
                    .fromBottom(fromBottom)
                    .create();
        } else {
            dialog = new AlertDialog.Builder(activity, dialogTheme)
                    .setContentView(layoutId)
                    .setCancelable(cancelable)
                    .fullWidth()
                    .fromBottom(fromBottomSet ? fromBottom : true)
                    .create();
        }

        dialogRef = new WeakReference(dialog);

        TextView titleView = dialog.findViewById(R.id.dialogTitle);
        if (titleView != null) {
            titleView.setText(title);
            // TextUtils.isEmpty treats null and empty text alike, so a missing title hides the
            // view instead of leaving a blank row; the content view below follows the same rule.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            }
        }

        TextView contentView = dialog.findViewById(R.id.dialogContent);
        if (contentView != null) {
            contentView.setText(content);
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            }
        }

        TextView confirm = dialog.findViewById(R.id.dialogConfirm);
        if (confirm != null) {
            confirm.setText(confirmText);
            BelvetiaAlertDialogHelper thiz = this;
            AlertDialog finalDialog = dialog;
            // The dialog is dismissed before the callback runs, so the callback sees the dialog
            // closed and dialogRef already cleared.
            confirm.setOnClickListener(v -> {
                dismiss(activity, finalDialog);
                if (thiz.clickListener != null) {
                    thiz.clickListener.callback(BelvetiaAlertDialogEvent.CONFIRM);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        TextView cancel = dialog.findViewById(R.id.dialogCancel);
        if (cancel != null) {
            cancel.setText(cancelText);
            BelvetiaAlertDialogHelper thiz = this;
            AlertDialog finalDialog = dialog;
            cancel.setOnClickListener(v -> {
                dismiss(activity, finalDialog);
                if (thiz.clickListener != null) {
                    thiz.clickListener.callback(BelvetiaAlertDialogEvent.CANCEL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        ImageView close = dialog.findViewById(R.id.dialogClose);
        if (close != null) {
            // When showClose is false, the icon is hidden and given no listener, so CLOSE is never
            // reported.
            if (showClose) {
                close.setVisibility(View.VISIBLE);
                BelvetiaAlertDialogHelper thiz = this;
                AlertDialog finalDialog = dialog;
                close.setOnClickListener(v -> {
                    dismiss(activity, finalDialog);
                    if (thiz.clickListener != null) {
                        thiz.clickListener.callback(BelvetiaAlertDialogEvent.CLOSE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                close.setVisibility(View.GONE);
            }
        }

        // An exception from showing or registering is printed and not thrown; addPageDialog runs
        // only after show succeeds.
        try {
            dialog.show();
            BusinessHelper.addPageDialog(dialog, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (dialogRef != null) {
            AlertDialog dialog = (AlertDialog) dialogRef.get();
            if (dialog != null) {
                // Uses the activity that is current now, not the one the dialog was shown on.
                dismiss(BelvetiaZyBaseAgent.getActivity(), dialog);
            }
        }
    }

    private void dismiss(Activity activity, AlertDialog dialog) {
        try {
            // On a finished activity the dialog is not dismissed, but the reference is still
            // cleared, so later getView and dismiss() calls find nothing.
            if (!AppUtils.isPageFinish(activity)) {
                dialog.dismiss();
            }
            if (dialogRef != null) {
                dialogRef.clear();
                dialogRef = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
