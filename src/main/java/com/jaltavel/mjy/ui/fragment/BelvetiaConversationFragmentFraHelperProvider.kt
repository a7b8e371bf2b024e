package com.jaltavel.mjy.ui.fragment

import com.jaltavel.mjy.manager.BelvetiaConversationFraHelper

/**
 * Every call returns a new BelvetiaConversationFraHelper; this object keeps no state.
 */
internal object BelvetiaConversationFragmentFraHelperProvider :
    Function0<BelvetiaConversationFraHelper> {
    override fun invoke(): BelvetiaConversationFraHelper =
        BelvetiaConversationFraHelper()
}
