/*
 * Single-method callback receiving the string data of a click.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaMenuClickCallback {
    void click(String data);
}
