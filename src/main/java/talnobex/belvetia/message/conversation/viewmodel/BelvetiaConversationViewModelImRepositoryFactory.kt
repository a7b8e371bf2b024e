/*
 * A function object that builds a new BelvetiaConversationIMRepository on each call.
 */
package talnobex.belvetia.message.conversation.viewmodel

import talnobex.belvetia.message.conversation.repository.BelvetiaConversationIMRepository

internal object BelvetiaConversationViewModelImRepositoryFactory : () -> BelvetiaConversationIMRepository {
    override fun invoke() = BelvetiaConversationIMRepository()
}
