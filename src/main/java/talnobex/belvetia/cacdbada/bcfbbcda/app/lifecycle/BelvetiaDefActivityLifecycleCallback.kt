/*
 * Forwards activity lifecycle events to a shared delegate per activity class, and wires fragment
 * lifecycle callbacks into every FragmentActivity. Delegates exist only for activities that
 * implement IActivity. They sit in an LruCache of 80 keyed by class name, and a per-class count of
 * live instances decides when an entry is dropped. Every event looks the delegate up again, so
 * non-IActivity activities, or classes whose entry was evicted, only get the fragment and
 * ActivityUtils bookkeeping. On create the activity is added to ActivityUtils, on resume it
 * becomes the current activity, and on destroy the fragment callbacks are unregistered and the
 * activity is removed.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.LruCache

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import belvetia.cacdbada.bcfbbcda.app.delegate.BelvetiaActivityLifecycleDelegate

import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIActivityLifecycles
import talnobex.belvetia.cacdbada.bcfbbcda.ability.page.IActivity
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

/**
 * @Desc   : 注册的 Activity 生命周期回调【封装一下，代理分开】
 *
 */
class BelvetiaDefActivityLifecycleCallback(private val fragmentLifecycleList:MutableList<FragmentManager.FragmentLifecycleCallbacks>): Application.ActivityLifecycleCallbacks {

