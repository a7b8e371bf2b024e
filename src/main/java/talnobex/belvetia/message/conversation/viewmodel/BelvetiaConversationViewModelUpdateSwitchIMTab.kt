/*
 * For a group ID starting with "family_", refreshes the family repository's IM tab switch only
 * when memberList contains the current user, found by comparing userID with currentUserId as a
 * string.
 */
package talnobex.belvetia.message.conversation.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo

internal class BelvetiaConversationViewModelUpdateSwitchIMTab(
    private val viewModel: BelvetiaConversationViewModel,
    private val groupID: String, private val memberList: List<V2TIMGroupMemberInfo>,
    private val currentUserId: Long,
) {
    suspend operator fun invoke() {
        // 判断是否家族group
        if (groupID.startsWith("family_")) {
            // For example, currentUserId 42 matches a member whose userID is "42".
            if (memberList.any { it.userID == currentUserId.toString() }) {
                viewModel.familyRepository.updateSwitchIMTab()
            }
        }
    }
}
