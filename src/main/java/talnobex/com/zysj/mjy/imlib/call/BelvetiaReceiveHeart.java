/*
 * Runs a repeating handler task every five seconds while a static stop flag stays clear. stop()
 * sets that flag, resets the call fields, and removes any pending task from the shared handler.
 */
package talnobex.com.zysj.mjy.imlib.call;

import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public abstract class BelvetiaReceiveHeart {

    private static boolean isCaller;
    private static long chatUserId;
    private static boolean isAccept;//接通
    private static boolean isStop;

    public static void stop() {
        isStop = true;
        isAccept = false;
        isCaller = false;
        chatUserId = 0;
        // Removing the callbacks drops any queued run, so the loop ends without waiting for one
        // more run.
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(callTask);
    }

    private static void startUploadHeart() {

    }

    // Repeats the heartbeat every 5 seconds until stopped
    private static final Runnable callTask = new Runnable() {
        @Override
        public void run() {
            if (isStop) {
                // This branch does not post again, so the repetition ends here even if a run was
                // already in progress.
                BelvetiaZyBaseAgent.HANDLER.removeCallbacks(callTask);
            } else {
                BelvetiaReceiveHeart.startUploadHeart();
                BelvetiaZyBaseAgent.HANDLER.postDelayed(this, 5000);
            }
        }
    };


}
