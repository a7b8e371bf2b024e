/*
 * Creates one family conversation repository lazily, on first access.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.baaecfeb.ecafbacu.repository.BelvetiaConversationFamilyRepository

private val familyRepository by lazy {
    BelvetiaConversationFamilyRepository()
}
