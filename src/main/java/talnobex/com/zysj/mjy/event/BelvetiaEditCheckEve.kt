/*
 * Holds an integer check value and a string content, copied from the constructor parameters into
 * public vals.
 */
package talnobex.com.zysj.mjy.event

class BelvetiaEditCheckEve(check:Int,content:String) {
    val content=content
    val check=check
}
