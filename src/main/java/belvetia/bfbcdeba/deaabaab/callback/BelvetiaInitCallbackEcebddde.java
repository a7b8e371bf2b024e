package belvetia.bfbcdeba.deaabaab.callback;

/**
 * Reports whether initialization succeeded, with no error detail.
 */
public interface BelvetiaInitCallbackEcebddde {
    void init(boolean isSuccess);
}
