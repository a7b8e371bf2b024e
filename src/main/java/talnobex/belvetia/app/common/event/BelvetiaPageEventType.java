/*
 * Plain enum of page and video-page event constants with no fields or methods; only their names
 * and ordinals tell them apart.
 */
package talnobex.belvetia.app.common.event;

public enum BelvetiaPageEventType {

    FINISH_LOGIN_PAGE,
    FINISH_PHONE_PAGE,

    PERSONA_REFUSE_DIALOG,

    REQUEST_GIFT_LIST,

    TEST,

    VIDEO_PAGE_CALL_VIDEO,
    VIDEO_PAGE_FOLLOW_START,
    VIDEO_PAGE_FOLLOW_CANCEL, VIDEO_PAGE_CHAT, VIDEO_PAGE_CLICK_ICON,


}
