/*
 * Toggles two user settings on the server: do-not-disturb and fate matching. Each method reads the
 * current value from BelvetiaGlobalSwitchHelper, sends the opposite as 0 or 1 through
 * updateSetting and then shows a toast. One failure case is sent to the screen through uiEvent as
 * a HomeMessageUiEvent instead of a toast.
 */
package talnobex.belvetia.dddebfed.babcdcdf.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.baaecfeb.ecafbacu.repository.request.BelvetiaUpdateSettingReq
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.dddebfed.babcdcdf.bean.HomeMessageUiEvent

import talnobex.belvetia.baaecfeb.ecafbacu.repository.BelvetiaConversationApiRepository
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class BelvetiaHomeMessageViewModel : BelvetiaBaseViewModel() {

    private val conversationApiRepository by lazy {
        BelvetiaConversationApiRepository()
    }

    /**
     * A default MutableSharedFlow has no replay and no buffer. An event emitted while nothing
     * collects uiEvent is dropped, and emit waits for collectors that are slow to take it.
     */
    private val _uiEvent by lazy {
        MutableSharedFlow<HomeMessageUiEvent>()
    }

    val uiEvent: SharedFlow<HomeMessageUiEvent>
        get() = _uiEvent

    /**
     * 更新免打扰开关配置
     */
    fun updateDisturbSwitchSetting(){
        viewModelScope.launch {
            val config = BelvetiaGlobalSwitchHelper.switchConfigFlow.value
            // A missing config counts as off. Null or false sends 1, and true sends 0.
            val nowDisturbSwitch = config?.disturbSwitch ?: false
           val result =  conversationApiRepository.updateSetting(
                BelvetiaUpdateSettingReq(
                    uid = BelvetiaAppAccountHelper.userId,
                    disturbSwitch = if (nowDisturbSwitch) 0 else 1
                )
            )
            when(result){
                is BelvetiaHttpResult.Success -> {
                    val data = result.data
                    val tipsMsg = result.tipsMsg
                    // The flow is read again after the response. This method does not write it, so
                    // the toast shows whatever value the flow holds at that moment.
                    val userConfig = BelvetiaGlobalSwitchHelper.switchConfigFlow.value
                    if(userConfig?.disturbSwitch == true){
                        ToastUtil.showToast("勿扰模式已开启")
                    }else{
                        ToastUtil.showToast("勿扰模式已关闭")
                    }
                }
                is BelvetiaHttpResult.Failure -> {
                    val errorCode = result.errorCode
                    val errorMsg = result.errorMsg
                    // Code 25 opens the VIP member center instead of showing a toast; every other
                    // failure shows the server message.
                    if (errorCode == 25) {
                        _uiEvent.emit(HomeMessageUiEvent.StartVipMemberCenterActivity)
                    } else {
                        ToastUtil.showToast(errorMsg)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 更新缘分开关配置
     */
    fun updateFateSwitchSetting(){
        viewModelScope.launch {
            val config = BelvetiaGlobalSwitchHelper.switchConfigFlow.value
            // Same rule as the disturb switch: null or false sends 1, and true sends 0.
            val nowFateSwitch = config?.fateSwitch ?: false
            val result =  conversationApiRepository.updateSetting(
                BelvetiaUpdateSettingReq(
                    uid = BelvetiaAppAccountHelper.userId,
                    fateSwitch = if (nowFateSwitch) 0 else 1
                )
            )
            when(result){
                is BelvetiaHttpResult.Success -> {
                    val data = result.data
                    val tipsMsg = result.tipsMsg
                    val userConfig = BelvetiaGlobalSwitchHelper.switchConfigFlow.value
                    if(userConfig?.fateSwitch == true){
                        ToastUtil.showToast("已开启缘分牵线")
                    }else{
                        ToastUtil.showToast("已关闭缘分牵线")
                    }
                }
                is BelvetiaHttpResult.Failure -> {
                    val errorCode = result.errorCode
                    val errorMsg = result.errorMsg
                    // Unlike the disturb switch, every failure here, code 25 included, only shows
                    // the message.
                    ToastUtil.showToast(errorMsg)
                }

                else -> {}
            }

        }
    }

}
