/*
 * Builds and shows one dialog from a BelvetiaDialogBean: it sets the layout, theme and cancelable
 * flag, fills the title, cancel, confirm and content texts from the bean, and wires the close,
 * cancel and confirm buttons plus a dismiss listener to a CallbackInt. A static flag lets only one
 * dialog from this class be showing at a time across the whole app. Each exit path clears the
 * flag: a button click, dismiss(), the dismiss listener, or a failed show(). Callback codes are 0
 * for close, 1 for cancel, 2 for confirm and 3 for any dismissal.
 */
package talnobex.belvetia.chat.base.page;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.chat.base.bean.BelvetiaDialogBean;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.base.utils.BaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;

public abstract class DialogBase {

    // 标记是否显示
    private static volatile boolean isShowing = false;

    /**
     * 描述：弹窗
     */
    public static void show(Activity activity, BelvetiaDialogBean data, CallbackInt cb) {
        // The flag is static, so a dialog already open from any caller blocks this request
        // silently.
        if (isShowing) { // 防止弹窗弹出替身
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }


        // A layout id of 0 means no layout, so a toast is shown and nothing is built.
        if (data.getLayoutId() == 0) {
            ToastUtil.showToast("请传入layout Id");
            return;
        }
        // The bean receives the dialog before show, so callers can dismiss it through the bean.
        AlertDialog dialog = new AlertDialog.Builder(activity, data.getTheme())
                .setContentView(data.getLayoutId())
                .setCancelable(data.getCancelable())
                .create();
        // 回写dialog到Bean，提供给其他功能调用
        data.setDialog(dialog);

        // 1、加载参数的描述
        loadViewDesc(dialog, data);
        // 2、设置监听器
        setViewListener(dialog, data, cb);
        // 3、开始显示
        synchronized (DialogBase.class) {
            // This is checked again under the class lock because two threads may both pass the
            // first unsynchronized check. Only the first sets the flag, and the other returns
            // after building a dialog it never shows.
            if (isShowing) {
                return;
            }
            isShowing = true;
        }
        if (AppUtils.isUiThread()) {
            startShow(dialog);
        } else {
            // Off the UI thread, showing is posted; the flag is already true before the post
            // runs.
            BaseAgent.HANDLER.post(() -> {
                startShow(dialog);
            });
        }
    }


    /**
     * The flag is cleared before dismissing, so it is reset even if dismiss() throws.
     */
    public static void dismiss(Dialog dialog) {
        try {
            isShowing = false;
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every listener reports through the same callback. A button click gives its own code, and the
     * dismissal it causes also fires the dismiss listener, which reports 3.
     */
    public static void setViewListener(Dialog dialog, BelvetiaDialogBean data, CallbackInt callbackInt) {
        setDismissListener(dialog, callbackInt);
        setListenerClose(dialog, data.getCloseId(), callbackInt);
        setListenerCancel(dialog, data.getCancelId(), callbackInt);
        setListenerConfirm(dialog, data, data.getConfirmId(), callbackInt);
    }

    public static void loadViewDesc(Dialog dialog, BelvetiaDialogBean data) {
        loadDescTitle(dialog, data);
        loadDescCancel(dialog, data);
        loadDescConfirm(dialog, data);
        loadDescContent(dialog, data);
    }

    /**
     * If show() throws, the flag goes back to false so later calls are not blocked.
     */
    private static void startShow(Dialog dialog) {
        try {
            dialog.show();
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            isShowing = false;
        }
    }

    /**
     * 右上角关闭按钮事件监听
     */
    public static void setListenerClose(Dialog dialog, int viewId, CallbackInt callbackInt) {
        // An id of 0 or a view missing from the layout skips the listener, and the same rule holds
        // for the other buttons and text loaders.
        if (viewId == 0) {
            return;
        }
        View closeView = dialog.findViewById(viewId);
        if (closeView == null) {
            return;
        }
        closeView.setOnClickListener(view -> {
            isShowing = false;
            dismiss(dialog);
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 取消按钮事件监听
     */
    public static void setListenerCancel(Dialog dialog, int viewId, CallbackInt callbackInt) {
        if (viewId == 0) {
            return;
        }
        View cancelView = dialog.findViewById(viewId);
        if (cancelView == null) {
            return;
        }
        cancelView.setOnClickListener(view -> {
            isShowing = false;
            DialogBase.dismiss(dialog);
            if (callbackInt != null) {
                callbackInt.onBack(1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 确认按钮事件监听
     */
    public static void setListenerConfirm(Dialog dialog, BelvetiaDialogBean data, int viewId, CallbackInt callbackInt) {
        if (viewId == 0) {
            return;
        }
        View confirmView = dialog.findViewById(viewId);
        if (confirmView == null) {
            return;
        }
        confirmView.setOnClickListener(view -> {
            // When the bean says not to dismiss, the dialog stays open and the flag stays true, so
            // repeated confirm taps each report 2.
            if (data.isClickConfirmDismiss()) {
                DialogBase.dismiss(dialog);
            }
            if (callbackInt != null) {
                callbackInt.onBack(2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });
    }

    public static void setDismissListener(Dialog dialog, CallbackInt callbackInt) {
        // This catches every way the dialog closes, including back or outside taps when
        // cancelable, so the flag cannot stay set after closing.
        dialog.setOnDismissListener(dialogInterface -> {
            isShowing = false;
            if (callbackInt != null) {
                callbackInt.onBack(3);
            }
        });
    }


    /**
     * 描述：加载内容
     */
    public static void loadDescCancel(Dialog dialog, BelvetiaDialogBean data) {
        // Text is set only when the id, the view and a non-empty description all exist and the
        // view is a TextView, so the layout's own text is kept otherwise.
        int viewId = data.getCancelId();
        if (viewId == 0) {
            return;
        }
        View view = dialog.findViewById(viewId);
        if (view == null) {
            return;
        }

        String msg = data.getCancelDesc();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        }
    }

    /**
     * 描述：加载内容
     */
    public static void loadDescConfirm(Dialog dialog, BelvetiaDialogBean data) {
        int viewId = data.getConfirmId();
        if (viewId == 0) {
            return;
        }
        View view = dialog.findViewById(viewId);
        if (view == null) {
            return;
        }

        String msg = data.getConfirmDesc();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        }
    }

    /**
     * 描述：加载内容
     */
    public static void loadDescTitle(Dialog dialog, BelvetiaDialogBean data) {
        int viewId = data.getTitleId();
        if (viewId == 0) {
            return;
        }
        View view = dialog.findViewById(viewId);
        if (view == null) {
            return;
        }

        String msg = data.getTitleDesc();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        }
    }

    /**
     * 描述：加载内容
     */
    public static void loadDescContent(Dialog dialog, BelvetiaDialogBean data) {
        int viewId = data.getContentId();
        if (viewId == 0) {
            return;
        }
        View view = dialog.findViewById(viewId);
        if (view == null) {
            return;
        }

        String msg = data.getContentDesc();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        }
    }


}
