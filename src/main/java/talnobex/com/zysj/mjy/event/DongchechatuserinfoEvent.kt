package talnobex.com.zysj.mjy.event

/**
 * Chat user info request for a user id (negative ids are page signals).
 */
data class DongchechatuserinfoEvent(val userId: Int)
