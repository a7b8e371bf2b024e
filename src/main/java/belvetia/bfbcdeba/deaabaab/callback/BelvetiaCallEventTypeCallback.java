/*
 * Single-method callback that receives a BelvetiaEventCallData through back.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import talnobex.belvetia.chat.app.eventbus.BelvetiaEventCallData;

public interface BelvetiaCallEventTypeCallback {
    void back(BelvetiaEventCallData eventCallData);
}
