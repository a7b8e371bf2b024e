/*
 * Keeps small string, long, boolean and int values in one private SharedPreferences file, shared
 * through a single process-wide instance. The instance and its preferences are held in static
 * fields. init (called by getInstance) sets them up, and each later read or write goes through
 * them. Until init has run with a non-null context, writes are silently dropped and reads return
 * null or the caller's default. Writes share one editor and persist asynchronously through apply.
 */
package belvetia.acebecdc.fdacfbab.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

/**
 * 缓存轻量数据
 *
 */
public class BelvetiaIMNCacheRecycleCdceadcd {

    /**
     * Static and shared by every caller; each is set once by init and never reset afterwards.
     */
    private static SharedPreferences preferences;
    private static BelvetiaIMNCacheRecycleCdceadcd cache;
    private static SharedPreferences.Editor editor;

    private BelvetiaIMNCacheRecycleCdceadcd() {

    }

    /**
     * Returns null if the context is null and no earlier call has succeeded, since init then
     * leaves cache unset.
     */
    public static BelvetiaIMNCacheRecycleCdceadcd getInstance(Context context) {
        init(context);
        return cache;
    }

    /**
     * Each field is created only while still null, so repeated calls are cheap and keep the
     * preferences of the first non-null context.
     */
    public static void init(Context context) {
        if (context == null)
            return;
        if (cache == null)
            cache = new BelvetiaIMNCacheRecycleCdceadcd();
        if (preferences == null) {
            preferences = context.getSharedPreferences("BelvetiaIMNCacheRecycleCdceadcd", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }


    /**
     * Null or empty keys are ignored, and before init the missing editor makes this a no-op.
     */
    public void save(String key, String value) {
        if (TextUtils.isEmpty(key))
            return;
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }

    }

    /**
     * Null comes back for an empty key, an absent key, before init, or when the stored value is of
     * another type and getString throws.
     */
    public String get(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        try {
            if (preferences != null)
                return preferences.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same shared editor and guards as the string save.
     */
    public void saveLong(String key, long value) {
        if (TextUtils.isEmpty(key))
            return;
        if (editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }

    }

    /**
     * The default is returned on an empty key, before init, or on a type mismatch.
     */
    public long getLong(String key, long defaultLong) {
        if (TextUtils.isEmpty(key))
            return defaultLong;
        try {
            if (preferences != null)
                return preferences.getLong(key, defaultLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultLong;
    }

    /**
     * Overload of save for booleans; same key and editor guards.
     */
    public void save(String key, boolean value) {
        if (TextUtils.isEmpty(key))
            return;
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }

    }

    public boolean get(String key, boolean defaultBool) {
        if (TextUtils.isEmpty(key))
            return defaultBool;
        try {
            if (preferences != null)
                return preferences.getBoolean(key, defaultBool);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultBool;
    }

    public void saveInt(String key, int value) {
        if (TextUtils.isEmpty(key))
            return;
        if (editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }

    }


    /**
     * This is the only getter that logs the failing key besides printing the stack trace.
     */
    public int getInt(String key, int defaultInt) {
        if (TextUtils.isEmpty(key))
            return defaultInt;
        try {
            if (preferences != null)
                return preferences.getInt(key, defaultInt);
        } catch (Exception e) {
            e.printStackTrace();
            BelvetiaLogUtil.e("BelvetiaIMNCacheRecycleCdceadcd", "Get int exception fail:" + key + " msg:" + e.getMessage());
        }
        return defaultInt;
    }


    /**
     * Takes a fresh editor instead of the shared one and removes every key in this preferences
     * file.
     */
    public void clear() {
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            if (edit != null) {
                edit.clear();
                edit.apply();
            }
        }
    }


}
