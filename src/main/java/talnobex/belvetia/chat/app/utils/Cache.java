/*
 * Gives the app one shared instance for persisting string, boolean, long and int values in a
 * private SharedPreferences file. getInstance creates the instance once and, on every call, tries
 * to bind the static preferences and editor from the application context. Reads and writes depend
 * on that binding; without it they fall back to null, the caller's default or a silently dropped
 * write. All writes share one editor and are committed with apply, so they return before reaching
 * disk, while clear removes every key through its own editor.
 */
package talnobex.belvetia.chat.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Cache {
    /**
     * Static and shared by all callers; null until init receives a non-null context.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static Cache cache;

    private Cache() {
    }

    public void clear() {
        if (preferences != null) {
            SharedPreferences.Editor putEditor = preferences.edit();
            if (null != putEditor) {
                putEditor.clear();
                putEditor.apply();
            }
        }
    }

    public static Cache getInstance() {
        if (cache == null) {
            synchronized (Cache.class) {
                if (cache == null) {
                    cache = new Cache();
                }
            }
        }

        // The context is fetched and passed to init on each call, so the instance can exist before
        // storage is ready and gain that storage once a context is available.
        Context context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();
        init(context);
        return cache;
    }

    private static void init(Context context) {
        if (context == null) {
            return;
        }

        if (preferences == null) {
            preferences = context.getSharedPreferences("ZyFishCache", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            // Created once and reused by every save method; the apply here has nothing pending.
            editor = preferences.edit();
            editor.apply();
        }
    }

    /**
     * save is overloaded for String and boolean, and the overload chosen at compile time decides
     * the stored type; a key written as a string and then read with get(key, boolean) throws
     * ClassCastException, which is caught, and the default is returned.
     */
    public void save(String saveKey, String value) {
        if (TextUtils.isEmpty(saveKey)) {
            return;
        }

        if (editor != null) {
            editor.putString(saveKey, value);
            editor.apply();
        }
    }

    /**
     * Returns null for an empty key, an unbound store, a missing key or a value of another type,
     * so callers cannot tell these cases apart.
     */
    public String get(String getKey) {
        if (TextUtils.isEmpty(getKey)) {
            return null;
        }
        try {
            if (preferences != null) {
                return preferences.getString(getKey, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveLong(String saveKey, long value) {
        if (TextUtils.isEmpty(saveKey)) {
            return;
        }

        if (editor != null) {
            editor.putLong(saveKey, value);
            editor.apply();
        }
    }

    public long getLong(String getKey, long defaultValue) {
        if (TextUtils.isEmpty(getKey)) {
            return defaultValue;
        }
        try {
            if (preferences != null) {
                return preferences.getLong(getKey, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public void save(String saveKey, boolean value) {
        if (TextUtils.isEmpty(saveKey)) {
            return;
        }

        if (editor != null) {
            editor.putBoolean(saveKey, value);
            editor.apply();
        }
    }

    public boolean get(String getKey, boolean defaultValue) {
        if (TextUtils.isEmpty(getKey)) {
            return defaultValue;
        }
        try {
            if (preferences != null) {
                return preferences.getBoolean(getKey, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public void saveInt(String saveKey, int value) {
        if (TextUtils.isEmpty(saveKey)) {
            return;
        }

        if (editor != null) {
            editor.putInt(saveKey, value);
            editor.apply();
        }
    }

    /**
     * back holds the default and is returned both when storage is unbound and when reading fails;
     * only the failure path is logged.
     */
    public int getInt(String getKey, int defaultValue) {
        if (TextUtils.isEmpty(getKey)) {
            return defaultValue;
        }

        int back = defaultValue;
        try {
            if (preferences != null) {
                int value = preferences.getInt(getKey, defaultValue);
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BelvetiaLogUtil.e("Cache", "Get int exception fail:" + getKey + " msg:" + e.getMessage());
        }
        return back;
    }
}
