/*
 * Shows and hides one app-wide MyLoadView, moving the work from any thread onto the UI thread.
 * show() rejects a missing, finishing or destroyed activity. On the UI thread it then closes any
 * current dialog and builds a new one through startShow() and showDialog(). close() and the
 * dialog's dismiss listener both lead to dismiss(), which stops the animation, dismisses the
 * dialog and sets loadDialog back to null. Exceptions while showing or dismissing are printed and
 * swallowed, so callers never receive them.
 */
package talnobex.belvetia.chat.app.loading;

import android.app.Activity;
import android.content.DialogInterface;

import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.lang.ref.WeakReference;

/**
 * Keeps at most one loading dialog for the whole app. A new show replaces the old one, and the
 * dialog is only touched from the UI thread or from work posted to BelvetiaZyBaseAgent.HANDLER.
 */
public abstract class BelvetiaMyLoadViewManager {
    private static WeakReference activityRef;
    /**
     * The dialog currently shown, or null when there is none; only showDialog() and dismiss()
     * assign it.
     */
    private static MyLoadView loadDialog;

    public static void close() {
        // Off the UI thread the dismissal is posted, so close() returns before the dialog is
        // actually gone.
        if (AppUtils.isUiThread()) {
            dismiss();
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {

                @Override
                public void run() {
                    dismiss();
                }

            });
        }
    }

    public static synchronized void show(final Activity activity) {
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        if (AppUtils.isUiThread()) {
            close();
            startShow(activity);
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {

                @Override
                public void run() {
                    close();
                    startShow(activity);
                }

            });
        }
    }

    static private void startShow(Activity activity) {
        showDialog(activity);
    }

    private static void showDialog(Activity activity) {
        try {
            if (activity == null) {
                close();
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activityRef !=null){
                activityRef.clear();
                activityRef = null;
            }
            activityRef = new WeakReference(activity);
            close();
            loadDialog = new MyLoadView(activity);
            loadDialog.show();
            BusinessHelper.addPageDialog(loadDialog, activity);
            // Every dismissal of the current dialog, including a back-press cancel, goes through
            // close(), which clears loadDialog so the next show starts fresh.
            loadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check stops a late dismiss callback from an older dialog from
                    // closing the dialog shown after it.
                    if (dialog == loadDialog) {
                        close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void dismiss() {
        try {
            if (loadDialog != null) {
                loadDialog.close();
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
