/*
 * Collects the view model's whoHasSeenMeFlow and hands each pair to the visitors header manager
 * through a visitors collector. The call stays suspended until the flow completes or the coroutine
 * is cancelled.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import talnobex.belvetia.baaecfeb.ecafbacu.manager.VisitorsHeaderManagerImpl

import kotlinx.coroutines.CoroutineScope

internal class BelvetiaConversationFragmentVisitorsLoader(
    private val fragment: BelvetiaConversationFragment,
    private val manager: VisitorsHeaderManagerImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.whoHasSeenMeFlow.collect(BelvetiaConversationFragmentVisitorsCollector(manager))
    }
}
