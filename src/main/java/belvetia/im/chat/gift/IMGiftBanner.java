package belvetia.im.chat.gift;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltavel.mjy.ui.family.gift.FamilyGiftBanner;

/**
 * Pages of the chat gift panel: the same paging and tab indicator as the family gift panel.
 */
public class IMGiftBanner extends FamilyGiftBanner {

    public IMGiftBanner(Context context) {
        super(context, null);
    }

    public IMGiftBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
