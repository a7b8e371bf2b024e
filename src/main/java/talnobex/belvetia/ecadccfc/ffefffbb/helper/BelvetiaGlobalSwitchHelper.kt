/*
 * Keeps the latest switch config in a StateFlow and the family do-not-disturb flag in a plain
 * field.
 */
package talnobex.belvetia.ecadccfc.ffefffbb.helper

import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 缓存全局开关配置信息
 */
object BelvetiaGlobalSwitchHelper {
    private val _switchConfigFlow =
        MutableStateFlow<BelvetiaSwitchConfigBean?>(null)
    val switchConfigFlow: StateFlow<BelvetiaSwitchConfigBean?> = _switchConfigFlow

    fun updateSwitchConfig(switchConfig:BelvetiaSwitchConfigBean?){
        // Null is ignored, so the last config stays.
        if (switchConfig == null){
            return
        }
        _switchConfigFlow.value = switchConfig
    }

    /**
     * Not observable: readers see a change only when they next read the field.
     */
    var familyDoNotDisturbSwitch:Boolean = false
        private set

    /**
     * 家族新消息免打扰开关
     */
    fun updateFamilyDoNotDisturbSwitch(doNotDisturbSwitch:Boolean){
        familyDoNotDisturbSwitch = doNotDisturbSwitch
    }
}
