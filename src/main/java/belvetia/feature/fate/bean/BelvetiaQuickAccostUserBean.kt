/*
 * Gson-mapped response holder that turns single-letter JSON keys into readable properties and
 * carries a user list, a next pull time and text fields.
 */
package belvetia.feature.fate.bean

import com.google.gson.annotations.SerializedName

data class BelvetiaQuickAccostUserBean(
    @SerializedName("a") val requestId: String?,
    @SerializedName("b") val tip: String?,
    @SerializedName("c") val userList: List<UserBean>?,
    @SerializedName("d") val nextPullTime: Int,
    @SerializedName("e") val hint: String?,
    @SerializedName("f") val title: String?,
    @SerializedName("z") var autoPull: Boolean = false,
) {
    data class UserBean(
        @SerializedName("a") val userId: Long,
        @SerializedName("b") val userName: String?,
        @SerializedName("c") val isNewUser: Boolean,
    )
}
