/*
 * Dialog whose content views are set and read through a BelvetiaAlertController created on its own
 * window. Builder only records values in AlertParams, so call order matters only when two calls
 * write the same field. create() builds the dialog with the stored context and theme and applies
 * the params to the controller. It then sets cancelability and listeners. show() is create()
 * followed by Dialog.show().
 */
package belvetia.app.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import belvetia.app.core.R;

import talnobex.belvetia.chat.app.utils.AppUtils;

/**
 * Dialog whose views are reached through BelvetiaAlertController. It is normally built with
 * Builder, which applies all settings in create().
 */
public class AlertDialog extends Dialog implements DialogInterface {
    private BelvetiaAlertController mAlert;

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The controller is bound to this dialog's window at construction, so setText,
        // setOnClickListener and getView all delegate to it.
        mAlert = new BelvetiaAlertController(this, getWindow());
    }

    public void setText(int viewId, CharSequence text) {
        mAlert.setText(viewId, text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        mAlert.setOnClickListener(viewId, listener);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) mAlert.getView(viewId);
    }

    public static class Builder {
        private final BelvetiaAlertController.AlertParams alertParams;

        public Builder(Context context) {
            this(context, R.style.theme_dialog);
        }

        public Builder(Context context, int themeResId) {
            alertParams = new BelvetiaAlertController.AlertParams(context, themeResId);
        }

        public Builder setContentView(int layoutResId) {
            // Clearing mView leaves the layout id as the only content source stored in the params.
            alertParams.mView = null;
            alertParams.mViewLayoutResId = layoutResId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            alertParams.mTextArray.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            alertParams.mClickArray.put(viewId, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            alertParams.mCancelable = cancelable;
            return this;
        }

        public Builder fullWidth() {
            alertParams.mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder fullWidth2(int width) {
            alertParams.mWidth = width;
            return this;
        }

        public Builder fullHeight() {
            alertParams.mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder fullHeight2(int diff) {
            alertParams.mHeight = ViewGroup.LayoutParams.MATCH_PARENT - diff;
            return this;
        }

        public Builder setHeight(int height) {
            // Unlike fullWidth2, which stores its width unchanged, the height is passed through
            // AppUtils.dip2px before being stored.
            alertParams.mHeight = AppUtils.dip2px(height);
            return this;
        }

        public Builder location() {
            // The three location methods all overwrite the same gravity field, so the last one
            // called wins.
            alertParams.mGravity = Gravity.BOTTOM;
            return this;
        }

        public Builder location3() {
            alertParams.mGravity = Gravity.TOP;
            return this;
        }

        public Builder location2() {
            alertParams.mGravity = Gravity.CENTER;
            return this;
        }

        public Builder fromBottom(boolean fromBottom) {
            // Passing false leaves any animation already stored in place rather than clearing it.
            if (fromBottom) {
                alertParams.mAnimations = R.style.ThemeCommonBottomInAnim;
            }
            return this;
        }

        public AlertDialog create() {
            // 创建Dialog
            AlertDialog dialog = new AlertDialog(alertParams.mContext, alertParams.mThemeId);
            // 设置参数到controller
            alertParams.apply(dialog.mAlert);
            // Dialog参数设置
            dialog.setCancelable(alertParams.mCancelable);
            // Cancelling on an outside touch is turned on only for cancelable dialogs.
            if (alertParams.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are set even when null, replacing any existing ones;
            // the key listener is set only when present.
            dialog.setOnCancelListener(alertParams.mOnCancelListener);
            dialog.setOnDismissListener(alertParams.mOnDismissListener);
            if (alertParams.mOnKeyListener != null) {
                dialog.setOnKeyListener(alertParams.mOnKeyListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
