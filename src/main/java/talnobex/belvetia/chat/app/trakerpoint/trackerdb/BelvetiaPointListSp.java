/*
 * Keeps one lazily created instance that reads and writes long and int values in a private
 * SharedPreferences file, separate from the general cache file. getInstance must be called before
 * any read or write, because it binds the static preferences and editor from the application
 * context. Until that binding succeeds, writes are dropped and reads return the caller's default.
 * Writes go through one long-lived editor and are flushed asynchronously with apply.
 */
package talnobex.belvetia.chat.app.trakerpoint.trackerdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

public class BelvetiaPointListSp {
    /**
     * Static, so every caller of getInstance shares the same preferences handle and editor; both
     * stay null while no context is available.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static BelvetiaPointListSp cache;

    private BelvetiaPointListSp() {
    }

    public void clear() {
        if (preferences != null) {
            // clear uses a fresh editor rather than the shared one and removes every key in this
            // file.
            SharedPreferences.Editor putEditor = preferences.edit();
            if (null != putEditor) {
                putEditor.clear();
                putEditor.apply();
            }
        }
    }

    public static BelvetiaPointListSp getInstance() {
        if (cache == null) {
            synchronized (BelvetiaPointListSp.class) {
                if (cache == null) {
                    cache = new BelvetiaPointListSp();
                }
            }
        }

        // Runs on every call, not only the first, so a context that was missing earlier can still
        // bind the preferences later; once bound, init leaves both fields as they are.
        init();
        return cache;
    }

    private static void init() {
        Context context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();
        if (context == null) {
            return;
        }

        if (preferences == null) {
            preferences = context.getSharedPreferences("ZyFishPointListCache", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            // One editor is created once and reused by saveLong and saveInt; the apply here has no
            // pending changes.
            editor = preferences.edit();
            editor.apply();
        }
    }

    /**
     * A null or empty key is ignored, and the value is written only when init has created the
     * editor.
     */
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
     * A stored value of another type makes getInt throw ClassCastException, which is caught and
     * logged, and the default comes back; for example, a key saved with saveLong and read here
     * yields defaultValue.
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
            BelvetiaLogUtil.e("BelvetiaPointListSp", "Get int exception fail:" + getKey + " msg:" + e.getMessage());
        }
        return back;
    }
}
