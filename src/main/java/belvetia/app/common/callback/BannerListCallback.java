package belvetia.app.common.callback;

import java.util.List;

/**
 * Receives the banners of one place in the app (null when none are known).
 */
public interface BannerListCallback {
    void onBack(List list);
}
