/*
 * Declares an empty interface used as the answer page's view type.
 */
package talnobex.com.zysj.mjy.pageview

interface BelvetiaAnswerPageView {
}
