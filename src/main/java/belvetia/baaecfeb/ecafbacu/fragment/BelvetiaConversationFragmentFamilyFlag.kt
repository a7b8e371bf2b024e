/*
 * Suspend predicate that returns the config's showFamily switch as it is, adding no checks.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean

internal class BelvetiaConversationFragmentFamilyFlag : suspend (BelvetiaSwitchConfigBean) -> Boolean {
    override suspend fun invoke(config: BelvetiaSwitchConfigBean): Boolean {
        return config.showFamily
    }
}
