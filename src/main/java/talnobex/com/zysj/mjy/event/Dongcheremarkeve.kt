/*
 * Stores one private string, remarknick, that is given at construction.
 */
package talnobex.com.zysj.mjy.event

class Dongcheremarkeve(private val remarknick:String) {
}
