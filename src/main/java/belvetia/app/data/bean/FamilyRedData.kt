/*
 * Wraps the red packet body of a family message; body may be null.
 */
package belvetia.app.data.bean

data class FamilyRedData(
    var body: FamilyRedBean? = null
)
