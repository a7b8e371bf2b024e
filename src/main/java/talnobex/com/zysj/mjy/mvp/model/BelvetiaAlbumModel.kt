/*
 * Sends four album requests through a lazily built ApiService: listing, deleting, fetching images
 * and uploading. Every method takes the same steps in the same order. It gets a method name and
 * stops if isRequesting reports that name as busy. It then stops if the request's userId is not
 * positive. Otherwise it runs the call on the io-to-main scheduler with retries and registers the
 * subscription under that name. Results and errors both go to parseCallback with that name.
 */
package talnobex.com.zysj.mjy.mvp.model

import belvetia.app.data.bean.DelMyPhotoAlbumReq
import belvetia.app.data.bean.FindPicOrVideo
import belvetia.app.data.bean.UploadPersonImage
import belvetia.app.data.bean.UserId
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaAlbumModel : BelvetiaRequestBase() {

    private val tag = "AlbumModel_"

    /**
     * Resolved only when a request passes both guards, since it is first read in the addDisposable
     * call.
     */
    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /**
     * 获取相册列表
     * */
    fun getMyPhotoAlbumList(request: UserId, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        // resultBack is used only here; when this returns true, no new request is made.
        if (isRequesting(methName, resultBack)) {
            return
        }
        // A userId of 0 or below returns silently, with no request and no parseCallback call.
        if (request.userId <= 0) {
            return
        }
        // Errors reach the second lambda only after BelvetiaRetryWithDelay stops retrying. On
        // success the response is passed with a null error; on failure a null response is passed
        // with the throwable.
        addDisposable(apiService.getMyPhotoAlbumList(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ parseCallback(it, methName, null, 0, true, null) }, {
                    // Passing methName ties the failure to the same key that isRequesting and
                    // addDisposable use.
                    parseCallback(null, methName, null, 0, true, it)
                }), methName)
    }

    /**
     * 删除相册
     * */
    fun delMyPhotoAlbum(request: DelMyPhotoAlbumReq, resultBack: BelvetiaRequestDataBack) {
        // Same guard sequence as getMyPhotoAlbumList; only the ApiService call and the request
        // type differ.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.userId <= 0) {
            return
        }
        // addDisposable stores the subscription with methName, the same name that isRequesting
        // checked above.
        addDisposable(apiService.delMyPhotoAlbum(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ parseCallback(it, methName, null, 0, true, null) }, {
                    parseCallback(null, methName, null, 0, true, it)
                }), methName)
    }

    /**
     * 获取相册接口
     * */
    fun getImageList(request: FindPicOrVideo, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.userId <= 0) {
            return
        }
        addDisposable(apiService.getImageList(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ parseCallback(it, methName, null, 0, true, null) }, {
                    parseCallback(null, methName, null, 0, true, it)
                }), methName)
    }

    /**
     * 上传图片
     * */
    fun uploadImg(request: UploadPersonImage, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.userId <= 0) {
            return
        }
        // The request object is sent as given; only its userId is checked beforehand.
        addDisposable(apiService.uploadImg(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ parseCallback(it, methName, null, 0, true, null) }, {
                    parseCallback(null, methName, null, 0, true, it)
                }), methName)
    }
}
