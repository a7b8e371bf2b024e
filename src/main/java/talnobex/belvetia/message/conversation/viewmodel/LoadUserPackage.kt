/*
 * Requests the package data for the logged-in user through the view model's repository. On success
 * it publishes the data to the view model's package flow. On failure it shows the error message as
 * a toast.
 */
package talnobex.belvetia.message.conversation.viewmodel

import belvetia.message.conversation.repository.request.BelvetiaUserPackageReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

suspend fun BelvetiaConversationViewModel.loadUserPackage() {
    val result = apiRepository.userPackage(BelvetiaUserPackageReq(BelvetiaAppAccountHelper.getUserId()))
    // On failure the package flow keeps whatever value it held before.
    when (result) {
        is BelvetiaHttpResult.Success -> {
            _userPackageFlow.value = result.data
        }
        is BelvetiaHttpResult.Failure -> {
            ToastUtil.showToast(result.errorMsg)
        }
    }
}
