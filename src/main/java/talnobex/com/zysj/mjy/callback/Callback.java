/*
 * Argument-free listener, invoked with no data when its caller signals completion.
 */
package talnobex.com.zysj.mjy.callback;

public interface Callback {
    void onCallback();
}
