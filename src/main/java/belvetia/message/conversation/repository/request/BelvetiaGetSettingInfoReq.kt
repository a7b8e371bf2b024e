/*
 * Gson request body holding only the user's id, serialised as a.
 */
package belvetia.message.conversation.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaGetSettingInfoReq(
    @SerializedName("a")
    val userId: Long
)
