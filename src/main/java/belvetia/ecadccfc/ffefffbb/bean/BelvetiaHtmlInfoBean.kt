package belvetia.ecadccfc.ffefffbb.bean

/**
 * 服务端下发的默认 H5 链接（道具包、活动弹窗、女神补贴、等级、ICP 证书、收入、邀请、充值记录、
 * 家族协议与排行、衣柜、信息清单、心愿墙、投诉中心、爱情小屋等）
 */
data class BelvetiaHtmlInfoBean(
    val itemPackageUrl: String? = null,
    val activityPopupWindowUrl: String? = null,
    val goddessSubsidyUrl: String? = null,
    val levelIndexUrl: String? = null,
    val icpLicensUrl: String? = null,
    val incomeUrl: String? = null,
    val superUserV2Url: String? = null,
    val inviteUrl: String? = null,
    val payRecordUrl: String? = null,
    val familyUserAgreementUrl: String? = null,
    val familyLeaderLetterUrl: String? = null,
    val dressOfMyUrl: String? = null,
    val protocolInfoShareUrl: String? = null,
    val protocolInfoPersonUrl: String? = null,
    val wishWallIndexWeb: String? = null,
    val complaintsCenter: String? = null,
    val familyRankURL: String? = null,
    val loveShackIndex: String? = null,
)
