/*
 * Keeps the switch configuration from the server in memory and as a cached JSON copy, copies its
 * values into several cache objects, and starts background preloading of video, SVGA, H5 and image
 * resources. initData is the entry point: it calls saveData, signals the callback, preloads the
 * first advertisement image, and after 3 seconds starts server time sync and downLoadResource.
 * init instead re-checks every 2 seconds until getInitInfo returns a value. The getters read
 * through getInitInfo, which parses the cached JSON when the in-memory copy is null, and most
 * return a fixed default when no configuration exists.
 */
package talnobex.com.zysj.mjy.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryEnterData;

import belvetia.app.data.bean.CharmObj;
import belvetia.app.data.bean.DiscountSwitch;
import belvetia.app.data.bean.banner;
import belvetia.app.data.bean.switchConfigRes;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager;

import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaSvgaDownloadHelper;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.chat.app.utils.SpUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HomeInit {
    /**
     * volatile so that a value written by saveData or getInitInfo on one thread is seen by others.
     * resetData clears it, after which getInitInfo reloads from the cached JSON.
     */
    private static volatile switchConfigRes mInitInfo;
    private static boolean hasInit = false;
    //是否显示回复
    private static boolean showReply;
    /**
     * A fixed pool of 9 threads is shared by the three preload jobs, and each list becomes a
     * single task on it.
     */
    private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newFixedThreadPool(9);

    public static void setHasInit(boolean have) {
        hasInit = have;
    }

    public static void resetData() {
        mInitInfo = null;
    }

    /**
     * Polls on the shared handler every 2000 ms until a configuration is in memory or in the
     * cache, then calls the callback once with 1; polling stops only at that point.
     */
    public static void init(String deviceId, CallbackInt callback) {
        switchConfigRes initInfo = HomeInit.getInitInfo();
        if (initInfo != null) {
            if (callback != null)
                callback.onBack(1);
            return;
        }
        BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> init(deviceId, callback), 2000);
    }

    /**
     * 初始化开关数据
     */
    public static void saveData(switchConfigRes result) {
        // The in-memory copy is set before the cache writes, so getInitInfo can return it
        // immediately; the JSON copy lets getInitInfo rebuild it after resetData.
        mInitInfo = result;
        String data = new Gson().toJson(result);
        BelvetiaCacheData3.INSTANCE.setHomeInitConfig(data);
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.print("HomeInit_", "开关--开关接口缓存的内容= " + data);
        }
        // b3 is written only when non-null, so a null leaves the value already in CacheData.
        if (result.getB3() != null) {
            CacheData.INSTANCE.setRedvoice(result.getB3());
        }
        CacheData.INSTANCE.setSystemSecretarySwitch(result.getA3());
        BelvetiaConfigValue.cityBgSwitch = result.getV();
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setLiveSwitch(result.getQ());
        BelvetiaCacheData3.INSTANCE.setReply(result.getP());
        CacheData.INSTANCE.setEmote(result.getEmote());

        // These are set after the caches, and showReply holds the same value that was passed to
        // setReply.
        HomeInit.hasInit = true;
        HomeInit.showReply = result.getP();
        //svip 设置免打扰权限
        if (result.getY8()) {
            talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setSvipDisturbSwitch(1);
        } else {
            talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setSvipDisturbSwitch(0);
        }
        BelvetiaCacheData3.INSTANCE.setShowNextUnreadOnChat(result.getM());
        initLoveStoryEnter(result);
        CacheData.INSTANCE.setVerifyType(result.getS1());
    }

    /**
     * On the pool, keeps only non-empty URLs containing ".mp4" and submits them in batches of 5
     * with 100 ms between batches. Example: 12 valid URLs give batches 0-4, 5-9 and 10-11 with two
     * pauses.
     */
    public static void initGiftMp4(List<String> mp4) {
        if (mp4 == null || mp4.isEmpty()) return;
        DOWNLOAD_EXECUTOR.execute(() -> {
            long s = System.currentTimeMillis();
            BelvetiaLogUtil.print("HomeInit_", "初始化资源预加载 mp4礼物预加载：开始预加载礼物MP4资源，数量: " + mp4.size());

            // 创建下载助手实例
            BelvetiaVideoDownloadHelper downloadHelper = new BelvetiaVideoDownloadHelper("GiftMp4Dir");

            // 过滤有效的MP4链接
            List<String> validMp4List = new ArrayList<>();
            for (String url : mp4) {
                if (!TextUtils.isEmpty(url) && url.contains(".mp4")) {
                    validMp4List.add(url);
                }
            }

            // Returns early when filtering leaves nothing, which also skips the completion log.
            if (validMp4List.isEmpty()) {
                BelvetiaLogUtil.print("HomeInit_", "没有需要预加载的MP4资源");
                return;
            }

            // 分批处理
            int batchSize = 5; // 每批处理5个
            for (int i = 0; i < validMp4List.size(); i += batchSize) {
                int endIndex = Math.min(i + batchSize, validMp4List.size());
                List<String> batch = validMp4List.subList(i, endIndex);

                // 使用下载助手的addTask方法提交下载任务
                for (String url : batch) {
                    downloadGiftMp4WithRetry(downloadHelper, url, 0);
                }

                // 每批之间稍微延迟
                if (endIndex < validMp4List.size()) {
                    try {
                        Thread.sleep(100); // 100ms延迟
                    } catch (InterruptedException e) {
                        // Restoring the interrupt flag keeps it visible to later code; the batch
                        // loop itself continues.
                        Thread.currentThread().interrupt();
                    }
                }
            }

            // Elapsed milliseconds are divided by 1000 with integer division, so a run under one
            // second logs 0.
            BelvetiaLogUtil.print("HomeInit_", "初始化资源预加载 mp4礼物预加载：礼物MP4资源预加载完成，耗时: " + (System.currentTimeMillis() - s) / 1000 + "m");
        });
    }

    /**
     * Retries only when addTask throws: up to 3 retries after the first try, waiting 1000, 2000,
     * then 3000 ms. The sleeps block the pool thread running the batch.
     */
    private static void downloadGiftMp4WithRetry(BelvetiaVideoDownloadHelper downloadHelper, String url, int retryCount) {
        try {
            downloadHelper.addTask(url);
        } catch (Exception e) {
            if (retryCount < 3) { // 最多重试3次
                int nextRetryCount = retryCount + 1;
                BelvetiaLogUtil.print("HomeInit_", "下载失败，重试: " + url + ", 重试次数: " + nextRetryCount);

                // 延迟重试
                long delay = 1000 * nextRetryCount; // 递增延迟
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }

                // 递归重试
                downloadGiftMp4WithRetry(downloadHelper, url, nextRetryCount);
            } else {
                BelvetiaLogUtil.print("HomeInit_", "下载失败，达到最大重试次数: " + url);
            }
        }
    }

    /**
     * 初始化开关数据
     */
    public static void initData(switchConfigRes result, CallbackInt callback) {
        // The callback fires right after saveData and before any preload, so callers can go on
        // while resources load later.
        saveData(result);
        if (callback != null)
            callback.onBack(1);
        preloadAdvertisementBg(result); //预加载广告图
        // Runs 3000 ms later on the shared handler, so the user id is read when the delayed task
        // runs, not when initData is called.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
            BelvetiaServerTimeUtil.INSTANCE.init(AppUtil.getUserId());
            downLoadResource(result);
        }, 3000);
    }

    /**
     * Deletes the helper's earlier downloads and stores the new version only when bgVer is
     * non-empty and differs from the stored one; an empty bgVer keeps existing files. Every entry
     * is submitted, without the ".mp4" filter the other lists use.
     */
    private static void initFullScreenFloatBgList(List<String> bgList, String bgVer) {
        if (bgList == null || bgList.isEmpty()) return;
        DOWNLOAD_EXECUTOR.execute(() -> {
            long s = System.currentTimeMillis();
            BelvetiaLogUtil.print("HomeInit_", "初始化资源预加载 全局飘屏背景资源：数量: " + bgList.size());
            String ver1 = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_FULL_FLOAT_SCREEN_VER, "");
            BelvetiaVideoDownloadHelper helper = new BelvetiaVideoDownloadHelper("floatScreenFullVideo");
            //如果存在版本号，并比对版本号
            //版本号不同，删除已下载的资源并保存新版本号
            if (!TextUtils.isEmpty(bgVer) && !TextUtils.equals(ver1, bgVer)) {
                helper.delete();
                SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_FULL_FLOAT_SCREEN_VER, bgVer);
            }
            for (String mp4 : bgList) {
                helper.addTask(mp4);
            }
            BelvetiaLogUtil.print("HomeInit_", "初始化资源预加载 全局飘屏背景资源，耗时: " + (System.currentTimeMillis() - s) / 1000 + "m");
        });
    }

    /**
     * Submits only entries whose text contains ".mp4", all in one pass with no batching or retry.
     */
    private static void initHuHuiTeXiaoList(List<String> mp4List) {
        if (mp4List == null || mp4List.isEmpty()) return;
        DOWNLOAD_EXECUTOR.execute(() -> {
            long s = System.currentTimeMillis();
            BelvetiaLogUtil.print("HomeInit_", "初始化资源预加载 互惠特效：数量: " + mp4List.size());
            BelvetiaVideoDownloadHelper helper = new BelvetiaVideoDownloadHelper("reciprocalVideo");
            for (String mp4 : mp4List) {
                if (mp4.contains(".mp4")) {
                    helper.addTask(mp4);
                }
            }
            BelvetiaLogUtil.print("HomeInit_", "初始化资源预加载 互惠特效，耗时: " + (System.currentTimeMillis() - s) / 1000 + "m");
        });
    }

    private static void downLoadResource(switchConfigRes result) {
        initGiftMp4(result.getT());
        initFullScreenFloatBgList(result.getG1(), result.getH1());
        initHuHuiTeXiaoList(result.getI1());
        if (!TextUtils.isEmpty(result.getE1())) {
            // Requests a proxy URL for the e1 value and discards the returned string.
            new BelvetiaVideoPlayManager().getProxy().getProxyUrl(result.getE1());
        }
        if (!TextUtils.isEmpty(result.getV1())) {
            new BelvetiaSvgaDownloadHelper().addTask(result.getV1());
        }
        BelvetiaOfflineH5Manager.checkOfflineH5Updates();
    }

    public static void initLoveStoryEnter(switchConfigRes result) {
        if (result.getJ()) {
            BelvetiaLoveStoryEnterData.init();
        }
    }

    /**
     * 获取开关数据
     */
    public static switchConfigRes getInitInfo() {
        // Returns the memory copy, otherwise parses the cached JSON and keeps the result. An empty
        // cache or a parse error yields null.
        if (mInitInfo != null) {
            return mInitInfo;
        }
        String obj = BelvetiaCacheData3.INSTANCE.getHomeInitConfig();
        if (TextUtils.isEmpty(obj)) {
            return null;
        }
        try {
            mInitInfo = BelvetiaGsonHelper.getGson().fromJson(obj, switchConfigRes.class);
            return mInitInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Also copies the value into CacheData as a side effect, and returns true when no
     * configuration is available.
     */
    public static boolean isVerifyRealPerson() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setShowVerifyGirlDialog(result.getE());
            return result.getE();
        } else {
            return true;
        }
    }

    /**
     * Returns true when no configuration is available, as isVerifyRealPerson and isVerifyPhone do.
     */
    public static boolean isVerifyRealName() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            return result.getG();
        } else {
            return true;
        }
    }

    public static boolean isVerifyPhone() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            return result.getF();
        } else {
            return true;
        }
    }

    /**
     * Returns false when no configuration is available.
     */
    public static boolean isShowWindowFloat() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            return result.getD();
        } else {
            return false;
        }
    }

    /**
     * Only the first banner is returned, the same one preloadAdvertisementBg warms up; an empty
     * list or missing configuration gives null.
     */
    public static banner getAdvertisement() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            List<banner> banners = result.getH();
            if (banners != null && banners.size() > 0) {
                return banners.get(0);
            }
            return null;
        } else {
            return null;
        }

    }

    public static boolean showLoveStory() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            return result.getJ();
        }
        return false;
    }

    public static boolean showTopicEnter() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            return result.getO();
        }
        return false;
    }


    public static void preloadAdvertisementBg(switchConfigRes result) {
        if (null != result) {
            List<banner> banners = result.getH();
            if (banners != null && banners.size() > 0) {
                String path = banners.get(0).getImg();
                if (!TextUtils.isEmpty(path)) {
                    // Each call starts a plain thread, so GlideUtilNew.preload runs off the
                    // caller's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtilNew.preload(path);
                        }
                    }).start();
                }
            }
        }
    }


    public static int liveStatus() {
        return getInitInfo().getR();
    }

    public static String liveTips() {
        return getInitInfo().getS();
    }

    public static boolean cleanMsgState() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            return result.getW();
        }
        return false;
    }

    public static DiscountSwitch getDiscountSwitch() {
        switchConfigRes result = getInitInfo();
        if (result != null) {
            return result.getX();
        }
        return null;
    }

    public static CharmObj getGoddessSubsidy() {
        switchConfigRes initInfo = getInitInfo();
        if (null != initInfo) {
            return initInfo.getU();
        }
        return null;
    }

}
