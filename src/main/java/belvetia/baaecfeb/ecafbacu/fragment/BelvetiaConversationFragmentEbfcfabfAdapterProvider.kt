package belvetia.baaecfeb.ecafbacu.fragment

import talnobex.belvetia.baaecfeb.ecafbacu.adapter.BelvetiaConversationAdapterDebcdefb

/**
 * Builds a new adapter on every call; nothing is cached here, so each caller gets its own
 * instance.
 */
internal object BelvetiaConversationFragmentEbfcfabfAdapterProvider : () -> BelvetiaConversationAdapterDebcdefb {
    override fun invoke(): BelvetiaConversationAdapterDebcdefb {
        return BelvetiaConversationAdapterDebcdefb()
    }
}
