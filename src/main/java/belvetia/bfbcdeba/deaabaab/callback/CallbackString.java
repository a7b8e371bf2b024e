/*
 * Single-method callback that delivers one string value to its receiver.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface CallbackString {
    void onBack(String content);
}
