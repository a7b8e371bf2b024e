package belvetia.app.data.bean

import java.io.Serializable

/**
 * Speed-dating home state: prices, pool switches of the girl side and the boy side's match settings.
 * It travels to the boy's match page as an intent extra, with the start result attached.
 */
data class SpeedDatingInitBean(
    var backgroundImage: String? = null,
    var ruleUrl: String? = null,
    var feeDesc: String? = null,
    var incomeDesc: String? = null,
    var showUrl: String? = null,
    var clickType: Int = 0,
    var quickPoolStatus: Boolean = false,
    var heartbeatPoolStatus: Boolean = false,
    var matchMin: Long = 10,
    var matchMax: Long = 10,
    var matchResultInfo: SpeedDatingResultBean? = null
) : Serializable
