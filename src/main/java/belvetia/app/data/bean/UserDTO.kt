/*
 * Mutable user id, nullable head image and an unchecked-by-default flag.
 */
package belvetia.app.data.bean

data class UserDTO(
    var userId: Long = 0L,
    var headImg: String? = null,
    var isChecked: Boolean = false
)
