/*
 * Holds static home-feed banner state: the banner list, whether it is shown, and its adapter.
 * recycle() clears the list and resets all three to empty defaults.
 */
package com.jaltavel.mjy.manager;

import talnobex.com.zysj.mjy.adapter.BelvetiaLoveStoryBannerAdapter;

import java.util.List;

/**
 * 首页动态
 */
public abstract class BelvetiaDynamicHomeData {

    // banner 数据
    private static List bannerList;
    //是否在页面显示当前banner
    private static boolean showBanner;
    private static BelvetiaLoveStoryBannerAdapter bannerLoveStoryAdapter;

    public static void recycle() {
        if (bannerList != null) {
            bannerList.clear();
        }
        bannerList = null;
        showBanner = false;
        bannerLoveStoryAdapter = null;

    }

}
