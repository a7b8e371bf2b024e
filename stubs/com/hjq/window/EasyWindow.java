// Stand-in for getActivity's EasyWindow (library not served here): a floating view added to the activity's WindowManager, removed on cancel or when the activity is destroyed.
package com.hjq.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hjq.window.draggable.MovingWindowDraggableRule;

public class EasyWindow {

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final WindowLayout decorView;
    private Application.ActivityLifecycleCallbacks lifecycle;
    String tag;
    boolean showing;

    private EasyWindow(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        this.decorView = new WindowLayout(activity);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.CENTER;
    }

    /**
     * Only an Activity is accepted; EasyWindow also takes an Application to show a global window
     * of the overlay type, which this stub does not offer.
     */
    public static EasyWindow with(Activity activity) {
        return new EasyWindow(activity);
    }

    public EasyWindow setContentView(int layoutId) {
        decorView.removeAllViews();
        LayoutInflater.from(activity).inflate(layoutId, decorView, true);
        update();
        return this;
    }

    public EasyWindow setWindowAnim(int styleId) {
        params.windowAnimations = styleId;
        update();
        return this;
    }

    /** Gravity plus offsets given as fractions of the screen's width and height. */
    public EasyWindow setWindowLocationPercent(int gravity, float horizontalPercent, float verticalPercent) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        params.gravity = gravity;
        params.x = (int) (dm.widthPixels * horizontalPercent);
        params.y = (int) (dm.heightPixels * verticalPercent);
        update();
        return this;
    }

    public EasyWindow setWindowDraggableRule(MovingWindowDraggableRule rule) {
        decorView.rule = rule;
        return this;
    }

    public EasyWindow setWindowTag(String tag) {
        this.tag = tag;
        return this;
    }

    public EasyWindow show() {
        if (showing || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        windowManager.addView(decorView, params);
        showing = true;
        EasyWindowManager.WINDOWS.add(this);
        lifecycle = new LifecycleCallbacks();
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
        return this;
    }

    /**
     * cancel is package-private here, so only EasyWindowManager and the destroy callback can close
     * a window, whereas EasyWindow has a public cancel().
     */
    void cancel() {
        if (lifecycle != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
            lifecycle = null;
        }
        EasyWindowManager.WINDOWS.remove(this);
        if (!showing) {
            return;
        }
        showing = false;
        try {
            windowManager.removeViewImmediate(decorView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void update() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
    }

    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                cancel();
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }

    /** Window root: lets the drag rule take over a touch once it turns into a drag. */
    private static class WindowLayout extends FrameLayout {

        MovingWindowDraggableRule rule;

        WindowLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return rule != null && rule.onTouch(this, ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (rule != null) {
                rule.onTouch(this, ev);
                return true;
            }
            return super.onTouchEvent(ev);
        }
    }
}
