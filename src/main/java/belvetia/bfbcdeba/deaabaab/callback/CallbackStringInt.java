/*
 * Callback that delivers a string together with an int giving its start position.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface CallbackStringInt {
    void onBack(String content,int startPosition);
}
