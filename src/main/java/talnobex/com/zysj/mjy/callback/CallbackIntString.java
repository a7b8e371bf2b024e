/*
 * Listener receiving an int code paired with a String message.
 */
package talnobex.com.zysj.mjy.callback;

public interface CallbackIntString {

    void onCallback(int code, String msg);

}
