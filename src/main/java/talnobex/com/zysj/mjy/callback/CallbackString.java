/*
 * Listener receiving one String value through its single callback method.
 */
package talnobex.com.zysj.mjy.callback;

public interface CallbackString {

    void onCallback(String selectType);
}
