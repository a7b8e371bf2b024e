/*
 * Declares the seven Activity lifecycle hooks that BelvetiaDefActivityLifecycleCallback forwards
 * to one delegate shared by all live instances of an IActivity class.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle

import android.app.Activity
import android.os.Bundle

/**
 * Activity 生命周期回调接口，在 BelvetiaDefActivityLifecycleCallback 中按页面使用。
 */
interface BelvetiaIActivityLifecycles {

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    fun onActivityStarted(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityStopped(activity: Activity)

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle)

    /**
     * The shared delegate receives this for every destroyed instance, not only the last one.
     */
    fun onActivityDestroyed(activity: Activity)
}
