/*
 * Named banner placements. The constants carry no data beyond their names and declaration order.
 */
package talnobex.belvetia.chat.app.utils;

public enum BelvetiaBannerLocation {
    INIT, DYNAMIC, CHAT_PAGE_TOP, CHAT_PAGE_AD, SPLASH, HOME_DIALOG, HOME_TOP, MINE, CHAT_PAGE_LEFT_BOTTOM_1, CHAT_PAGE_LEFT_BOTTOM_2,
    GIFT_BAG_ENTRANCE_HOME, GIFT_BAG_ENTRANCE_CON, RECHARGE_PAGE, ENERGY, CONVERSATION_TOP, CONVERSATION_BOTTOM_RIGHT,
    DAILY_REWARDS_TASK,
}
