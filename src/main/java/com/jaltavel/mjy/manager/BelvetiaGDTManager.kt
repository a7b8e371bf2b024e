/*
 * Starts the GDT action-reporting SDK at most once, using an id and key read from AppInit, and
 * then forwards named actions to it. tryInit checks the inited flag once without a lock and again
 * inside synchronized, so callers running at the same time reach GDTAction.init and start only
 * once. logAction drops every action sent before initialization succeeds.
 */
package com.jaltavel.mjy.manager

import android.content.Context

import com.qq.gdt.action.GDTAction

import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil

object BelvetiaGDTManager {

    /**
     * Volatile so that the unlocked checks in tryInit and logAction see the value set inside the
     * lock.
     */
    @Volatile
    private var inited = false

    fun tryInit(context: Context) {
        log("tryInit")
        if (inited) return

        val userActionSetId = AppInit.getGDTSdkId()?.trim().orEmpty()
        val appSecretKey = AppInit.getGDTSdkKey()?.trim().orEmpty()

        if (userActionSetId.isEmpty() || appSecretKey.isEmpty()) {
            log("userActionSetId 或 appSecretKey 为空，跳过 GDT 初始化")
            return
        }

        log("配置= userActionSetId=$userActionSetId, appSecretKey=***, channel=f_mjy_oppo")

        synchronized(this) {
            if (inited) return
            GDTAction.init(context.applicationContext, userActionSetId, appSecretKey, "f_mjy_oppo")
            GDTAction.start()
            log("init success")
            inited = true
            logAction("START_APP")
        }
    }

    fun logAction(action: String) {
        if (!inited) return
        GDTAction.logAction(action)
        log("logAction $action")
    }

    private fun log(msg: String){
        if(ConfigValue.isOpenLog){
            LogUtil.d("BelvetiaGDTManager", msg)
        }
    }
}
