/*
 * Holds a user id, a type and a long time; of these, only type is private.
 */
package talnobex.com.zysj.mjy.event

/**
 * 通话事件
 */
class BelvetiaLiveCallEve(val userid:String,type:Int,val time:Long) {
    private val type=type
}
