/*
 * Uploads a local file to OSS object storage in two asynchronous lookups: first the server
 * supplies an endpoint, used to build an OSSClient with the shared credential provider and
 * configuration, then a bucket name, used for the put. Both public entry points write the shared
 * configuration, launch on GlobalScope and return at once, so results arrive only through the
 * BelvetiaUploadListener callbacks. The two flows differ only in their checks and progress
 * reporting. An empty endpoint or bucket name ends the flow without calling the listener.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.util.Log

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import talnobex.com.zysj.mjy.callback.CallbackString
import talnobex.com.zysj.mjy.request.BelvetiaRequestOss
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BelvetiaUploadUtils {
    private val TAG = "BelvetiaUploadUtils"

    /**
     * Built once when the object is first used, so BelvetiaInitConfig.server must already be set
     * then. The path is appended directly, so server must end with a slash.
     */
    val credentialProvider: OSSCredentialProvider = OSSAuthCredentialsProvider("${BelvetiaInitConfig.server}core/getDaltaviaOssAuth")
    /**
     * One ClientConfiguration is shared by every upload, and each upload call writes the same
     * values into it before building a client.
     */
    val conf = ClientConfiguration()

    /**
     * Continues into startUpload, which checks connectivity before the put and reports progress
     * for file types 1 and 2.
     */
    fun upload(
        destPath: String, fileName: String, srcPath: String, fileType: Int,
        listener: BelvetiaUploadListener, context: Activity, userId: Long
    ) {
        // 15 * 1000 ms gives 15 seconds for both the connect and the socket timeout.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2

        // The coroutine only sends the endpoint request, and all later work runs inside the
        // CallbackString callback.
        GlobalScope.launch {
            BelvetiaRequestOss.getOssEndPoint(context, userId, CallbackString {
                // An empty endpoint stops here, so the caller gets neither success nor failure.
                if (!AppUtils.isEmpty(it))
                    // A new OSSClient is built for each upload from the returned endpoint.
                    startUpload(context,destPath, fileName, srcPath,
                        OSSClient(context, it, credentialProvider, conf), fileType, listener, userId)
            })
        }
    }

    /**
     * Same endpoint lookup as upload, but continues into startUpload2, which does not check the
     * network and forwards progress only for fileType 2.
     */
    fun upload2(
        destPath: String, fileName: String, srcPath: String, fileType: Int,
        listener: BelvetiaUploadListener, context: Activity, userId: Long
    ) {
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2

        GlobalScope.launch {
            BelvetiaRequestOss.getOssEndPoint(context, userId, CallbackString {
                if (!AppUtils.isEmpty(it))
                    startUpload2(context,destPath, fileName, srcPath,
                        OSSClient(context, it, credentialProvider, conf), fileType, listener, userId)
            })
        }
    }

    private fun startUpload2(
        activity: Activity,destPath: String, fileName: String, srcPath: String, oss: OSS,
        fileType: Int, listener: BelvetiaUploadListener, userId: Long
    ) {
        Log.i(TAG,"startUpload fileType = $fileType")
        // The bucket name is fetched on every upload after the endpoint, and an empty one ends the
        // flow silently.
        BelvetiaRequestOss.getBucketName(activity,userId, CallbackString {
            if (AppUtils.isEmpty(it)) return@CallbackString

            // The object key is destPath + userId + "_" + fileName, so destPath "img/", userId 42
            // and fileName "a.jpg" give "img/42_a.jpg".
            val put = PutObjectRequest(it,destPath + userId + "_" + fileName, srcPath)
            // Success is reported from onSuccess once the server confirms the upload
            put.progressCallback =
                OSSProgressCallback { request, currentSize, totalSize ->
                    if(fileType == 2){
                        listener.uploadProgress(currentSize, totalSize)
                    }
                    // A non-positive totalSize calls uploadFail from inside the progress callback,
                    // and the put itself is not cancelled here.
                    if(totalSize <= 0){
                        listener.uploadFail("图片上传失败")
                    }
                }
            oss.asyncPutObject(put, object :
                OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                // Reports success only after the server has confirmed the upload.
                override fun onSuccess(
                    request: PutObjectRequest?,
                    result: PutObjectResult
                ) {
                    listener.uploadSuccess(fileName, fileType)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    clientExcepion?.printStackTrace()
                    // The failure message prefers the service's raw message, then the client
                    // exception message, then an empty string.
                    listener.uploadFail(serviceException?.rawMessage ?: clientExcepion?.message ?: "")
                    // Only service errors carry the error code, request id and host id that are
                    // logged below.
                    if (serviceException == null) return
                    Log.e(TAG, serviceException.errorCode)
                    Log.e(TAG, serviceException.requestId)
                    Log.e(TAG, serviceException.hostId)
                    Log.e(TAG, serviceException.rawMessage)
                }
            })
        })
    }

    private fun startUpload(
        activity: Activity,
        destPath: String,
        fileName: String,
        srcPath: String,
        oss: OSS,
        fileType: Int,
        listener: BelvetiaUploadListener,
        userId: Long
    ) {
        BelvetiaRequestOss.getBucketName(activity,userId, CallbackString {
            if (AppUtils.isEmpty(it)) return@CallbackString

            Log.i(TAG,"startUpload fileType = $fileType")
            val put =PutObjectRequest(it, destPath + userId + "_" + fileName, srcPath)
            // Connectivity is checked after the bucket lookup and just before the put, and when
            // offline the listener fails and the put never starts.
            if (!BelvetiaNetWorkUtil.isNetworkConnected(activity)) {
                listener.uploadFail("网络异常")
                return@CallbackString
            }
            put.progressCallback =
                OSSProgressCallback { request, currentSize, totalSize ->

                    if (fileType == 2) {
                        listener.uploadProgress(currentSize, totalSize)
                    }
                    // Types 1 and 2 both forward progress, while any other fileType gets only the
                    // final success or failure.
                    if (fileType == 1) {
                        listener.uploadProgress(currentSize, totalSize)
                    }
                }
            oss.asyncPutObject(put, object :
                OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(
                    request: PutObjectRequest?,
                    result: PutObjectResult
                ) {
                    listener.uploadSuccess(fileName, fileType)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    clientExcepion?.printStackTrace()
                    listener.uploadFail(serviceException?.rawMessage ?: clientExcepion?.message ?: "")
                    if (serviceException == null) return
                    Log.e(TAG, serviceException.errorCode)
                    Log.e(TAG, serviceException.requestId)
                    Log.e(TAG, serviceException.hostId)
                    Log.e(TAG, serviceException.rawMessage)
                }
            })
        })
    }
}
