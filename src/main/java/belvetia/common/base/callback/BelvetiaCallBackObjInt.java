package belvetia.common.base.callback;

/**
 * A callback handing back an object and an int (a position or a type).
 */
public interface BelvetiaCallBackObjInt {
    void onBack(Object obj, int value);
}
