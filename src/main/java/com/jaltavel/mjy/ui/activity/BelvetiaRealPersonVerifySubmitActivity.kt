/*
 * Runs the real-person verification confirmation screen. It shows the user's current avatar beside
 * a verification photo, lets the user replace either one, and submits both through the presenter.
 * A picked or captured photo goes to compressorImage, which compresses and uploads it. The upload
 * callback then stores the resulting server path in fields and redraws the image on the main
 * handler. BelvetiaConfigValue.isNewAuthedRealPerson selects the flow: the old flow waits for the
 * confirm button, while the new flow submits liveDetectPhoto while the view is being set up.
 * Results return through uploadUserAuthDataSuccess or showError, and both rewire the confirm
 * button to leave the screen.
 */
package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaDailyRewardPresenter

import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.data.bean.UploadUserAuthData
import belvetia.app.common.bean.refreshHello2

import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDailyRewardContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.app.common.event.EventFinishActivity
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.lljytcbl_activity_real_person_verify_submit.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as the presenter's View: initData attaches the presenter, which reports upload results
 * through the contract overrides at the end of the class.
 */
class BelvetiaRealPersonVerifySubmitActivity : BaseActivity(),BelvetiaDailyRewardContract.View {

    /**
     * Set to true once a replacement avatar has been uploaded and shown.
     */
    private var isClickIcon = false
    private val TAG = "真人认证-确认无误页"
    // 0：压缩后上传当前头像，1：压缩后上传认证照片
    private var compressPicType = 0
    /**
     * Local file path of the verification photo, taken from the launching intent or from the
     * custom camera result.
     */
    private var verifyPhotoPathLocal = ""
    /**
     * Full display URL of the uploaded verification photo: the source domain followed by the same
     * key that is held in verifyPhotoPathSubmit.
     */
    private var verifyPhotoPath = ""
    /**
     * Relative key "img/<userId>_<fileName>" sent to the server. It stays empty until a
     * verification upload succeeds, and submitVerify refuses to submit while it is empty.
     */
    private var verifyPhotoPathSubmit = ""
    /**
     * Starts as CacheData.mAvatarReview and is replaced by the full URL after a new avatar upload,
     * so later submits and the repeat check use the new image.
     */
    private var nowPhotoPath = ""
    private var fromActivity = ""
    /**
     * Stays empty unless the user uploads a replacement avatar, so the old flow sends an empty
     * avatar field otherwise.
     */
    private var nowPhotoPathServer = ""
    /**
     * Local paths of avatars the server has rejected. showError adds to it, and the picker result
     * refuses to upload any path already in it.
     */
    private val failIconPathList = arrayListOf<String>()
    /**
     * Local path of the avatar currently being processed, so that showError can record it as a
     * failure.
     */
    private var currentIconLocalPath = ""
    /**
     * Public field that initPhotoView reads and the new flow submits as the verification photo;
     * this class never assigns it.
     */
    @JvmField var liveDetectPhoto = ""

    /**
     * Created on first access. The same instance handles every submit and is attached to this view
     * in initData.
     */
    private val mPresenter: BelvetiaDailyRewardPresenter by lazy {
        BelvetiaDailyRewardPresenter()
    }

    override fun attachLayoutRes(): Int = R.layout.lljytcbl_activity_real_person_verify_submit

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun start() {}

    override fun initView() {
        initBackView()
        initPhotoView()
    }

    private fun initBackView() {
        // In the old flow the back arrow only finishes the screen. In the new flow it goes through
        // backLastActivity, which also closes the earlier verification screen and refreshes home
        // data.
        if (!BelvetiaConfigValue.isNewAuthedRealPerson) {
            if (intent != null) {
                // The !! throws if the old-flow launcher did not put a fromActivity extra.
                fromActivity = intent.getStringExtra("fromActivity")!!
            }
            AppUtil.initBackView(this, "确认照片", 0, false) {
                finish()
            }
        } else {
            AppUtil.initBackView(this, "真人认证", 0, false) {
                backLastActivity()
            }
        }
    }

