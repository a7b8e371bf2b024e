/*
 * Keeps soft-keyboard state in static fields shared by every caller: a screen height that init
 * takes from the display and stores in CacheData, a polling task on BelvetiaZyBaseAgent.HANDLER, a
 * listener, and a weak reference to an input field. hideSoftInput ties them together: it fires the
 * listener with 0, falls back to the held field when none is passed, cancels polling through
 * removeListener, then hides the keyboard and drops the held field.
 */
package talnobex.belvetia.chat.base.manager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.lang.ref.WeakReference;

public abstract class BelvetiaSoftKeyBoardManager {
    /**
     * In pixels; 0 until init has run for a live activity.
     */
    private static int screenVisibilityMaxHeight = 0;
    private static boolean isShowKeyboard = false;
    private static Runnable keyBoardTask;
    private static CallbackInt keyboardCallback;
    /**
     * Raw reference, read back as an EditText in hideSoftInput when no field is passed.
     */
    private static WeakReference editRef;

    /**
     * Skips finishing activities or activities with no window. The value read from CacheData is
     * replaced by the current display height, which is then stored back.
     */
    public static void init(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (activity.getWindow() == null) return;
        screenVisibilityMaxHeight = CacheData.INSTANCE.getScreenVisibilityHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        activity.getWindow().findViewById(android.R.id.content);
        screenVisibilityMaxHeight = metrics.heightPixels;
        CacheData.INSTANCE.setScreenVisibilityHeight(screenVisibilityMaxHeight);
    }

    /**
     * The listener gets 0 before the polling task is removed. Clearing it first means it fires at
     * most once.
     */
    public static void removeListener() {
        //第一步先回调消息
        if (keyboardCallback != null) {
            keyboardCallback.onBack(0);
            keyboardCallback = null;
        }
        //第二步，移除轮询任务
        if (keyBoardTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(keyBoardTask);
            keyBoardTask = null;
            keyboardCallback = null;
        }

    }

    public static boolean isShowKeyboard() {
        return isShowKeyboard;
    }

    /**
     * 触发隐藏键盘
     */
    public static void hideSoftInput(Context context, EditText editText) {
        // Every exception is printed and swallowed, so callers never see a failure from this
        // method.
        try {
            // Fired here with 0 and cleared, so the removeListener call below finds it null and
            // does not fire it a second time.
            if (keyboardCallback != null) {
                keyboardCallback.onBack(0);
                keyboardCallback = null;
            }
            if (editText == null) {
                if (editRef != null) {
                    editText = (EditText) editRef.get();
                }
            }
            removeListener();
            if (editText != null && context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returns only when both say no: the keyboard flag is false and the input method
                // does not treat this field as active. Either one alone is enough to go on and
                // hide.
                if (!isShowKeyboard && (imm == null || !imm.isActive(editText))) {
                    return;
                }
                isShowKeyboard = false;
                // Clearing the text discards any unsent input before the keyboard is hidden.
                editText.setText("");
                imm.hideSoftInputFromWindow(
                        editText.getWindowToken(), 0        );
                // The held field is dropped only after a hide; the early return above keeps it for
                // the next call.
                if (editRef != null) {
                    editRef.clear();
                    editRef = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
