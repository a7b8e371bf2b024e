package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Replaces the adapter data with each emitted list, scrolling to the top when the flag is set.
 * 用每次发射的列表替换 Adapter 数据，标记为 true 时先滚动到顶部。
 */
internal class ConversationPageCollector(
    private val fragment: BelvetiaConversationFragment
) : FlowCollector<Pair<List<ConversationBean.Item>, Boolean>> {

    /**
     * Hold `adapterMutex` only when replacing Adapter data.
     * 只在替换 Adapter 数据时持有 `adapterMutex`。
     */
    override suspend fun emit(value: Pair<List<ConversationBean.Item>, Boolean>) {
        val (list, reset) = value
        // Scrolling happens before the replacement and outside the lock. A false flag keeps the
        // current scroll position.
        if (reset) {
            fragment.binding.recyclerView.scrollToPosition(0)
        }
        fragment.adapterMutex.withLock {
            fragment.updateAdapterData(list)
        }
    }
}
