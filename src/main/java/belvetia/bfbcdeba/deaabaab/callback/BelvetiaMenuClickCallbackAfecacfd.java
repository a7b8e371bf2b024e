package belvetia.bfbcdeba.deaabaab.callback;

/**
 * Passes the data string of the clicked menu entry.
 */
public interface BelvetiaMenuClickCallbackAfecacfd {
    void click(String data);
}
