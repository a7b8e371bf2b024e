package belvetia.app.data.bean

import belvetia.base.library.bean.familyTogetherBean3

/**
 * A member's card inside a family: a user id, b name, c avatar, d sex (0 female), e age, f level (-1 none),
 * g days since joining, h location, i card flag for the report dialog, n report url, o liked, p medal, q new member, j role, k muted (1), l role 20 flag, m role 30 flag,
 * r/s beauty rank link and text, t/u gift wall link and text, v shared activities.
 */
data class FamilyUserDataInfoRepo(
    var a: Long = 0,
    var b: String? = null,
    var c: String? = null,
    var d: Int = 0,
    var e: Int = 0,
    var f: Int = -1,
    var g: Int = 0,
    var h: String? = null,
    var i: Int = 0,
    var j: Int = 0,
    var k: Int = 0,
    var l: Int = 0,
    var m: Int = 0,
    var n: String? = null,
    var o: Boolean = false,
    var p: String? = null,
    var q: Boolean = false,
    var r: String? = null,
    var s: String? = null,
    var t: String? = null,
    var u: String? = null,
    var v: MutableList<familyTogetherBean3>? = null
)
