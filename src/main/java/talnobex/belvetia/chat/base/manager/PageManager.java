/*
 * Tracks which activity is in the foreground and for how long the app was in the background. It
 * does this from lifecycle calls made per activity: onCreate and onResume record the front page,
 * and onStop records the background page. isAppFront() treats the app as backgrounded when both
 * names are set and equal, meaning the activity last resumed was then stopped with no other
 * activity resumed after it. Both names and the stop time are mirrored into BelvetiaCacheDataUtils
 * and CacheData, so the state can be reloaded when the static fields are empty. onResume uses that
 * state to post a restart event after five minutes away, notify the registered callback and replay
 * a pending incoming-call payload.
 */
package talnobex.belvetia.chat.base.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.belvetia.app.common.event.BelvetiaRestartAppEvent;
import talnobex.belvetia.app.common.event.EventCallVideoBackFront;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils;
import talnobex.belvetia.chat.base.utils.BaseAgent;
import org.greenrobot.eventbus.EventBus;

public abstract class PageManager {

    private static String TAG = "PageManager_";


    /**
     * Written only by changeAppFront; isAppFront() does not read it and works the state out from
     * the two page names instead.
     */
    private static boolean isAppFront = false;
    /**
     * Local class name of the activity last seen in onCreate or onResume; the empty string means
     * not yet known.
     */
    private static String onFrontPage = "";
    private static String onBackgroundPage = "";
    public static boolean callOnBackground = false;

    // 应用处于后台的时间
    private static long backgroundTime = 0;

    // 回调给上一层
    private static CallBackObj callback = null;
    /**
     * Holds one callback; each call replaces the previous one, and onResume passes it "onResume".
     */
    public static void setCallback( CallBackObj callObj){
        callback = callObj;
    }

    public static void changeAppFront(boolean isFront) {
        isAppFront = isFront;
    }

