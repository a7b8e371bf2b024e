/*
 * Callback that forwards a MotionEvent to an onTouchEvent handler.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import android.view.MotionEvent;

public interface BelvetiaMotionEventCallback {
    void onTouchEvent(MotionEvent event);
}
