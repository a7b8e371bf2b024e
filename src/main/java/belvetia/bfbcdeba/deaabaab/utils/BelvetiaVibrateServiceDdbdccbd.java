/*
 * Runs a started service that buzzes the device for 300 ms every time it receives a start command,
 * and it cannot be bound. On Android 8.0 and later, onCreate registers a notification channel and
 * calls startForeground with notification id 1 before any command is handled. onDestroy cancels
 * whatever vibration is still running, so stopping the service cuts a buzz short.
 */
package belvetia.bfbcdeba.deaabaab.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class BelvetiaVibrateServiceDdbdccbd extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel_id";
            String CHANNEL_NAME = "channel_name";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("通知")
                    .setContentText("震动")
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE, which lets the device pick
            // the strength; the older vibrate(long) call below covers API levels before 26.
            vibrator.vibrate(VibrationEffect.createOneShot(300, -1));
        } else {
            vibrator.vibrate(300);
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // lost command simply produces no vibration.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
