package belvetia.im.sdk.gift;

import android.content.Context;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

/**
 * Dots of the pages of one gift tab; tells the caller the page selected.
 */
public class IMGiftBannerIndicator extends IMGiftIndicatorView {

    private final CallbackInt callback;

    public IMGiftBannerIndicator(Context context, CallbackInt callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (callback != null) {
            callback.onBack(position);
        }
    }
}
