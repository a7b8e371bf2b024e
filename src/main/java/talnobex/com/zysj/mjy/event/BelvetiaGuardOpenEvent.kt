/*
 * Carries one public read-only integer page type.
 */
package talnobex.com.zysj.mjy.event

class BelvetiaGuardOpenEvent(val pageType: Int) {
}
