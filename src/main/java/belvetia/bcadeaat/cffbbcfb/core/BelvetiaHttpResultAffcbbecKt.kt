package belvetia.bcadeaat.cffbbcfb.core
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as BelvetiaHttpResultAffcbbec

//仿Kotlin的Result类来声明扩展函数

fun <T> BelvetiaHttpResultAffcbbec<T>.getOrNull(): T? =
    when (this) {
        is BelvetiaHttpResultAffcbbec.Success -> data
        is BelvetiaHttpResultAffcbbec.Failure -> null
    }

// 成功但数据为null时同样返回默认值
inline fun <R> BelvetiaHttpResultAffcbbec<R>.getOrDefault(defaultValue: () -> R): R {
    // data can only be null when R is nullable. In that case the lambda runs too, just as it does
    // on failure.
    return when (this) {
        is BelvetiaHttpResultAffcbbec.Success -> data ?: defaultValue.invoke()
        is BelvetiaHttpResultAffcbbec.Failure -> defaultValue.invoke()
    }
}

/**
 * Eager variant: the default value is built even when data is present.
 */
fun <R> BelvetiaHttpResultAffcbbec<R>.getOrDefault(defaultValue: R): R {
    return when (this) {
        is BelvetiaHttpResultAffcbbec.Success -> data ?: defaultValue
        is BelvetiaHttpResultAffcbbec.Failure -> defaultValue
    }
}

// 成功时的消费
inline fun <T> BelvetiaHttpResultAffcbbec<T>.onSuccess(action: (value: T, tipsMsg: String) -> Unit): BelvetiaHttpResultAffcbbec<T> {
    if (this is BelvetiaHttpResultAffcbbec.Success) action(data, tipsMsg)
    // Returns the same result so onSuccess and onFailure can be chained in either order.
    return this
}

// 失败时的消费
inline fun <T> BelvetiaHttpResultAffcbbec<T>.onFailure(action: (errorCode: Int, errorMsg: String) -> Unit): BelvetiaHttpResultAffcbbec<T> {
    if (this is BelvetiaHttpResultAffcbbec.Failure) action(errorCode, errorMsg)
    return this
}

// 对成功数据进行转换
inline fun <T, R> BelvetiaHttpResultAffcbbec<T>.map(transform: (value: T) -> R): BelvetiaHttpResultAffcbbec<R> =
    when (this) {
        is BelvetiaHttpResultAffcbbec.Success -> BelvetiaHttpResultAffcbbec.Success(
            transform(data),
            tipsMsg
        )

        is BelvetiaHttpResultAffcbbec.Failure -> this
    }
