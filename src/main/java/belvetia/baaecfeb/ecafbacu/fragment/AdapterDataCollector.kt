package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Appends each emitted batch of items to the adapter.
 * 把每次发射的一批条目追加到 Adapter。
 */
internal class AdapterDataCollector(
    private val fragment: BelvetiaConversationFragment
) : FlowCollector<List<ConversationBean.Item>?> {

    /**
     * Hold `adapterMutex` while appending the batch and reporting the new list size.
     * 追加数据并上报新的列表长度时持有 `adapterMutex`。
     */
    override suspend fun emit(value: List<ConversationBean.Item>?) {
        // Null and empty batches return early, taking no lock and reporting no size.
        if (value.isNullOrEmpty()) {
            return
        }
        fragment.adapterMutex.withLock {
            fragment.adapter.addData(value)
            // The size is read under the same lock as addData, so it includes this batch.
            fragment.viewModel.updateAdapterListSize(fragment.adapter.data.size)
        }
    }
}
