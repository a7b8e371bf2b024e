package belvetia.core.common.web

/**
 * 网页类型：随 CommonWeb.WEB_TYPE 传给网页页面，用来区分打开网页的业务
 */
enum class BelvetiaWebType {
    RECHARGE
}
