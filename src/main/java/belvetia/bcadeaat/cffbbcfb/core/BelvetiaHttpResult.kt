package belvetia.bcadeaat.cffbbcfb.core

/**
 * 自定义的返回结果
 */
//T为成功时的返回类型
sealed interface BelvetiaHttpResult<out T> {

    /**
     * 成功时的包装类
     *
     * @param data 成功时的返回数据
     * @param tipsMsg 提示信息,可以是一个状态也可以是一个消息
     */
    data class Success<out T>(val data: T, val tipsMsg: String) : BelvetiaHttpResult<T>

    /**
     * 失败时的包装类
     *
     * @param errorCode 失败时的错误码
     * @param errorMsg 失败时的错误信息
     */
    data class Failure(val errorCode: Int, val errorMsg: String) :
        BelvetiaHttpResult<Nothing>
}
