/*
 * Tracks network availability for the whole process. init registers a connectivity broadcast
 * receiver on the application context. update turns reported states into change notifications, and
 * these go both to callbacks stored by key and to EventBus subscribers. lastIsAvailable is the
 * only state shared between these paths, and unRegister resets it.
 */
package talnobex.com.zysj.mjy.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jaltavel.mjy.event.BelvetiaNetworkChangeReceiver;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBoolean;

import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2;
import talnobex.belvetia.app.common.event.NetworkChangeEvent;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public abstract class BelvetiaNetUtil {


    private static BelvetiaNetworkChangeReceiver receiver;

    private static boolean lastIsAvailable;

    /**
     * Callbacks keyed by string; a given key holds only one callback.
     */
    private static HashMap<String, BelvetiaCallbackBoolean> netStateCallbackMap = new HashMap<>();
    /**
     * A snapshot used during dispatch, so the loop iterates a copy and not the live map.
     */
    private static HashMap<String, BelvetiaCallbackBoolean> tempNetStateCallbackMap = new HashMap<>();

    public static void init() {

        // Unregistering first stops repeated init calls from registering a second receiver. It
        // also resets lastIsAvailable to false, so the next update(true) counts as a change.
        unRegister();
        registerReceiver();
    }

    private static void registerReceiver() {

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            receiver = new BelvetiaNetworkChangeReceiver();

            BelvetiaKBaseAgent.Companion.getContext().getApplicationContext()
                    .registerReceiver(receiver, intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isLastIsAvailable() {
        return lastIsAvailable;
    }

    public static boolean isConnect() {
        return BelvetiaNetWorkUtil.isNetworkAvailable(BelvetiaKBaseAgent.Companion.getContext().getApplicationContext());
    }

    private static void unRegister() {

        try {
            lastIsAvailable = false;
            if (receiver != null) {
                Context context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();

                if (context != null) {
                    context.unregisterReceiver(receiver);
                }
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies only on transitions. With last false, update(true) stores true, calls the callbacks
     * and posts NetworkChangeEvent; a second update(true) does nothing. Two updates of false in a
     * row after a reset also do nothing.
     */
    public static void update(boolean isAvailable) {

        if (isAvailable && lastIsAvailable) {

        } else if (!isAvailable && !lastIsAvailable) {

        } else {
            lastIsAvailable = isAvailable;

            netStateCallback(isAvailable);

            EventBus.getDefault().post(new NetworkChangeEvent(isAvailable));
        }
    }

    /**
     * Unlike update, this always notifies, leaves lastIsAvailable unchanged and posts a different
     * event type.
     */
    public static void update2(boolean isAvailable) {

        netStateCallback(isAvailable);

        EventBus.getDefault().post(new BelvetiaNetworkChangeEvent2(isAvailable));
    }

    private static void netStateCallback(boolean isAvailable) {

        tempNetStateCallbackMap.clear();

        if (netStateCallbackMap.size() <= 0) {
            return;
        }
        try {

            // An exception thrown by one callback is caught outside the loop, so the callbacks
            // after it are not called for that change.
            tempNetStateCallbackMap.putAll(netStateCallbackMap);


            for (String s : tempNetStateCallbackMap.keySet()) {

                BelvetiaCallbackBoolean callback = tempNetStateCallbackMap.get(s);

                if (callback != null) {
                    callback.onBack(isAvailable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
