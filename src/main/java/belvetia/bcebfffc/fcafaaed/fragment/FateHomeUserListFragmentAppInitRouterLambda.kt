package belvetia.bcebfffc.fcafaaed.fragment

import belvetia.common.core.router.service.BelvetiaIAppInitService
import talnobex.com.therouter.TheRouter

internal object FateHomeUserListFragmentAppInitRouterLambda :
    () -> BelvetiaIAppInitService? {
    override fun invoke(): BelvetiaIAppInitService? {
        // Nullable result, so callers must cope with no registered service.
        return TheRouter.get(BelvetiaIAppInitService::class.java)
    }
}
