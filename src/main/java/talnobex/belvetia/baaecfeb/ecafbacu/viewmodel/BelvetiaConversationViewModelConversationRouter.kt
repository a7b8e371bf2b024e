/*
 * Looks up the conversation service from TheRouter on first use and caches the result.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIConversationService
import com.therouter.TheRouter

private val conversationRouter by lazy {
    TheRouter.get(BelvetiaIConversationService::class.java)
}
