/*
 * Empty marker type with no fields, so only its class carries meaning.
 */
package talnobex.com.zysj.mjy.event;

public class EventCloseRecommend {
}
