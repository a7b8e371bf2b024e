/*
 * Family page events carry no data; their type alone signals what happened.
 */
package talnobex.belvetia.app.common.event

/**
 * 家族页面的事件
 */
class BelvetiaFamilyEvent {

    class DisturbSuccess

    /**
     * 修改昵称成功事件
     */
    class UpdateNicknameSuccess

    /**
     * 签到成功事件
     */
    class SignSuccess

}
