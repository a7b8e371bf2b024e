package belvetia.im.chat.gift;

import android.content.Context;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.im.sdk.gift.IMGiftBannerIndicator;

/**
 * Dots of the chat gift panel for the pages of the current tab.
 */
public class BelvetiaIMGiftBannerIndicator extends IMGiftBannerIndicator {

    public BelvetiaIMGiftBannerIndicator(Context context, CallbackInt callback) {
        super(context, callback);
    }
}
