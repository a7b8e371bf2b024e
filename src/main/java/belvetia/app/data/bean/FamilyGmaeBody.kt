/*
 * Wraps the game image body of a family game message; body may be null.
 */
package belvetia.app.data.bean

data class FamilyGmaeBody(
    var body: GameImgData? = null
)
