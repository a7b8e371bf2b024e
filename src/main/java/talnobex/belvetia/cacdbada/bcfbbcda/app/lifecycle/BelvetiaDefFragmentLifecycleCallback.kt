/*
 * Forwards fragment lifecycle events to one BelvetiaFragmentLifecycleDelegate per fragment, and
 * only for fragments that implement IFragment. A delegate is created on attach and cached in an
 * LruCache of 30 keyed by the fragment's hashCode(). It is looked up again for each later event
 * and removed once detach has been forwarded. A fragment with no cached entry, because it is not
 * an IFragment or its entry was evicted, gets no events between attach and detach. One instance of
 * this class serves every fragment of the FragmentManager it is registered on, including child
 * managers when registration is recursive.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.app.lifecycle

import android.content.Context
import android.os.Bundle
import android.util.LruCache
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import belvetia.cacdbada.bcfbbcda.app.delegate.BelvetiaFragmentLifecycleDelegate

import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIFragmentLifecycles
import talnobex.belvetia.cacdbada.bcfbbcda.ability.page.IFragment

/**
 * @Desc   : 注册分发到这里，具体由 BelvetiaFragmentLifecycleDelegate 实现分发
 *
 */
class BelvetiaDefFragmentLifecycleCallback : FragmentManager.FragmentLifecycleCallbacks() {

    //缓存 Fragment 的代理
    private val mFragCacheMap = LruCache<Int, BelvetiaIFragmentLifecycles>(30)

    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        if (fragment is IFragment) {
            // Because detach removes the entry, a fragment that is attached again normally finds
            // nothing here and gets a fresh delegate.
            var fragmentDelegate = fetchFragmentDelegate(fragment)
            if (fragmentDelegate == null) {
                fragmentDelegate = BelvetiaFragmentLifecycleDelegate()
                cacheFragmentDelegate(fragment, fragmentDelegate)
            }
            // Attach is forwarded only after the delegate is cached, so every later callback for
            // this fragment can find it.
            fragmentDelegate.onFragmentAttached(fm, fragment, context)
        }
    }

    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        // These middle callbacks never create a delegate; if the entry is missing, the event is
        // dropped silently.
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentCreated(fm, fragment, savedInstanceState)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentViewCreated(fm, fragment, view, savedInstanceState)
    }

    override fun onFragmentActivityCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentActivityCreated(fm, fragment, savedInstanceState)
    }

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentStarted(fm, fragment)
    }

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentResumed(fm, fragment)
    }

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentPaused(fm, fragment)
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentStopped(fm, fragment)
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentSaveInstanceState(fm, fragment, outState)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentViewDestroyed(fm, fragment)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        val fragmentDelegate = fetchFragmentDelegate(fragment)
        fragmentDelegate?.onFragmentDestroyed(fm, fragment)
    }

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        if (fragment is IFragment) {
            val fragmentDelegate = fetchFragmentDelegate(fragment)
            if (fragmentDelegate != null) {
                // The delegate handles detach first and the entry is removed afterwards; any
                // events after this find no delegate until the next attach.
                fragmentDelegate.onFragmentDetached(fm, fragment)
                removeFragmentDelegate(fragment)
            }
        }
    }

    //******************************Fragment 生命周期代理相关******************************//
    private fun fetchFragmentDelegate(fragment: Fragment): BelvetiaIFragmentLifecycles? {
        if (fragment is IFragment) {
            // The key is the fragment's hashCode(), taken from the fragment object itself rather
            // than its class, so each fragment instance gets its own entry.
            return mFragCacheMap[fragment.hashCode()] as? BelvetiaIFragmentLifecycles?
        }
        return null
    }

    private fun cacheFragmentDelegate(fragment: Fragment, delegate: BelvetiaIFragmentLifecycles) {
        mFragCacheMap.put(fragment.hashCode(), delegate)
    }

    private fun removeFragmentDelegate(fragment: Fragment) {
        mFragCacheMap.remove(fragment.hashCode())
    }

}
