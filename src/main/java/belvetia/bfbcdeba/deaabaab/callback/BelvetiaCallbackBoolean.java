/*
 * Single-method callback that reports a boolean success flag.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaCallbackBoolean {
    void onBack(boolean success);
}
