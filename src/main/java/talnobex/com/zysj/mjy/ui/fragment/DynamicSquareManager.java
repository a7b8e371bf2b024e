/*
 * Holds one static DynamicSquareHelper and forwards lifecycle and release calls to it when one is
 * set; after recycleRes, every call does nothing until setHelper is called again.
 */
package talnobex.com.zysj.mjy.ui.fragment;

public abstract class DynamicSquareManager {
    /**
     * Only one helper is held; setHelper replaces it without recycling the previous one.
     */
    private static DynamicSquareHelper helper = null;

    public static void setHelper(DynamicSquareHelper helper) {
        DynamicSquareManager.helper = helper;
    }

    /**
     * The reference is cleared after release, so repeated calls are no-ops.
     */
    public static void recycleRes() {
        if (helper != null) {
            helper.recycleRes();
            helper = null;
        }
    }

    /**
     * app：onResume
     */
    public static void onResume() {
        if (helper != null) helper.onResume();
    }

    /**
     * app：onPause
     */
    public static void onPause() {
        if (helper != null) helper.onPause();
    }

}
