package belvetia.bfbcdeba.deaabaab.callback;

/**
 * Gives navigation bar visibility both as a Boolean and as an int.
 */
public interface BelvetiaOnNavigationStateListenerAfcacada {
    void onNavigationState(Boolean isNavigationBarShowing, int isNavigationBarShowingInt);
}
