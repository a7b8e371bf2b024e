package belvetia.baaecfeb.ecafbacu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * core/batchUserInfoV2 answer: one Item per user of the conversation list. The C2C parser also
 * fills sendFail / forbidContent for the last message of one conversation.
 */
class ConversationBean {
    @SerializedName("a")
    var list: List<Item>? = null

    var sendFail: Boolean = false

    var forbidContent: String? = null

    /**
     * One row of the conversation list: the user data from the backend (kept as JSON in the
     * conversation table) plus adapterData, built from the IM conversation for display.
     */
    data class Item(
        @SerializedName("a")
        val userId: Long = 0L,
        @SerializedName("b")
        val oppositeAvatar: String? = null,
        @SerializedName("c")
        val myAvatarFrame: String? = null,
        @SerializedName("d")
        val oppositeAvatarFrame: String? = null,
        @SerializedName("e")
        val myAvatarBubble: String? = null,
        val adapterData: AdapterData? = null,
        val isSelect: Boolean = false
    ) : MultiItemEntity {
        override val itemType: Int
            get() = 0
    }

    data class AdapterData(
        val id: String? = null,
        val title: String = "",
        val unReadCount: Int = 0,
        val topVal: Boolean = false,
        val lastMsg: String? = null,
        val lastMsgColor: Int = 0,
        val lastMsgTime: String? = null,
        val lastMsgTimeValue: Long = 0L,
        val isSendFailed: Boolean = false,
        val lastMsgIcon: Any? = null,
        val tipsText: CharSequence? = null,
        val tipsTextColor: Int = 0
    ) {
        val conversationID: String?
            get() = id

        val name: String
            get() = title

        val isPinned: Boolean
            get() = topVal
    }
}
