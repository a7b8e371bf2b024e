package talnobex.belvetia.message.conversation.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.chat.im.bean.BelvetiaCommonIMTriggerBean

/**
 * Subclassing TypeToken keeps the generic type at runtime, so Gson can deserialize into
 * BelvetiaCommonIMTriggerBean.
 */
class BelvetiaConversationViewModelCustomMsgTriggerType :
    TypeToken<BelvetiaCommonIMTriggerBean>()
