package belvetia.im.conversation.repository.request

import com.google.gson.annotations.SerializedName

/**
 * core/batchUserInfoV2: the user ids whose details are wanted.
 */
data class BelvetiaBatchUserInfoV2Req(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val userList: List<String>
)
