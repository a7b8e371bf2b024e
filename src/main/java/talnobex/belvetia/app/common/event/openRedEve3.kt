package talnobex.belvetia.app.common.event

/** A red packet tip was tapped: the user it concerns and the tip's action. */
data class openRedEve3(val userId: Long, val actionType: Int)
