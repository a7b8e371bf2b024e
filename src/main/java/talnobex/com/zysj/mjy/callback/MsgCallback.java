/*
 * Listener whose onUpdate receives one int parameter, named unreadCount.
 */
package talnobex.com.zysj.mjy.callback;

public interface MsgCallback {

    void onUpdate(int unreadCount);
}
