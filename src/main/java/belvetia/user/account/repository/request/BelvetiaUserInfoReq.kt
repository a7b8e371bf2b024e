/*
 * Request body with three Long fields, which Gson serializes under the JSON keys a, b and c.
 */
package belvetia.user.account.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaUserInfoReq(
    @SerializedName("a")
    val a: Long,
    @SerializedName("b")
    val b: Long,
    @SerializedName("c")
    val c: Long,
)
