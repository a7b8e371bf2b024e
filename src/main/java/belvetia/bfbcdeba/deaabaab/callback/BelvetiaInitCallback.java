/*
 * Callback reporting as a boolean whether initialisation has succeeded.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaInitCallback {
    void init(boolean isSuccess);
}
