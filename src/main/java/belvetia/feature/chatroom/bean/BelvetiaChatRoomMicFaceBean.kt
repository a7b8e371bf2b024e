/*
 * Holds one mic face emoji; only thumbnailUrl can be changed after construction.
 */
package belvetia.feature.chatroom.bean

data class BelvetiaChatRoomMicFaceBean(
    val emojisId: Int,
    val emojisName: String,
    val emojisShowFormat: String,
    var thumbnailUrl: String,
)
