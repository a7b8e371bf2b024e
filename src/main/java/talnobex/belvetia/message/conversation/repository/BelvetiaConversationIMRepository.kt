package talnobex.belvetia.message.conversation.repository

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import talnobex.belvetia.baaecfeb.ecafbacu.result.BelvetiaConversationResult
import kotlin.coroutines.resume

/**
 * Conversations read from the IM SDK.
 */
class BelvetiaConversationIMRepository {

    /**
     * The conversations of the given ids, in that order; ids the SDK does not know are left out.
     * Success carries a List<V2TIMConversation>.
     */
    suspend fun getConversationList(conversationIds: List<String>): BelvetiaConversationResult {
        val list = ArrayList<V2TIMConversation>()
        for (id in conversationIds) {
            getConversation(id)?.let { list.add(it) }
        }
        return BelvetiaConversationResult.Success(list)
    }

    private suspend fun getConversation(id: String): V2TIMConversation? = suspendCancellableCoroutine { cont ->
        V2TIMManager.getConversationManager().getConversation(id, object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(t: V2TIMConversation?) {
                if (cont.isActive) cont.resume(t)
            }

            override fun onError(code: Int, desc: String?) {
                if (cont.isActive) cont.resume(null)
            }
        })
    }
}
