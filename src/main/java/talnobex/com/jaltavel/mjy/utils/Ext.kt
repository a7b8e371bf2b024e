package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils

fun Context.showToast(activity: Activity, content: String) {
    // An empty content shows no toast.
    if (!TextUtils.isEmpty(content)) {
        ToastUtil.showToast(activity, content)
    }
}
