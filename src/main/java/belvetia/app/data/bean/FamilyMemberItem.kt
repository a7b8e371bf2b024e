package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * One family member: a user id, b role, d active, e days in the family, f name, g avatar, h gender (0 woman),
 * i level, j muted, k role 20, l role 30, m report page, n active days, o prestige, p age, q new, r head frame,
 * s medal, t online, u online text.
 */
data class FamilyMemberItem(
    @Json(name = "a") var a: Long = 0,
    @Json(name = "b") var b: Int = 0,
    @Json(name = "c") var c: Int = 0,
    @Json(name = "d") var d: String? = null,
    @Json(name = "e") var e: String? = null,
    @Json(name = "f") var f: String? = null,
    @Json(name = "g") var g: String? = null,
    @Json(name = "h") var h: Int = 0,
    @Json(name = "i") var i: Int = 0,
    @Json(name = "j") var j: Int = 0,
    @Json(name = "k") var k: Int = 0,
    @Json(name = "l") var l: Int = 0,
    @Json(name = "m") var m: String? = null,
    @Json(name = "n") var n: String? = null,
    @Json(name = "o") var o: String? = null,
    @Json(name = "p") var p: String? = null,
    @Json(name = "q") var q: Boolean = false,
    @Json(name = "r") var r: String? = null,
    @Json(name = "s") var s: String? = null,
    @Json(name = "t") var t: Boolean = false,
    @Json(name = "u") var u: String? = null
) {
    /** Picked in the gift receiver list; kept on the client only. */
    @Transient
    var isChose: Boolean = false

    fun updateChose(chose: Boolean) {
        isChose = chose
    }

    val userId: Long get() = a
    val name: String? get() = f
    val headUrl: String? get() = g
    val sex: Int get() = h
    val level: Int get() = i
    val muted: Int? get() = j
    val active: String get() = d ?: ""
    val joinDays: String get() = e ?: ""
    val activeDays: String get() = n ?: ""
    val prestige: String get() = o ?: ""
    val age: String? get() = p
    val isNew: Boolean get() = q
    val headFrame: String? get() = r
    val medal: String get() = s ?: ""
    val isOnline: Boolean get() = t
    val onlineText: String get() = u ?: ""
}
