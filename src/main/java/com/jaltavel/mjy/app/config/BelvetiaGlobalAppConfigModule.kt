/*
 * Supplies the global configuration the startup framework asks for: applyOptions stores one config
 * object holding the log flag, network timeouts, the OkHttp interceptor list, an HTTP error
 * listener and an account-state manager. The three register methods each append one app, activity
 * or fragment lifecycle callback to the list they are handed. The module keeps no state of its
 * own; everything lands in BelvetiaGlobalAppConfigManager or the caller's lists.
 */
package com.jaltavel.mjy.app.config

import android.app.Application

import androidx.fragment.app.FragmentManager

import com.jaltavel.mjy.app.global.BelvetiaGlobalAppLifecycleCallbacksImpl
import com.jaltavel.mjy.app.global.BelvetiaGlobalHttpStatusErrorHelper

import belvetia.library.base.utils.http.interceptor.BelvetiaBaseUrlInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaCacheInterceptorDabcuizt as BelvetiaCacheInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaHeaderInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaRequestEncryptInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaResponseDecryptInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaSaveCookieInterceptor
import talnobex.com.zysj.mjy.app.global.BelvetiaGlobalAccountStateManager
import talnobex.com.zysj.mjy.app.global.BelvetiaGlobalActivityLifecycleCallbacksImpl
import talnobex.com.zysj.mjy.app.global.BelvetiaGlobalFragmentLifecycleCallbacksImpl
import talnobex.belvetia.app.common.config.BelvetiaGlobalAppConfigBean
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.cacdbada.bcfbbcda.ability.BelvetiaIConfigModule
import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIAppLifecycles
/**
 * @Description:启动框架初始化全局配置
 */

class BelvetiaGlobalAppConfigModule : BelvetiaIConfigModule {
    override fun applyOptions(application: Application) {
        // Replaces whatever config was assigned before; the log switch comes from
        // BelvetiaConfigValue.isOpenLog, each timeout is 60 in the bean's unit, and the
        // interceptors are listed in a fixed order, base URL first and cache last, with new
        // instances built on every call.
        BelvetiaGlobalAppConfigManager.appConfig =
            BelvetiaGlobalAppConfigBean(
                BelvetiaConfigValue.isOpenLog,
                0,
                connectTimeout = 60,
                readTimeout = 60,
                writeTimeout = 60,
                okHttpInterceptors = mutableListOf(
                    BelvetiaBaseUrlInterceptor(),
                    BelvetiaRequestEncryptInterceptor(),
                    BelvetiaResponseDecryptInterceptor(),
                    BelvetiaHeaderInterceptor(),
                    BelvetiaSaveCookieInterceptor(),
                    BelvetiaCacheInterceptor(),
                ),
                responseErrorListener = BelvetiaGlobalHttpStatusErrorHelper(),
                accountStateManager = BelvetiaGlobalAccountStateManager()
            )
    }

    /**
     * Appends rather than replaces, so callbacks other modules put in the same list are kept; the
     * activity and fragment registrations below follow the same pattern.
     */
    override fun registerAppLifecycleCallback(appLifecycleList: MutableList<BelvetiaIAppLifecycles>) {
        appLifecycleList.add(BelvetiaGlobalAppLifecycleCallbacksImpl())
    }

    override fun registerActivityLifecycleCallback(activityLifecycleList: MutableList<Application.ActivityLifecycleCallbacks>) {
        activityLifecycleList.add(BelvetiaGlobalActivityLifecycleCallbacksImpl())
    }

    override fun registerFragmentLifecycleCallback(fragmentLifecycleList: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
        fragmentLifecycleList.add(BelvetiaGlobalFragmentLifecycleCallbacksImpl())
    }
}
