/*
 * Full rank request; userId defaults to BelvetiaAppAccountHelper.userId as read when the object is
 * built, and pageNo starts at 1.
 */
package belvetia.ffbebece.adcffbeb.repository.request

import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
class BelvetiaChatRoomFullRankReq(
    //1总榜//2付费用户// 4热门事件开口用户// 5热门事件上麦用户
    var rankId: Int = 1,
    //1日榜//2周榜
    var cycleType: Int = 1,
    var userId: Long = BelvetiaAppAccountHelper.userId,
    var pageNo: Int = 1
)
