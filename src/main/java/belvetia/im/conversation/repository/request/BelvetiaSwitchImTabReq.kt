/*
 * Gson request body that carries only the user's id, under key a.
 */
package belvetia.im.conversation.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaSwitchImTabReq(
    @SerializedName("a")
    val userId: Long
)
