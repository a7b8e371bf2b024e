package talnobex.belvetia.app.common.event

/**
 * 家族礼物刷屏事件
 */
data class FamilyGiftEvent(
    val source:Int,  //0 家族 其他
    val userId:Long, //用户ID
    val name:String, //用户名
    val avatar:String, //头像
    val giftType:Int, //礼物类型
    val giftId:Int,  //礼物ID
    val giftNum:Int, //礼物数量
    val giftIcon:String, //礼物图标
)