    //缓存 Activity 的代理
    private val mActCacheMap = LruCache<String, BelvetiaIActivityLifecycles>(80)
    //记录每个 Activity 类当前存活的实例数
    private val mActInstanceCountMap = HashMap<String, Int>()
    //缓存 Activity 对应的 FragmentLifecycleCallbacks
    private val mFragmentCallbacksCacheMap = LruCache<String, BelvetiaDefFragmentLifecycleCallback>(80)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is IActivity) {
            // A second live instance of the same class finds the cached entry, so all instances of
            // one class share one delegate object.
            var activityLifecycle: BelvetiaIActivityLifecycles? = fetchActivityDelegate(activity)
            if (activityLifecycle == null) {
                activityLifecycle = BelvetiaActivityLifecycleDelegate()
                cacheActivityDelegate(activity, activityLifecycle)
            }
            // Counts live instances per class name, for example 0 to 1 for the first instance and
            // 1 to 2 for a second one; removeActivityDelegate reads this count.
            mActInstanceCountMap[activity.javaClass.name] = (mActInstanceCountMap[activity.javaClass.name] ?: 0) + 1
            activityLifecycle.onActivityCreated(activity, savedInstanceState)
        }
        //统一注册
        registerFragmentCallbacks(activity)
        //将当前Activity添加到集合当中
        ActivityUtils.addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // For an activity that is not an IActivity the lookup returns null, so this and the other
        // forwarding callbacks do nothing.
        val activityLifecycle: BelvetiaIActivityLifecycles? = fetchActivityDelegate(activity)
        activityLifecycle?.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        val activityLifecycle: BelvetiaIActivityLifecycles? = fetchActivityDelegate(activity)
        activityLifecycle?.onActivityResumed(activity)
        //将当前Activity缓存
        ActivityUtils.setCurrentActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        val activityLifecycle: BelvetiaIActivityLifecycles? = fetchActivityDelegate(activity)
        activityLifecycle?.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        val activityLifecycle: BelvetiaIActivityLifecycles? = fetchActivityDelegate(activity)
        activityLifecycle?.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val activityLifecycle: BelvetiaIActivityLifecycles? = fetchActivityDelegate(activity)
        activityLifecycle?.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val activityLifecycle: BelvetiaIActivityLifecycles? = fetchActivityDelegate(activity)
        if (activityLifecycle != null) {
            // The entry is removed only after the delegate has handled onActivityDestroyed.
            // Because the key is the class name, the entry is kept until the last live instance
            // of that class is destroyed.
            activityLifecycle.onActivityDestroyed(activity)
            removeActivityDelegate(activity)
        }
        // This runs for every activity, whether or not a delegate was found, so fragment callbacks
        // are released even for plain FragmentActivity pages.
        unRegisterFragmentCallbacks(activity)
        //将当前Activity移除集合
        ActivityUtils.removeActivity(activity)
    }

    //******************************Activity 生命周期代理相关******************************//

    private fun fetchActivityDelegate(activity: Activity): BelvetiaIActivityLifecycles? {
        if (activity is IActivity) {
            // The safe cast returns null instead of throwing if the cache holds nothing for this
            // class name.
            return mActCacheMap[activity.javaClass.name] as? BelvetiaIActivityLifecycles?
        }
        return null
    }

    private fun cacheActivityDelegate(activity: Activity, delegate: BelvetiaIActivityLifecycles) {
        mActCacheMap.put(activity.javaClass.name, delegate)
    }

    private fun removeActivityDelegate(activity: Activity) {
        // A missing count is read as 1, which gives 0 and removes the entry. With two live
        // instances the count goes 2 to 1 and the entry stays; the next destroy gives 0, and both
        // the count and the delegate are dropped.
        val count = (mActInstanceCountMap[activity.javaClass.name] ?: 1) - 1
        if (count > 0) {
            mActInstanceCountMap[activity.javaClass.name] = count
            return
        }
        mActInstanceCountMap.remove(activity.javaClass.name)
        mActCacheMap.remove(activity.javaClass.name)
    }

    //******************************Fragment 生命周期代理相关******************************//

    /**
     * 在 Activity 中向 Fragment分发 FragmentLifecycleCallback
     */
    private fun registerFragmentCallbacks(activity: Activity) {
        // Only FragmentActivity has a supportFragmentManager; other activities get no fragment
        // callbacks.
        if (activity is FragmentActivity) {
            val isLazyLoadFragment = activity is IActivity
            // The default callback is cached by activity class name, so later instances of that
            // class reuse the same callback object.
            var fragmentLifecycleCallback = fetchFragLifecycleCallback(activity)
            if (fragmentLifecycleCallback == null) {
                fragmentLifecycleCallback = BelvetiaDefFragmentLifecycleCallback()
                cacheFragLifecycleCallback(activity, fragmentLifecycleCallback)
            }
            //注册默认的 Fragment 生命周期分发
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallback, true)

            //让外部可以监听到内部 Fragment 的生命周期。
            fragmentLifecycleList.forEach {
                // The second argument true registers recursively, so fragments nested in child
                // FragmentManagers are also reported to each external callback.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(it, true)
            }
        }
    }

    /**
     * 在 Activity 中移除 Fragment分发 FragmentLifecycleCallback
     */
    private fun unRegisterFragmentCallbacks(activity: Activity) {
        if (activity is FragmentActivity) {
            val isLazyLoadFragment = activity is IActivity
            fetchFragLifecycleCallback(activity)?.let {
                // The cached callback is unregistered and then its entry is dropped. There is no
                // instance count here, so the entry goes on the first destroy of any instance of
                // that class.
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
                removeFragLifecycleCallback(activity)
            }
            //移除外部注册的 Fragment 生命周期监听
            fragmentLifecycleList.forEach {
                // Each external callback is unregistered from this activity's manager, mirroring
                // the registration made in onActivityCreated.
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
            }
        }
    }

    //******************************FragmentLifecycleCallback 生命周期代理相关******************************//

    private fun fetchFragLifecycleCallback(activity: Activity): BelvetiaDefFragmentLifecycleCallback? {
        // The lookup is by class name and applies to any FragmentActivity, not only IActivity
        // ones.
        return mFragmentCallbacksCacheMap[activity.javaClass.name] as? BelvetiaDefFragmentLifecycleCallback?
    }

    private fun cacheFragLifecycleCallback(activity: Activity, callback: BelvetiaDefFragmentLifecycleCallback) {
        mFragmentCallbacksCacheMap.put(activity.javaClass.name, callback)
    }

    private fun removeFragLifecycleCallback(activity: Activity) {
        mFragmentCallbacksCacheMap.remove(activity.javaClass.name)
    }
}
