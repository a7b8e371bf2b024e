/*
 * Wrapper holding one nullable ConfessionContent under the key body, null by default.
 */
package belvetia.app.data.bean

data class ConfessionInfo(
    var body: ConfessionContent? = null
)
