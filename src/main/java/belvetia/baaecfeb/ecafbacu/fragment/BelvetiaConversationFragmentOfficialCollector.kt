/*
 * Flow collector that forwards every official info value, null included, to the official header
 * view's updateInfo, so that view receives and must handle a null value.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaOfficialInfoBean
import belvetia.baaecfeb.ecafbacu.widget.BelvetiaOfficialHeaderViewCbdccdfb

import kotlinx.coroutines.flow.FlowCollector

internal class BelvetiaConversationFragmentOfficialCollector(private val view: BelvetiaOfficialHeaderViewCbdccdfb) : FlowCollector<BelvetiaOfficialInfoBean?> {
    override suspend fun emit(value: BelvetiaOfficialInfoBean?) {
        view.updateInfo(value)
    }
}
