/*
 * Shows a locally picked video next to the current user's profile card and, on submit, publishes
 * it as the user's video cover in a chained sequence. First the video is compressed to a cache
 * file, then the compressed file is uploaded with this activity as listener. When that upload
 * reports file type 2, the saved thumbnail is uploaded, and finally both remote paths go to the
 * presenter, whose success callback returns RESULT_OK and finishes. videoPath and videoThumbPath
 * are the shared state: reselecting a video replaces videoPath and regenerates the thumbnail
 * through playVideo. The upload dialog opened at compression start is closed by the failure
 * callbacks and by the final success.
 */
package com.jaltavel.mjy.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.jaltavel.mjy.manager.BelvetiaUploadDialog
import talnobex.com.zysj.mjy.utils.BelvetiaVideoPlayManager
import com.jaltavel.mjy.mvp.presenter.DongchematchPresenter
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.app.data.bean.PersonaRespond
import belvetia.module.core.bean.myVideoCoverList
import belvetia.app.common.bean.refreshHello
import belvetia.module.core.bean.startmatch
import belvetia.module.core.bean.uploadVideoCoverRequest
import belvetia.module.core.videocompressor.BelvetiaVideoCompress
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.databinding.ActivityVideoCoverPreviewBinding
import talnobex.com.zysj.mjy.mvp.contract.DongchematchContract
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.BelvetiaVideoUtil
import talnobex.com.zysj.mjy.utils.FileUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaUploadVideoCoverHelper
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import java.io.File

/**
 * 视频封面预览页面
 */
