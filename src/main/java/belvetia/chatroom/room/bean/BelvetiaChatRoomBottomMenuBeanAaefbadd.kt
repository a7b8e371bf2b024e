package belvetia.chatroom.room.bean

 /**
  * menuType is fixed once built; icon, link, label and readCount may change in place.
  */
 data class BelvetiaChatRoomBottomMenuBeanAaefbadd(
    val menuType: String, // 菜单编码
    var menuRes: Int,   // @DrawableRes 菜单图标，
    var menuUrl: String,// 菜单链接
    var menuLabel: String,//预留，菜单文本
    var readCount: Long
)
