/*
 * Plugs the push module into the app's startup configuration: of its hooks, only the app-lifecycle
 * one does work, adding a callback that registers the push listener when the application is
 * created, while the options, activity and fragment hooks are left empty.
 */
package belvetia.dbcddaec.bbbddcbd.config

import android.app.Application
import androidx.fragment.app.FragmentManager
import talnobex.belvetia.cacdbada.bcfbbcda.ability.BelvetiaIConfigModule
import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIAppLifecycles

class BelvetiaPushConfigModuleCfeebbfa : BelvetiaIConfigModule {
    override fun applyOptions(application: Application) {}
    override fun registerAppLifecycleCallback(appLifecycleList: MutableList<BelvetiaIAppLifecycles>) {
        appLifecycleList.add(PushLifecycleCallbacksImpl())
    }
    override fun registerActivityLifecycleCallback(activityLifecycleList: MutableList<Application.ActivityLifecycleCallbacks>) {}
    override fun registerFragmentLifecycleCallback(fragmentLifecycleList: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {}

}
