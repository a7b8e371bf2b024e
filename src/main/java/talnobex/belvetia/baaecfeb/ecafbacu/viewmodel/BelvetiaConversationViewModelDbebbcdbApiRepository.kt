package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.baaecfeb.ecafbacu.repository.BelvetiaConversationApiRepositoryCbbcedfa

/**
 * Created on first access and shared from then on.
 */
private val apiRepository: BelvetiaConversationApiRepositoryCbbcedfa by lazy {
    BelvetiaConversationApiRepositoryCbbcedfa()
}
