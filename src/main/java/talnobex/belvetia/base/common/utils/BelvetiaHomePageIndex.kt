package talnobex.belvetia.base.common.utils

/**
 * The pages of the home screen's bottom menu.
 */
enum class BelvetiaHomePageIndex {
    RECOMMEND, NEARBY, DYNAMIC, DATING, FOUND, CHAT, MINE
}
