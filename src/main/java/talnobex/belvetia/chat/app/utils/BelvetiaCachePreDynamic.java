/*
 * Lazily created singleton over a private SharedPreferences file named CachePreDynamic_, holding
 * strings by key. getInstance creates the instance once under a class lock. It then calls init on
 * every call, which opens the file and one shared editor once an application context exists. save
 * writes on a new thread. get reads at once and returns null for an empty key, a missing entry or
 * storage not yet opened.
 */
package talnobex.belvetia.chat.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class BelvetiaCachePreDynamic {
    private static BelvetiaCachePreDynamic cache;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private BelvetiaCachePreDynamic() {
    }


    public static BelvetiaCachePreDynamic getInstance() {
        if (cache == null) {
            synchronized (BelvetiaCachePreDynamic.class) {
                if (cache == null) {
                    cache = new BelvetiaCachePreDynamic();
                }
            }

        }
        // Because init runs on every call, a later getInstance retries opening storage if an
        // earlier call found no context.
        init();
        return cache;
    }


    private static void init() {
        Context context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();
        if (context == null) {
            return;
        }
        if (preferences == null) {
            preferences = context.getSharedPreferences("CachePreDynamic_", Context.MODE_PRIVATE);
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
        // Each save starts its own thread. Two saves to one key may apply in either order, and a
        // get right after save may still see the older value.
        new Thread(()->{
            if (editor != null) {
                editor.putString(key, value);
                editor.apply();
            }
        }).start();

    }


    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (preferences != null) {
                return preferences.getString(key, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
