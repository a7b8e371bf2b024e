/*
 * Holds one static personal-centre helper; getHelper returns null before setHelper or after
 * release.
 */
package com.jaltavel.mjy.page;

/**
 * 个人中心页面-数据管理类
 */
public abstract class BelvetiaPersonaCentreManager {

    private static BelvetiaPersonaCentreHelper mHelper;

    public static void setHelper(BelvetiaPersonaCentreHelper helper) {
        mHelper = helper;
    }

    public static BelvetiaPersonaCentreHelper getHelper() {
        return mHelper;
    }

    /**
     * Clearing after release makes repeated calls no-ops.
     */
    public static void release() {
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }


}
