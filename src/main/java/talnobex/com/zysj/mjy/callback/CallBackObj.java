/*
 * Single-method listener that hands one untyped result object back to callers.
 */
package talnobex.com.zysj.mjy.callback;

public interface CallBackObj {
    void back(Object obj);
}
