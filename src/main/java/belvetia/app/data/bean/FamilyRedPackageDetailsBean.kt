/*
 * One receiver of a red packet: their name, image, coins, time and a best flag.
 */
package belvetia.app.data.bean

data class FamilyRedPackageDetailsBean(
    var name: String? = null,
    var imageUrl: String? = null,
    var gold: String? = null,
    var time: String? = null,
    var best: Boolean = false
)
