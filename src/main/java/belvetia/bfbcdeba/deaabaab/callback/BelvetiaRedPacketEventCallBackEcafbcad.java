package belvetia.bfbcdeba.deaabaab.callback;

/**
 * Delivers a single red packet event type per call.
 */
public interface BelvetiaRedPacketEventCallBackEcafbcad {
    void callback(BelvetiaRedPacketEventTypeAcebdefe redPacketEventType);
}
