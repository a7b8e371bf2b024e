package belvetia.im.sdk.gift;

import android.content.Context;
import android.util.AttributeSet;

import com.to.aboomy.pager2banner.IndicatorView;

/**
 * Dots of a gift panel; a gift banner shows its pages with it.
 */
public class IMGiftIndicatorView extends IndicatorView {

    public IMGiftIndicatorView(Context context) {
        super(context);
    }

    public IMGiftIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
