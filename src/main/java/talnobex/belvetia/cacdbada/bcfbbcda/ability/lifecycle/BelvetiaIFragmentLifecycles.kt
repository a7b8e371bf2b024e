/*
 * Declares one callback for each Fragment lifecycle step, and each callback receives the owning
 * FragmentManager and the Fragment. None has a default body, so implementers must supply all of
 * them. Each method has the parameter list of the androidx FragmentLifecycleCallbacks method of
 * the same name. The attach, create, view-created and activity-created calls carry setup data, and
 * onFragmentSaveInstanceState receives the non-null Bundle to write into.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * @Desc   : Fragment 生命周期回调接口,在[BelvetiaDefFragmentLifecycleCallback]中使用
 *
 */
interface BelvetiaIFragmentLifecycles {

    fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context)

    fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?)

    fun onFragmentViewCreated(
        fm: FragmentManager,
        fragment: Fragment,
        view: View,
        savedInstanceState: Bundle?
    )

    fun onFragmentActivityCreated(
        fm: FragmentManager,
        fragment: Fragment,
        savedInstanceState: Bundle?
    )

    fun onFragmentStarted(fm: FragmentManager, fragment: Fragment)

    fun onFragmentResumed(fm: FragmentManager, fragment: Fragment)

    fun onFragmentPaused(fm: FragmentManager, fragment: Fragment)

    fun onFragmentStopped(fm: FragmentManager, fragment: Fragment)

    fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle)

    fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment)

    fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment)

    fun onFragmentDetached(fm: FragmentManager, fragment: Fragment)

}
