/*
 * Flow collector that passes each family info value, in emission order and on the collecting
 * coroutine, to the family header view's updateInfo.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaUserFamilyInfoBean
import belvetia.baaecfeb.ecafbacu.widget.FamilyHeaderView

import kotlinx.coroutines.flow.FlowCollector

internal class BelvetiaConversationFragmentFamilyCollector(private val view: FamilyHeaderView) : FlowCollector<BelvetiaUserFamilyInfoBean> {
    override suspend fun emit(value: BelvetiaUserFamilyInfoBean) {
        view.updateInfo(value)
    }
}
