/*
 * Greeting option with id and text; isChecked holds its selection state.
 */
package belvetia.app.data.bean

data class HelloCfgDTO(
    var id: String? = null,
    var content: String? = null,
    var isChecked: Boolean = false
)
