/*
 * Turns a received broadcast into a launch of the splash activity. The userId, userName and
 * iconUrl extras are copied across under the chatUserId, chatUserName and chatUserIcon keys, and
 * missing extras travel on as null. The launch needs a new task because it starts from a
 * receiver's context. Any exception while starting it is printed and swallowed.
 */
package com.jaltavel.mjy.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.jaltavel.mjy.ui.activity.BelvetiaSplashActivity;

public class BelvetiaNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the null check, so every delivery is tracked, including one with a null
        // intent.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null) {
            return;
        }
        String userId = intent.getStringExtra("userId");
        String userName = intent.getStringExtra("userName");
        long myselfId = intent.getLongExtra("myselfId", 0L);
        String iconUrl = intent.getStringExtra("iconUrl");
        try {
            Intent intentToChatActivity = new Intent(context, BelvetiaSplashActivity.class);
            intentToChatActivity.putExtra("chatUserId", userId);
            intentToChatActivity.putExtra("chatUserName", userName);
            intentToChatActivity.putExtra("chatUserIcon", iconUrl);
            //以新任务启动，必要时重置任务栈
            intentToChatActivity.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentToChatActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
