/*
 * Callback passing a list of video ids plus stamp and version.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import java.util.List;

public interface BelvetiaCallbackThreeParams {
    void onBack(List<Integer> videoIdList, int stamp, int version);
}
