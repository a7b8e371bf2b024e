// Stand-in for getActivity's EasyWindow MovingWindowDraggableRule (library not served here): the window follows the finger once a touch moves past the touch slop.
package com.hjq.window.draggable;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class MovingWindowDraggableRule implements View.OnTouchListener {

    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean moving;

    /** v is the window's root view; returns true while the touch is a drag. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return false;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) v.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                moving = false;
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                startX = location[0];
                startY = location[1];
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!moving) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.hypot(dx, dy) < slop) {
                        return false;
                    }
                    moving = true;
                }
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = startX + (int) dx;
                params.y = startY + (int) dy;
                WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.updateViewLayout(v, params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasMoving = moving;
                moving = false;
                return wasMoving;
            default:
                return moving;
        }
    }
}
