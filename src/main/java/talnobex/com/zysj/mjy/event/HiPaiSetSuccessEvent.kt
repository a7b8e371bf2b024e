/*
 * Data class holding one private Boolean; the generated equals and toString still use it.
 */
package talnobex.com.zysj.mjy.event

data class HiPaiSetSuccessEvent(
    private val isSet: Boolean

)
