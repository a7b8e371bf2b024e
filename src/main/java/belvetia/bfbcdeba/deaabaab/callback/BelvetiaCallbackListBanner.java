/*
 * Callback delivering a list of banner items in one call.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.banner;

import java.util.List;

public interface BelvetiaCallbackListBanner {
    void onBack(List<banner> banners);
}
