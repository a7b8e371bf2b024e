package talnobex.belvetia.cacdbada.bcfbbcda.ability

/**
 * 全局请求错误统一拦截处理回调
 * 错误集合：
 * 所有api错误拦截
 * 所有网络请求http异常错误拦截
 */
interface BelvetiaIHttpStatusErrorListener {


    /**
     * 网络请求接口异常
     */
    fun handleApiError(statusCode: Int, statusMsg: String)

    /**
     * http 异常
     */
    fun handleHttpError(statusCode: Int, statusMsg: String)
}
