package talnobex.belvetia.app.common.em

/**
 *  消息显示类型
 */
enum class BarrageTypeEnum {
    /**
     * 普通
     */
    T_0,  // 普通消息

    /**
     * 系统警告指令，用于警告,禁言,  指令操作弹窗
     */
    T_1,

    /**
     * 礼物  飞(小于等10)  礼物弹幕
     */
    T_2,
    /**
     * No explicit values, so declaration order fixes each ordinal; add new types at the end.
     */
    T_3 // 礼物消息

}
