/*
 * Immutable holder of a room id, room type and group id, compared by value.
 */
package belvetia.cefbcbde.aaaedbed.bean

data class BelvetiaCreateRoomResultBean(
    val roomId: Long,
    val roomType: Int,
    val groupId: Int,
)
