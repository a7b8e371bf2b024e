/*
 * Immutable holder of a user id and a share type string.
 */
package belvetia.app.data.repository.request

data class BelvetiaShareInfoReq(
    val userId: Long,
    val shareType: String
)
