/*
 * Holds one static TodayFateHelper; release() calls its release() and clears the reference, and
 * does nothing when no helper is set.
 */
package com.jaltavel.mjy.manager;

public abstract class BelvetiaTodayFateManager {

    private static TodayFateHelper helper;

    public static TodayFateHelper getHelper() {
        return helper;
    }

    public static void setHelper(TodayFateHelper helper) {
        BelvetiaTodayFateManager.helper = helper;
    }

    public static void release() {
        if (helper != null) {
            helper.release();
            helper = null;
        }
    }
}
