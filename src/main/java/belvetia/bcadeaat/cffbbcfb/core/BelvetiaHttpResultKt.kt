/*
 * Provides Result-style accessors over `BelvetiaHttpResult`, where `Success` carries `data` and
 * `tipsMsg` and `Failure` carries `errorCode` and `errorMsg`. Each `when` has no else branch, so
 * these two cases cover every result.
 */
package belvetia.bcadeaat.cffbbcfb.core
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
//仿Kotlin的Result类来声明扩展函数

fun <T> BelvetiaHttpResult<T>.getOrNull(): T? =
    when (this) {
        is BelvetiaHttpResult.Success -> data
        is BelvetiaHttpResult.Failure -> null
    }

// 成功但数据为null时同样返回默认值
inline fun <R> BelvetiaHttpResult<R>.getOrDefault(defaultValue: () -> R): R {
    // The lambda runs only when the default is actually needed, including a Success whose data is
    // null.
    return when (this) {
        is BelvetiaHttpResult.Success -> data ?: defaultValue.invoke()
        is BelvetiaHttpResult.Failure -> defaultValue.invoke()
    }
}

/**
 * The default is evaluated eagerly by the caller even when Success data is used.
 */
fun <R> BelvetiaHttpResult<R>.getOrDefault(defaultValue: R): R {
    return when (this) {
        is BelvetiaHttpResult.Success -> data ?: defaultValue
        is BelvetiaHttpResult.Failure -> defaultValue
    }
}

// 成功时的消费
inline fun <T> BelvetiaHttpResult<T>.onSuccess(action: (value: T, tipsMsg: String) -> Unit): BelvetiaHttpResult<T> {
    if (this is BelvetiaHttpResult.Success) action(data, tipsMsg)
    // Returning the receiver lets `onSuccess` and `onFailure` be chained on one result.
    return this
}

// 失败时的消费
inline fun <T> BelvetiaHttpResult<T>.onFailure(action: (errorCode: Int, errorMsg: String) -> Unit): BelvetiaHttpResult<T> {
    if (this is BelvetiaHttpResult.Failure) action(errorCode, errorMsg)
    // Returns the same instance whether or not the action ran.
    return this
}

// 对成功数据进行转换
inline fun <T, R> BelvetiaHttpResult<T>.map(transform: (value: T) -> R): BelvetiaHttpResult<R> =
    when (this) {
        is BelvetiaHttpResult.Success -> BelvetiaHttpResult.Success(
            transform(data),
            tipsMsg
        )

        is BelvetiaHttpResult.Failure -> this
    }
