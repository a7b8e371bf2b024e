package talnobex.belvetia.cacdbada.bcfbbcda.ability

/**
 * 框架使用的事件总线接口
 */
interface BelvetiaIEventBus {
    /**
     * The implementation decides how each call reaches the bus.
     */
    fun register(subscriber: Any)
    fun unregister(subscriber: Any)
    fun postEvent(event: Any)
    fun postStickyEvent(event: Any)
}
