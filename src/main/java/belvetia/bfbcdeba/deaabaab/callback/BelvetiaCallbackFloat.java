/*
 * Callback passing a single float value, named addMoney.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaCallbackFloat {
    void onBack(float addMoney);
}
