/*
 * Shows short toasts through the application context from BelvetiaKBaseAgent and skips null or
 * empty messages; the Activity overload ignores its Activity and delegates.
 */
package talnobex.com.zysj.mjy.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;

public abstract class ToastUtil {

    public static void showToast(Activity mContext, String msg) {
        talnobex.com.zysj.mjy.utils.ToastUtil.showToast(msg);
    }

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(BelvetiaKBaseAgent.Companion.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
