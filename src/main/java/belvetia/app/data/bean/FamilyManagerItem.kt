package belvetia.app.data.bean

/**
 * A join application or officer of the family manager page (status 3 refused).
 */
data class FamilyManagerItem(
    var id: Long = 0,
    var joinId: Long = 0,
    var userId: Long = 0,
    var name: String? = null,
    var avatar: String? = null,
    var level: Int = 0,
    var gender: Int = 0,
    var count: Int = 0,
    var status: Int = 0
)
