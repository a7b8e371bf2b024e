/*
 * Stores one private integer that is passed in at construction.
 */
package talnobex.com.zysj.mjy.event

class Dongchechatuserinfo(userinfo: Int) {
    private val userinfo=userinfo
}
