/*
 * Plain holder for app-wide settings: logging flag, API success code, OkHttp timeouts and
 * interceptors, and optional hooks for HTTP error statuses and account state.
 */
package talnobex.belvetia.app.common.config

import talnobex.belvetia.badabcfd.dbbfecad.interf.BelvetiaIAccountState
import talnobex.belvetia.cacdbada.bcfbbcda.ability.BelvetiaIHttpStatusErrorListener
import okhttp3.Interceptor

/**
 * The interceptor list, error listener and account manager are nullable, so callers may leave each
 * unset.
 */
class BelvetiaGlobalAppConfigBean(

        private val logOpen: Boolean,

        // 网络请求回调成功的code
        val apiSuccessCode: Int,

        val connectTimeout: Long,

        val readTimeout: Long,

        val writeTimeout: Long,

        val okHttpInterceptors: List<Interceptor>?,

        // 基于网络请求错误状态的http码的回调
        val responseErrorListener: BelvetiaIHttpStatusErrorListener?,

        // 账号状态管理类
        val accountStateManager: BelvetiaIAccountState?
)
