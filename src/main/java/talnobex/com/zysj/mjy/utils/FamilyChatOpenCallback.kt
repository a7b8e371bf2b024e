/*
 * Handles the fetched family group conversation: on success it starts the family chat page for the
 * group id with any pending @ mentions and an unread count, then calls back 1; a failed fetch
 * calls nothing.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.content.Intent

import com.google.gson.Gson
import com.tencent.imsdk.conversation.BelvetiaConversationDataHelper
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatActivity

import belvetia.base.common.bean.atInfo
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

class FamilyChatOpenCallback(
    private val activity: Activity,
    private val groupId: String,
    private val source: String?,
    private val callback: CallbackInt?,
) : V2TIMValueCallback<V2TIMConversation> {
    override fun onSuccess(v2TIMConversation: V2TIMConversation?) {
        run {
            val intent = Intent(activity, BelvetiaFamilyChatActivity::class.java)
            intent.putExtra("chatId", groupId)
            // 当前是否有@消息
            if (v2TIMConversation?.groupAtInfoList != null && v2TIMConversation.groupAtInfoList.size > 0) {
                // The conversation's @ entries are wrapped in atInfo and serialized with Gson
                // under "at_group_list" for the chat page to read.
                var atInfo = atInfo(v2TIMConversation.groupAtInfoList);
                intent.putExtra("at_group_list", Gson().toJson(atInfo));
            }
            // The unread count is taken from the first entry of the head system list, and the
            // extra is added only when that list is not empty.
            if (BelvetiaConversationDataHelper.getHeadSystemList().size > 0) {
                intent.putExtra(
                    "unread_msg",
                    BelvetiaConversationDataHelper.getHeadSystemList().get(0).unreadCount
                );
            }
            intent.putExtra("source", source)
            activity.startActivity(intent)
            callback?.onBack(1)
        }
    }

    override fun onError(code: Int, desc: String) {
    }
}
