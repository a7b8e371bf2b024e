package belvetia.app.data.bean

import java.io.Serializable

/**
 * Limits of a family recruit red packet: count, coins and text length.
 */
data class FamilyRecruitRedPackageConfigBean(
    var minRedNum: Int = 0,
    var maxRedNum: Int = 0,
    var minRedAmount: Int = 0,
    var maxRedAmount: Int = 0,
    var maxContentLength: Int = 0
) : Serializable
