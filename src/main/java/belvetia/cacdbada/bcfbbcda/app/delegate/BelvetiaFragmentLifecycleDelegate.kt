/*
 * Runs shared lifecycle steps for fragments that implement IFragment. In order, these are
 * initRouter on attach, EventBus registration on create when useEventBus asks, initView and
 * initData once the view exists, lazyLoad on resume, and EventBus unregistration on destroy. The
 * loaded flag decides whether lazyLoad runs and is cleared when a fragment's view is destroyed.
 */
package belvetia.cacdbada.bcfbbcda.app.delegate

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIFragmentLifecycles
import talnobex.belvetia.cacdbada.bcfbbcda.ability.page.IFragment

/**
 * IFragment 页面的公共流程：附加时注入路由，视图创建后 initView、initData，第一次可见时 lazyLoad，
 * 按需注册/注销 EventBus。
 */
class BelvetiaFragmentLifecycleDelegate : BelvetiaIFragmentLifecycles {

    /**
     * One flag is shared by every fragment this instance receives. lazyLoad runs on a resume only
     * while the flag is false, and it resets when any fragment's view is destroyed.
     */
    private var loaded = false

    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        (fragment as? IFragment)?.initRouter()
    }

    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        val page = fragment as? IFragment ?: return
        if (page.useEventBus() && !EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().register(fragment)
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        val page = fragment as? IFragment ?: return
        page.initView(view, savedInstanceState)
        page.initData()
    }

    override fun onFragmentActivityCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {}

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {}

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        // Later resumes, such as returning from another screen, skip lazyLoad. A recreated view
        // gets it again because onFragmentViewDestroyed cleared the flag.
        if (!loaded) {
            loaded = true
            (fragment as? IFragment)?.lazyLoad()
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {}

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {}

    override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle) {}

    override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        loaded = false
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        // Unregisters any registered fragment, whether or not its useEventBus returns true.
        if (EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().unregister(fragment)
        }
    }

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {}
}
