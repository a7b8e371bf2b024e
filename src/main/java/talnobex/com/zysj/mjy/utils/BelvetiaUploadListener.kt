/*
 * Callback contract reporting an upload's success, failure or byte progress.
 */
package talnobex.com.zysj.mjy.utils

interface BelvetiaUploadListener {
     fun uploadSuccess(fileName:String,index :Int)
    fun uploadFail(errMsg:String)
    fun uploadProgress(currentSize:Long,totalSize:Long)
}
