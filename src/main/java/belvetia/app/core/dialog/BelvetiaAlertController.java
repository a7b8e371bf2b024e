package belvetia.app.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Holds the content view of an AlertDialog and finds its child views; AlertParams carries the
 * Builder's settings until create().
 */
public class BelvetiaAlertController {
    private final AlertDialog mDialog;
    private final Window mWindow;
    private View mContentView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BelvetiaAlertController(AlertDialog dialog, Window window) {
        mDialog = dialog;
        mWindow = window;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public Window getWindow() {
        return mWindow;
    }

    void setContentView(View view) {
        mContentView = view;
        mViews.clear();
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null && mContentView != null) {
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public static class AlertParams {
        public Context mContext;
        public int mThemeId;
        public View mView;
        public int mViewLayoutResId;
        public SparseArray<CharSequence> mTextArray = new SparseArray<>();
        public SparseArray<View.OnClickListener> mClickArray = new SparseArray<>();
        public boolean mCancelable = true;
        public int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mGravity = Gravity.CENTER;
        public int mAnimations = 0;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;

        public AlertParams(Context context, int themeResId) {
            mContext = context;
            mThemeId = themeResId;
        }

        public void apply(BelvetiaAlertController alert) {
            View view = mView;
            if (view == null && mViewLayoutResId != 0) {
                view = LayoutInflater.from(mContext).inflate(mViewLayoutResId, null);
            }
            if (view == null) {
                throw new IllegalArgumentException("setContentView() was not called");
            }
            alert.getDialog().setContentView(view);
            alert.setContentView(view);
            for (int i = 0; i < mTextArray.size(); i++) {
                alert.setText(mTextArray.keyAt(i), mTextArray.valueAt(i));
            }
            for (int i = 0; i < mClickArray.size(); i++) {
                alert.setOnClickListener(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }
            Window window = alert.getWindow();
            if (window != null) {
                window.setGravity(mGravity);
                if (mAnimations != 0) {
                    window.setWindowAnimations(mAnimations);
                }
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                window.setAttributes(params);
            }
        }
    }
}
