/*
 * Payload of a type, title, extra and event trigger, all defaulted, so a no-argument constructor
 * exists.
 */
package belvetia.app.data.bean

data class TaskRedPacketBody(
    var type: Int = 0,
    var title: String? = null,
    var extra: String? = null,
    var eventTrigger: String? = null
)
