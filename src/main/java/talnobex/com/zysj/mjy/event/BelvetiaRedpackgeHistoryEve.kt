/*
 * Stores one private string user id that is passed in at construction.
 */
package talnobex.com.zysj.mjy.event

class BelvetiaRedpackgeHistoryEve(private val uid:String) {
}
