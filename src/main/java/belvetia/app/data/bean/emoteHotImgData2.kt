/*
 * Mutable emote entry: a nullable URL and an int type that defaults to 0.
 */
package belvetia.app.data.bean

data class emoteHotImgData2(
    var url: String? = null,
    var emoteType: Int = 0
)
