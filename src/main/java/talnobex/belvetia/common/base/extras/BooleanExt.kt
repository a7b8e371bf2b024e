package talnobex.belvetia.common.base.extras

/** A value that is there (Success) or not (OtherWise). */
sealed class BooleanExt<out T>

object OtherWise : BooleanExt<Nothing>()

class Success<out T>(val data: T) : BooleanExt<T>()
