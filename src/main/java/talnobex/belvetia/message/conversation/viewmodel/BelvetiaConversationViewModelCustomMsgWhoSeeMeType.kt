package talnobex.belvetia.message.conversation.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.message.conversation.bean.BelvetiaTriggerEventWhoSeeMeExtraBean

/**
 * Subclassing TypeToken keeps the generic type at runtime, so Gson can parse
 * BelvetiaTriggerEventWhoSeeMeExtraBean.
 */
class BelvetiaConversationViewModelCustomMsgWhoSeeMeType :
    TypeToken<BelvetiaTriggerEventWhoSeeMeExtraBean>()
