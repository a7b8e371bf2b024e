package belvetia.bfbcdeba.deaabaab.callback;

import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventCallDataFcdcdbde;

/**
 * Receives call event data from the chatroom event bus package.
 */
public interface BelvetiaCallEventTypeCallbackEdefcbdb {
    void back(BelvetiaEventCallDataFcdcdbde eventCallData);
}
