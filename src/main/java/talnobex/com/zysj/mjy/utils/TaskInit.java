/*
 * Fetches the daily-sign task response through the home page presenter and hands it to the
 * daily-sign helper. It caches the response in BelvetiaCacheData3 as JSON: the whole response, the
 * newcomer gift when it is flagged for showing, and the comeback gift when the response marks one.
 * The getters parse those cached strings back with Gson, so they see whatever the last successful
 * request stored. The optional callback gets 1 when a TaskResponds arrives and 0 on failure or any
 * other payload.
 */
package talnobex.com.zysj.mjy.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.mjy.manager.BelvetiaDailySignHelper;
import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;

import belvetia.app.data.bean.ReComebackInfo;
import belvetia.app.data.bean.SignInfo;
import belvetia.app.data.bean.TaskResponds;
import belvetia.app.data.bean.VideoGiftPackInfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack;

/**
 * Requests the daily-sign task config and caches it as JSON in BelvetiaCacheData3. The getters read
 * it back from that cache.
 */
public class TaskInit {

    public void init() {
        startInitConfig(null);
    }

    public void init(CallbackInt callback) {

        startInitConfig(callback);
    }

    private void startInitConfig(CallbackInt callback) {

        BelvetiaHomePagePresenter presenter = HomePageData.getPresenter();
        // With no presenter the request is skipped and the callback is never invoked, so a caller
        // waiting on it gets no answer at all.
        if (presenter == null) {
            return;
        }
        presenter.requestDailySign(new BelvetiaRequestDataBack() {
            @Override
            public void onSuccess(Object data, String iconUrl, String nickName, int level, Integer myAge, Object object1, int i) {


                // Any payload that is not a TaskResponds is treated as failure and reports 0.
                if (data instanceof TaskResponds) {

                    TaskResponds taskResponds = ((TaskResponds) data);

                    BelvetiaDailySignHelper dailySign = HomePageData.getDailySign();

                    if (dailySign != null) {
                        dailySign.setDataList(taskResponds);
                    }
                    VideoGiftPackInfo newerInfo = taskResponds.getVideoGiftPackInfo();

                    // The newcomer gift is cached only when getShowGift is true. Otherwise the
                    // string cached earlier is left as it was, not cleared.
                    if (newerInfo != null && newerInfo.getShowGift()) {

                        String s = new Gson().toJson(newerInfo);

                        BelvetiaCacheData3.INSTANCE.setNewcomerGiftInfo(s);
                    }

                    //缓存回归礼包数据
                    if (taskResponds.getReComeback()) {

                        // Joins three separate fields of the response into one object, so
                        // getReComebackGiftInfo can parse it back in a single step.
                        ReComebackInfo giftInfo = new ReComebackInfo(taskResponds.getReComebackData()
                                , taskResponds.getReComebackConfig()
                                , taskResponds.getReComeback());

                        String s = new Gson().toJson(giftInfo);

                        BelvetiaCacheData3.INSTANCE.setReComebackGiftInfo(s);
                    }
                    //缓存整个初始化的JSON数据
                    String s = new Gson().toJson(taskResponds);

                    // getInitInfo and isShowDailySign read this copy of the full response.
                    BelvetiaCacheData3.INSTANCE.setTaskInitConfig(s);

                    // The callback fires only after every cache write above, so a caller reacting
                    // to 1 can read the cached data at once.
                    if (callback != null) {
                        callback.onBack(1);
                    }
                } else {
                    if (callback != null) {
                        callback.onBack(0);
                    }
                }

            }

            @Override
            public void onFail(String data, int code, Object object, int type) {
                if (callback != null) {
                    callback.onBack(0);
                }
            }
        });
    }

    public TaskResponds getInitInfo() {

        String initConfig = BelvetiaCacheData3.INSTANCE.getTaskInitConfig();

        // An empty or absent cache gives null without calling Gson.
        if (TextUtils.isEmpty(initConfig)) {
            return null;
        }

        TaskResponds taskResponds = null;

        // A cached string that fails to parse is logged, and null is returned instead of an
        // exception.
        try {
            taskResponds =  new Gson().fromJson(initConfig, TaskResponds.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskResponds;
    }

    public ReComebackInfo getReComebackGiftInfo() {

        String giftInfo = BelvetiaCacheData3.INSTANCE.getReComebackGiftInfo();

        if (TextUtils.isEmpty(giftInfo)) {
            return null;
        }

        ReComebackInfo reComebackInfo = null;

        try {
            reComebackInfo =  new Gson().fromJson(giftInfo, ReComebackInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reComebackInfo;
    }


    public boolean isShowDailySign() {

        TaskResponds initInfo = getInitInfo();

        if(initInfo != null) {

            SignInfo signInfo = initInfo.getSignInfo();

            // The sign prompt shows only when signing is open and today's sign is not done. For
            // example, signOpen true and todaySigned false gives true, while a missing response or
            // SignInfo gives false.
            if (signInfo != null && signInfo.getSignOpen()) {
                return !signInfo.getTodaySigned();
            }
        }
        return false;
    }
}
