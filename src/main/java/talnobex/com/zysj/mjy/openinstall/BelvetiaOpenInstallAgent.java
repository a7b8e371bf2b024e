/*
 * Connects the app to the OpenInstall SDK: initAndGetData starts the SDK, asks it for wake-up
 * parameters carried by the launching intent, and then schedules a delayed query for install
 * parameters. When the install data is JSON, its userId and familyId strings are stored in
 * BelvetiaCacheDataUtils as invite info. The public entry points that reach OpenInstall return
 * early while AppInit.isCheckServer() is true. A single wake-up adapter is shared by onCreate and
 * onNewIntent; onDestroy drops it, and those two rebuild it when needed. initAndGetData calls init
 * before the wake-up and install queries.
 */
package talnobex.com.zysj.mjy.openinstall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenInstall设置
 */

public abstract class BelvetiaOpenInstallAgent {

    /**
     * Shared by onCreate and onNewIntent; after onDestroy sets it to null, either caller builds a
     * fresh one before querying.
     */
    private static AppWakeUpAdapter wakeUpAdapter = newWakeUpAdapter();

    private static AppWakeUpAdapter newWakeUpAdapter() {
        return new AppWakeUpAdapter() {
            @Override
            public void onWakeUp(AppData appData) {
                String channelCode = appData.getChannel();
                String bindData = appData.getData();
            }
        };
    }

    public static void initAndGetData(Context context, Intent intent) {
        // A null context skips init and both queries entirely.
        if (context == null)
            return;

        if (AppInit.isCheckServer()) {
            return;
        }
        OpenInstall.init(context);

        onCreate(intent);
        getData(context);
    }

    public static void getData(Context context) {
        // The install query is posted on the shared handler with a 2,000 ms delay, so its callback
        // arrives some time after initAndGetData has returned.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(()->OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                if (appData == null) {
                    return;
                }
                //获取渠道码
                String channelCode = appData.getChannel();
                //获取自定义数据
                String bindData = appData.getData();

                // Only non-empty bind data is parsed; a JSONException is printed and leaves the
                // cached invite values as they were. optString returns an empty string for a
                // missing key, so data such as {"userId":"42"} stores invite user "42" and an
                // empty family id.
                if (!TextUtils.isEmpty(bindData)) {
                    try {
                        JSONObject inviteInfo = new JSONObject(bindData);
                        String userId = inviteInfo.optString("userId");

                        BelvetiaCacheDataUtils.INSTANCE.setInviteInfo(userId);
                        BelvetiaCacheDataUtils.INSTANCE.setInviteFamilyId(inviteInfo.optString("familyId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                super.onInstallFinish(appData, error);
            }
        }),2_000L);
    }

    public static void onCreate(Intent intent) {
        if (AppInit.isCheckServer()) {
            return;
        }

        if (wakeUpAdapter == null) {
            wakeUpAdapter = newWakeUpAdapter();
        }
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    public static void onNewIntent(Intent intent) {
        if (AppInit.isCheckServer()) {
            return;
        }

        if (wakeUpAdapter == null) {
            wakeUpAdapter = newWakeUpAdapter();
        }
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    /**
     * Only clears the shared adapter reference; the next onCreate or onNewIntent creates a new
     * one.
     */
    public static void onDestroy() {
        wakeUpAdapter = null;
    }
}
