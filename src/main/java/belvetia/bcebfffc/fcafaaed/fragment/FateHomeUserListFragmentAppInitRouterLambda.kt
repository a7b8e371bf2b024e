/*
 * Looks up the app-init service through TheRouter on each call; the result is nullable, so callers
 * must handle null.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppInitService
import com.therouter.TheRouter

internal object FateHomeUserListFragmentAppInitRouterLambda :
    () -> BelvetiaIAppInitService? {
    override fun invoke(): BelvetiaIAppInitService? {
        return TheRouter.get(BelvetiaIAppInitService::class.java)
    }
}
