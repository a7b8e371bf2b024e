/*
 * Receives a boxed Boolean, which may be null, plus an int.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaOnNavigationStateListener {
    void onNavigationState(Boolean isNavigationBarShowing, int isNavigationBarShowingInt);
}
