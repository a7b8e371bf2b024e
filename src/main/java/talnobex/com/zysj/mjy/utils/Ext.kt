/*
 * Toast helpers that accept a Context, Activity or Fragment, all ending in ToastUtil.showToast and
 * skipping a null activity or empty text. JvmName renames the extension forms so they do not clash
 * on the JVM with top-level functions of the same parameter types.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment

fun showToast(context: Context, activity: Activity, content: String) = context.showToast(activity, content)

fun showToast(activity: Activity?, content: String?) {
    if (activity != null && !TextUtils.isEmpty(content)) ToastUtil.showToast(activity, content)
}

fun showToast(fragment: Fragment, content: String?) = showToast(fragment.activity, content)

@JvmName("showToastExt")
fun Fragment.showToast(content: String?) = showToast(activity, content)

@JvmName("showToastExt")
fun Context.showToast(activity: Activity, content: String) {
    if (!TextUtils.isEmpty(content)) {
        ToastUtil.showToast(activity, content)
    }
}
