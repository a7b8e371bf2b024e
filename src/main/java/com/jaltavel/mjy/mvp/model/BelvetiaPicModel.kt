/*
 * Forwards UploadPersonImage and publishDynamicRequest bodies to their ApiService methods, each
 * composed with BelvetiaSchedulerUtils.ioToMain(). The two calls share only the lazy apiService,
 * so any order between uploading an image and publishing is up to the caller.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.UploadPersonImage
import belvetia.common.base.bean.publishDynamicRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

class BelvetiaPicModel : BelvetiaBaseModel(){
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java)}
    fun  uploadImage(uploadPersonImage: UploadPersonImage)= apiService.uploadImg(uploadPersonImage).compose(BelvetiaSchedulerUtils.ioToMain())
    fun  getpublishDynamic(picOrVideo: publishDynamicRequest)= apiService.getpublishDynamic(picOrVideo).compose(BelvetiaSchedulerUtils.ioToMain())
}
