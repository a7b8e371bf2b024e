package belvetia.app.base.web.game

/**
 * Only ERROR may come with a non-null exception in taskEnd.
 */
enum class BelvetiaEndCause {
    COMPLETED,  // 下载完成
    ERROR,      // 下载错误
    CANCELED    // 下载取消
}
