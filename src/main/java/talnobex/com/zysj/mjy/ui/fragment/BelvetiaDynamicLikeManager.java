/*
 * Holds one DynamicLikeHelper in a static field and forwards resume, pause and recycle calls to it
 * while one is set; recycleRes also clears it, so later calls do nothing until setHelper runs.
 */
package talnobex.com.zysj.mjy.ui.fragment;

public abstract class BelvetiaDynamicLikeManager {

    private static DynamicLikeHelper helper;

    public static void setHelper(DynamicLikeHelper helper) {
        BelvetiaDynamicLikeManager.helper = helper;
    }

    public static void recycleRes() {
        if (helper != null) {
            helper.recycleRes();
            helper = null;
        }
    }

    public static void onResume() {
        if (helper != null)
            helper.onResume();
    }

    public static void onPause() {
        if (helper != null)
            helper.onPause();
    }
}
