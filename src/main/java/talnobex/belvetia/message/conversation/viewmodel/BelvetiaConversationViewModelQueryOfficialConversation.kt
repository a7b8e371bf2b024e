/*
 * Inside a flow builder, forwards every value from the system repository's official conversation
 * query, keyed by the switch's raw value, to the given collector.
 */
package talnobex.belvetia.message.conversation.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.belvetia.common.ui.valueclass.BelvetiaOfficialSwitchValue

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class BelvetiaConversationViewModelQueryOfficialConversation(private val viewModel: BelvetiaConversationViewModel) {
    /**
     * emitAll suspends until the repository flow completes, so the caller keeps receiving values
     * for as long as that flow runs.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, it: BelvetiaOfficialSwitchValue) {
        collector.emitAll(viewModel.systemRepository.queryOfficialConversation(it.value))
    }
}
