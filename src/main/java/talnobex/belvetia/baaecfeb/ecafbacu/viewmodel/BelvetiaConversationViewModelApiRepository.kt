/*
 * Holds one conversation API repository, built lazily the first time it is read.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.baaecfeb.ecafbacu.repository.BelvetiaConversationApiRepository

private val apiRepository: BelvetiaConversationApiRepository by lazy {
    BelvetiaConversationApiRepository()
}
