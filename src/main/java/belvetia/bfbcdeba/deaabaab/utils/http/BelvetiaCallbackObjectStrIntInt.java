/*
 * Callback receiving an object, a message, a code and a tag.
 */
package belvetia.bfbcdeba.deaabaab.utils.http;

public interface BelvetiaCallbackObjectStrIntInt {
    void onCallback(Object t, String msg, int code, int tag);
}
