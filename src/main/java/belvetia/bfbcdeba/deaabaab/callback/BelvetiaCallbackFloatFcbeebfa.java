package belvetia.bfbcdeba.deaabaab.callback;

/**
 * Delivers one float amount, passed in as addMoney.
 */
public interface BelvetiaCallbackFloatFcbeebfa {
    void onBack(float addMoney);
}
