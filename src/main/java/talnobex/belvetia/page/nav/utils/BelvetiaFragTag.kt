package talnobex.belvetia.page.nav.utils

/**
 * Tags of the home fragments and of the sub-pages of the entertainment / dating tab.
 */
enum class BelvetiaFragTag {
    HOME, DYNAMIC, ENTERTAINMENT, DATING, HOME_LIVE, CHAT_ROOM, FAMILY_PLAZA,
    DAT_DISCOUNT, DAT_HIGH_BEAUTY, DAT_ACTIVITY
}
