/*
 * Looks up the app-module service through TheRouter each time it is invoked.
 */
package belvetia.chatroom.menu.dialog

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import com.therouter.TheRouter

/**
 * 获取AppModuleRouter
 */
internal object AppModuleRouterLambda : Function0<BelvetiaIAppService?> {
    /**
     * The result is nullable, so callers must handle a missing service.
     */
    override fun invoke(): BelvetiaIAppService? = TheRouter.get(BelvetiaIAppService::class.java)

}
