/*
 * Id and content pair with a mutable isChecked flag that starts false and can change after
 * construction.
 */
package belvetia.app.data.bean

data class DiscountVideo(
    val id: String,
    val content: String,
    var isChecked: Boolean = false
)
