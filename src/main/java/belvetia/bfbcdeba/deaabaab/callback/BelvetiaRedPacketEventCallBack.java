/*
 * Callback receiving one BelvetiaRedPacketEventType value for each event.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaRedPacketEventCallBack {
    void callback(BelvetiaRedPacketEventType redPacketEventType);
}
