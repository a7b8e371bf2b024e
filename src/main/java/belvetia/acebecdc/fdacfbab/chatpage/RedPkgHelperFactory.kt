/*
 * Parameterless factory function that returns a new BelvetiaRedPkgBoyHelper on each call.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.manager.BelvetiaRedPkgBoyHelper
internal object RedPkgHelperFactory : () -> BelvetiaRedPkgBoyHelper {
    override fun invoke(): BelvetiaRedPkgBoyHelper {
        return BelvetiaRedPkgBoyHelper()
    }
}
