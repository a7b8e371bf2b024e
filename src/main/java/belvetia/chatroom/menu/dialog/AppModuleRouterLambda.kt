package belvetia.chatroom.menu.dialog

import belvetia.module.bridge.router.service.BelvetiaIAppService
import talnobex.com.therouter.TheRouter

/**
 * 获取AppModuleRouter
 */
internal object AppModuleRouterLambda : Function0<BelvetiaIAppService?> {
    /**
     * Result is nullable, so every caller must handle a missing service.
     */
    override fun invoke(): BelvetiaIAppService? = TheRouter.get(BelvetiaIAppService::class.java)

}
