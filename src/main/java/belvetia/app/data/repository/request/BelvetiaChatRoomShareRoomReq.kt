/*
 * Immutable holder of a user id, a share source type and a nullable target.
 */
package belvetia.app.data.repository.request

data class BelvetiaChatRoomShareRoomReq(
    val userId: Long,
    val shareSourceType: String,
    val target: String?
)
