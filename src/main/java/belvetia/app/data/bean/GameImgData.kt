/*
 * A game image: its url, a scene number and the last frame.
 */
package belvetia.app.data.bean

data class GameImgData(
    var url: String? = null,
    var scene: Int = 0,
    var lastFrame: String? = null
)
