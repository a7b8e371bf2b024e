/*
 * Callback passing a list of image URLs with a canTask flag.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import java.util.List;

public interface BelvetiaCallbackListStringBoolean {
    void onCallback(List<String> imageUrls, boolean canTask);
}
