/*
 * Reacts to app-wide lifecycle events. On creation it installs the event bus strategy and logs. On
 * foreground and background changes it tells PageManager whether the app is in front. On
 * trim-memory callbacks it clears the image memory cache under running-memory pressure.
 */
package com.jaltavel.mjy.app.global

import android.app.Application
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE
import android.content.Context

import belvetia.badabcfd.dbbfecad.strategy.BelvetiaEventBusStrategy
import belvetia.lib.common.utils.BelvetiaEventBusUtils

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIAppLifecycles
/**
 * 描述:应用生命周期回调类
 * 用于处理应用全局的生命周期事件
 */
class BelvetiaGlobalAppLifecycleCallbacksImpl : BelvetiaIAppLifecycles {
    override fun attachBaseContext(base: Context) {
    }

    /**
     * The bus strategy is set here so it is in place for any BelvetiaEventBusUtils use that follows
     * app creation.
     */
    override fun onAppCreate(application: Application) {
        // 在Application创建时调用,主要做初始化操作

        //注入事件总线
        BelvetiaEventBusUtils.setBusStrategy(BelvetiaEventBusStrategy())

        BelvetiaLogUtil.d("GlobalAppLifecycle", "onAppCreate")
    }

    override fun onAppForegrounded() {
        // 应用进入前台时回调
        BelvetiaLogUtil.d("GlobalAppLifecycle", "onAppForegrounded")
        // PageManager gets true here and false in onAppBackgrounded, so it holds the app's latest
        // front state.
        PageManager.changeAppFront(true)
    }

    override fun onAppBackgrounded() {
        // 应用进入后台时回调
        BelvetiaLogUtil.d("GlobalAppLifecycle", "onAppBackgrounded")
        PageManager.changeAppFront(false)
    }

    fun onAppTrimMemory(application: Application, level: Int) {
        // 内存低时的回调
        BelvetiaLogUtil.d("GlobalAppLifecycle", "onTrimMemory: =========> $level")
        // Only the three running-pressure levels clear the cache. For example,
        // TRIM_MEMORY_UI_HIDDEN (20) matches no branch and is only logged. TRIM_MEMORY_RUNNING_LOW
        // (10) clears the image memory cache held for this application.
        when (level) {
            TRIM_MEMORY_RUNNING_MODERATE, TRIM_MEMORY_RUNNING_LOW, TRIM_MEMORY_RUNNING_CRITICAL -> {
                // 运行中内存不足时清理图片内存缓存
                BelvetiaImageLoaderUtils.clearMemoryCache(application)
            }
        }
    }

}
