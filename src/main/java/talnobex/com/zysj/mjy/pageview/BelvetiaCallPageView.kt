/*
 * Declares an empty interface for a call page's view type.
 */
package talnobex.com.zysj.mjy.pageview

interface BelvetiaCallPageView {
}
