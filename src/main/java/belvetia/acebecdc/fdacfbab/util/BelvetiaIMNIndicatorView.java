/*
 * A page indicator for the pager2banner library that also reports each newly selected page index
 * to an optional callback.
 */
package belvetia.acebecdc.fdacfbab.util;

import android.content.Context;
import android.util.AttributeSet;

import com.to.aboomy.pager2banner.IndicatorView;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

public class BelvetiaIMNIndicatorView extends IndicatorView {

    /**
     * Set only by the Context-and-callback constructor. The XML constructors leave it null, so
     * page changes then only update the indicator.
     */
    private CallbackInt callback;

    public BelvetiaIMNIndicatorView(Context context, CallbackInt callbackInt) {
        super(context);
        this.callback = callbackInt;
    }

    public BelvetiaIMNIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelvetiaIMNIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (callback != null)
            callback.onBack(position);
    }
}
