/*
 * Flow collector that splits each emitted pair and passes the first and then the second value to
 * the visitors header manager's updateInfo.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import talnobex.belvetia.baaecfeb.ecafbacu.manager.VisitorsHeaderManagerImpl

import kotlinx.coroutines.flow.FlowCollector

internal class BelvetiaConversationFragmentVisitorsCollector(private val manager: VisitorsHeaderManagerImpl) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        manager.updateInfo(value.first, value.second)
    }
}
