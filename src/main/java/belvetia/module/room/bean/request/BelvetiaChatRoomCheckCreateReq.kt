/*
 * Request body holding only the user id, with no serialized-name annotation.
 */
package belvetia.module.room.bean.request

data class BelvetiaChatRoomCheckCreateReq(
    val userId: Long
)
