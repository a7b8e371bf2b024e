/*
 * Handles the result of a local history message query from the IM SDK. On success the message list
 * goes to the presenter's user info setup for the same chat user. On error the presenter requests
 * fresh user info instead.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.chatpage.ChatPagePresenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

import kotlinx.coroutines.launch

class LocalHistoryMsgCallback(
    private val lifecycleOwner: LifecycleOwner,
    private val presenter: ChatPagePresenter,
    private val chatUserId: String
) : V2TIMValueCallback<List<V2TIMMessage>> {

    override fun onSuccess(messageList: List<V2TIMMessage>) {
        // lifecycleScope ties the launched work to the owner, so it is cancelled when the owner is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            presenter.startInitUserInfoData(messageList, chatUserId, lifecycleOwner)
        }
    }

    // Local history unavailable: request the user info again
    override fun onError(code: Int, desc: String) {
        presenter.requestNewUserInfo(chatUserId)
    }

}
