/*
 * Observes activity lifecycle events for the whole application once registered with
 * Application.registerActivityLifecycleCallbacks. Create, resume and stop are forwarded to
 * PageManager. On each resume it also stamps Constants.pageVisitTime and asks the chat-room
 * service, when TheRouter provides one, to handle its minimized view for that activity. Started,
 * paused, saved-state and destroyed only log. Every callback logs the activity class name under
 * the same tag.
 */
package talnobex.com.zysj.mjy.app.global

import android.app.Activity
import android.app.Application
import android.os.Bundle

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService

import com.therouter.TheRouter
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class BelvetiaGlobalActivityLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        PageManager.onCreate(activity)

        // The task id is logged only here, at creation.
        BelvetiaLogUtil.d("BelvetiaGlobalAppConfigModule", "onActivityCreated   :${activity.javaClass.name} TaskId = ${activity.taskId}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        BelvetiaLogUtil.d("BelvetiaGlobalAppConfigModule", "onSaveInstanceState :${activity.javaClass.name}")
    }
    override fun onActivityStarted(activity: Activity) {
        BelvetiaLogUtil.d("BelvetiaGlobalAppConfigModule", "onActivityStarted   :${activity.javaClass.name}")
    }
    override fun onActivityPaused(activity: Activity) {
        BelvetiaLogUtil.d("BelvetiaGlobalAppConfigModule", "onActivityPaused    :${activity.javaClass.name}")
    }
    override fun onActivityResumed(activity: Activity) {
        PageManager.onResume(activity)

        // Wall-clock milliseconds, overwritten on every resume, so it holds the time the most
        // recent page came to the foreground.
        Constants.pageVisitTime = System.currentTimeMillis()

        BelvetiaLogUtil.d("BelvetiaGlobalAppConfigModule", "onActivityResumed   :${activity.javaClass.name}")

        // TheRouter.get can yield null when no service implementation is registered; the safe call
        // then skips the minimized-view handling.
        TheRouter.get(BelvetiaIChatRoomService::class.java)
            ?.handleChatRoomMinimizeView(activity, "GlobalActivityLifecycle")
    }

    override fun onActivityStopped(activity: Activity) {
        // PageManager receives no pause or destroy event, so onStop is the last notice it gets for
        // an activity.
        PageManager.onStop(activity)

        BelvetiaLogUtil.d("BelvetiaGlobalAppConfigModule", "onActivityStopped   :${activity.javaClass.name}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        BelvetiaLogUtil.d("BelvetiaGlobalAppConfigModule", "onActivityDestroyed :${activity.javaClass.name}")
    }
}
