/*
 * Request body that carries a user id and a room id.
 */
package belvetia.fedcfade.eedebfdd.repository.request

class GiftInfoReq(
    val userId: Long,
    val roomId: Long
)
