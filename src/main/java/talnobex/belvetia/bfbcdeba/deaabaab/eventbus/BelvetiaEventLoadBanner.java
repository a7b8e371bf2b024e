/*
 * Event object holding one banner list, written only through setBannerInfo.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

import belvetia.app.data.bean.bannerList;

/**
 * 刷新首页轮播图
 */

public class BelvetiaEventLoadBanner {

    private bannerList bannerInfo;

    public void setBannerInfo(bannerList bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

}
