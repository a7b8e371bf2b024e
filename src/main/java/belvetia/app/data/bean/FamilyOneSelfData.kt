/*
 * Wraps a self-introduction body of a family message; body may be null.
 */
package belvetia.app.data.bean

data class FamilyOneSelfData(
    var body: FamilyOneSelfBean? = null
)
