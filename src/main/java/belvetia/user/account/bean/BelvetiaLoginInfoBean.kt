package belvetia.user.account.bean

/**
 * login/login 的结果（这里的调用方不读取其中字段）。
 */
class BelvetiaLoginInfoBean
