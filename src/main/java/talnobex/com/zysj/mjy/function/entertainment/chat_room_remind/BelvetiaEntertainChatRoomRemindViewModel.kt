/*
 * Reports a home tab switch in the background and only logs the outcome. switchTab wraps the index
 * in a HomeTabSwitchBean and calls the repository inside viewModelScope. It then logs either
 * success or the failure's code, message and full result.
 */
package talnobex.com.zysj.mjy.function.entertainment.chat_room_remind

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.HomeTabSwitchBean

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

import kotlinx.coroutines.launch

class BelvetiaEntertainChatRoomRemindViewModel : BelvetiaBaseViewModel() {

    internal val repository by lazy {
        BelvetiaEntertainChatRoomRemindRepository()
    }

    fun switchTab(tabIndex: Int) {
        // Each call launches its own coroutine, so quick tab clicks send overlapping requests with
        // no set order of completion.
        viewModelScope.launch {
            val homeTabSwitchBean = HomeTabSwitchBean(tabIndex)
            val httpResult = repository.switchHomeTabTag(homeTabSwitchBean)
            // Nothing is returned to the caller or retried; any result that is neither Success nor
            // Failure is not logged.
            if (httpResult is BelvetiaHttpResult.Success) {
                BelvetiaLogUtil.printLuYuJian(
                    TAG,
                    "首页切换上报成功"
                )
            } else if (httpResult is BelvetiaHttpResult.Failure) {
                BelvetiaLogUtil.printLuYuJian(
                    TAG,
                    "首页切换上报失败:" + httpResult.errorCode + "_" + httpResult.errorMsg + "_" + httpResult
                )
            }
        }
    }

}
