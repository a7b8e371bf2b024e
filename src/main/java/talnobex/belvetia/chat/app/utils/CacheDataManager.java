/*
 * Stores home banners, home top tabs and per-tab dynamic feed lists as Gson JSON strings in two
 * key-value caches. Keys include the current user id, so each account reads only its own entries.
 * Save methods serialize the data and write it under its key. Get methods rebuild the same key,
 * parse the stored string, and turn missing data or a parse failure into null.
 */
package talnobex.belvetia.chat.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import belvetia.app.data.bean.DynamicCacheInfo;
import belvetia.app.data.bean.HomeTabObjectList;
import belvetia.app.data.bean.bannerList;

import java.util.HashMap;
import java.util.List;
import talnobex.com.zysj.mjy.data.CacheData;

public abstract class CacheDataManager {

    private static HashMap cacheIconMap = new HashMap();

    public static void saveBanner(bannerList mBanner) {
        Gson gson = new Gson();
        String json = gson.toJson(mBanner);
        // For user 42 the key is Banner_42; getBanner must build the identical key, and both use
        // the user id from CacheData.INSTANCE.
        String key = "Banner_" + CacheData.INSTANCE.getMUserId();
        BelvetiaCachePreHome.getInstance().save(key, json);
    }

    public static bannerList getBanner() {
        String key = "Banner_" + CacheData.INSTANCE.getMUserId();
        String data = BelvetiaCachePreHome.getInstance().get(key);
        // Empty or missing data returns null before Gson runs.
        if(TextUtils.isEmpty(data)) return null;
        bannerList mBanner = null;
        try {
            Gson gson = new Gson();
            mBanner = gson.fromJson(data, bannerList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBanner;
    }

    public static void saveHomeTopIndex(HomeTabObjectList mHomeTabObjectList) {
        Gson gson = new Gson();
        String json = gson.toJson(mHomeTabObjectList);
        String key = "HomeTopIndex_" + CacheData.INSTANCE.getMUserId();
        BelvetiaCachePreHome.getInstance().save(key, json);
    }

    public static HomeTabObjectList getHomeTopIndex() {
        String key = "HomeTopIndex_" + CacheData.INSTANCE.getMUserId();
        String data = BelvetiaCachePreHome.getInstance().get(key);
        if(TextUtils.isEmpty(data)) return null;
        HomeTabObjectList mHomeTabObjectList = null;
        try {
            Gson gson = new Gson();
            mHomeTabObjectList = gson.fromJson(data, HomeTabObjectList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mHomeTabObjectList;
    }

    public static void cacheDynamic(List data, String tabKey) {
        try {
            if(data == null || data.size() == 0) {
                // A null or empty list stores null instead of JSON; for tab recommend and user 42
                // the key is cacheDynamicrecommend_42. These keys use AppUtils.getUserId, not
                // CacheData.
                String key = "cacheDynamic" + tabKey + "_" + AppUtils.getUserId();
                BelvetiaCachePreDynamic.getInstance()
                          .save(key, null);
                return;
            }
            // The list is wrapped in DynamicCacheInfo so that it is saved and read back as a
            // single object.
            DynamicCacheInfo info = new DynamicCacheInfo(data);
            Gson gson = new Gson();
            String json = gson.toJson(info);
            if(!TextUtils.isEmpty(json)) {
                String key = "cacheDynamic" + tabKey + "_" + AppUtils.getUserId();
                BelvetiaCachePreDynamic.getInstance()
                          .save(key, json);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, and nothing new is written.
            e.printStackTrace();
        }
    }

    public static List getDynamic(String tabKey) {
        String key = "cacheDynamic" + tabKey + "_" + AppUtils.getUserId();
        String data = BelvetiaCachePreDynamic.getInstance()
                          .get(key);
        try {
            Gson gson = new Gson();
            // There is no emptiness check here; a parse failure or a null result both end in null.
            DynamicCacheInfo info = gson.fromJson(data, DynamicCacheInfo.class);
            if(info != null)return info.getItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
