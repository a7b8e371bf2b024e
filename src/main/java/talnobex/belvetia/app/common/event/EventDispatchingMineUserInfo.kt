/*
 * Wraps a single UserInfo in an immutable data class with value-based equality.
 */
package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.UserInfo

data class EventDispatchingMineUserInfo(
    val info: UserInfo
)