class BelvetiaVideoCoverPreviewActivity : BaseActivity(), DongchematchContract.View,
    BelvetiaUploadListener {

    /**
     * Attached to this view in initData, so its contract callbacks (showError,
     * getuploadVideoCoverSuccess and the empty ones below) arrive back in this activity.
     */
    private val presenter: DongchematchPresenter by lazy { DongchematchPresenter() }
    private val videoPlayManager: BelvetiaVideoPlayManager by lazy { BelvetiaVideoPlayManager() }

    private lateinit var binding: ActivityVideoCoverPreviewBinding

    private var userInfo: PersonaRespond? = null

    /**
     * Absolute path of the picked file; replaced by openAlbum only when the new file exists.
     */
    private var videoPath: String = ""
    /**
     * Empty until a thumbnail is saved; cleared at the start of each playVideo so a reselected
     * video cannot submit the previous video's thumbnail.
     */
    private var videoThumbPath: String = ""

    override fun onCreateContentView(): Any {
        binding = ActivityVideoCoverPreviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTitleBarTranslucent(binding.titleBar)
        // A missing extra becomes an empty string, which fails the check below and closes the
        // screen.
        videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH) ?: ""
        if (TextUtils.isEmpty(videoPath) || !File(videoPath).exists()) {
            showToast(this, this, "视频文件不存在")
            finish()
            // Returning here keeps playback, the profile request and the button listeners from
            // being set up for a missing file.
            return
        }

        binding.titleBar.setOnBackClickListener {
            finish()
        }

        playVideo()
        requestUserInfo()
        binding.btnSubmit.click {
            submitVideo()
        }
        binding.btnReselect.click {
            openAlbum()
        }
    }

    override fun initData() {
        presenter.attachView(this)
    }

    /**
     * 播放视频
     */
    private fun playVideo() {
        try {
            // The same view is reused when a video is reselected, so earlier playback is cleared
            // first.
            videoPlayManager.clear(binding.videoView)
            videoThumbPath = ""
            val thumb = BelvetiaVideoUtil.getVideoThumbnail(videoPath)
            if (null != thumb) {
                // The same name argument is used again in submitVideo, so a retry there writes the
                // thumbnail the same way.
                videoThumbPath = BelvetiaVideoUtil.saveVideoThumbnail(this, "1010", thumb)
            }
            if (videoPath.startsWith("/") || videoPath.startsWith("file://")) {
                val w = AppUtils.dip2px(460F)
                videoPlayManager.playPreviewVideo(this, binding.videoView, videoPath, true, false, true, w)
            } else {
                videoPlayManager.playVideo(this, binding.videoView, videoPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(this, this, "视频播放失败")
        }
    }

    /**
     * 获取用户信息
     */
    private fun requestUserInfo() {
        RequestManager.requestUserInfo(CacheData.mUserId, null, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, fromBackupUrl: Int) {
                super.onSuccess(data, msg, code, fromBackupUrl)
                // The callback data is cast straight to PersonaRespond before it is stored and
                // shown.
                val respond = data as PersonaRespond
                userInfo = respond
                updateUserInfo(respond)
            }

            // Failure adds nothing beyond the base handling, so the profile card keeps its layout
            // defaults.
            override fun onFail(msg: String?, err: Int, castErr: Int) {
                super.onFail(msg, err, castErr)
            }
        })
    }

    private fun updateUserInfo(info: PersonaRespond) {
        binding.userNameTxt.text = info.nickName
        binding.userIdTxt.text = "ID:" + CacheData.mUserId
        binding.personaNickName.text = info.nickName

        val ids = info.isSuperUser
        binding.personaExcellentIcon.visibility = if (ids) View.VISIBLE else View.GONE

        val ols: String = info.onlineStatus
        // The online badge appears only when the status equals exactly "在线"; any other text hides
        // it.
        if (ols.isNotEmpty() && ols == "在线") {
            binding.personaOnlineBg.visibility = View.VISIBLE
            binding.personaOnlineDesc.text = info.onlineStatus
        } else {
            binding.personaOnlineBg.visibility = View.GONE
        }
        binding.personaVerifyIcon.visibility = if (info.verified == 1) View.VISIBLE else View.GONE
        // Gender 0 shows "女"; every other value shows "男".
        val sex = if (info.gender == 0) "女" else "男"
        binding.personaGender.text = sex
        val age = info.age
        // Age 0 or below hides the whole age row rather than showing "0岁".
        if (age > 0) {
            binding.personaAgeLl.visibility = View.VISIBLE
            binding.personaAge.text = "${age}岁"
        } else {
            binding.personaAgeLl.visibility = View.GONE
        }
        val horoscope = info.base?.star ?: ""
        if (horoscope.isNotEmpty()) {
            binding.personaStarBg.visibility = View.VISIBLE
            binding.personaStar.text = horoscope
        } else {
            binding.personaStarBg.visibility = View.GONE
        }

        // A list of 3 dynamics gives "最近动态(3)"; a null list counts as 0.
        binding.personaDynamicTitle.text = ("最近动态(" + (info.dynamicInfos?.size ?: 0) + ')')

    }

    /**
     * 打开相册重新选择视频
     */
    private fun openAlbum() {
        val publishImg = BelvetiaUploadVideoCoverHelper()
        // Only the first returned path is used; the cover argument of the callback is ignored.
        publishImg.getVideoLocalPath(this, null) { paths, cover ->
            if (null != paths && paths.size != 0) {
                val path = paths[0]
                // An empty first path is dropped without any message, keeping the current video.
                if (TextUtils.isEmpty(path)) return@getVideoLocalPath
                if (File(path).exists()) {
                    videoPath = path
                    playVideo()
                } else {
                    ToastUtil.showToast("视频不存在")
                }
            }
        }
    }

    /**
     * 提交视频
     */
    private fun submitVideo() {
        if (TextUtils.isEmpty(videoPath) || !File(videoPath).exists()) {
            showToast(this, this, "视频文件不存在");
            return
        }
        // If playVideo could not make a thumbnail, one more attempt is made; without one the
        // publish stops before compression, since the later thumbnail upload needs this file.
        if (TextUtils.isEmpty(videoThumbPath)) {
            val thumb = BelvetiaVideoUtil.getVideoThumbnail(videoPath)
            if (null != thumb) {
                videoThumbPath = BelvetiaVideoUtil.saveVideoThumbnail(this, "1010", thumb)
            } else {
                showToast(this, this, "无法生成视频缩略图")
                return
            }
        }
        compressorVideo(videoPath)
    }

    /**
     * 压缩视频 [videoPath]
     */
    private fun compressorVideo(videoPath: String) {
        // The dialog is raised before compression begins; onStart raises it again through the same
        // call.
        BelvetiaUploadDialog.handle(this)
        val dir = BelvetiaVideoUtil.getPublicDiskCacheDir(this, "video")
        // A fixed file name in the "video" cache directory means each submit overwrites the
        // previous compressed copy.
        val videoTemp = dir + File.separator + "daltavia_userVideoCover.mp4"
        BelvetiaVideoCompress.compressVideoLow(videoPath, videoTemp, object :
            BelvetiaVideoCompress.CompressListener {
            override fun onStart() {
                BelvetiaUploadDialog.handle(this@BelvetiaVideoCoverPreviewActivity)
            }

            override fun onSuccess() {
                // The upload below reads the compressed copy rather than the file the user
                // picked; videoPath keeps naming the picked file.
                // A reported success can still leave an empty output file, so a size of zero is
                // treated as a failed publish and the dialog is closed.
                if (FileUtil.getFileOrFilesSize(videoTemp, 3) > 0) {
                    // The remote name comes from the current clock in milliseconds, so a clock of
                    // 1234 gives "1234.mp4".
                    val videoName = System.currentTimeMillis().toString() + ".mp4"
                    // Type 2 with this activity as listener routes completion to uploadSuccess,
                    // which starts the thumbnail step.
                    BelvetiaUploadUtils.upload(
                        "userVideoCover/",
                        videoName,
                        videoTemp,
                        2,
                        this@BelvetiaVideoCoverPreviewActivity,
                        this@BelvetiaVideoCoverPreviewActivity,
                        CacheData.mUserId
                    )
                } else {
                    showToast(this@BelvetiaVideoCoverPreviewActivity, this@BelvetiaVideoCoverPreviewActivity, "发布失败,请重新发布")
                    BelvetiaUploadDialog.stop(this@BelvetiaVideoCoverPreviewActivity)
                }
            }

            override fun onFail() {
                BelvetiaUploadDialog.stop(this@BelvetiaVideoCoverPreviewActivity)
                showToast(this@BelvetiaVideoCoverPreviewActivity, this@BelvetiaVideoCoverPreviewActivity, "视频压缩失败")
            }

            override fun onProgress(percent: Float) {
            }
        })
    }

    /**
     * Last step of the chain: closes the dialog, shows the server message and returns RESULT_OK to
     * the caller.
     */
    override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {
        BelvetiaUploadDialog.stop(this);
        showToast(this, this, userInfo.msg)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Presenter errors end the publish: the dialog closes and the message is shown, leaving the
     * user on this screen to retry.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaUploadDialog.stop(this);
        showToast(this, this, msg)
    }

    override fun showError2(code: Int, msg: String) {
        BelvetiaUploadDialog.stop(this);
        showToast(this, this, msg)
    }

    override fun uploadSuccess(fileName: String, fileType: Int) {
        // Only type 2, the video, starts the next step; any other type reported here does nothing.
        when (fileType) {
            2 -> { // 视频上传成功
                val videoServiceUrlPrefix = "userVideoCover/"
                // Thumbnail names follow the video's pattern, so a clock of 1234 gives
                // "1234_thumb.jpg".
                val imageName = "" + System.currentTimeMillis() + "_thumb.jpg"
                BelvetiaUploadUtils.upload(
                    "userVideoCover/",
                    imageName,
                    videoThumbPath,
                    1,
                    object : BelvetiaUploadListener {
                        override fun uploadSuccess(fileName2: String, fileType: Int) {
                            // Both paths are built as prefix + user id + "_" + uploaded name; for
                            // user 42 and video "1234.mp4" the video path is
                            // "userVideoCover/42_1234.mp4".
                            presenter.getuploadVideoCover(uploadVideoCoverRequest(
                                CacheData.mUserId,
                                videoServiceUrlPrefix + CacheData.mUserId + "_" + fileName,
                                videoServiceUrlPrefix + CacheData.mUserId + "_" + fileName2))
                        }

                        // A thumbnail failure ends the publish even though the video file was
                        // already uploaded.
                        override fun uploadFail(errorMsg: String) {
                            showToast(this@BelvetiaVideoCoverPreviewActivity, this@BelvetiaVideoCoverPreviewActivity, errorMsg)
                            BelvetiaUploadDialog.stop(this@BelvetiaVideoCoverPreviewActivity)
                        }

                        override fun uploadProgress(uploaded: Long, total: Long) {
                        }
                    }, this, CacheData.mUserId)
            }
        }
    }

    /**
     * Called when the compressed video upload fails; the dialog closes so another submit can
     * start.
     */
    override fun uploadFail(errorMsg: String) {
        showToast(this, this, errorMsg)
        BelvetiaUploadDialog.stop(this)
    }

    override fun uploadProgress(uploaded: Long, total: Long) {
    }

    /**
     * These contract callbacks stay empty because this screen only calls getuploadVideoCover on
     * the presenter.
     */
    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {
    }

    override fun getuseVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun getstartQuickMatchSuccess(userInfo: startmatch) {
    }

    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {
    }

    fun showLoading() {
    }

    override fun sureExitRoom(source: String) {
    }

    override fun hideLoading() {
    }

    /**
     * Playback pauses while the screen is hidden; errors from the view are only logged.
     */
    override fun onStop() {
        super.onStop()
        try {
            binding.videoView.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Playback resumes only through onRestart, which runs after onStop, not on the first start.
     */
    override fun onRestart() {
        super.onRestart()
        try {
            binding.videoView.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Listeners are cleared and the view suspended so the player releases its resources with the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.videoView.stopPlayback()
            binding.videoView.setOnCompletionListener(null)
            binding.videoView.setOnPreparedListener(null)
            binding.videoView.suspend()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * 视频地址
         */
        const val EXTRA_VIDEO_PATH = "extra_video_path"

        const val RESULT_UPLOAD_SUCCESS = 1001
    }


    fun followOther(userId: Long) {

    }
}
