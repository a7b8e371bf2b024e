/*
 * Wraps one nullable IntimacyWarmUpMessageBody, and the null default lets it be built with no
 * arguments.
 */
package belvetia.app.data.bean

data class IntimacyWarmUpMessage(
    var body: IntimacyWarmUpMessageBody? = null
)
