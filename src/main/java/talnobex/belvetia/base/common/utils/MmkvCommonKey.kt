package talnobex.belvetia.base.common.utils

/**
 * MMKV 通用键名
 */
object MmkvCommonKey {
    /** “我的”页每日签到弹窗最近一次展示的日期 */
    const val SHOW_DAILY_SIGN_DIALOG_MY_DATE = "show_daily_sign_dialog_my_date"
}
