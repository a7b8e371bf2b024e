/*
 * Builds the loading dialog: a window that lets outside touches through and still watches them,
 * filled with an inflated layout whose SVGA animation starts during construction. init() stops and
 * drops any earlier animation view before it inflates a new one. close() stops the animation
 * before passing the dialog to BelvetiaDialogManger. Failures in either method are printed and
 * swallowed.
 */
package talnobex.belvetia.chat.app.loading;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.chat.app.R;

import talnobex.belvetia.base.common.manager.BelvetiaDialogManger;

public class MyLoadView extends Dialog {
    private SVGAImageView loadingIv;

    public MyLoadView(Context context) {
        super(context, R.style.LoadingDialog);
        Window window = getWindow();
        // Without a window, the flags, cancelable setting and content are all skipped, so the
        // dialog shows no loading view.
        if (window == null) {
            return;
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it, while
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them to the dialog as ACTION_OUTSIDE events.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setCancelable(true);
        init();
    }
    public void init() {
        try {
            if (loadingIv != null && loadingIv.isAnimating()) {
                loadingIv.stopAnimation(true);
            }
            loadingIv = null;
            View view = getLayoutInflater().inflate(R.layout.layout_star_loading, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 13);
            view.setLayoutParams(params);
            loadingIv = view.findViewById(R.id.myLoading);
            loadingIv.startAnimation();
            // addContentView adds the view beside any existing content, so a second init() call
            // stacks another layout instead of replacing the first.
            addContentView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * Stops the animation before handing the dialog to BelvetiaDialogManger. On a repeat call,
     * loadingIv is already null and only the manager call runs.
     */
    public void close() {
        try {
            if (loadingIv != null) {
                loadingIv.stopAnimation(true);
            }
            loadingIv = null;
            BelvetiaDialogManger.dismiss(MyLoadView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
