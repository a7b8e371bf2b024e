package belvetia.app.data.bean

/**
 * Level of a family and the progress to the next one (progress in percent).
 */
data class FamilyHomeLevInfo(
    var lev: String? = null,
    var nextLev: String? = null,
    var levIcon: String? = null,
    var levDes: String? = null,
    var progress: String? = null
)
