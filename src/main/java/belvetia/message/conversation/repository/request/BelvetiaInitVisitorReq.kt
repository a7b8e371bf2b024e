/*
 * Gson body that sends the user's id alone, keyed a.
 */
package belvetia.message.conversation.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaInitVisitorReq(
    @SerializedName("a")
    val userId: Long
)
