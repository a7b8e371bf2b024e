/*
 * Enum of the five red packet event kinds that BelvetiaRedPacketEventCallBack receives.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public enum BelvetiaRedPacketEventType {
    BIND_PHONE,//绑定手机
    VERIFICATION_REAL_NAME,             //实名验证
    UPDATE_PASSWORD,                    //设置/修改红包密码
    CHANGE_ACCOUNT,                     //切换红包账号
    INIT_PLAYER_INFO                    //初始化用户缓存红包角色信息
}
