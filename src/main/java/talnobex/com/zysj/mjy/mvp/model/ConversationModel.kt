/*
 * Launches RequestManager.switchImTab in viewModelScope, so the coroutine is tied to this
 * ViewModel's lifetime. It passes only onSuccess, with all four arguments unchanged, to the
 * caller's RequestBack; no other callback is relayed.
 */
package talnobex.com.zysj.mjy.mvp.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import kotlinx.coroutines.launch

class ConversationModel:ViewModel() {

    /**
     * Requests the IM tab switch and forwards the success result to [re].
     */
    fun switchImTab(re : RequestBack) {
        viewModelScope.launch {
            RequestManager.switchImTab(object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, extra: Int) {
                    re.onSuccess(data,msg,code,extra)
                }
            })
        }
    }
}
