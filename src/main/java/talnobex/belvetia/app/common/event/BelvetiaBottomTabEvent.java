/*
 * Mutable holder for a single BelvetiaHomePageIndex, read and written through a plain getter and
 * setter; it stays null until set.
 */
package talnobex.belvetia.app.common.event;

import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;

public class BelvetiaBottomTabEvent {
    public BelvetiaHomePageIndex getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(BelvetiaHomePageIndex tabIndex) {
        this.tabIndex = tabIndex;
    }

    private BelvetiaHomePageIndex tabIndex;
}
