/*
 * Deferred callback that binds one conversation item to the fragment and forwards it to
 * deleteClick when invoked.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.baaecfeb.ecafbacu.bean.ConversationBean

internal class BelvetiaConversationFragmentDeleteAction(
    private val fragment: BelvetiaConversationFragment,
    private val item: ConversationBean.Item,
) : () -> Unit {
    override fun invoke() {
        fragment.deleteClick(item)
    }
}
