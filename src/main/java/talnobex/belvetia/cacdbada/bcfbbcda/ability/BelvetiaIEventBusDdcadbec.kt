package talnobex.belvetia.cacdbada.bcfbbcda.ability

/**
 * 框架使用的事件总线接口
 */
interface BelvetiaIEventBusDdcadbec {
    /**
     * Every method accepts null; the implementation decides how to handle it.
     */
    fun register(subscriber: Any?)
    fun unregister(subscriber: Any?)
    fun postEvent(event: Any?)
    fun postStickyEvent(event: Any?)
}
