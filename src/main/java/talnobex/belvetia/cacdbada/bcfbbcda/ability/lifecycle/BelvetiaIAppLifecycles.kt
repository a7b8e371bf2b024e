package talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle

import android.app.Application
import android.content.Context

/**
 * @Desc   : Application 生命周期回调接口
 *
 */
interface BelvetiaIAppLifecycles {

    /** attachBaseContext 时回调 */
    fun attachBaseContext(base: Context)

    /** App 创建时调用 */
    fun onAppCreate(application: Application)

    /** App 进入前台 */
    fun onAppForegrounded()

    /** App 进入后台 */
    fun onAppBackgrounded()

}
