/*
 * Click handler for the official header view; it ignores which view was clicked and always opens
 * the official message screen through ConversationRouter.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.baaecfeb.ecafbacu.widget.BelvetiaOfficialHeaderViewCbdccdfb

import talnobex.belvetia.baaecfeb.ecafbacu.router.ConversationRouter

internal object BelvetiaConversationFragmentOfficialViewClick : (BelvetiaOfficialHeaderViewCbdccdfb) -> Unit {
    override fun invoke(it: BelvetiaOfficialHeaderViewCbdccdfb) {
        ConversationRouter.launchMessageOfficialActivity()
    }
}
