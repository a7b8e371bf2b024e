/*
 * Routes register, unregister and event posting through a BelvetiaIEventBus implementation
 * supplied at runtime. setBusStrategy must run before any other call, because using the lateinit
 * eventBusStrategy while unset throws UninitializedPropertyAccessException.
 */
package belvetia.lib.common.utils

import talnobex.belvetia.cacdbada.bcfbbcda.ability.BelvetiaIEventBus
object BelvetiaEventBusUtils : BelvetiaIEventBus {

    private lateinit var eventBusStrategy: BelvetiaIEventBus

    fun setBusStrategy(busStrategy: BelvetiaIEventBus) {
        this.eventBusStrategy = busStrategy
    }

    override fun register(subscriber: Any) {
        eventBusStrategy.register(subscriber)
    }

    override fun unregister(subscriber: Any) {
        eventBusStrategy.unregister(subscriber)
    }

    override fun postEvent(event: Any) {
        eventBusStrategy.postEvent(event)
    }

    override fun postStickyEvent(event: Any) {
        eventBusStrategy.postStickyEvent(event)
    }
}
