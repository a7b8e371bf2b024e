package talnobex.belvetia.app.common.event

/**
 * @property clickType 0 家族聊天 1家族广场
 */
data class FamilyPlazaTabClickEvent(val clickType:Int)
