/*
 * Holds a user id string and a list whose elements may be of any type or null.
 */
package talnobex.com.zysj.mjy.event

class DongcheaccostEve (uid: String,userlist: List<Any?>){
    val uid=uid
    val userlist: List<Any?> = userlist
}
