/*
 * Uploads a local file to Alibaba Cloud OSS for a given user, and fetches that user's storage
 * config from the server first when it is not cached. uploadFile checks mUserOssConfigMap. On a
 * miss, getOssConfig requests the config in viewModelScope, caches a non-null result and then
 * calls startUploadFile, which builds an OSSClient and starts an async put. Every outcome reaches
 * the caller only through the optional listener: progress, success with the file name and upload
 * type, or failure with a code and message string.
 */
package talnobex.belvetia.dbaeefbp.bacffffe.viewmodel

import android.util.ArrayMap

import androidx.lifecycle.viewModelScope

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.dbaeefbp.bacffffe.bean.BelvetiaOssConfigBean
import belvetia.dbaeefbp.bacffffe.repository.request.BelvetiaOssConfigReq

import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.dbaeefbp.bacffffe.callback.BelvetiaUploadListenerBffebfad
import talnobex.belvetia.dbaeefbp.bacffffe.repository.BelvetiaUploadRepository

import kotlinx.coroutines.launch

/**
 * 上传文件通用实例
 */
class BelvetiaGlobalFileUploadViewModel: BelvetiaBaseViewModel() {
    /**
     * Built on first use, so no repository exists until an upload misses the cache.
     */
    private val mRepository by lazy { BelvetiaUploadRepository() }

    /**
     * Keyed by user id. Entries are added only after a fetch returns a non-null config, and an
     * entry is removed when its bucket name turns out to be empty.
     */
    internal val mUserOssConfigMap = ArrayMap<Long, BelvetiaOssConfigBean>()                 ///记录每个用户的oss配置信息
    /**
     * alibaba oss credentialProvider 鉴权服务器地址
     */
    private val credentialProvider by lazy { OSSAuthCredentialsProvider(BelvetiaGlobalAppConfigManager.baseHttpUrl + "core/getDaltaviaOssAuth") }
    /**
     * Shared by every OSSClient this ViewModel creates: 15000 ms connect and socket timeouts, at
     * most 5 concurrent requests and up to 2 retries on error.
     */
    private var ossClientConfig: ClientConfiguration = ClientConfiguration().apply {
        connectionTimeout = 15000
        socketTimeout = 15000
        maxConcurrentRequest = 5
        maxErrorRetry = 2
    }

    /**
     * 上传文件
     */
    fun uploadFile(uploadType: Int, userId: Long, destPath: String, fileName: String, srcPath: String, listener: BelvetiaUploadListenerBffebfad?) {
        val userOss = mUserOssConfigMap[userId]
        if (userOss != null) {
            startUploadFile(userOss, uploadType, userId, destPath, fileName, srcPath, listener)
        } else {
            // A cache miss costs one config request before the upload can start, and the listener
            // hears nothing until that request ends.
            getOssConfig(uploadType, userId, destPath, fileName, srcPath, listener)
        }
    }

    private fun startUploadFile(config: BelvetiaOssConfigBean, uploadType: Int, userId: Long, destPath: String, fileName: String, srcPath: String, listener: BelvetiaUploadListenerBffebfad?) {
        val bucketName = config.bucketName
        if (bucketName.isNotEmpty()) {
            val ossClient = OSSClient(BelvetiaArmsUtils.context, config.ossEndPoint, credentialProvider, ossClientConfig)
            // Joins destPath, user id, an underscore and fileName with no separator added. For
            // example, destPath "avatar/", userId 42 and fileName "a.jpg" give "avatar/42_a.jpg",
            // so destPath must carry its own trailing slash if one is wanted.
            val objectKey = destPath + userId + "_" + fileName
            //创建上传请求对象
            val putObjectRequest = PutObjectRequest(bucketName, objectKey, srcPath)
            //上传过程中的进度
            if (listener != null) {
                // Callbacks with a zero or unknown total are skipped, so the listener never
                // receives a totalSize of 0.
                putObjectRequest.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                    if (totalSize > 0L) {
                        listener.uploadProgress(currentSize, totalSize)
                    }
                }
            }
            ossClient.asyncPutObject(putObjectRequest, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    // Reports the fileName and uploadType passed in, not the object key or any
                    // field of the result.
                    listener?.uploadSuccess(fileName, uploadType)
                }

                // The code comes only from the service exception and is empty otherwise. The
                // message prefers the service's raw message, then the client exception's message,
                // then an empty string.
                override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    clientExcepion?.printStackTrace()
                    // Only one of the two exceptions is set, depending on where the failure happened
                    listener?.uploadFail(serviceException?.errorCode ?: "", serviceException?.rawMessage ?: clientExcepion?.message ?: "")
                }
            })
        } else {
            // Without this removal, every later uploadFile for this user would reuse the same
            // config and fail the same way; now the next call fetches again.
            mUserOssConfigMap.remove(userId)
            listener?.uploadFail("", "bucketName为空")
        }

    }

    /**
     * 获取阿里云OSS配置
     */
    private fun getOssConfig(uploadType: Int, userId: Long, destPath: String, fileName: String, srcPath: String, listener: BelvetiaUploadListenerBffebfad?) {
        viewModelScope.launch {
            when (val httpResult = mRepository.requestOssConfig(BelvetiaOssConfigReq(userId))) {
                is BelvetiaHttpResult.Success -> {
                    val ossConfig = httpResult.data
                    if (ossConfig != null) {
                        // Cached before the upload starts, so later calls for this user skip the
                        // fetch even if this upload fails.
                        mUserOssConfigMap[userId] = ossConfig
                        startUploadFile(ossConfig, uploadType, userId, destPath, fileName, srcPath, listener)
                    } else {
                        // A success carrying no data is reported with code -996, and nothing is
                        // cached.
                        listener?.uploadFail("-996","获取getOssConfig为空")
                    }
                }
                is BelvetiaHttpResult.Failure -> {
                    listener?.uploadFail(httpResult.errorCode.toString(), httpResult.errorMsg)
                }
            }
        }
    }

}
