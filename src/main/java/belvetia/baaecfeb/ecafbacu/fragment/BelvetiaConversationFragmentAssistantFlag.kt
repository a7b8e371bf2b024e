/*
 * Suspend predicate that returns the config's showOfficialAssistant switch unchanged, with no
 * other checks.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean

internal class BelvetiaConversationFragmentAssistantFlag : suspend (BelvetiaSwitchConfigBean) -> Boolean {
    override suspend fun invoke(config: BelvetiaSwitchConfigBean): Boolean {
        return config.showOfficialAssistant
    }
}
