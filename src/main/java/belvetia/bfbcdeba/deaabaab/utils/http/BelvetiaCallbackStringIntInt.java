/*
 * Callback receiving a message string with an integer code and tag.
 */
package belvetia.bfbcdeba.deaabaab.utils.http;

public interface BelvetiaCallbackStringIntInt {
    void onCallback(String msg, int code, int tag);
}
