/*
 * Creates a new BelvetiaConversationAdapter on every call, so each caller gets its own instance
 * and none is shared.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import talnobex.belvetia.baaecfeb.ecafbacu.adapter.BelvetiaConversationAdapter

internal object BelvetiaConversationFragmentAdapterProvider : () -> BelvetiaConversationAdapter {
    override fun invoke(): BelvetiaConversationAdapter {
        return BelvetiaConversationAdapter()
    }
}
