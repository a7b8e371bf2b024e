/*
 * Runs the shared setup for activities that implement IActivity when they are created, and
 * unregisters them from EventBus when they are destroyed. On creation it calls initRouter,
 * registers with the default EventBus when useEventBus returns true, sets the content view, then
 * calls initView and initData in that order. Setting the content first means the views exist when
 * initView runs. Activities that do not implement IActivity get no setup.
 */
package belvetia.cacdbada.bcfbbcda.app.delegate

import android.app.Activity
import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIActivityLifecycles
import talnobex.belvetia.cacdbada.bcfbbcda.ability.page.IActivity

/**
 * IActivity 页面的公共流程：创建时注入路由、按需注册 EventBus、设置内容视图（布局 id 或 View），
 * 再依次 initView、initData；销毁时注销 EventBus。
 */
class BelvetiaActivityLifecycleDelegate : BelvetiaIActivityLifecycles {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val page = activity as? IActivity ?: return
        page.initRouter()
        if (page.useEventBus() && !EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity)
        }
        // A View or a layout id is accepted; any other value, including null, sets no content.
        when (val content = page.onCreateContentView()) {
            is View -> activity.setContentView(content)
            is Int -> activity.setContentView(content)
        }
        page.initView(savedInstanceState)
        page.initData()
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity)
        }
    }
}
