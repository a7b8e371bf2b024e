package talnobex.belvetia.chat.base.manager;

/**
 * 视频上传状态
 *
 */

public enum BelvetiaUploadState {
    /**
     * 初始状态，没有发表
     */
    NONE,
    /**
     * 发表中
     */
    PUBLISH,
    /**
     * 发表失败
     */
    FAIL,
    /**
     * 发表成功
     */
    SUCCESS
}
