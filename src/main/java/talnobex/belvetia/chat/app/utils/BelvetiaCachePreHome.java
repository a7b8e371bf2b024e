/*
 * Lazily created singleton over a private SharedPreferences file named CacheHomeManager, holding
 * strings by key. getInstance creates the instance once under a class lock and calls init each
 * time. init opens the file and one shared editor once an application context exists. save writes
 * through that editor on the calling thread. get returns null for an empty key, a missing entry or
 * storage not yet opened.
 */
package talnobex.belvetia.chat.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class BelvetiaCachePreHome {
    private static BelvetiaCachePreHome cache;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private BelvetiaCachePreHome() {
    }


    public static BelvetiaCachePreHome getInstance() {
        if (cache == null) {
            synchronized (BelvetiaCachePreHome.class) {
                if (cache == null) {
                    cache = new BelvetiaCachePreHome();
                }
            }

        }
        // Calling init on every getInstance lets a later call open storage that an earlier call
        // could not.
        init();
        return cache;
    }


    private static void init() {
        Context context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();
        if (context == null) {
            return;
        }
        if (preferences == null) {
            preferences = context.getSharedPreferences("CacheHomeManager", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }


    public void save(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A save made before storage opened is dropped without notice, because editor stays null
        // until init finds a context.
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }


    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (preferences != null) {
                String data = preferences.getString(key, null);
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
