/*
 * Two-constant enum marking which side of a call something concerns.
 */
package talnobex.belvetia.app.common.event;

public enum BelvetiaShenCeTrackType {
    /**
     * 拨打者
     */
    CALL_ACTIVITY,
    /***
     * 接听者
     */
    ANSWER_ACTIVITY
}
