/*
 * Single-method callback carrying one boolean value, named isLive.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaConfigCallback {
    void callback(boolean isLive);
}
