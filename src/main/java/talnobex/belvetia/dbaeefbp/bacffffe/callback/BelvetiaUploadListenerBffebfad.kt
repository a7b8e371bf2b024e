/*
 * Declares callbacks for an upload's progress sizes, its success with file name and type, or its
 * failure.
 */
package talnobex.belvetia.dbaeefbp.bacffffe.callback

interface BelvetiaUploadListenerBffebfad {
    /**
     * 上传进度
     */
    fun uploadProgress(currentSize: Long, totalSize: Long)
    /**
     * 上传成功
     */
    fun uploadSuccess(fileName: String, uploadType: Int)
    /**
     * 上传异常
     */
    fun uploadFail(errorCode: String, errorMsg: String)
}
