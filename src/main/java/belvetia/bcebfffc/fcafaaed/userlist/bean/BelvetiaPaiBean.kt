/*
 * Gson reads a, b and e by those keys, and targetUserId by its own name.
 */
package belvetia.bcebfffc.fcafaaed.userlist.bean

import com.google.gson.annotations.SerializedName

data class BelvetiaPaiBean(
    @SerializedName("a") var a: Int,
    @SerializedName("b") var b: String?,
    @SerializedName("e") val e: String?,
    val targetUserId: Long
)
