/*
 * Wrapper whose body is untyped, so callers must check or cast it.
 */
package belvetia.app.data.bean

data class GlobalPopupWindowMessage(
    var body: Any? = null
)
