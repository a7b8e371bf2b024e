/*
 * For a dismissed group whose ID starts with "family_", the family repository refreshes its IM tab
 * switch; other group IDs do nothing.
 */
package talnobex.belvetia.message.conversation.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
internal class BelvetiaConversationViewModelGroupDismissed(
    private val viewModel: BelvetiaConversationViewModel,
    private val groupID: String
) {
    suspend operator fun invoke() {
        // 判断是否家族group
        if (groupID.startsWith("family_")) {
            viewModel.familyRepository.updateSwitchIMTab()
        }
    }
}
