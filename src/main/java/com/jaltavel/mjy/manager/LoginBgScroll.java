/*
 * Runs an endless up-and-down scroll behind the login background image, driven by a runnable that
 * reposts itself on BelvetiaZyBaseAgent.HANDLER and moves 2 px every 10 ms. start() first calls
 * stop(), picks the image for the UI type, blocks touch scrolling, remembers the image weakly and
 * posts the loop. stop() removes the loop and, one second later, clears the remembered image's
 * background unless the login page is in front. All state is static, so a new start() removes the
 * loop left by an earlier one.
 */
package com.jaltavel.mjy.manager;

import android.widget.ImageView;
import android.view.View;

import com.jaltavel.mjy.R;

import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.lang.ref.WeakReference;

public abstract class LoginBgScroll {

    /**
     * Target scroll offset in pixels. It changes by 2 on each tick and is passed straight to
     * scrollTo.
     */
    private static int count = 0;
    private static Runnable task;
    private static boolean isUp = true;
    /**
     * Weak, so this static field does not keep the image view alive. It is cleared here in start()
     * and in stop()'s delayed check.
     */
    private static WeakReference ivRef;
    private static boolean stop;

    public static void start(View scrollView, ImageView imageView) {

        // The delayed check posted by stop() reads ivRef when it runs, a second from now, so it
        // acts on the image stored below if the login page is not in front by then.
        stop();

        count = 0;
        isUp = true;
        stop = false;

        if (ivRef != null) {
            ImageView iv = (ImageView) ivRef.get();
            if (iv != null) {
                iv.setBackground(null);
            }
            ivRef.clear();
            ivRef = null;
        }
        imageView.setBackground(null);

        // UI10 to UI14 always use bg3. Other types ask showLoginBgCheck(): a result of 1 gives
        // bg3, and any other value gives bg2.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI10:
            case UI11:
            case UI12:
            case UI13:
            case UI14:
                imageView.setBackgroundResource(R.mipmap.lljytcbl_login_bg3);
                break;
            default:
                if (new BelvetiaFishInitManager().showLoginBgCheck() == 1) {
                    imageView.setBackgroundResource(R.mipmap.lljytcbl_login_bg3);
                } else {
                    imageView.setBackgroundResource(R.mipmap.lljytcbl_login_bg2);
                }
                break;
        }

        //屏蔽手动滑动
        scrollView.setOnTouchListener((v, event) -> true);
        ivRef = new WeakReference(imageView);
        //每10ms滚动2px，到达边界后反向
        task = new Runnable() {
            @Override
            public void run() {

                // Ends the loop on its next tick even if a pending post was not removed.
                if (stop) {
                    return;
                }

                if (isUp) {
                    count += 2;
                } else {
                    count -= 2;
                }

                int newY = scrollView.getScrollY() + 2;

                // The direction flips up only once count runs more than 2 px ahead of the view's
                // real scrollY, that is, once the view stops following scrollTo. For example, if
                // the view stops at 100: count 102 is clamped, then count 104 > 100+2, so the
                // scroll turns down.
                if (isUp) {
                    if (count > newY) {
                        isUp = false;
                    }
                } else {
                    // The loop turns at -2, so scrollTo(0, -2) is called once before the climb
                    // starts again.
                    if (count < 0) {
                        isUp = true;
                    }
                }
                scrollView.scrollTo(0, count);
                BelvetiaZyBaseAgent.HANDLER.postDelayed(this, 10);
            }
        };
        BelvetiaZyBaseAgent.HANDLER.post(task);
    }

    public static void stop() {

        if (task != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }
        count = 0;
        isUp = true;
        stop = true;

        try {
            // Errors from posting are only printed, so stop() never throws from here.
            BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                if (!PageManager.isPageOnFront("LoginPageNew")) {
                    if (ivRef != null) {
                        ImageView iv = (ImageView) ivRef.get();
                        if (iv != null) {
                            iv.setBackground(null);
                        }
                        ivRef.clear();
                        ivRef = null;
                    }
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
