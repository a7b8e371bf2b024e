/*
 * Opens the chat screen for the conversation row at a fixed position. The row is read while
 * holding the fragment's adapter mutex, the lock is released before the chat opens, and nothing
 * happens when the lookup yields null.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.baaecfeb.ecafbacu.bean.ConversationBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class BelvetiaConversationFragmentAdapterClickLoader(
    private val fragment: BelvetiaConversationFragment,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val item = fragment.adapterMutex.withLock { fragment.adapter.getItemOrNull(position) as ConversationBean.Item? } ?: return
        fragment.startChatActivity(item)
    }
}
