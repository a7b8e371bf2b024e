/*
 * Collects one picture and one 5 to 15 second video for video verification, uploads both in turn
 * and submits them for approval. The commit button checks that both were picked, compresses the
 * picture off the main thread and uploads it as type 1. uploadSuccess for type 1 then compresses
 * and uploads the video as type 2, and type 2 sends both uploaded names through the presenter.
 * approveSuccess marks the state as under review and closes the page, while any upload failure
 * hides the progress and re-enables the commit button. The "user_status" extra decides whether the
 * form, the approved note or the approving note shows.
 */
package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaApprovePresenter as ApprovePresenter

import belvetia.app.data.bean.AnchorApprove
import belvetia.shared.common.view.MyCircleProgressView

import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaApproveContract as ApproveContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil as SettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener as UploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils as UploadUtils
import talnobex.com.zysj.mjy.utils.BelvetiaVideoUtil as VideoUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils as PictureSelectorUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener as PicturePermissionListener
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

//视频认证
class BelvetiaVideoSureActivity : BaseActivity(), ApproveContract.View, UploadListener {
    private val TAG = "BelvetiaVideoSureActivity"
    /**
     * Local paths from the picker. During submission the video path is overwritten with the
     * uploaded file name from uploadSuccess, and the picture's uploaded name goes to
     * mUploadedPicName, so the approve request sends uploaded names, not local paths.
     */
    private var mSelectPicPath = ""
    private var mSelectVideoPath = ""
    private var mUploadedPicName = ""
    private var uploadSuccessNum = 2
    /**
     * Created on first use and attached in initView, so anchorApprove results come back through
     * approveSuccess or showError.
     */
    private val mPresenter: ApprovePresenter by lazy {
        ApprovePresenter()
    }
    private var isCompressing = 0

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_video_sure
    }

    override fun initView() {
        mPresenter.attachView(this)
        initClickListener()
        // A missing extra reads as 0 and shows the upload form; 1 shows the approved note and 2
        // the approving note. Any other value leaves the layout's default visibility untouched.
        when (intent.getIntExtra("user_status", 0)) {
            0 -> {//默认
                findViewById<LinearLayout>(R.id.layout_add_data).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_commit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.layout_approved).visibility = View.GONE
                findViewById<TextView>(R.id.layout_approving).visibility = View.GONE
            }
            1 -> {//已认证
                findViewById<LinearLayout>(R.id.layout_add_data).visibility = View.GONE
                findViewById<TextView>(R.id.btn_commit).visibility = View.GONE
                findViewById<TextView>(R.id.layout_approved).visibility = View.VISIBLE
                findViewById<TextView>(R.id.layout_approving).visibility = View.GONE
            }
            2 -> {//认证中
                findViewById<LinearLayout>(R.id.layout_add_data).visibility = View.GONE
                findViewById<TextView>(R.id.btn_commit).visibility = View.GONE
                findViewById<TextView>(R.id.layout_approved).visibility = View.GONE
                findViewById<TextView>(R.id.layout_approving).visibility = View.VISIBLE
            }
        }
        initBackView()
    }

    override fun initData() {}

    override fun start() {}

    private fun initClickListener() {
        //选择照片
        findViewById<RelativeLayout>(R.id.btn_upload_pic).setOnClickListener {
            // The picker opens only once PermissionXUtil grants write storage. Request code 188 is
            // matched in onActivityResult, and single selection keeps one picture.
            PermissionXUtil.check(this, {
                PictureSelectorUtils.openGallery(
                    this
                )
                    .isCameraAroundState(true)
                    .setSelectionMode(1)
                    .setPermissionsInterceptListener(PicturePermissionListener())
                    .forResult(188)
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        //选择视频
        findViewById<RelativeLayout>(R.id.btn_upload_video).setOnClickListener {
            // Request code 909 marks the video result. Both picked and recorded videos are held to
            // 5 to 15 seconds.
            PermissionXUtil.check(this, {
                PictureSelectorUtils.openGallery(
                    this,
                    BelvetiaSelectMimeType.ofVideo()
                )
                    .setSelectionMode(1)
                    .setSelectMaxDurationSecond(15)
                    .setSelectMinDurationSecond(5)
                    .setRecordVideoMaxSecond(15)
                    .setRecordVideoMinSecond(5)
                    .setPermissionsInterceptListener(PicturePermissionListener())
                    .forResult(909)
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        //提交
        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            // The picture is checked first, so when both are missing only the picture toast
            // appears.
            if (TextUtils.isEmpty(mSelectPicPath)) {
                showToast(this, this, getString(R.string.upload_one_image))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mSelectVideoPath)) {
                showToast(this, this, getString(R.string.upload_one_video))
                return@setOnClickListener
            }
            uploadSuccessNum = 2
            showLoading()
            // The chain always starts with the picture; the video upload starts from
            // uploadSuccess. The name is the current millis, and compressorImage appends ".png".
            compressorImage(mSelectPicPath, "" + System.currentTimeMillis())

            // Stays unclickable until uploadFail turns it back on, so a second tap cannot start a
            // second upload chain while one runs.
            findViewById<TextView>(R.id.btn_commit).isClickable = false
        }
        initBackView()
    }

    private fun initBackView() {
        val showSkip = intent.getBooleanExtra("showSkip", true)
        // The title is fixed, and the back action just finishes the page.
        AppUtil.initBackView(this, "视频认证", 0, false) {
            backLastActivity()
        }
    }


    // 压缩图片
    private fun compressorImage(filePath: String, fileName: String) {
        // Runs off the main thread. A null compression result is reported as an upload failure.
        GlobalScope.launch {
            // The compressed file goes to "approve_img/" with type 1, the value uploadSuccess
            // switches on to start the video step.
            AppUtil.compressImage(filePath) { resultFile ->
                resultFile?.let {
                    UploadUtils.upload(
                        "approve_img/",
                        fileName +".png",
                        it.absolutePath,
                        1,
                        this@BelvetiaVideoSureActivity,
                        this@BelvetiaVideoSureActivity,
                        CacheData.mUserId
                    );
                }
                if (resultFile == null) {
                    uploadFail("图片压缩失败")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker is ignored and any earlier pick stays. Only the first returned path
        // is kept, and it is previewed through loadImg.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    PictureSelectorUtils.getPhotoLocalPath(PictureSelector.obtainSelectorList(data))
                        ?.let {
                            if (it.isNotEmpty()) {
                                mSelectPicPath = it[0]
                                loadImg(findViewById(R.id.iv_pic), mSelectPicPath)
                            }
                        }
                }
                909 -> {
                    PictureSelectorUtils.getPhotoLocalPath(PictureSelector.obtainSelectorList(data))
                        ?.let {
                            if (it.isNotEmpty()) {
                                mSelectVideoPath = it[0]
                                loadImg(findViewById(R.id.iv_video), mSelectVideoPath)
                            }
                        }
                }
            }
        }
    }

    override fun approveSuccess(any: Any?) {
        showToast(this, this, "视频认证信息已提交")
        // 2 is the same value initView treats as the approving state.
        CacheData.videoVerifyState = 2
        showToast(this, this, any.toString())
        backLastActivity()
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    /** 关闭loading **/
    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * The toast is shown and the page closed before SettingUtil.dealWithError gets the codes.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        showToast(this, this, msg)
        backLastActivity()
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    private fun backLastActivity() {
        finish()
    }

    //上传回调，可能在子线程中
    override fun uploadSuccess(fileName: String, fileType: Int) {
        // Type 1 is the picture and type 2 the video, matching the values passed to
        // UploadUtils.upload.
        when (fileType) {
            1 -> {
                mUploadedPicName = fileName
                Log.i(TAG, "当前时间：${System.currentTimeMillis()}${mSelectVideoPath}")
                // The loading dialog gives way to the circular progress layout, which
                // uploadProgress feeds during the video upload. The view changes go through
                // runOnUiThread because this callback can arrive off the main thread.
                hideLoading()
                runOnUiThread{
                    findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.VISIBLE
                }
                isCompressing = 3
                // The video upload starts only after the image upload has succeeded, so
                // mUploadedPicName already holds the image's uploaded name when type 2 arrives.
                VideoUtil.compressVideo(this,"compressVideo",mSelectVideoPath){
                    // A null compression result ends the chain through uploadFail. Otherwise the
                    // file goes to "approve_video/" under a millis-based ".mp4" name.
                    if (it != null) {
                        UploadUtils.upload(
                            "approve_video/",
                            System.currentTimeMillis().toString() + ".mp4",
                            it.toString(),
                            2,
                            this,
                            this,
                            CacheData.mUserId
                        )
                    } else {
                        uploadFail("视频压缩失败")
                    }

                }
            }
            2 -> {
                Log.i(TAG, "消耗时间：${System.currentTimeMillis()}")
                mSelectVideoPath = fileName
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.GONE
                }
                // Both now hold uploaded names: type 1 set mUploadedPicName and the line above
                // replaced the video path.
                mPresenter.anchorApprove(
                    AnchorApprove(
                        user_code = CacheData.mUserId,
                        upload_img = mUploadedPicName,
                        verify_video = mSelectVideoPath,
                    )
                )
            }
        }

    }

    /**
     * Both selections are kept, so after the commit button is re-enabled the user can retry
     * without picking again.
     */
    override fun uploadFail(errMsg: String) {
        showToast(this, this, errMsg)
        hideLoading()
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.GONE
            findViewById<TextView>(R.id.btn_commit).isClickable = true
        }
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
        runOnUiThread {
            // Multiplying before dividing keeps the integer percent accurate. For example, 512 of
            // 2048 bytes gives 51200 / 2048 = 25.
            var progress = ((uploadSize * 100) / totalSize).toInt()
            Log.i(TAG, "progress=$progress")
            findViewById<MyCircleProgressView>(R.id.progress_view).setProgress(progress)
        }
    }

    private fun loadImg(img: ImageView, path: String) {
        // Gender 0 loads with GlideUtilNew.load, and every other value uses loadIcon.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(img, path)
        } else {
            GlideUtilNew.loadIcon(img, path)
        }
    }
}
