package talnobex.belvetia.core.common.extras

/**
 * 与 BooleanExt 相同（Success / OtherWise）。
 */
typealias BelvetiaBooleanExt<T> = talnobex.belvetia.common.base.extras.BooleanExt<T>
