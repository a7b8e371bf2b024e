/*
 * Shows a full-screen overlay on top of an activity's content and removes it again, holding the
 * activity only through a weak reference. show() attaches the view with addContentView at
 * match-parent size, and dismiss() detaches it from whatever parent it has. initClose wires a
 * close control to dismiss(). Subclasses keep their inflated view with cacheContentView and report
 * choices through the shared callback field.
 */
package belvetia.bfbcdeba.deaabaab.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 盖在页面内容之上的自定义弹层基类：show() 加到页面上，dismiss() 移除；子类加载自己的布局并通过 callback 回传选择。
 */
public class BelvetiaMyBaseDialog extends RelativeLayout {

    protected Callback callback;
    private final WeakReference<Activity> activityRef;
    private View contentView;

    public BelvetiaMyBaseDialog(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected void cacheContentView(View view) {
        this.contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    /** 点击 id 为 closeId 的控件关闭弹层 */
    protected void initClose(View view, int closeId) {
        View close = view.findViewById(closeId);
        if (close != null) close.setOnClickListener(v -> dismiss());
    }

    public void show() {
        Activity activity = activityRef.get();
        // Nothing is shown once the activity is gone or finishing, or while the view already has a
        // parent, so repeated show() calls never add it twice.
        if (activity == null || activity.isFinishing() || getParent() != null) return;
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public interface Callback {
        void back(int position, String data, Object extra);
    }
}
