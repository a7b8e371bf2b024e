/*
 * Fetches the app service from TheRouter every time it is invoked; callers must cope with a null
 * result.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import com.therouter.TheRouter

internal object FateHomeUserListFragmentAppModuleRouterLambda :
    () -> BelvetiaIAppService? {
    override fun invoke(): BelvetiaIAppService? {
        return TheRouter.get(BelvetiaIAppService::class.java)
    }
}
