package talnobex.belvetia.common.core.eventbus

/**
 * 权限申请结果事件：type 申请场景（0 登录页），result 申请结果。
 */
data class BelvetiaEventPermission(val type: Int) {
    var result: Int = 0
}
