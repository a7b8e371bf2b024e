/*
 * Holds one mutable confessionsStatus integer, which is 0 when not supplied.
 */
package belvetia.app.data.bean

data class ConfessionState(
    var confessionsStatus: Int = 0
)
