/*
 * Runs a verification screen where the user picks one picture and one 5 to 15 second video,
 * uploads both, and then files an approval request. The content view's callback handles back,
 * pick-picture, pick-video and submit. Picks come back through onActivityResult, and a picked
 * video starts compressing at once. Submit uploads the compressed picture first. The video upload
 * starts only when both the picture upload has succeeded and compression has ended; whichever
 * finishes last starts it, and isCompressing tracks which. When the video upload succeeds, the
 * presenter receives both uploaded names.
 */
package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaApprovePresenter
import com.jaltavel.mjy.ui.view.BelvetiaVideoIdentificationView

import belvetia.app.data.bean.AnchorApprove
import belvetia.module.core.videocompressor.BelvetiaVideoCompress
import belvetia.shared.common.view.MyCircleProgressView as BelvetiaMyCircleProgressView

import com.m7.imkfsdk.utils.permission.PermissionXUtil as BelvetiaPermissionXUtil
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaApproveContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.BelvetiaVideoUtil
import talnobex.com.zysj.mjy.utils.FileUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType as SelectMimeType

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BelvetiaVideoVerifyActivity : BaseActivity(),
    BelvetiaApproveContract.View, BelvetiaUploadListener {
    private val TAG = "BelvetiaVideoVerifyActivity"

    /**
     * Created on first use; initView attaches this activity as its view before any request can be
     * made.
     */
    private val mPresenter by lazy { BelvetiaApprovePresenter() }

    /**
     * Local path of the chosen picture; submitEvent refuses to start while it is empty.
     */
    private var mSelectPicPath = ""
    /**
     * Holds the picked video path at first and is replaced by the compressed file's path if
     * compression succeeds.
     */
    private var mSelectVideoPath = ""
    /**
     * Name reported by the picture upload, sent together with the video name in the approval
     * request.
     */
    private var mUploadedPicName = ""

    /**
     * 0 means compression is running (also the start value), 1 means it succeeded, 2 means it
     * failed, and 3 means the picture upload has finished.
     */
    private var isCompressing = 0

    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_verify
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        // Codes from the view: 1 closes the screen, 2 picks a picture, 3 picks a video, 4 submits.
        findViewById<BelvetiaVideoIdentificationView>(R.id.contentView).setCallback {
            when(it) {
                1->{
                    finish()
                }
                2->{
                    picEvent()
                }
                3->{
                    videoEven()
                }
                4->{
                    submitEvent()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun picEvent() {
        // The gallery opens only after the storage permission check passes; a single pick returns
        // under request code 188.
        BelvetiaPermissionXUtil.check(
            this@BelvetiaVideoVerifyActivity, {
                BelvetiaPictureSelectorUtils.openGallery(this@BelvetiaVideoVerifyActivity)
                    .isCameraAroundState(true)
                    .setSelectionMode(1)
                    .setPermissionsInterceptListener(BelvetiaPicturePermissionListener())
                    .forResult(188)
            },  Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @SuppressLint("CheckResult")
    private fun videoEven() {
        BelvetiaPermissionXUtil.check(
            this@BelvetiaVideoVerifyActivity, {
                // Single video pick returning under 909; the picked and the recorded clips are
                // both held to 5 to 15 seconds.
                BelvetiaPictureSelectorUtils.openGallery(this@BelvetiaVideoVerifyActivity, SelectMimeType.ofVideo())
                    .setSelectionMode(1)
                    .setSelectMaxDurationSecond(15)//上传视频时长限制
                    .setSelectMinDurationSecond(5)//上传视频时长限制
                    .setRecordVideoMaxSecond(15)
                    .setRecordVideoMinSecond(5)
                    .setPermissionsInterceptListener(BelvetiaPicturePermissionListener())
                    .forResult(909)
            },  Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    private fun submitEvent() {
        // Both selections are required; each missing one shows its own toast and stops the submit.
        if (TextUtils.isEmpty(mSelectPicPath)) {
            showToast(this, this, getString(R.string.upload_one_image))
            return
        }
        if (TextUtils.isEmpty(mSelectVideoPath)) {
            showToast(this, this, getString(R.string.upload_one_video))
            return
        }
        uploadSuccessNum = 2
        showLoading()

        // The current time in milliseconds becomes the uploaded picture's name, for example
        // 1700000000000.png.
        compressorImage(mSelectPicPath, System.currentTimeMillis().toString())
    }

    private fun compressorImage(filePath:String, fileName:String){
        val lister: BelvetiaUploadListener = this
        // GlobalScope is not tied to this activity, so compression and upload keep going after it
        // finishes. A null file starts no upload and only hides the loading dialog.
        GlobalScope.launch {
            AppUtil.compressImage(filePath) { file ->
                if (file != null) {
                    val newFilePath = file.absolutePath
                    // Type 1 tells uploadSuccess that this was the picture.
                    BelvetiaUploadUtils.upload("approve_img/", "$fileName.png", newFilePath, 1, lister, this@BelvetiaVideoVerifyActivity, CacheData.mUserId)
                } else {
                    runOnUiThread { hideLoading() }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick changes nothing, so any earlier selection stays in place.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                909->{
                    PictureSelector.obtainSelectorList(data)?.run {
                        val list = BelvetiaPictureSelectorUtils.getPhotoLocalPath(this)
                        // An empty result keeps the earlier path.
                        if (list.isNullOrEmpty()) {
                            return@run
                        } else {
                            mSelectVideoPath = list[0]

                            val item = findViewById<BelvetiaVideoIdentificationView>(R.id.contentView).video
                            loadImg(item, mSelectVideoPath)

                            // Compression runs while the user goes on, so it may end before or
                            // after the picture upload.
                            compressorVideo(mSelectVideoPath)
                        }

                    }
                }
                188 -> {
                    PictureSelector.obtainSelectorList(data)?.run {

                        val list = BelvetiaPictureSelectorUtils.getPhotoLocalPath(this)
                        if (list.isNullOrEmpty()) {
                            return@run
                        } else {
                            mSelectPicPath = list[0]

                            val item = findViewById<BelvetiaVideoIdentificationView>(R.id.contentView).pic
                            loadImg(item, mSelectPicPath)
                        }

                    }
                }
            }
        }
    }

    private fun compressorVideo(videoPath:String) {
        // A timestamped name keeps each compression from overwriting an earlier output.
        val outputPath = BelvetiaVideoUtil.getPublicDiskCacheDir(this, "video") + File.separator + System.currentTimeMillis() + ".mp4"
        Log.i("compressVideo", "未压缩前大小 = " + videoPath)
        Log.i("compressVideo", "未压缩前大小 = " + FileUtil.getFileOrFilesSize(videoPath, 3))
        BelvetiaVideoCompress.compressVideoLow(videoPath, outputPath, object : BelvetiaVideoCompress.CompressListener {
            override fun onStart() {
                isCompressing = 0
            }

            override fun onSuccess() {
                // The compressed file replaces the original, so uploadVideo sends the smaller
                // file.
                mSelectVideoPath = outputPath
                // 3: the image upload already finished, so the video can be uploaded right away
                if (isCompressing == 3) {
                    uploadVideo()
                } else {
                    // Records success so that uploadSuccess for the picture starts the video
                    // upload.
                    isCompressing = 1
                }
                Log.i("压缩进度", "onSuccess()")
                Log.i("compressVideo", "压缩后大小 = " + FileUtil.getFileOrFilesSize(outputPath, 3))
            }

            override fun onFail() {
                // 3: the image upload already finished, so the picked video is uploaded uncompressed
                if (isCompressing == 3) {
                    uploadVideo()
                } else {
                    // The path still points at the picked original, which is what uploadVideo will
                    // send.
                    isCompressing = 2
                }
            }

            override fun onProgress(percent: Float) {
                Log.i("压缩进度", "percent = $percent")
            }
        })
    }

    /** Uploads the video at mSelectVideoPath and shows its progress in place of the loading dialog. */
    private fun uploadVideo() {
        // The loading dialog gives way to the progress circle; runOnUiThread posts the visibility
        // change to the main thread.
        hideLoading()
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.layout_progress2).visibility = View.VISIBLE
        }
        // Type 2 tells uploadSuccess that this was the video.
        BelvetiaUploadUtils.upload("approve_video/", System.currentTimeMillis().toString() + ".mp4", mSelectVideoPath, 2, this, this, CacheData.mUserId)
    }

    /**
     * Called after the approval request succeeds; the screen closes after the toast.
     */
    override fun approveSuccess(any: Any?) {
        showToast(this, this, getString(R.string.approve_success))
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Presenter errors are passed on to the shared error handling with their codes and message.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaSettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun start() {

    }

    private var uploadSuccessNum = 2
    /**
     * fileType is the type passed to BelvetiaUploadUtils.upload: 1 for the picture, 2 for the
     * video.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        when (fileType) {
            1 -> {
                // Keeps the name returned by the upload apart from the local path; the approval
                // request sends this name.
                mUploadedPicName = fileName
                Log.i(TAG, "当前时间：${System.currentTimeMillis()}" + mSelectVideoPath)
                // video compression has already ended, so upload the video now
                if (isCompressing != 0) {
                    uploadVideo()
                }
                // Set after the check, so a compression still at 0 ends by seeing 3 and starts the
                // upload itself. For example, if compression is still running, nothing uploads
                // here, and its later onSuccess sees 3 and calls uploadVideo.
                isCompressing = 3
            }
            2 -> {
                Log.i(TAG, "消耗时间：${System.currentTimeMillis()}")

                // Hides the progress circle before the approval request goes out.
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.layout_progress2).visibility = View.GONE
                }

                // Sends the user id, the uploaded picture name and the uploaded video name.
                mPresenter.anchorApprove(AnchorApprove(CacheData.mUserId, mUploadedPicName, fileName))
            }
        }

    }

    /**
     * A failure of either upload hides both the dialog and the progress circle; a new submit
     * starts again from the picture.
     */
    override fun uploadFail(errMsg: String) {
        showToast(this, this, errMsg)
        hideLoading()
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.layout_progress2).visibility = View.GONE
        }
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
        runOnUiThread {
            // The product is computed in Long before toInt; for example, 512 of 2048 bytes gives
            // 51200 / 2048 = 25.
            val i = (uploadSize * 100 / totalSize).toInt()
            Log.i(TAG, "progress=$i")
            findViewById<BelvetiaMyCircleProgressView>(R.id.progress_view2).setProgress(i)
        }
    }

    private fun loadImg(img: ImageView, path: String) {
        // A myGender of 0 uses load; any other value uses loadIcon.
        if (AppUtils.myGender == 0)
            GlideUtilNew.load(img, path)
        else
            GlideUtilNew.loadIcon(img, path)
    }
}
