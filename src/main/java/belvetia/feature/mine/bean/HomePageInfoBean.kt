package belvetia.feature.mine.bean

/**
 * core/homePageInfo 的结果（这里的调用方不读取其中字段）。
 */
class HomePageInfoBean
