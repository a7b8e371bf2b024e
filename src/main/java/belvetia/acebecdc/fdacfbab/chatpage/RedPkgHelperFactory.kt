package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.manager.BelvetiaRedPkgBoyHelper as BelvetiaRedPkgBoyHelperEabcabfd

internal object RedPkgHelperFactory : () -> BelvetiaRedPkgBoyHelperEabcabfd {
    /**
     * Returns a new helper on every call; no instance is shared.
     */
    override fun invoke(): BelvetiaRedPkgBoyHelperEabcabfd {
        return BelvetiaRedPkgBoyHelperEabcabfd()
    }
}
