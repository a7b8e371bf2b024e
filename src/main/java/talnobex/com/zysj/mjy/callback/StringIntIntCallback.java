/*
 * Listener receiving one String followed by two int values.
 */
package talnobex.com.zysj.mjy.callback;

public interface StringIntIntCallback {
    void onCallback(String s, int i, int i1);
}
