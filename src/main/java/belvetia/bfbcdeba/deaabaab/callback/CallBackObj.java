/*
 * Single-method callback that hands back one result as a plain Object, so receivers must cast it
 * to use it.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface CallBackObj {
    void onBack(Object obj);
}
