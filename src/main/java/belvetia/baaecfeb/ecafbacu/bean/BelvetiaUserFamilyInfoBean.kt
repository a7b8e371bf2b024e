package belvetia.baaecfeb.ecafbacu.bean

import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean

/**
 * The user's family as the conversation list shows it: the family's switch data and a summary
 * of its group conversation.
 */
data class BelvetiaUserFamilyInfoBean(
    val conversationInfo: FamilyConversationInfoBean? = null,
    val familyBean: Any? = null
) {
    data class FamilyConversationInfoBean(
        val conversation: BelvetiaIMConversationBean.Conversation?,
        val messageText: String?,
        val timeText: String?,
        val tipsText: CharSequence?,
        val tipsTextColor: Int,
        val redPacketIconResId: Int,
        val givenIconResId: Int,
        val isMute: Boolean,
        val isHasNewLocalCustomData: Boolean
    )
}
