/*
 * Writes a debug line through BelvetiaLogUtil.d for five fragment lifecycle events (attach, view
 * creation, resume, pause and destroy), each naming the fragment's full class. Events not
 * overridden keep the FragmentLifecycleCallbacks no-op defaults and log nothing. The object holds
 * no state besides the fixed tag, so one instance can serve any FragmentManager it is registered
 * with.
 */
package talnobex.com.zysj.mjy.app.global

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

/**
 * Logs the main lifecycle steps of every fragment under one tag, like the activity callbacks beside it.
 */
class BelvetiaGlobalFragmentLifecycleCallbacksImpl : FragmentManager.FragmentLifecycleCallbacks() {

    private val tag = "BelvetiaGlobalAppConfigModule"

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // The spaces before the colon pad most event names to twenty characters so class names
        // line up in the log; the view-created label is one character longer.
        BelvetiaLogUtil.d(tag, "onFragmentAttached  :${f.javaClass.name}")
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        BelvetiaLogUtil.d(tag, "onFragmentViewCreated:${f.javaClass.name}")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        BelvetiaLogUtil.d(tag, "onFragmentResumed   :${f.javaClass.name}")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        BelvetiaLogUtil.d(tag, "onFragmentPaused    :${f.javaClass.name}")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        BelvetiaLogUtil.d(tag, "onFragmentDestroyed :${f.javaClass.name}")
    }
}
