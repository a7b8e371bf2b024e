/*
 * Sends an init-visitor request for the current user; success sets unReadCurDayQty to 0 in the
 * view model's user package flow, and failure shows the error message as a toast.
 */
package talnobex.belvetia.message.conversation.viewmodel

import belvetia.message.conversation.repository.request.BelvetiaInitVisitorReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

import kotlinx.coroutines.flow.update

internal class BelvetiaConversationViewModelInitVisitorHttp(private val viewModel: BelvetiaConversationViewModel) {
    suspend operator fun invoke() {
        val param = BelvetiaInitVisitorReq(BelvetiaAppAccountHelper.getUserId())
        when (val res = viewModel.apiRepository.initVisitor(param)) {

            is BelvetiaHttpResult.Success -> {
                // update retries its transform until the swap succeeds; a null package stays null
                // because copy is reached only through the safe call.
                viewModel._userPackageFlow.update { data ->
                    data?.copy(
                        unReadCurDayQty = 0,
                    )
                }
            }

            is BelvetiaHttpResult.Failure -> {
                // 请求失败
                ToastUtil.showToast(res.errorMsg)
            }

        }
    }
}
