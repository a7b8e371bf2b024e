/*
 * Keeps one process-wide banner list and a bitmap cache keyed by image URL, and answers each
 * screen with the banners for its BelvetiaBannerLocation. getBannerInfo is the entry point. It
 * serves the list from memory if present, falls back to the disk cache when offline, and otherwise
 * fetches through startInit, which stores and caches the result before answering. Answers from
 * callbackData are posted to BelvetiaZyBaseAgent.HANDLER. Image preloading fills imageMap in the
 * background, getImage and getLoveStoryImage read from it, and loginOut empties both the list and
 * the map.
 */
package talnobex.com.zysj.mjy.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaltavel.mjy.manager.BelvetiaFishInitManager;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;

import belvetia.app.data.bean.banner;
import belvetia.app.data.bean.bannerList;
import belvetia.bfbcdeba.deaabaab.callback.Callback;
import belvetia.app.common.callback.BannerListCallback;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.base.manager.BannerDownloadHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation;
import talnobex.belvetia.chat.app.utils.CacheDataManager;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BelvetiaBannerInitData {
    /**
     * Holds the last banner list from the server or the disk cache. null means nothing is loaded,
     * which makes getBannerInfo request it again.
     */
    private static bannerList bannerDataList;
    /**
     * Maps image URL to downloaded bitmap. Only successful downloads are stored, so a URL that
     * failed is requested again the next time it is asked for.
     */
    public static Map imageMap = new HashMap();

    private static BannerDownloadHelper downloadHelper = new BannerDownloadHelper();
    private static Callback loadCallback;


    public static void init(BelvetiaBannerLocation location, BannerListCallback callback) {
        startInit(location, callback);
    }


    private static void startInit(BelvetiaBannerLocation location, BannerListCallback callback) {
        RequestManager.getBannerList(new RequestBack() {
            @Override
            public void onFail(String msg, int type, int code) {
                super.onFail(msg, type, code);
                callbackData(location, callback);
            }

            @Override
            public void onSuccess(Object obj, String dataFrom, int type, int code) {
                super.onSuccess(obj, dataFrom, type, code);
                // A null payload, or one that is not a bannerList, returns here without calling
                // the callback.
                if (obj == null) {
                    return;
                }
                if (obj instanceof bannerList) {
                    // The new list replaces the in-memory one and is saved to disk before any
                    // callback runs, so getCacheData can serve it later while offline.
                    bannerDataList = (bannerList) obj;
                    new BelvetiaFishInitManager().downLoadAdvertiseHome(bannerDataList);
                    CacheDataManager.saveBanner(bannerDataList);
                    parser(location, callback);
                }
            }
        });
    }


    private static void parser(BelvetiaBannerLocation location, BannerListCallback callback) {
        // Only the home top banners are preloaded here; dynamic banners are preloaded when a
        // DYNAMIC request is answered.
        preloadImage(bannerDataList.getHomeTopBanners());
        callbackData(location, callback);
    }


    public static bannerList getCacheData() {
        return CacheDataManager.getBanner();
    }

    public static void getBannerInfo(BelvetiaBannerLocation location, BannerListCallback callback) {
        // The UI9 style has no home top banner. The callback gets null straight away, not posted,
        // and no request is made.
        if (location == BelvetiaBannerLocation.HOME_TOP && BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI9) {
            if (callback != null) {
                callback.onBack(null);
            }
            return;
        }

        if (bannerDataList == null) {
            // The disk cache is tried only when offline; when online, a missing in-memory list is
            // always fetched again. If offline and nothing is cached, init still sends the
            // request, and its failure answers with null.
            if (!BelvetiaNetUtil.isConnect()) {
                bannerDataList = getCacheData();
                if (bannerDataList != null) {
                    callbackData(location, callback);
                    return;
                }
            }
            init(location, callback);
        } else {
            callbackData(location, callback);
        }
    }


    //通知回调
    private static void callbackData(BelvetiaBannerLocation location, BannerListCallback callback) {
        // The INIT location delivers nothing, so a call with INIT only loads and caches the list.
        if (callback != null && location != BelvetiaBannerLocation.INIT) {
            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                if (callback != null) {
                    // bannerDataList is read when the posted task runs, not when it was posted, so
                    // a loginOut in between makes the answer null.
                    if (bannerDataList == null) {
                        callback.onBack(null);
                        return;
                    }
                    switch (location) {
                        case DYNAMIC:
                            callback.onBack(bannerDataList.getDynamicBanners());
                            // The dynamic list is handed over before its images are downloaded, so
                            // getImage returns null for those URLs until each download has been
                            // stored.
                            preloadImage(bannerDataList.getDynamicBanners());
                            break;
                        case CHAT_PAGE_TOP:
                            callback.onBack(bannerDataList.getChatPageTopBanners());
                            break;
                        case CHAT_PAGE_AD:
                            callback.onBack(bannerDataList.getChatPageAdBanners());
                            break;
                        case SPLASH:
                            callback.onBack(bannerDataList.getSplashBanners());
                            break;
                        case HOME_DIALOG:
                            callback.onBack(bannerDataList.getHomeDialogBanners());
                            break;
                        case HOME_TOP:
                            callback.onBack(bannerDataList.getHomeTopBanners());
                            break;
                        case MINE:
                            callback.onBack(bannerDataList.getMineBanners());
                            break;
                        case CHAT_PAGE_LEFT_BOTTOM_1:
                            callback.onBack(bannerDataList.getChatPageLeftBottom1Banners());
                            break;
                        case CHAT_PAGE_LEFT_BOTTOM_2:
                            callback.onBack(bannerDataList.getChatPageLeftBottom2Banners());
                            break;
                    }
                    loadCallback = null;
                }
            });

        } else {
            loadCallback = null;
        }
    }


    /***
     * 加载图片
     */
    private static void preloadImage(List list) {
        // Empty URLs and URLs already in imageMap are skipped, and the others are queued with
        // downloadHelper.
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            banner data = (banner) list.get(i);
            String url = data.getImg();
            if (TextUtils.isEmpty(url)){
                continue;
            }
            if (!imageMap.containsKey(url)) {
                downloadHelper.addTask(url, (bitmap, url1) -> {
                    if (bitmap != null) {
                        // The map key is the URL the download helper reports back.
                        imageMap.put(url1, bitmap);
                    }
                    if (loadCallback != null) {
                        loadCallback.callback();
                    }
                    loadCallback = null;
                });
            }
        }
    }


    public static Bitmap getLoveStoryImage(String loveStoryDetailUrl) {
        if (TextUtils.isEmpty(loveStoryDetailUrl)) {
            return null;
        }
        Bitmap bitmap = null;
        // Example: the first call with URL u returns null and queues a download. Once it succeeds,
        // a later call finds u in imageMap and returns the bitmap.
        if (imageMap.containsKey(loveStoryDetailUrl)) {
            BelvetiaLogUtil.logLogic("BannerInitData_", "下载成功：加载缓存：" + loveStoryDetailUrl);
            bitmap = (Bitmap) imageMap.get(loveStoryDetailUrl);
        } else {
            // not cached yet: download in the background and return null for now
            downloadHelper.addTask(loveStoryDetailUrl, (bitmap2, url1) -> {
                if (bitmap2 != null) {
                    imageMap.put(loveStoryDetailUrl, bitmap2);
                }
            });
        }

        return bitmap;
    }

    /**
     * Uses the same look-up-or-download steps as getLoveStoryImage, here for banner images.
     */
    public static Bitmap getImage(String bannerImage){
        if (TextUtils.isEmpty(bannerImage)) {
            return null;
        }
        Bitmap bitmap = null;
        if (imageMap.containsKey(bannerImage)) {
            BelvetiaLogUtil.logLogic("BannerInitData_", "下载成功：加载缓存:" + bannerImage);
            bitmap = (Bitmap) imageMap.get(bannerImage);
        } else {
            downloadHelper.addTask(bannerImage, (bitmap2, url1) -> {
                if (bitmap2 != null) {
                    imageMap.put(bannerImage, bitmap2);
                }
            });
        }

        return bitmap;
    }


    /**
     * Afterwards the next getBannerInfo fetches the list again and images are downloaded anew; the
     * disk cache is left as it is.
     */
    public static void loginOut() {
        if (bannerDataList != null) {
            bannerDataList = null;
        }
        if (imageMap != null) {
            imageMap.clear();
        }
        loadCallback = null;
    }
}
