/*
 * Immutable value pairing a user id and name with an isFromDialog flag.
 */
package belvetia.app.data.bean

data class BelvetiaAtUserInfoBean(
    val userId: String,
    val userName: String,
    val isFromDialog: Boolean
)
