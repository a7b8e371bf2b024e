/*
 * Tracks open Activity instances in one shared list, plus a weakly held current Activity. The top
 * Activity is the current one while its reference still resolves, and otherwise the most recently
 * added list entry. Adding and removing lock on the class object, but reads of the list do not.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils

import android.app.Activity

import java.lang.ref.WeakReference
import java.util.LinkedList

object ActivityUtils {
    // 缓存系统中打开的Activity
    private val mActivityList = LinkedList<Activity>()
    // 当前的Activity实例
    private var curActivityRef: WeakReference<Activity?> = WeakReference(null)

    /**
     * Returns the live list itself, so callers' changes affect the stored entries.
     */
    fun getActivityList(): LinkedList<Activity> {
        return mActivityList
    }

    /**
     * 获取当前的Activity实例, 没有则取最后打开的Activity
     */
    val topActivity: Activity?
        @JvmName("topActivityValue") get() {
            val activity = curActivityRef.get()
            // Falls back to the newest added Activity once the current one is cleared or
            // collected.
            return activity ?: mActivityList.lastOrNull()
        }

    fun getTopActivity(): Activity? = topActivity

    /**
     * 初始化当前Activity实例
     */
    fun setCurrentActivity(act: Activity?) {
        curActivityRef = WeakReference(act)
    }

    /**
     * 添加
     */
    fun addActivity(activity: Activity) {
        synchronized(ActivityUtils::class.java) {
            val activities = getActivityList()
            // Each Activity is stored at most once.
            if (!activities.contains(activity)) {
                activities.add(activity)
            }
        }
    }

    /**
     * 移除
     */
    fun removeActivity(activity: Activity?) {
        synchronized(ActivityUtils::class.java) {
            val activities = getActivityList()
            // A null argument never matches, because only non-null Activities are added.
            if (activities.contains(activity)) {
                activities.remove(activity)
            }
        }
    }

    /**
     * 找到指定的Activity
     */
    fun findActivity(cls: Class<*>): Activity? {
        var targetActivity: Activity? = null
        for (activity in mActivityList) {
            // Requires the exact runtime class, so subclasses don't match; the earliest added
            // match wins.
            if (activity.javaClass == cls) {
                targetActivity = activity
                break
            }
        }
        return targetActivity
    }

    /**
     * 判断当前 `activity` 是否可用, 不可用的条件是 `activity` 已被回收或正在或已经被销毁
     */
    fun isSafeActivity(activity: Activity?): Boolean {
        return !isFinishedActivity(activity)
    }

    fun isFinishedActivity(activity: Activity?): Boolean {
        return if (activity == null) {
            true
        } else {
            // Counts an Activity that has started finishing as unusable.
            activity.isFinishing || activity.isDestroyed
        }
    }
}
