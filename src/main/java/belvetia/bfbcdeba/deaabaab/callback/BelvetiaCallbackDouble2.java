/*
 * Callback receiving a longitude then a latitude; keep that argument order.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaCallbackDouble2 {
    void onCallback(double longitude, double latitude);
}
