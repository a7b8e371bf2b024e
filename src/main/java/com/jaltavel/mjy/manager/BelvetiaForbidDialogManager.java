/*
 * Shows account-status dialogs (warning, ban or kicked offline, chosen by type) for a message
 * raised anywhere in the app, and logs the user out from them. show drops empty text and text
 * equal to the dialog already on screen, cancels any pending retry, then startShow waits for a
 * usable activity by polling every 100 ms and moves the work onto the main thread. All state is
 * static: msgContent holds the text of the dialog on screen and is cleared by dismissal and button
 * handlers, which lets the same text be shown again later.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltavel.mjy.R;

import belvetia.app.core.dialog.AlertDialog;
import belvetia.app.core.dialog.BelvetiaKickOfflineDialog;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import kotlin.Unit;

public abstract class BelvetiaForbidDialogManager {
    /**
     * Text of the dialog on screen; set only after a successful show.
     */
    private static String msgContent = "";
    /**
     * Separate duplicate guard used only for the fixed timeout text.
     */
    private static String showContent = "";
    private static int tryCount = 0;
    /**
     * Single pending retry; kept so show can cancel it when new text arrives.
     */
    private static Runnable task;

    public static void show(String content, int type) {
        // The retry budget resets on each call, even when the text is then rejected.
        tryCount = 0;
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (TextUtils.equals(msgContent, content)) {
            return;
        }

        // A newer message replaces a retry still waiting for an activity with older text.
        if (task != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }

        startShow(content, type);
    }

    private static void startShow(final String content, final int type) {
        // tryCount goes from 1 to 31 across calls, so at most 31 attempts, about 3 seconds of 100
        // ms waits, before giving up silently.
        if (tryCount > 30) {
            return;
        }
        tryCount++;

        Activity mActivity = BelvetiaZyBaseAgent.getActivity();
        if (mActivity != null && !mActivity.isFinishing()) {
            // Dialogs must be built on the main thread; off it the work is posted to the main
            // handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showDialog(mActivity, content, type);
            } else {
                BelvetiaZyBaseAgent.HANDLER.post(() -> showDialog(mActivity, content, type));
            }
        } else {
            // The runnable is created once and captures the first text and type; show clears it
            // when the text changes, so it stays in step.
            if (task == null) {
                task = () -> startShow(content, type);
            }

            BelvetiaZyBaseAgent.HANDLER.postDelayed(task, 100L);
        }
    }


    private static void showDialog(Activity mActivity, String content, int type) {
        // 7 selects the ban dialog, 31 the kicked-offline dialog, and every other type the warning
        // dialog.
        if (type == 7) {
            showForbidDialog(mActivity, content, type);
        } else if (type == 31) {
            showKickOfflineDialog(mActivity, content, type);
        } else {
            showWarningDialog(mActivity, content, type);
        }
    }

    private static void showWarningDialog(Activity mActivity, String content, int type) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // For the timeout text, type 2 is skipped unless the home logon state is set, and a second
        // copy is refused while showContent already holds it.
        if (TextUtils.equals(content, "登陆超时，请重新登陆")) {
            if (type == 2 && !BelvetiaCacheData3.INSTANCE.isLogonHome()) {
                return;
            }

            if (TextUtils.equals(showContent, content)) {
                return;
            }
            showContent = content;
        }

        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.theme_dialog).
                setContentView(R.layout.lljytcbl_dialog_forbid_view_two).
                setCancelable(false).
                fullWidth().
                fromBottom(true).
                create();
        final TextView forbidMsgTvTwo = (TextView) dialog.findViewById(R.id.forbidMsgTvTwo);
        forbidMsgTvTwo.setText(content);
        final TextView forbidBtTwo = (TextView) dialog.findViewById(R.id.forbidBtTwo);
        // Types 2, 7 and 31 lose their user id and token as soon as the dialog is built, before
        // any tap; the button clears them again.
        cleanTokenAndUserId(type);
        forbidBtTwo.setOnClickListener(v -> {
            if (TextUtils.equals(AppUtils.getStringByTv(forbidMsgTvTwo), "登陆超时，请重新登陆")) {
                showContent = "";
            }
            try {
                dialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            msgContent = "";
            cleanTokenAndUserId(type);
            BelvetiaLoginOutManager.loginOut(mActivity, 0, "警告弹窗");
        });
        // Also runs after the button dismisses the dialog, so msgContent is reset and login data
        // cleared on every close.
        dialog.setOnDismissListener(i -> {
            if (TextUtils.equals(AppUtils.getStringByTv(forbidMsgTvTwo), "登陆超时，请重新登陆")) {
                showContent = "";
            }

            msgContent = "";
            BelvetiaLoginOutManager.clearData(mActivity);
        });
        try {
            // msgContent is set only when show ran; an exception leaves it empty so the same text
            // can be tried again.
            if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                dialog.show();
                msgContent = content;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgContent = "";
        }
    }


    private static void showForbidDialog(Activity mActivity, String content, int type) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // The ban dialog logs the user out before it is even shown.
        BelvetiaLoginOutManager.loginOutTwo("封禁弹窗带客服链接");

        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.theme_dialog).
                setContentView(R.layout.lljytcbl_dialog_forbid_view_three).
                setCancelable(false).
                fullWidth().
                fromBottom(true).
                create();

        final TextView forbidMsgTvThree = (TextView) dialog.findViewById(R.id.forbidMsgTvThree);
        forbidMsgTvThree.setText(content);

        final TextView forbidCustomerThree = (TextView) dialog.findViewById(R.id.forbidThreeCustomer);
        final TextView forbidBtThree = (TextView) dialog.findViewById(R.id.forbidBtThree);

        // The customer button leaves the dialog open but clears msgContent, so the same text can
        // raise another dialog.
        forbidCustomerThree.setOnClickListener(v -> {
            msgContent = "";
            AppUtil.startCustomerWeb();
        });

        cleanTokenAndUserId(type);
        forbidBtThree.setOnClickListener(v -> {
            msgContent = "";
            try {
                dialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            cleanTokenAndUserId(type);
            BelvetiaLoginOutManager.loginOut(mActivity, 0, "封禁弹窗");
        });
        dialog.setOnDismissListener(i -> msgContent = "");
        try {
            dialog.show();
            msgContent = content;
        } catch (Exception e) {
            e.printStackTrace();
            msgContent = "";
        }
    }


    private static void showKickOfflineDialog(Activity activity, String content, int type) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        cleanTokenAndUserId(type);

        try {
            // Only a FragmentActivity can host this dialog; any other activity gets no dialog and
            // msgContent is left as it was.
            if (activity instanceof FragmentActivity) {
                FragmentActivity mActivity = (FragmentActivity) activity;
                BelvetiaKickOfflineDialog dialog = BelvetiaKickOfflineDialog.Companion.newInstance("公共地方调用被踢下线弹窗", content);
                dialog.setOnConfirmClickListener(() -> {
                    msgContent = "";
                    cleanTokenAndUserId(type);
                    BelvetiaLoginOutManager.loginOut(activity, 0, "踢下线弹窗");
                    dialog.dismiss();
                    return Unit.INSTANCE;
                });
                dialog.setOnCustomerServiceClickListener(() -> {
                    msgContent = "";
                    AppUtil.startCustomerWeb();
                    return Unit.INSTANCE;
                });
                // The listener given as the second argument resets msgContent and clears login
                // data.
                dialog.setOnDialogListener(null, (fragment) -> {
                    msgContent = "";
                    BelvetiaLoginOutManager.clearData(activity);
                    return Unit.INSTANCE;
                });
                FragmentManager mManager = mActivity.getSupportFragmentManager();

                if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    dialog.show(mManager, "BelvetiaKickOfflineDialog");
                    msgContent = content;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgContent = "";
        }
    }

    /**
     * Only types 2, 7 and 31 reset the user id to 0 and the token to empty; other warnings keep
     * the session.
     */
    private static void cleanTokenAndUserId(int type) {
        if (type == 2 || type == 7 || type == 31) {
            CacheData.INSTANCE.setMUserId(0L);
            CacheData.INSTANCE.setMToken("");
        }
    }
}
