package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBeanEffddacf

/**
 * Reads the assistant flag from whichever config is passed in; suspends nowhere despite the
 * suspend type.
 */
internal class BelvetiaConversationFragmentEbfcfabfAssistantFlag : suspend (BelvetiaSwitchConfigBeanEffddacf) -> Boolean {
    override suspend fun invoke(config: BelvetiaSwitchConfigBeanEffddacf): Boolean {
        return config.showOfficialAssistant
    }
}
