package com.jaltavel.mjy.ui.fragment

import com.tencent.imsdk.conversation.BelvetiaConversationFraAdapterAbbbfcfc

internal object BelvetiaConversationFragmentAdapterProvider :
    Function0<BelvetiaConversationFraAdapterAbbbfcfc> {
    /**
     * Every call builds a new adapter, always passing 1 to its constructor.
     */
    override fun invoke(): BelvetiaConversationFraAdapterAbbbfcfc =
        BelvetiaConversationFraAdapterAbbbfcfc(1)
}
