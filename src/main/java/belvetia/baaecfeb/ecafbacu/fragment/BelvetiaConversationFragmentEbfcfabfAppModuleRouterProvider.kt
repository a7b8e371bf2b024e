package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService as BelvetiaIAppServiceBbeeaabf

import com.therouter.TheRouter

/**
 * Looks the service up on every call; this object keeps no reference between calls.
 */
internal object BelvetiaConversationFragmentEbfcfabfAppModuleRouterProvider : () -> BelvetiaIAppServiceBbeeaabf? {
    override fun invoke(): BelvetiaIAppServiceBbeeaabf? {
        return TheRouter.get(BelvetiaIAppServiceBbeeaabf::class.java)
    }
}
