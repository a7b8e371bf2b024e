package belvetia.app.data.bean

data class FamilyRedBean(
    var redPackageTitle: String? = null,
    var redPackageTypeDesc: String? = null,
    var expireTimestamp: Long = 0L
)
