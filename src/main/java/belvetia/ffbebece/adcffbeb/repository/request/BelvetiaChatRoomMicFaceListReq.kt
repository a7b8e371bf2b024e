/*
 * Mic-face list request; userId defaults to BelvetiaAppAccountHelper.userId at construction.
 */
package belvetia.ffbebece.adcffbeb.repository.request

import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
data class BelvetiaChatRoomMicFaceListReq(
    var userId: Long = BelvetiaAppAccountHelper.userId, // 用户ID
    var categorize: Int = 1  // 麦位表情，默认传1
)
