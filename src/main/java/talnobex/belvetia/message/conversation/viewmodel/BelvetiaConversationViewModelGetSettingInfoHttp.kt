/*
 * Fetches the current user's setting info over HTTP and, on success with a non-null body, stores
 * its official switch in the view model's conversation repository.
 */
package talnobex.belvetia.message.conversation.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import belvetia.message.conversation.repository.request.BelvetiaGetSettingInfoReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult

import talnobex.belvetia.common.ui.valueclass.BelvetiaOfficialSwitchValue
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

internal class BelvetiaConversationViewModelGetSettingInfoHttp(private val viewModel: BelvetiaConversationViewModel) {
    suspend operator fun invoke() {
        val param = BelvetiaGetSettingInfoReq(BelvetiaAppAccountHelper.getUserId())
        // Only a Success with non-null data changes state; any other result and a null body are
        // ignored without feedback.
        when (val res = viewModel.apiRepository.getSettingInfo(param)) {

            is BelvetiaHttpResult.Success -> {
                // officialSwitch is wrapped in BelvetiaOfficialSwitchValue before it is handed to
                // the repository.
                res.data?.let { data ->
                    viewModel._conversationRepository.updateOfficialSwitch(
                        BelvetiaOfficialSwitchValue(
                            data.officialSwitch
                        )
                    )
                }
            }

            else -> {}

        }
    }
}
