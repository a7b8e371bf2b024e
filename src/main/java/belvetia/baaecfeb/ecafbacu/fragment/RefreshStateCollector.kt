package belvetia.baaecfeb.ecafbacu.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Ends refresh and load-more on the SmartRefreshLayout and applies the load-more flag.
 * 结束 SmartRefreshLayout 的刷新与加载，并设置是否允许加载更多。
 */
internal class RefreshStateCollector(
    private val fragment: BelvetiaConversationFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding.refreshLayout.apply {
            // Both are ended on every emission. The value only decides whether load-more stays
            // enabled.
            finishRefresh()
            finishLoadMore()
            setEnableLoadMore(value)
        }
    }
}
