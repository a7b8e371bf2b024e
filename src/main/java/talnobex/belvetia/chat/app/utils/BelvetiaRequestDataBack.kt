package talnobex.belvetia.chat.app.utils

/**
 * 描述　　: 数据回调
 */
interface BelvetiaRequestDataBack {
    /**
     * 成功回调
     * @param data 数据源
     * @param message 消息
     * @param name 名称
     * @param code 返回码
     */
    fun onSuccess(
        data: Any?,
        message: String?,
        name: String?,
        code: Int,
        status: Int?,
        map: Any?,
        index: Int
    )

    /**
     * 返回失败
     * @param message 消息
     * @param code 返回码
     */
    fun onFail(message: String?, code: Int, data: Any?, index: Int)
}