    private fun initPhotoView() {
        // Placeholder chosen by gender: 0 gives the round girl background and any other value
        // gives the rectangular boy background. Both upload callbacks repeat this choice.
        val color = if (AppUtils.getMyGender() == 0) {
            R.mipmap.lljytcbl_iv_bg_round_girl
        } else {
            R.mipmap.lljytcbl_iv_bg_rect_boy
        }
        // Only the old flow reads a local verification photo from the intent. A non-empty path is
        // compressed and uploaded at once with type 1, and its !! also requires the extra to be
        // present.
        if (!BelvetiaConfigValue.isNewAuthedRealPerson) {
            if (intent != null) {
                verifyPhotoPathLocal = intent.getStringExtra("verifyPhotoPathLocal")!!
                if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                    compressPicType = 1
                    compressorImage(verifyPhotoPathLocal)
                }
            }
            fl_verify_header.setOnClickListener {
                openPhotoEvent(1)
            }
            sure_verify_button.setOnClickListener{
                AppUtils.setViewClickableTime(sure_verify_button,1000)
                submitVerify(it)
            }
        }
        val cacheData= CacheData
        nowPhotoPath = cacheData.mAvatarReview
        // An empty cached avatar leaves img_now unloaded, and submitVerify then stops at its
        // avatar check.
        if (!TextUtils.isEmpty(nowPhotoPath)) {
            GlideUtilNew.loadRound(img_now, nowPhotoPath, BelvetiaGlideEnum.ALL, 16, color)
        }
        if (!TextUtils.isEmpty(liveDetectPhoto)) {
            // liveDetectPhoto goes through AppUtils.getCompletePath only for display; it is passed
            // to the presenter unchanged.
            GlideUtilNew.loadRound(img_verify, AppUtils.getCompletePath(liveDetectPhoto), BelvetiaGlideEnum.ALL, 16, color)
        }
        if (BelvetiaConfigValue.isNewAuthedRealPerson) {
            // The new flow submits as soon as the view is set up, sending the cached avatar path,
            // an empty avatar field and no click view.
            mPresenter.uploadUserAuthData(this, UploadUserAuthData(cacheData.mUserId, liveDetectPhoto, ""), null,nowPhotoPath)
        }
        fl_now_header.setOnClickListener {
            // Cleared before the picker opens, so a failure after a cancelled pick cannot blame an
            // older path; a successful pick sets it again.
            currentIconLocalPath = ""
            openPhotoEvent(0)
        }
    }

    private fun openPhotoEvent(type: Int){
        BelvetiaSettingUtil.isHuaweiQ()
        when(type){
            // Type 0 asks for storage permission and then opens the gallery with a camera option
            // in single-selection mode, returning under request code 188.
            0 -> {
                PermissionXUtil.check(this,{
                    try {
                        BelvetiaPictureSelectorUtils.openGallery(this, isCamera = true)
                            .isCameraAroundState(true)
                            .setSelectionMode(1)
                            .setPermissionsInterceptListener(BelvetiaPicturePermissionListener())
                            .forResult(188)
                    }catch (e:Exception){
                        // Any failure while building or opening the selector is caught and
                        // reported with a toast instead of crashing the screen.
                        e.printStackTrace()
                        showToast(this,this,"打开相册异常")
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            1 -> {
                PermissionXUtil.check(this,{
                    // Type 1 needs camera and storage permissions and opens the custom camera,
                    // which returns its photo under request code 909.
                    startActivityForResult(Intent(this, BelvetiaCustomCameraActivity::class.java), 909)
                },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

    }

    private fun submitVerify(clickView: View){
        // The checks run in order: verification photo first, then the avatar, then a repeat of the
        // last rejected pair.
        if (TextUtils.isEmpty(verifyPhotoPathSubmit))
        {
            showToast(this,this,"请上传认证照片")
            return
        }
        if (TextUtils.isEmpty(nowPhotoPath))
        {
            showToast(this,this,"请上传当前头像")
            return
        }
        val cacheData= CacheData
        // showError stores the last submitted pair in CacheData. If the user retries with the same
        // key "img/42_a.png" and the same avatar URL, the toast asks for a new avatar and the
        // server is not called.
        if (cacheData.verifyPhotoPathUrl == verifyPhotoPathSubmit && cacheData.nowPhotoPathUrl == nowPhotoPath)
        {
            showToast(this,this,"当前头像未检测到人脸，请更换头像")
            return
        }
        // The button is disabled before the request and also handed to the presenter.
        clickView.isClickable = false
        mPresenter.uploadUserAuthData(this, UploadUserAuthData(cacheData.mUserId, verifyPhotoPathSubmit, nowPhotoPathServer),
            clickView,nowPhotoPath)
    }

    /**
     * 压缩完成后上传照片
     */
    fun uploadNowPhotoToOos(path: String){
        // The upload is stored under "img/" with a millisecond timestamp name such as
        // "<millis>.png". On success the path is rebuilt as domain + "img/" + userId + "_" +
        // fileName, so user 42 and file "123.png" give "<domain>img/42_123.png".
        BelvetiaUploadUtils.upload(
            "img/",
            System.currentTimeMillis().toString() + ".png",
            path,
            1,
            object : BelvetiaUploadListener {
                override fun uploadProgress(total: Long, progress: Long) {
                }

                override fun uploadSuccess(fileName: String, uploadCount: Int) {
                    // The full URL is stored both as the server avatar and as nowPhotoPath, so the
                    // next submit sends it in both avatar arguments.
                    nowPhotoPathServer=
                        DataUtil.getSourceDomain(this@BelvetiaRealPersonVerifySubmitActivity) + "img/" + CacheData.mUserId +
                                "_" + fileName
                    nowPhotoPath = nowPhotoPathServer
                    val color = if (AppUtils.getMyGender() == 0) {
                        R.mipmap.lljytcbl_iv_bg_round_girl
                    } else {
                        R.mipmap.lljytcbl_iv_bg_rect_boy
                    }
                    BelvetiaZyBaseAgent.HANDLER.post {
                        GlideUtilNew.loadRound(
                            img_now,
                            nowPhotoPath,
                            BelvetiaGlideEnum.ALL,
                            16,
                            color
                        )
                        isClickIcon = true
                        sure_verify_button.text = "确认无误"
                        txt_verify_warning.text = "请确认当前头像与脸部扫描结果都是您本人，否则将无法通过真人认证"
                        txt_verify_warning.setCompoundDrawables(null,null,null,null)
                        // After a new avatar is uploaded, the old flow submits through submitVerify,
                        // while the new flow sends liveDetectPhoto with the new avatar and no click view.
                        sure_verify_button.setOnClickListener {
                            if (!BelvetiaConfigValue.isNewAuthedRealPerson) {
                                AppUtils.setViewClickableTime(sure_verify_button,1000)
                                submitVerify(it)
                            } else {
                                mPresenter.uploadUserAuthData(this@BelvetiaRealPersonVerifySubmitActivity,
                                    UploadUserAuthData(CacheData.mUserId, liveDetectPhoto, nowPhotoPath),
                                    null,nowPhotoPath)
                            }
                        }
                    }
                }

                override fun uploadFail(errMsg: String) {
                    // On failure the earlier nowPhotoPath and nowPhotoPathServer are kept, so a
                    // submit still uses the previous avatar.
                    showToast(this@BelvetiaRealPersonVerifySubmitActivity,this@BelvetiaRealPersonVerifySubmitActivity,"头像上传失败")
                }
            },this,CacheData.mUserId)
    }

    private fun compressorImage(path: String){
        // Compression and upload run off the UI thread. View changes in the upload callbacks go
        // through BelvetiaZyBaseAgent.HANDLER.
        val picType = compressPicType
        GlobalScope.launch {
            // If compression yields no file, nothing is uploaded and no message is shown.
            AppUtil.compressImage(path) { file ->
                file?.let {
                    // compressPicType is captured when compression starts. A value of 0 uploads the
                    // current avatar and 1 uploads the verification photo.
                    when(picType){
                        0 -> uploadNowPhotoToOos(it.absolutePath)
                        1 -> uploadVerifyPhotoToOos(it.absolutePath)
                    }

                }
            }
        }
    }

    /**
     * 压缩完成后上传照片
     */
    fun uploadVerifyPhotoToOos(path: String){
        // The start time is only logged, to measure upload duration.
        val uploadStartTime = System.currentTimeMillis()
        BelvetiaLogUtil.e(TAG,"开始上传时间：$uploadStartTime")
        BelvetiaUploadUtils.upload(
            "img/",
            System.currentTimeMillis().toString() + ".png",
            path,
            1,
            object : BelvetiaUploadListener {
                override fun uploadProgress(total: Long, progress: Long) {
                }

                override fun uploadSuccess(fileName: String, uploadCount: Int) {
                    // Two forms are kept: the domain-prefixed URL is used for display and the
                    // relative key is used for submission. For example, user 42 and file "9.png"
                    // give display "<domain>img/42_9.png" and key "img/42_9.png".
                    verifyPhotoPath =
                        DataUtil.getSourceDomain(this@BelvetiaRealPersonVerifySubmitActivity) + "img/" +
                                CacheData.mUserId + "_" + fileName
                    verifyPhotoPathSubmit = "img/" + CacheData.mUserId + "_" + fileName
                    val color = if (AppUtils.getMyGender() == 0) {
                        R.mipmap.lljytcbl_iv_bg_round_girl
                    } else {
                        R.mipmap.lljytcbl_iv_bg_rect_boy
                    }
                    BelvetiaZyBaseAgent.HANDLER.post {
                        GlideUtilNew.loadRound(
                            img_verify, verifyPhotoPath,
                            BelvetiaGlideEnum.ALL,
                            16,
                            color
                        )
                    }
                    // Unlike the image load, this toast is not posted to the handler and runs on
                    // the thread that delivers the callback.
                    showToast(this@BelvetiaRealPersonVerifySubmitActivity,this@BelvetiaRealPersonVerifySubmitActivity,"图片上传成功")

                }

                override fun uploadFail(errMsg: String) {
                    showToast(this@BelvetiaRealPersonVerifySubmitActivity,this@BelvetiaRealPersonVerifySubmitActivity,"图片上传失败")
                }
            },this, CacheData.mUserId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled camera or picker results are ignored.
        if (resultCode == -1) {
            when (requestCode) {
                909 -> {
                    // Code 909 comes from BelvetiaCustomCameraActivity, which returns the photo
                    // under "path". The cast throws if data or the extra is null.
                    verifyPhotoPathLocal = data?.getStringExtra("path") as String
                    if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                        compressPicType = 1
                        compressorImage(verifyPhotoPathLocal)
                    }
                }
                188 ->{
                    // Only the first selected path is used, which matches the single-selection
                    // mode set in openPhotoEvent.
                    val resList = PictureSelector.obtainSelectorList(data)
                    val pathList = BelvetiaPictureSelectorUtils.getPhotoLocalPath(resList)
                    if (pathList!=null && pathList.isNotEmpty()){
                        val photoPath = pathList[0]
                        // A path the server already rejected shows the mismatch warning and is not
                        // uploaded again.
                        if (failIconPathList.contains(photoPath)){
                            txt_verify_warning.text = "该照片与脸部扫描结果不一致，请重新更换本人照片"
                            authedWarning.visible()
                            return
                        }
                        // Recorded before compression starts, so that showError can add this path
                        // to failIconPathList.
                        currentIconLocalPath = photoPath
                        photoPath.let {
                            if (!TextUtils.isEmpty(it)){
                                compressPicType = 0
                                compressorImage(it)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun backLastActivity() {
        val presenter = BelvetiaHomePagePresenter(null)
        // This event asks the earlier real-person screen to close. The home update runs next, and
        // this screen finishes only in its completion callback.
        EventBus.getDefault().post(EventFinishActivity("BelvetiaAuthedRealPersonActivityCdaefdfd"))
        BelvetiaHomeInitHelper(presenter).update {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setContactDetailsSuccess(code: Int, msg: String){}

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {}

    override fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2) {
        // On success the verify-dialog flag is set, warnings are hidden, avatar tapping is
        // disabled, home data is reloaded, and the button becomes a plain exit.
        CacheData.showVerifyGirlDialog = true
        txt_verify_warning?.gone()
        verifyPassRemind?.visible()
        authedUpdateIconBg.gone()
        authedRealWarningParent.gone()
        authedWarning.gone()
        fl_now_header.setOnClickListener(null)
        val presenter = BelvetiaHomePagePresenter(null)
        BelvetiaHomeInitHelper(presenter).init()
        sure_verify_button.text = "我知道了"
        sure_verify_button.setOnClickListener{
            backLastActivity()
        }
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // A rejected avatar's local path is recorded once and then cleared, so a repeated error
        // does not add it again.
        if (!TextUtils.isEmpty(currentIconLocalPath) && !failIconPathList.contains(currentIconLocalPath)){
            failIconPathList.add(currentIconLocalPath)
            currentIconLocalPath = ""
        }
        txt_verify_warning.text = msg
        authedWarning.visible()
        sure_verify_button.text = "我知道了"
        val cacheData= CacheData
        // The rejected pair is saved so that submitVerify can refuse to send the same two images
        // again.
        cacheData.verifyPhotoPathUrl = verifyPhotoPathSubmit
        cacheData.nowPhotoPathUrl = nowPhotoPath
        sure_verify_button.setOnClickListener{
            backLastActivity()
        }
    }

    override fun onBackPressed() {
        // Runs the default back handling first and then backLastActivity, which closes the earlier
        // verification screen and refreshes home data.
        super.onBackPressed()
        backLastActivity()
    }


}
