package belvetia.cbdbaacf.aedddede.bean

/**
 * core/userInfo 的结果（这里的调用方不读取其中字段）。
 */
class UserInfoBean
