/*
 * Shows the soft keyboard for an EditText and measures the keyboard's height as the gap between
 * the root view's height and the bottom of its visible window frame, reporting it through a
 * CallbackInt. show records a baseline gap, then waits 200 ms on the main handler before taking
 * the first reading. After that it starts a Timer that re-measures every 200 ms on the Timer's own
 * thread. A growing height is reported as the new maximum; once the maximum reaches 300, any drop
 * below it reports 0 and calls close. close runs on the UI thread, stops the timer, hides the
 * keyboard and resets the state, so show can run again.
 */
package talnobex.belvetia.chat.app.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.belvetia.picture.library.tools.thread.BelvetiaPictureThreadUtils
import java.util.Timer
import java.util.TimerTask
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
class BelvetiaSoftKeyBoardHelper {

    private val TAG = "SoftKeyBoardHelper_"
    private var rootView: View? = null
    /**
     * Set true by show and back to false only inside close, so a second show call returns early
     * until close has run.
     */
    var isShow: Boolean = false
        private set
    private var mEditText: EditText? = null
    private var keyboardHeight: Int? = 0
    /**
     * Largest height seen so far; the delayed first reading in show resets it, and the polling
     * task compares each later reading against it.
     */
    var keyboardHeightMax: Int? = 0
    /**
     * Written on the UI thread by close and read by the timer task on the Timer thread; once it is
     * true, the task does nothing more.
     */
    internal var isClose = false
    var mCallback: CallbackInt? = null
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    private var inputManager: InputMethodManager? = null
    /**
     * Ensures at most one Timer is started for each show call.
     */
    private var isInitTimer = false

    private val rect: Rect by lazy {
        Rect()
    }

    //弹出软键盘，并轮询键盘高度，通过回调返回高度，键盘收起时关闭
    fun show(activity: Activity, mEditText: EditText?, callback: CallbackInt?) {
        if (isShow) {
            return
        }
        rootView = activity.findViewById<View>(android.R.id.content).rootView
        isClose = false
        isInitTimer = false
        mCallback = callback
        if (mEditText != null) {
            mEditText.isFocusable = true
            mEditText.isFocusableInTouchMode = true
            mEditText.requestFocus();
            this.mEditText = mEditText
            inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.print(TAG, "弹窗消失 show软键盘7")
            }
            inputManager?.showSoftInput(mEditText, 0)
        }

        // Baseline gap taken before the keyboard appears. For example, a root height of 2400 with
        // a visible bottom of 2270 gives 130. When a visible navigation bar is detected, this
        // baseline is subtracted from readings, so a reading of 1030 is reported as 900.
        val maxHeight = getKeyboardHeight()
        isShow = true
        mTimerTask = object : TimerTask() {
            override fun run() {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.print(TAG, "软键盘当前状态：state:" + isClose)
                }
                if (isClose) {
                    return
                }
                val state = getKeyboardHeight()
                // getKeyboardHeight returns null only when the root height is unavailable; that
                // tick is skipped.
                if (state == null) {
                    return
                }
                // Growth branch: the callback here is invoked on the Timer thread, not the UI
                // thread, and the task keeps polling.
                if (keyboardHeightMax != null && state!! > keyboardHeightMax!!) {
                    keyboardHeightMax = state
                    var result = keyboardHeightMax
                    if (AppUtils.checkDeviceHasNavigationBar2(activity) && result != null) {
                        if (AppUtils.isNavBarVisible(activity) && maxHeight != null) {
                            result = result - maxHeight
                        }
                    }
                    if (result != null && null != callback) {
                        callback.onBack(result)
                    }
                    return
                } else if (keyboardHeightMax != null && keyboardHeightMax!! < 300) {
                    return
                }
                // Any shrink counts as dismissal, for example a maximum of 900 and a reading of
                // 850. The callback is cleared before close runs, so 0 is delivered only once.
                if (state == 0 || (state < keyboardHeightMax!!)) {
                    if (mCallback != null) {
                        BelvetiaPictureThreadUtils.runOnUiThread {
                            mCallback?.onBack(0)
                            mCallback = null
                            if (!isClose) {
                                close()
                            }
                        }
                    } else {
                        close()
                    }
                }
            }
        }
        // The first measurement and the timer start are deferred 200 ms after the show request.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(Runnable {
            rootView = activity.findViewById<View>(android.R.id.content).rootView
            keyboardHeight = getKeyboardHeight()
            keyboardHeightMax = keyboardHeight
            Log.d("MyTag", "rectLocation Y： " + keyboardHeight.toString() + " ")
            var result = keyboardHeightMax
            if (AppUtils.checkDeviceHasNavigationBar2(activity) && result != null) {
                if (AppUtils.isNavBarVisible(activity) && maxHeight != null) {
                    result = result!! - maxHeight
                }
            }
            if (result != null && null != callback) {
                callback.onBack(result!!)
            }
            try {
                // If close ran during the delay, isClose is true and no timer is started.
                if (!isInitTimer && !isClose) {
                    isInitTimer = true
                    mTimer = Timer()
                    // No initial delay, then a 200 ms period.
                    mTimer!!.schedule(mTimerTask, 0, 200)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }, 200)
    }

    //获取键盘高度
    private fun getKeyboardHeight(): Int? {
        // Returns 0 when there is no root view (for example, after close cleared it) or on a
        // NullPointerException.
        try {
            if (rootView != null && rect != null) {
                rootView?.getWindowVisibleDisplayFrame(rect)
                var h: Int? = null
                h = rootView?.height
                return if (h != null) {
                    h - rect.bottom
                } else {
                    null
                }
            } else {
                return 0
            }
        } catch (ex: NullPointerException) {
            return 0
        }
    }

    /**
     * The body runs on the UI thread. Repeated calls repeat the cleanup, but the callback receives
     * 0 only the first time, because it is nulled afterwards.
     */
    fun close() {
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.print(TAG, "软键盘当前状态：close")
            BelvetiaLogUtil.print(TAG, "弹窗消失 关闭软键盘5")
        }
        BelvetiaPictureThreadUtils.runOnUiThread {
            isInitTimer = false
            isClose = true
            if (mCallback != null) {
                mCallback?.onBack(0)
                mCallback = null
            }
            try {
                mTimer?.cancel()
                mTimer = null
                isShow = false
                mTimerTask = null
                // The keyboard is hidden only if show was given an EditText, since only then were
                // the input manager and the window token captured.
                if (null != inputManager && mEditText != null) {
                    if (BelvetiaConfigValue.openLog()) {
                        BelvetiaLogUtil.print(TAG, "弹窗消失 关闭软键盘6")
                    }
                    inputManager?.hideSoftInputFromWindow(mEditText?.windowToken, 0)
                    inputManager = null;
                    mEditText = null;
                }
                rootView = null
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
