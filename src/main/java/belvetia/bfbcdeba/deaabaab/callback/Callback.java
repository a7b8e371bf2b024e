/*
 * Callback with no arguments that signals an event without passing any value.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface Callback {
    void callback();
}
