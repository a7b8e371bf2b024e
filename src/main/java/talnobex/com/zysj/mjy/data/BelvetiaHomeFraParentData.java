/*
 * Holds home-screen state in static fields that outlive any single instance. recycle() restores
 * the counters and the selected tab to their defaults, cancels any pending notify task and empties
 * the fragment list; pageIndex is left as it is.
 */
package talnobex.com.zysj.mjy.data;

import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.List;

public abstract class BelvetiaHomeFraParentData {

    private static List fragmentList;

    private static int notifyIntervalTime = 60;

    private static Runnable notifyTask;

    private static int screenAgeCheckStateRecommend = 0;

    private static int screenAgeCheckStateNewcomer = 0;

    private static int quickCallVideoRandomNum = 3999;

    private static BelvetiaHomePageIndex pageIndex;

    private static int checkTabId = 1;

    public static void recycle() {
        checkTabId = 1;
        notifyIntervalTime = 60;
        screenAgeCheckStateRecommend = 0;
        screenAgeCheckStateNewcomer = 0;
        quickCallVideoRandomNum = 3999;
        // The task is removed from the shared handler before the reference is dropped, so a
        // scheduled run cannot fire after the reset.
        if (notifyTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(notifyTask);
            notifyTask = null;
        }
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
    }

    public static List getFragmentList() {
        return fragmentList;
    }

    public static BelvetiaHomePageIndex getPageIndex() {
        return pageIndex;
    }

}
