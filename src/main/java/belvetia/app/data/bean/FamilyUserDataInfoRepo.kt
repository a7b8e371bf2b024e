package belvetia.app.data.bean

import belvetia.base.library.bean.familyTogetherBean3

/**
 * A member's card inside a family: a user id, b name, c avatar, j role, k muted (1), l role 20 flag, m role 30 flag,
 * r/s beauty rank link and text, t/u gift wall link and text, v shared activities.
 */
data class FamilyUserDataInfoRepo(
    var a: Long = 0,
    var b: String? = null,
    var c: String? = null,
    var j: Int = 0,
    var k: Int = 0,
    var l: Int = 0,
    var m: Int = 0,
    var r: String? = null,
    var s: String? = null,
    var t: String? = null,
    var u: String? = null,
    var v: MutableList<familyTogetherBean3>? = null
)
