/*
 * Connects an album screen's view to BelvetiaAlbumModel: each request method hands a request to
 * the model, shows failure text as a toast, and passes a code-0 result on to a callback or to the
 * view. The paired methods split the work: the callback-taking variants talk to the model, and the
 * short ones build the request from CacheData.mUserId and cast the data to the type the view
 * expects. Adding photos runs as a chain: pick local paths, upload each file in turn through
 * BelvetiaUploadUtils, collect the returned names in uploadOkPhotoNameInfo, then submit them all
 * in one uploadImage call, which closes the loading view. onDestroy passes through to the model.
 */
package talnobex.com.zysj.mjy.mvp.presenter

import android.app.Activity

import belvetia.app.data.bean.AlbumInfo
import belvetia.app.data.bean.DelMyPhotoAlbumReq
import belvetia.app.data.bean.FindPicOrVideo
import belvetia.app.data.bean.PicOrVideoList
import belvetia.app.data.bean.UploadPersonImage
import belvetia.app.data.bean.UserId

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAlbumView
import talnobex.com.zysj.mjy.mvp.model.BelvetiaAlbumModel
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaUploadPhotoManager
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

/**
 * albumView may be null; every view call goes through ?., so results are dropped silently when it
 * is.
 */
class BelvetiaAlbumPresenter(val albumView: BelvetiaAlbumView?) {
    private val TAG = "AlbumPresenter_"
    private val model by lazy { BelvetiaAlbumModel() }

