/*
 * Callback receiving a code, a message and a nullable Boolean.
 */
package belvetia.bfbcdeba.deaabaab.utils.http;

public interface BelvetiaCallbackIntStringBoolean {
    void onCallback(int code, String msg, Boolean show);
}
