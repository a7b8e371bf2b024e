package belvetia.app.chat.repository.request

import com.google.gson.annotations.SerializedName

/**
 *
 * @property currentUserId 当前用户的 id
 * @property targetUserId  目标用户的 id
 * @property interactType  互动类型
 * @property sourceType    来源类型
 * @property remark        备注
 *
 */
data class BelvetiaInteractReq(
    @SerializedName("a")
    val currentUserId: Long,
    @SerializedName("b")
    val targetUserId: Long,
    @SerializedName("c")
    var interactType: Int = 0,
    @SerializedName("d")
    var sourceType: Int = 2,
    @SerializedName("e")
    var remark: String = ""
)
