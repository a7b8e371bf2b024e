package belvetia.app.data.bean

/**
 * Activity figures of a family: a interactions, b women, c men (1 today, 2 the goal).
 */
data class FamilyActiveInfo(
    var a1: String? = null,
    var a2: String? = null,
    var b1: String? = null,
    var b2: String? = null,
    var c1: String? = null,
    var c2: String? = null
)
