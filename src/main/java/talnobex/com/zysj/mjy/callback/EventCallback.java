/*
 * Listener notified with one EventType constant naming which event occurred.
 */
package talnobex.com.zysj.mjy.callback;

public interface EventCallback {
    void callback(EventType type);
}
