/*
 * Single-method callback that delivers one int value to its receiver.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface CallbackInt {
    void onBack(int backValue);
}
