/*
 * Forwards call event data to one static callback, and drops the event when no callback is set or
 * the data is null.
 */
package talnobex.belvetia.chat.app.manager;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallEventTypeCallback;

import talnobex.belvetia.chat.app.eventbus.BelvetiaEventCallData;

public abstract class BelvetiaCallEventManager {
    public static BelvetiaCallEventTypeCallback callBackObj;

    public static void callBackMsg(BelvetiaEventCallData value) {
        if (callBackObj != null && value != null) {
            callBackObj.back(value);
        }
    }
}
