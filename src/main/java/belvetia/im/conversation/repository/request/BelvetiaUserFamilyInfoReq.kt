/*
 * Gson request body with just the user's id, serialised as a.
 */
package belvetia.im.conversation.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaUserFamilyInfoReq(
    @SerializedName("a")
    val userId: Long
)
