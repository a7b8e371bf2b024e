package belvetia.app.chatroom.repository.request

import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

/**
 * The userId default is read from BelvetiaAppAccountHelper each time an instance is built, not
 * once.
 */
class BelvetiaChatRoomSendMicFaceReq(
    var userId: Long = BelvetiaAppAccountHelper.userId,
    var emojisId: Int = 1,
    var scene: Int = 1
)
