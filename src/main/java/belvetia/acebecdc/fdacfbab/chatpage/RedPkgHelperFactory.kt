package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.acebecdc.fdacfbab.manager.BelvetiaRedPkgBoyHelperEabcabfd

internal object RedPkgHelperFactory : () -> BelvetiaRedPkgBoyHelperEabcabfd {
    /**
     * Returns a new helper on every call; no instance is shared.
     */
    override fun invoke(): BelvetiaRedPkgBoyHelperEabcabfd {
        return BelvetiaRedPkgBoyHelperEabcabfd()
    }
}
