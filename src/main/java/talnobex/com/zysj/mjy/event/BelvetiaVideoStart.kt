/*
 * Holds a nullable user id, an integer finish value and a private source string.
 */
package talnobex.com.zysj.mjy.event

class BelvetiaVideoStart( val userId: String?, val isFinish: Int,source:String) {
    private val source = source
}
