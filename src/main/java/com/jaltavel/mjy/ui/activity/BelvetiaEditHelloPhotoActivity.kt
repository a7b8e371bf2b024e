/*
 * Manages a user's photo and video greeting items: it fetches them from the server, shows them in
 * a three-column grid, and lets the user preview, delete or add items. On start, and whenever the
 * network drops, it either requests the list or shows an error view with a retry action. Adding a
 * video chains several async steps: pick the file, read its size, save a thumbnail, compress,
 * upload the video, upload the thumbnail, register both with the server, then refetch. The video
 * fields at the bottom of the class carry state between those steps, and the counts from the last
 * fetch limit new uploads.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.zhpan.bannerview.BannerViewPager
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.dialog.BelvetiaUploadCustomPhotoVideoDialog
import com.jaltavel.mjy.manager.EditHelloManager as BelvetiaEditHelloManager
import com.jaltavel.mjy.manager.BelvetiaUploadDialog

import belvetia.app.data.bean.HelloContentListV3
import belvetia.app.data.bean.UserHelloContentVoV3
import belvetia.base.common.bean.addHelloContentRequest
import belvetia.base.common.bean.delHelloContentRequest
import belvetia.module.core.videocompressor.BelvetiaVideoCompress

import talnobex.com.zysj.mjy.adapter.BelvetiaHelloPhotoAdapter
import talnobex.com.zysj.mjy.adapter.HelloVoiceTipBannerAdapter as BelvetiaHelloVoiceTipBannerAdapter
import talnobex.com.zysj.mjy.constant.Constant
import talnobex.com.zysj.mjy.data.CacheData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.BelvetiaVideoUtil
import talnobex.com.zysj.mjy.utils.FileUtil
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaUploadPhotoManager
import talnobex.belvetia.chat.app.utils.BelvetiaUploadVideoCoverHelper
import talnobex.com.zysj.mjy.utils.ToastUtil

import java.io.File

class BelvetiaEditHelloPhotoActivity : BasePage() {
    private val TAG = "自定义招呼--相册招呼页面"
    /**
     * Shared by reference with the adapter: each fetch clears and refills this same list, then
     * notifies the adapter, so it must never be replaced.
     */
    private val mHelloContentList: MutableList<UserHelloContentVoV3> = arrayListOf()
    /**
     * Stays 0 until the first successful fetch, so numPhoto >= maxNumPhoto (0 >= 0) blocks every
     * upload before the list has loaded.
     */
    private var maxNumPhoto = 0
    private var maxNumTip = ""
    /**
     * Number of items returned by the last fetch; photos and videos count against the same cap.
     */
    private var numPhoto = 0
    /**
     * Index of the last item whose delete button was tapped; delPhoto reads it instead of taking a
     * parameter.
     */
    private var position = 0
    /**
     * Built lazily over the same list instance, cast to the adapter's element type.
     */
    private val mAdapter by lazy { BelvetiaHelloPhotoAdapter(mHelloContentList as MutableList<Any>) }
    internal val editHelloManager = BelvetiaEditHelloManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_edit_photo)
        initData()
        initView()
        clickView()
    }

    override fun onNetChange(isConnected: Boolean?) {
        super.onNetChange(isConnected)
        // Acts only on an explicit false; a null or true value leaves the screen unchanged.
        if (isConnected != null && !isConnected) {
            editHelloManager.showErrorViewPhoto(this, 0, mHelloContentList) { getHelloList() }
        }
    }


    private fun initData() {
        // Offline start shows the error view in mode 0, with getHelloList as the retry action
        // instead of requesting at once.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) {
            editHelloManager.showErrorViewPhoto(
                this,
                0,
                mHelloContentList
            ) { getHelloList() }
        } else {
            getHelloList()
        }
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        AppUtil.initBackView(this, "相册/视频招呼", 0, false, null)
        initRl()
    }

    private fun clickView() {
        findViewById<TextView>(R.id.addHelloPhotoBtn).setOnClickListener {
            // Dialog result 1 starts a photo upload and 2 a video upload; any other value does
            // nothing.
            BelvetiaUploadCustomPhotoVideoDialog.newInstance { result ->
                when (result) {
                    1 -> {
                        uploadPhoto()
                    }
                    2 -> uploadVideo()
                }
            }.show(supportFragmentManager, "BelvetiaUploadCustomPhotoVideoDialog")
        }
    }

    internal fun getHelloList() {
        editHelloManager.myHelloContentListV3(this, object : RequestBack() {
            override fun onSuccess(
                returnV: Any?,
                desc: String,
                resultCode: Int,
                requestCode: Int
            ) {
                super.onSuccess(returnV, desc, resultCode, requestCode)
                // Reset before parsing, so a null response leaves the count at 0 and uploads
                // blocked.
                numPhoto = 0
                // A null response skips the list update but still reaches the error-view refresh
                // and adapter notify below.
                returnV?.let { it1 ->
                    it1 as HelloContentListV3
                    maxNumPhoto = it1.maxNumPhoto
                    maxNumTip = it1.maxNumTip

                    // Both branches clear the list; only a non-empty result refills it and sets
                    // the count, e.g. 3 returned items with maxNumPhoto 3 make the next upload
                    // show the limit tip.
                    if (it1.helloContentList.size > 0) {
                        mHelloContentList.clear()
                        mHelloContentList.addAll(it1.helloContentList)
                        numPhoto = it1.helloContentList.size
                    } else {
                        mHelloContentList.clear()
                    }
                    // Uses server-supplied HTML for the intro when present, otherwise the bundled
                    // default text.
                    findViewById<TextView>(R.id.helloPhotoTip).text =
                        if (it1.introHtml.isNoEmpty()) {
                            Html.fromHtml(it1.introHtml)
                        } else {
                            AppUtils.getString(
                                R.string.custom_hello_photo_introduction
                            )
                        }

                    // The tip banner is built once, from the first non-null response; later
                    // refetches never rebuild it even if the tips change.
                    if (!hasHelloImageTipBannerInited) {
                        hasHelloImageTipBannerInited = true
                        initHelloImageTipBanner(it1.helloImageTipsList?.toMutableList() ?: arrayListOf())
                    }

                }
                // Mode 1 is passed after every response, together with the current list.
                editHelloManager.showErrorViewPhoto(this@BelvetiaEditHelloPhotoActivity, 1, mHelloContentList, null)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun initRl() {
        //相册招呼列表配置RecyclerView
        findViewById<RecyclerView>(R.id.helloPhotoRl).apply {
            adapter = mAdapter  //设置适配器
            layoutManager = BelvetiaLayoutManagerUtil.getGridLayoutManager(context, 3)//设置每行3列的网格布局
            isNestedScrollingEnabled = true //设置允许嵌套滚动
            setHasFixedSize(true)
        }
        // The tapped index is stored before deleting, and the 1000 ms throttle drops repeated
        // taps.
        mAdapter.setOnItemChildClickListener { _, view1, position1 ->
            position = position1
            when (view1.id) {
                R.id.helloPhotoDel -> {
                    if (AppUtils.updateViewTime(1000)) { //删除照片
                        delPhoto()
                    }
                }
            }
        }

        mAdapter.setOnItemClickListener { _, _, position1 ->
            when {
                // Type 4 items open a video preview when their url is non-empty; every other type
                // opens in the photo viewer as a one-image list at index 0.
                mHelloContentList[position1]?.type == 4 -> {
                    val url = mHelloContentList[position1]?.url
                    if (url.isNoEmpty()) {
                        BelvetiaMFGT.gotoVideoPreviewActivity(this, url!!)
                    }
                }
                else -> {
                    val photoList = arrayListOf<String?>()
                    photoList.add(mHelloContentList[position1]?.url)
                    BelvetiaPictureSelectorUtils.openPhoto(photoList as List<String>, 0)
                }
            }
        }
    }

    //删除照片
    private fun delPhoto() {
        // Items with status 0 are skipped silently and no request is sent.
        if (mHelloContentList[position]?.status == 0) {
            return
        }
        if (mHelloContentList.size > 0) {
            // Deletes by user id and item id, then refetches so the grid and count match the
            // server.
            val requestBody = delHelloContentRequest(
                CacheData.mUserId,
                mHelloContentList[position].id,
                0
            )
            editHelloManager.delHelloContent(this, requestBody) {
                getHelloList()
            }
        }
    }

    //上传照片
    private fun uploadPhoto() {
        // Blocks once the count from the last fetch reaches the cap, falling back to a built-in
        // message when the server tip is empty.
        if (numPhoto >= maxNumPhoto) {
            ToastUtil.showToast(maxNumTip.ifEmpty { "最多只能上传" + maxNumPhoto + "张哦~" })
            return
        }
        // Only the first selected path is uploaded; an empty selection shows a prompt instead.
        BelvetiaUploadPhotoManager.getIconLocalPath(this, null, 1, 1) { icons, _ ->
            if (icons.isNullOrEmpty() || icons[0].isNullOrEmpty()) {
                ToastUtil.showToast("请选择心仪的图片上传")
                return@getIconLocalPath
            }
            editHelloManager.uploadPhoto(this, icons[0]) {
                // Only a result of 1 triggers a refetch; other results leave the grid as it is.
                if (it == 1) {
                    getHelloList()
                }
            }
        }
    }

    private fun uploadVideo() {
        if (numPhoto >= maxNumPhoto) {
            ToastUtil.showToast(maxNumTip.ifEmpty { "最多只能上传" + maxNumPhoto + "张哦~" })
            return
        }
        BelvetiaUploadVideoCoverHelper().getVideoLocalPath(this, null, 15, 4) { v, _ ->
            if (v.isNullOrEmpty()) return@getVideoLocalPath
            val videoPath = v[0]
            if (videoPath.isEmpty()) return@getVideoLocalPath
            val videoArr = AppUtils.getVideoWidthHeight(videoPath)
            // The dimensions are overwritten only when exactly two values come back; otherwise the
            // defaults or the previous video's size are sent.
            if (videoArr != null && videoArr.size == 2) {
                videoWidth = videoArr[0]
                videoHeight = videoArr[1]
            }
            // The progress dialog is shown here, and each failure path after this point stops it.
            BelvetiaUploadDialog.handle(this)
            //视频存在,就压缩后上传阿里云
            if (File(videoPath).exists()) {
                // 获取视频缩略图
                val bitmap = BelvetiaVideoUtil.getVideoThumbnail(videoPath)
                if (bitmap == null) {
                    BelvetiaUploadDialog.stop(this)
                    return@getVideoLocalPath
                }
                // The saved thumbnail path is kept for the second upload, which runs only after
                // the video upload succeeds.
                videoThumbnailImg =
                    BelvetiaVideoUtil.saveVideoThumbnail(this, "1010", bitmap)
                // Starts as the original file and is replaced by the compressed output once
                // compression succeeds.
                videoPathFinal = videoPath
                compressorVideo(videoPath)
            } else {
                ToastUtil.showToast("视频不存在")
                BelvetiaUploadDialog.stop(this)
            }
        }
    }


    private fun compressorVideo(videoPath: String) {
        //压缩视频
        val picPath = BelvetiaVideoUtil.getPublicDiskCacheDir(this, "video") + File.separator + "app_helloVideo.mp4"
        FileUtil.getFileOrFilesSize(videoPath, 3)
        BelvetiaVideoCompress.compressVideoLow(
            videoPath,
            picPath,
            object : BelvetiaVideoCompress.CompressListener {
                override fun onStart() {
                    BelvetiaUploadDialog.handle(this@BelvetiaEditHelloPhotoActivity)
                }
                override fun onSuccess() {
                    videoPathFinal = picPath
                    val compressPicFileSizeMB = FileUtil.getFileOrFilesSize(picPath, 3)
                    // A compressed file whose reported size is not positive counts as a failed
                    // upload.
                    when (compressPicFileSizeMB > 0) {
                        true -> uploadVideoAli()
                        else -> {
                            ToastUtil.showToast("上传失败,请重新上传")
                            BelvetiaUploadDialog.stop(this@BelvetiaEditHelloPhotoActivity)
                        }
                    }
                    FileUtil.getFileOrFilesSize(picPath, 3)
                }
                // A compression failure hides the dialog without showing a message.
                override fun onFail() {
                    BelvetiaUploadDialog.stop(this@BelvetiaEditHelloPhotoActivity)
                }
                override fun onProgress(percent: Float) {
                }
            })
    }

    /**
     * 上传视频到阿里云
     * */
    private fun uploadVideoAli() {
        // A millisecond timestamp names the upload; the video goes up with type 2 from the current
        // videoPathFinal.
        val timeName = "${System.currentTimeMillis()}.mp4"
        BelvetiaUploadUtils.upload(Constant.APP_HELLO_NEW, timeName, videoPathFinal, 2, object : BelvetiaUploadListener {
            override fun uploadSuccess(fileName: String, index: Int) {
                // The server-side file name of the video is passed along so the final request can
                // reference it.
                uploadVideoThumbnailAli(fileName)
            }
            override fun uploadProgress(currentSize: Long, totalSize: Long) {
            }
            override fun uploadFail(message: String) {
                ToastUtil.showToast(message)
                BelvetiaUploadDialog.stop(this@BelvetiaEditHelloPhotoActivity)
            }
        }, this, CacheData.mUserId)
    }

    //上传缩略图到阿里云
    private fun uploadVideoThumbnailAli(videoUrl: String) {
        val timeName = "${System.currentTimeMillis()}_thumb.jpg"
        val uploadPath = Constant.APP_HELLO_NEW
        BelvetiaUploadUtils.upload(uploadPath, timeName, videoThumbnailImg, 1, object : BelvetiaUploadListener {
            override fun uploadSuccess(fileName: String, index: Int) {
                // Both stored paths use the form prefix + user id + "_" + uploaded name, e.g.
                // prefix P, user 7, name 123.mp4 gives "P7_123.mp4".
                val videoPath = "${uploadPath}${CacheData.mUserId}_${videoUrl}"
                val videoImg = "${uploadPath}${CacheData.mUserId}_${fileName}"
                // Registered as type 4, the same type the item click treats as a video, with the
                // measured or default size.
                val addHelloContentRequest = addHelloContentRequest(
                    CacheData.mUserId,
                    4,
                    videoPath,
                    0,
                    videoWidth,
                    videoHeight,
                    videoImg
                )
                // Refetches only on result 1, which refreshes the count used by the upload limit.
                editHelloManager.addHelloContent(this@BelvetiaEditHelloPhotoActivity, addHelloContentRequest) {
                    if (it == 1) {
                        getHelloList()
                    }
                }
            }
            override fun uploadProgress(currentSize: Long, totalSize: Long) {
            }
            override fun uploadFail(message: String) {
                ToastUtil.showToast(message)
                BelvetiaUploadDialog.stop(this@BelvetiaEditHelloPhotoActivity)
            }
        }, this, CacheData.mUserId)
    }

    private fun initHelloImageTipBanner(tipList: List<String>) {
        findViewById<BannerViewPager<String>>(R.id.editHiPhotoTip)?.let { banner ->

            //设置banner的数据
            val tipLst = tipList.ifEmpty { listOf(AppUtils.getString(R.string.hello_photo_tip)) }

            banner.visible()

            // Vertical, looping, auto-playing banner with a 500 ms scroll and no indicator.
            banner
                .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                ?.setAdapter(helloImageTipBannerAdapter)
                ?.setScrollDuration(500)
                ?.setAutoPlaySmoothly(true)
                ?.setAutoPlay(true)
                ?.setCanLoop(true)
                ?.setIndicatorVisibility(View.GONE)?.create(tipLst)
        }
    }

    private val helloImageTipBannerAdapter by lazy { BelvetiaHelloVoiceTipBannerAdapter() }

    /**
     * Set on the first response that reaches banner setup, so the banner is created once per
     * activity.
     */
    private var hasHelloImageTipBannerInited = false

    /**
     * Default size sent with a video whose dimensions could not be read.
     */
    internal var videoWidth = 150
    internal var videoHeight = 200
    private var videoPathFinal = ""
    /**
     * Local path of the saved thumbnail, written in uploadVideo and read by the thumbnail upload.
     */
    private var videoThumbnailImg = ""

}
