/*
 * Receives a request's result code and message, with the code first.
 */
package belvetia.bfbcdeba.deaabaab.utils.http;

public interface CallbackIntString {
    void onCallback(int code, String msg);
}
