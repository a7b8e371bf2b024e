package talnobex.com.zysj.mjy.event

/** Accost every user in userList (the row's type tells which batch). */
data class BelvetiaAccostEvent(val type: Int, val userList: List<Long>)
