package belvetia.bcebfffc.fcafaaed.fragment

import belvetia.common.core.router.service.BelvetiaIAppService
import talnobex.com.therouter.TheRouter

internal object FateHomeUserListFragmentAppModuleRouterLambda :
    () -> BelvetiaIAppService? {
    override fun invoke(): BelvetiaIAppService? {
        // Nullable result, so callers must cope with no registered service.
        return TheRouter.get(BelvetiaIAppService::class.java)
    }
}
