/*
 * App-lifecycle callback that registers the push listener with the push manager when the
 * application is created; the background, foreground and base-context hooks do nothing.
 */
package belvetia.dbcddaec.bbbddcbd.config

import android.app.Application
import android.content.Context
import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIAppLifecycles
import talnobex.belvetia.app.push.manager.BelvetiaPushManager
/**
 * Desc: 推送注册
 */
internal class PushLifecycleCallbacksImpl : BelvetiaIAppLifecycles {
    override fun onAppCreate(application: Application) {
        BelvetiaPushManager.addPushListener(application)
    }
    override fun onAppBackgrounded() {
    }
    override fun onAppForegrounded() {
    }
    override fun attachBaseContext(base: Context) {
    }
}