    // 判断程序是否在前台：前台页面与后台页面相同时视为在后台
    public static boolean isAppFront() {
        // Example: ChatActivity resumes (front "ChatActivity", background ""), then stops
        // (background "ChatActivity"), so the names match and the app counts as backgrounded.
        // Going from A to B, B resumes and clears background, then A stops and sets background to
        // "A", which differs from "B", so the app stays in front.
        if (!TextUtils.isEmpty(onFrontPage) && !TextUtils.isEmpty(onBackgroundPage)) {
            if (onFrontPage.equals(onBackgroundPage)) {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.logLogic(TAG, "当前应用在后台");
                }
                if (!Constants.isBackGround) {
                    Constants.isBackGround = true;
                    // CacheData's flag is written only on the switch from foreground to
                    // background, not on every check.
                    CacheData.INSTANCE.setBackGroundApp(true);
                }
                Constants.isBackGround = true;
                return false;
            } else {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(onFrontPage)) {
                // Empty static fields, for example after the process restarts, are refilled from
                // the values the lifecycle methods saved. If either is still empty, the app is
                // reported as in front.
                onFrontPage = BelvetiaCacheDataUtils.INSTANCE.getAppOnFrontPage();
            }
            if (TextUtils.isEmpty(onBackgroundPage)) {
                onBackgroundPage = BelvetiaCacheDataUtils.INSTANCE.getAppOnBackGroundPage();
            }
            if (!TextUtils.isEmpty(onFrontPage) && !TextUtils.isEmpty(onBackgroundPage)) {
                if (onFrontPage.equals(onBackgroundPage)) {
                    if (BelvetiaConfigValue.openLog()) {
                        BelvetiaLogUtil.logLogic(TAG, "当前应用在后台");
                    }
                    if (!Constants.isBackGround) {
                        CacheData.INSTANCE.setBackGroundApp(true);
                    }
                    Constants.isBackGround = true;
                    return false;
                }
            }
            return true;
        }
    }


    public static void onCreate(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            BaseAgent.cacheActivity((AppCompatActivity) activity);
        }
        if (activity != null) {
            AppUtils.handleDeepLink(activity.getIntent());
        }
        // Clearing the background page makes any later isAppFront() check report foreground until
        // an onStop sets it again.
        onBackgroundPage = "";
        BelvetiaMyCallManager.stopRing();
        onFrontPage = PageManager.getPageName(activity);
        BelvetiaCacheDataUtils.INSTANCE.setAppOnFrontPage(onFrontPage);
        BelvetiaCacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);
    }

    /**
     * 页面的onResume
     */
    public static void onResume(Activity activity) {
        if (activity != null) {
            AppUtils.handleDeepLink(activity.getIntent());
        }
        if (activity instanceof AppCompatActivity) {
            BaseAgent.cacheActivity((AppCompatActivity) activity);
        }
        // Recorded on every resume, including returns from the background.
        Constants.pageVisitTime = System.currentTimeMillis();
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.logLogic(TAG, "当前应用在 现在加载的会话列表刷新：page onResume:" + isAppFront());
        }


        // This check must run before onBackgroundPage and onFrontPage are overwritten below,
        // because it reads the state left by the last onStop.
        if (!isAppFront()) {
            if (backgroundTime == 0) {
                backgroundTime = CacheData.INSTANCE.getAppBackgroundTime();
            }
            long currentTime = System.currentTimeMillis();
            // The offset is in seconds. Example: stopped at 1000000 ms and resumed at 1400000 ms
            // gives 400 s, which is at least 300, so the restart event is posted.
            long offset = (currentTime - backgroundTime) / 1000;

            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.logLogic(TAG, "当前应用在 后台时长时长:" + offset);
            }

            if (offset >= 300) {
                EventBus.getDefault().post(new BelvetiaRestartAppEvent());
            }
        }
        // Reset in memory and in CacheData so the next resume measures from a new onStop.
        backgroundTime = 0;
        CacheData.INSTANCE.setAppBackgroundTime(backgroundTime);
        onBackgroundPage = "";
        onFrontPage = PageManager.getPageName(activity);
        // This is a substring match, so any class name containing "ChatActivity" sets the flag.
        if (onFrontPage.contains("ChatActivity")) {
            Constants.onChatPage = true;
        } else {
            Constants.onChatPage = false;
        }
        BelvetiaCacheDataUtils.INSTANCE.setAppOnFrontPage(onFrontPage);
        BelvetiaCacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);

        if (callback != null) {
            callback.onBack("onResume");
        }

        // The stored payload is not cleared here, so it is posted on every resume for as long as
        // the key holds a non-empty value.
        String receivePacketJson = BelvetiaMMKVCommonUtils.INSTANCE.getString(BelvetiaMMKVCommonKey.BACKGROUND_CALL_INCOMING_INFO, "");
        if (!TextUtils.isEmpty(receivePacketJson)) {
            EventCallVideoBackFront event = new EventCallVideoBackFront(receivePacketJson);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 页面的onStop
     */
    public static void onStop(Activity activity) {
        // Only the stopped activity is recorded; isAppFront() compares it with the front page to
        // decide whether another activity took over.
        backgroundTime = System.currentTimeMillis();
        CacheData.INSTANCE.setAppBackgroundTime(backgroundTime);
        onBackgroundPage = PageManager.getPageName(activity);
        BelvetiaCacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);
    }


    // 获取页面名称
    public static String getPageName(Activity activity) {
        String pageName = "";
        if (activity != null) {
            // getLocalClassName gives the class name relative to the app package; a null activity
            // yields "".
            pageName = activity.getLocalClassName();
        }
        return pageName;
    }


    public static boolean isCallingPage() {

        // Reads the activity cached by BaseAgent, which onCreate and onResume keep current, and
        // matches class-name substrings.
        String pageName = getPageName(BaseAgent.getActivity());
        if (!TextUtils.isEmpty(pageName)) {
            if (pageName.contains("AnswerActivity") || pageName.contains("CallActivity")) {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.logLogic(TAG, "正在通话中");
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * This is a substring test, so an empty pageKey matches any non-empty page name, and no cached
     * activity gives false.
     */
    public static boolean isPageOnFront(String pageKey) {
        String pageName = getPageName(BaseAgent.getActivity());

        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.logLogic(TAG, "当前的页面aaa 1：" + pageName);
        }

        if (!TextUtils.isEmpty(pageName)) {
            if (pageName.contains(pageKey)) {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.logLogic(TAG, "正在通话中");
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void setCallbackInt(CallbackInt callbackInt){

    }


}
