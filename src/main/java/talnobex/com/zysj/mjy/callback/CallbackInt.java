/*
 * Listener whose single method receives one int, named selectType.
 */
package talnobex.com.zysj.mjy.callback;

public interface CallbackInt {

    void onCallback(int selectType);
}
