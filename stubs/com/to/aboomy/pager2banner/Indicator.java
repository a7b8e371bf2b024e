// Stand-in for Pager2Banner's Indicator (library not served here): a page indicator a banner adds to itself.
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

public interface Indicator {

    void initIndicatorCount(int pagerCount);

    View getView();

    RelativeLayout.LayoutParams getParams();
}
