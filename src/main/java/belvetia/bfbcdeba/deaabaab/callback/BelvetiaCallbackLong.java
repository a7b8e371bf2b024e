/*
 * Single-method callback that reports one long value named index.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaCallbackLong {
    void onBack(long index);
}
