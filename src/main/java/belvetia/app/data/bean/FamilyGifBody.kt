/*
 * Wraps the emote image body of a family GIF message; body may be null.
 */
package belvetia.app.data.bean

data class FamilyGifBody(
    var body: emoteHotImgData2? = null
)
