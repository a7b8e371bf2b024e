/*
 * Looks up the app-module service through TheRouter on each call; the result is nullable, so every
 * caller must handle its absence.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import com.therouter.TheRouter

internal object BelvetiaConversationFragmentAppModuleRouterProvider : () -> BelvetiaIAppService? {
    override fun invoke(): BelvetiaIAppService? {
        return TheRouter.get(BelvetiaIAppService::class.java)
    }
}
