/*
 * Envelope pairing a business ID string with a TaskRedPacketBody; both default to null.
 */
package belvetia.app.data.bean

data class TaskRedPacket(
    var businessID: String? = null,
    var body: TaskRedPacketBody? = null
)
