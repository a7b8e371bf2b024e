/*
 * Holds one static Runnable; stopCommunicateTask removes it from the shared handler queue and
 * drops the reference, doing nothing when none is stored.
 */
package com.jaltavel.mjy.manager;

import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public abstract class BelvetiaAnswerPageManager {

    private static Runnable communicateTask;

    public static void stopCommunicateTask() {
        if (communicateTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(communicateTask);
            communicateTask = null;
        }
    }

}
