/*
 * Mutable record with a default on every field, so an instance can be built with no arguments.
 */
package belvetia.app.data.bean

data class MyLoveInfo(
    var userId: Long = 0L,
    var nickName: String? = null,
    var avatar: String? = null,
    var age: Int = 0,
    var job: String? = null,
    var sweetValue: String? = null,
    var companionTime: String? = null
)
