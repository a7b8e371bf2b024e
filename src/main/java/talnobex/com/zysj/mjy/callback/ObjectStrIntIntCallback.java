/*
 * Listener receiving an object, a String and two ints in one call.
 */
package talnobex.com.zysj.mjy.callback;

public interface ObjectStrIntIntCallback {

    void onCallback(Object obj, String s, int i1, int i2);
}
