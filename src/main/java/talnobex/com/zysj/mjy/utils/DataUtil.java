/*
 * Keeps user and storage settings in static fields backed by Cache, so values are read from memory
 * after the first lookup. The cacheConfig overloads take the storage domain, bucket and endpoint
 * from a login or storage response and write each non-empty value to both the field and Cache; the
 * getters return the field when set and otherwise reload it from Cache. getPicPath builds picture
 * URLs from the storage path, falling back to the source domain, and cacheConfig sets both to the
 * same domain.
 */
package talnobex.com.zysj.mjy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jaltavel.mjy.manager.BelvetiaPicManager;

import belvetia.app.data.bean.LoginResponse;
import belvetia.app.data.bean.OssRespond;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Cache;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 缓存用户信息
 */

public abstract class DataUtil {

    private static long mUserId;
    private static String mOssPath;
    private static int mGender;
    private static String tempSourceDomain;
    private static String tempBucketName;
    private static String tempOssEndPoint;
    private static HashSet userIdSet1 = new HashSet<Integer>();
    private static HashSet userIdSet2 = new HashSet<Integer>();
    private static HashSet userIdSet3 = new HashSet<Integer>();
    private static List<Long> dynamicIdList = new ArrayList<>();
    private static List<Long> dynamicIdList2 = new ArrayList<>();
    /**
     * Starts at -1, and setCloseRecommendState sets it back to -1; no other value is assigned
     * within this class.
     */
    public static int closeRecommendState = -1;

    public static void cacheNickName(Context context, String name){
        Cache.getInstance().save("myNickName",name);
    }

    public static String getNickName(Context context){
        return Cache.getInstance().get("myNickName");
    }

    public static void cacheOssPath(String path) {
        mOssPath = path;
        Cache.getInstance().save("mOssPath", path);
    }

    /**
     * Prefers the storage path; when that is empty it uses the source domain resolved with the
     * application context, so with an empty path and domain D, "a.jpg" yields D + "a.jpg".
     */
    public static String getPicPath(Context context, String path) {
        String ossPath = getOssPath(context);
        if(TextUtils.isEmpty(ossPath)){
            return getSourceDomain(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext())+path;
        }
        return ossPath + path;
    }

    public static String getOssPath(Context context) {
        // An empty field is refilled from Cache on each call, so a value saved by cacheOssPath in
        // an earlier run is picked up lazily.
        if (TextUtils.isEmpty(mOssPath)) {
            mOssPath = Cache.getInstance().get("mOssPath");
        }
        return mOssPath;
    }

    public static String getBucketName(Context context) {
        if (!TextUtils.isEmpty(tempBucketName)) {
            return tempBucketName;
        }

        // With a null context and no application object this returns "" without touching Cache;
        // otherwise the stored value is read and kept in the field, and if it is empty the next
        // call reads Cache again.
        if (context == null) {
            if (BelvetiaZyBaseAgent.getApplication() == null) {
                return "";
            }
        }

        return tempBucketName = Cache.getInstance().get("BUCKET_NAME_KEY");
    }

    public static String getOssEndPoint(Context context) {
        if (!TextUtils.isEmpty(tempOssEndPoint)) {
            return tempOssEndPoint;
        }

        // Same lookup rules as getBucketName, with the endpoint key.
        if (context == null) {
            if (BelvetiaZyBaseAgent.getApplication() == null) {
                return "";
            }
        }

        return tempOssEndPoint = Cache.getInstance().get("OSS_ENDPOINT_KEY");
    }

    public static String getSourceDomain(Context context) {
        if (!TextUtils.isEmpty(tempSourceDomain)) {
            return tempSourceDomain;
        }

        // Same lookup rules as getBucketName, with the source-domain key.
        if (context == null) {
            if (BelvetiaZyBaseAgent.getApplication() == null) {
                return "";
            }
        }

        return tempSourceDomain = Cache.getInstance().get("SOURCE_DO_MAIN_KEY");
    }

    /**
     * Each value is written only when non-empty, so a response missing the bucket keeps the
     * previous bucket; the domain becomes both the source domain and the storage path.
     */
    public static void cacheConfig(LoginResponse userRespond) {
        if (userRespond == null) {
            return;
        }
        // An exception from any getter or save is printed and the values after it are skipped.
        try {
            String domain = userRespond.getJ();
            if (!AppUtils.isEmpty(domain)) {
                tempSourceDomain = domain;
                cacheOssPath(domain);
                Cache.getInstance().save("SOURCE_DO_MAIN_KEY", domain);
                BelvetiaCacheData3.INSTANCE.setSourceDoMain(domain);
            }
            String bucket = userRespond.getBucket();
            if (!AppUtils.isEmpty(bucket)) {
                tempBucketName = bucket;
                Cache.getInstance().save("BUCKET_NAME_KEY", bucket);
            }
            String endPoint = userRespond.getEndpoint();
            if (!AppUtils.isEmpty(endPoint)) {
                tempOssEndPoint = endPoint;
                Cache.getInstance().save("OSS_ENDPOINT_KEY", endPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as the LoginResponse overload, with fields a, b and c as domain, bucket and
     * endpoint, and it also returns early when both the context and the application object are
     * null.
     */
    public static void cacheConfig(Context context, OssRespond ossRespond) {
        if (ossRespond == null) {
            return;
        }
        if (context == null) {
            if (BelvetiaZyBaseAgent.getApplication() == null) {
                return;
            }
        }
        try {
            String domain = ossRespond.getA();
            if (!AppUtils.isEmpty(domain)) {
                tempSourceDomain = domain;
                cacheOssPath(domain);
                Cache.getInstance().save("SOURCE_DO_MAIN_KEY", domain);
                BelvetiaCacheData3.INSTANCE.setSourceDoMain(domain);
            }
            String bucket = ossRespond.getB();
            if (!AppUtils.isEmpty(bucket)) {
                tempBucketName = bucket;
                Cache.getInstance().save("BUCKET_NAME_KEY", bucket);
            }
            String endPoint = ossRespond.getC();
            if (!AppUtils.isEmpty(endPoint)) {
                tempOssEndPoint = endPoint;
                Cache.getInstance().save("OSS_ENDPOINT_KEY", endPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the in-memory id and persists it under a fixed key; cacheGender below follows the
     * same pattern.
     */
    public static void cacheUserId(long id) {
        mUserId = id;
        Cache.getInstance().saveLong("fish_user_id", id);
    }

    public static void cacheIcon(String url) {
        // The picture manager is updated before the URL is persisted in Cache.
        BelvetiaPicManager.INSTANCE.updateIcon(url);
        Cache.getInstance().save("fish_icon_url", url);
    }

    public static void cacheGender(int sex) {
        mGender = sex;
        Cache.getInstance().saveInt("fish_user_gender", sex);
    }

    public static void setCloseRecommendState() {
        closeRecommendState = -1;
    }
}
