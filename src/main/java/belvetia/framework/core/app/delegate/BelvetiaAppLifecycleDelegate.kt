/*
 * Starts up the app's module system. Config modules listed in the manifest metadata add their app,
 * activity and fragment callbacks to three shared lists, and the delegate then calls or registers
 * those lists at each stage. attachBaseContext must run before onAppCreate, because only it fills
 * the lists that onAppCreate walks and registers. onAppCreate sets up both routers and the
 * app-wide ViewModel store before any module option or callback runs. It then adds a counter that
 * turns activity start and stop into foreground and background events.
 */
package belvetia.framework.core.app.delegate

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStore
import com.jaltavel.mjy.app.global.BelvetiaGlobalAppLifecycleCallbacksImpl
import com.alibaba.android.arouter.launcher.ARouter
import com.therouter.TheRouter
import com.therouter.setContext
import talnobex.com.zysj.mjy.router.ARouterRouteTables
import talnobex.com.zysj.mjy.router.TheRouterServiceProvider
import talnobex.belvetia.cacdbada.bcfbbcda.ability.BelvetiaIConfigModule
import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIAppLifecycles
import talnobex.belvetia.cacdbada.bcfbbcda.app.lifecycle.BelvetiaDefActivityLifecycleCallback
import talnobex.belvetia.cacdbada.bcfbbcda.app.manager.BelvetiaManifestParserManager
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * Application 生命周期代理：读取 manifest 中声明的配置模块，把 Application / Activity / Fragment
 * 生命周期分发给各模块登记的回调，并按前台页面数通知前后台切换。
 */
class BelvetiaAppLifecycleDelegate(private val application: Application) {

    /**
     * Parsed on first use, normally in attachBaseContext, and reused by applyOptions in
     * onAppCreate, so the manifest metadata is read once.
     */
    private val modules: List<BelvetiaIConfigModule> by lazy {
        BelvetiaManifestParserManager.parseMetaData(application)
    }
    private val appLifecycles = mutableListOf<BelvetiaIAppLifecycles>()
    private val activityLifecycles = mutableListOf<Application.ActivityLifecycleCallbacks>()
    private val fragmentLifecycles = mutableListOf<FragmentManager.FragmentLifecycleCallbacks>()
    /**
     * Counts activities between onStart and onStop. Opening B from A goes 1, then 2, then 1 as A
     * stops, so no event fires. Only stopping the last started activity brings it to 0.
     */
    private var startedCount = 0

    fun attachBaseContext(base: Context) {
        for (module in modules) {
            module.registerAppLifecycleCallback(appLifecycles)
            module.registerActivityLifecycleCallback(activityLifecycles)
            module.registerFragmentLifecycleCallback(fragmentLifecycles)
        }
        appLifecycles.forEach { it.attachBaseContext(base) }
    }

    fun onAppCreate(application: Application) {
        // what TheRouter's build plugin would generate (services, routes, autowired index), then what its ContentProvider
        // (not merged into the manifest) does at start: hand over the application context and init
        TheRouter.routerInject.addInterceptor(TheRouterServiceProvider())
        TheRouterServiceProvider.addRouteMap()
        TheRouterServiceProvider.addAutowired()
        setContext(application)
        TheRouter.init(application)
        // ARouter's start, then the tables its plugin would register
        ARouter.init(application)
        ARouterRouteTables.register()
        // app-wide ViewModels (appViewModels) live in this store for the whole process
        BelvetiaArmsUtils.init(application, ViewModelStore())
        // Every module's options are applied before any onAppCreate callback runs, so the
        // callbacks see all of them.
        modules.forEach { it.applyOptions(application) }
        appLifecycles.forEach { it.onAppCreate(application) }
        // Module activity callbacks are registered first, so for each activity event they run
        // before the default callback and the counter below.
        activityLifecycles.forEach { application.registerActivityLifecycleCallbacks(it) }
        // IActivity / IFragment pages get their init calls from here; it also hands fragmentLifecycles to every FragmentActivity
        application.registerActivityLifecycleCallbacks(BelvetiaDefActivityLifecycleCallback(fragmentLifecycles))
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                startedCount++
                if (startedCount == 1) appLifecycles.forEach { it.onAppForegrounded() }
            }

            override fun onActivityStopped(activity: Activity) {
                startedCount--
                if (startedCount == 0) appLifecycles.forEach { it.onAppBackgrounded() }
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Trim-memory events go only to callbacks of type BelvetiaGlobalAppLifecycleCallbacksImpl;
     * other registered lifecycles never receive them.
     */
    fun onAppTrimMemory(application: Application, level: Int) {
        appLifecycles.forEach {
            if (it is BelvetiaGlobalAppLifecycleCallbacksImpl) it.onAppTrimMemory(application, level)
        }
    }
}
