/*
 * Collects the view model's official conversation flow and feeds each value to the header view
 * through an official collector. The call stays suspended until that flow completes or the
 * coroutine is cancelled, so nothing placed after it runs sooner.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.baaecfeb.ecafbacu.widget.BelvetiaOfficialHeaderViewCbdccdfb

import kotlinx.coroutines.CoroutineScope

internal class BelvetiaConversationFragmentOfficialHeaderLoader(
    private val fragment: BelvetiaConversationFragment,
    private val view: BelvetiaOfficialHeaderViewCbdccdfb,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.queryOfficialConversation().collect(BelvetiaConversationFragmentOfficialCollector(view))
    }
}