    fun getMyPhotoAlbumList(){
        getMyPhotoAlbumListBack(UserId(CacheData.mUserId), object : BelvetiaCallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                // This runs only for code 0 with non-null data, and the cast means any other data
                // type throws ClassCastException.
                data?.let {
                    albumView?.albumListSuccess(it as AlbumInfo)
                }
            }
        })
    }

    fun getMyPhotoAlbumListBack(req: UserId, callBackAny: BelvetiaCallBackAny?){
        model.getMyPhotoAlbumList(req, object : BelvetiaRequestDataBack {
            // A failure only shows the toast; callBackAny is never called, so callers get no
            // signal.
            override fun onFail(toastMsg: String?, code: Int, data: Any?, flag: Int) {
                toastMsg?.let { ToastUtil.showToast(it) }
            }

            override fun onSuccess(

                data: Any?,
                body: String?,
                head: String?,
                code: Int,
                expire_time: Int?,
                extr: Any?,
                flag: Int
            ) {
                // Non-zero codes are ignored, and null data also skips the callback.
                when(code){
                    0->{
                        data?.let {
                            callBackAny?.onBack(code, body, it)
                        }
                    }
                    else->{

                    }
                }
            }
        })
    }
    fun delMyPhotoAlbum(req: DelMyPhotoAlbumReq){
        model.delMyPhotoAlbum(req, object : BelvetiaRequestDataBack {
            override fun onFail(toastMsg: String?, code: Int, data: Any?, flag: Int) {
                toastMsg?.let { ToastUtil.showToast(it) }
            }

            override fun onSuccess(

                data: Any?,
                body: String?,
                head: String?,
                code: Int,
                expire_time: Int?,
                extr: Any?,
                flag: Int
            ) {
                when(code){
                    0->{
                        body?.let {
                            // The body text goes to BelvetiaSettingUtil.successCode with the
                            // current top activity; the view is told afterwards even when body is
                            // null.
                            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
                        }
                        albumView?.delMyPhotoAlbumSuccess()
                    }
                    else->{

                    }
                }
            }
        })
    }

    fun getImageListBack(req: FindPicOrVideo){
        getImageList(req, object : BelvetiaCallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                data?.let {
                    // The data is cast to PicOrVideoList, so a different result type would throw.
                    albumView?.albumListOldSuccess(it as PicOrVideoList)
                }
            }
        })
    }
    fun getImageList(request: FindPicOrVideo, callBackAny: BelvetiaCallBackAny?){
        // This follows the getMyPhotoAlbumListBack pattern: a toast on failure, and the callback
        // only for code 0 with non-null data.
        model.getImageList(request, object : BelvetiaRequestDataBack {
            override fun onFail(toastMsg: String?, code: Int, data: Any?, flag: Int) {
                toastMsg?.let { ToastUtil.showToast(it) }
            }

            override fun onSuccess(

                data: Any?,
                body: String?,
                head: String?,
                code: Int,
                expire_time: Int?,
                extr: Any?,
                flag: Int
            ) {
                when(code){
                    0->{
                        data?.let {
                            callBackAny?.onBack(code, body, it)
                        }
                    }
                    else->{

                    }
                }
            }
        })
    }

    fun uploadImage(photoStr: String) {
        // The second argument is fixed at 0, and photoStr is the #-joined name list built by
        // uploadToAliYunStart.
        uploadImageBack(UploadPersonImage(CacheData.mUserId,0, photoStr), object : BelvetiaCallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                // uploadImageBack calls back on failure and on every success code, so the loading
                // view always closes, while only code 0 reaches the view.
                BelvetiaMyLoadViewManager.close()
                when(code){
                    0->{
                        albumView?.uploadPicSuccess()
                    }
                    else->{

                    }
                }
            }
        })
    }
    fun uploadImageBack(req: UploadPersonImage, callBackAny: BelvetiaCallBackAny?){
        model.uploadImg(req, object : BelvetiaRequestDataBack {
            override fun onFail(toastMsg: String?, code: Int, data: Any?, flag: Int) {
                toastMsg?.let { ToastUtil.showToast(it) }
                // Unlike the other request methods, failure also reaches the callback, with the
                // toast text as msg and null data.
                callBackAny?.onBack(code, toastMsg, null)
            }

            override fun onSuccess(

                data: Any?,
                body: String?,
                head: String?,
                code: Int,
                expire_time: Int?,
                extr: Any?,
                flag: Int
            ) {
                when(code){
                    0->{
                        body?.let {
                            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
                        }
                    }
                    else->{

                    }
                }
                // This is called for every code, not only 0, after the code-0 success message.
                callBackAny?.onBack(code, body, data)
            }
        })
    }

    private var uploadOkPhotoNameInfo = ""//已上传成功的图片名，以#分隔
    fun addImageAndUpload(activity: Activity?){

        activity?.run {
            BelvetiaUploadPhotoManager.getIconLocalPath(this, null) { pathList, others ->
                pathList?.takeIf { it.size>0 }?.run {
                        Thread {
                            BelvetiaMyLoadViewManager.show(activity)
                            // The reset keeps names from an earlier batch from being submitted
                            // again.
                            uploadOkPhotoNameInfo = ""
                            uploadToAliYunStart(activity,this, 0)
                        }.start()
                }
            }
        }
    }

    // 逐张上传，全部处理完后再提交图片名
    private fun uploadToAliYunStart(activity: Activity?,photoList: List<String>, position01: Int) {
        activity ?: return
        // This ends the recursion: once every index has been tried, the collected names go out in
        // one request, which is an empty string if every upload failed.
        if (position01 >= photoList.size) {
            uploadImage(uploadOkPhotoNameInfo)
            return
        }
        // The local copy is captured by the listener, which increments it to pick the next file.
        var position = position01
        var item = photoList[position]
        // The key is the current milliseconds followed by the index, e.g. millis 12345 at index 2
        // gives "123452.png".
        var objectKey: String = "" + System.currentTimeMillis() + position + ".png"
        BelvetiaUploadUtils.upload("personal_img/", objectKey,item, 1, object :
            BelvetiaUploadListener {
            override fun uploadSuccess(fileName: String, errorCode: Int) {
                // Names are joined in list order; if the files return names a, b and c and the
                // second fails, the result is "a#c".
                uploadOkPhotoNameInfo.run {
                    if(length==0){
                        uploadOkPhotoNameInfo = fileName
                    }else{
                        uploadOkPhotoNameInfo += "#$fileName"
                    }
                }
                position += 1
                uploadToAliYunStart(activity,photoList, position)
            }

            override fun uploadProgress(mCurrent: Long, totalSize: Long) {
            }

            // A failed file is skipped rather than stopping the batch, and the next index is
            // tried.
            override fun uploadFail(errMsg: String) {
                position += 1
                uploadToAliYunStart(activity,photoList, position)
            }
        },activity, CacheData.mUserId)}


    /**
     * The lazy model is created here if no request was ever made.
     */
    fun onDestroy() {
        model.onDestroy()
    }
}
