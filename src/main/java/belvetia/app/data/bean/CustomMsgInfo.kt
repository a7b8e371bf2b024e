/*
 * Wrapper holding one nullable CustomMsgContent under the key body, null by default.
 */
package belvetia.app.data.bean

data class CustomMsgInfo(
    var body: CustomMsgContent? = null
)
