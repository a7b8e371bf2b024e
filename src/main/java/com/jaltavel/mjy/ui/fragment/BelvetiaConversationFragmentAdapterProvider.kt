/*
 * Supplies a fresh BelvetiaConversationFraAdapter, built with the argument 1, each time it is
 * invoked as a no-argument function.
 */
package com.jaltavel.mjy.ui.fragment

import com.tencent.imsdk.conversation.BelvetiaConversationFraAdapter

internal object BelvetiaConversationFragmentAdapterProvider :
    Function0<BelvetiaConversationFraAdapter> {
    override fun invoke(): BelvetiaConversationFraAdapter =
        BelvetiaConversationFraAdapter(1)
}
