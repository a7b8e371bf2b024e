/*
 * Collects a user's real name, ID number and photos of both sides of an ID card, then submits them
 * for verification. A tap on either card area opens the gallery, and onActivityResult stores the
 * chosen local path for the side recorded in currentSelectionPicType. Submit checks the agreement
 * flag, both files, the name and an 18-character number, sometimes behind a confirmation dialog.
 * It then compresses and uploads both images in coroutines, and uploadSuccess counts to two before
 * the presenter sends the request. onSuccess and onFail receive the result, and most exits report
 * an outcome through track with masked values.
 */
package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.widget.ImageView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaLoginManger
import com.jaltavel.mjy.mvp.presenter.BelvetiaApprovePresenter

import belvetia.app.data.bean.RealNameVerifyRequest
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.com.zysj.mjy.bean.BelvetiaTextSpecialStyle
import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaApproveContract
import talnobex.com.zysj.mjy.ui.view.BelvetiaIKnowDialog
import talnobex.com.zysj.mjy.ui.view.BelvetiaSelectionDialog
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector

import java.io.File

import kotlinx.android.synthetic.main.lljytcbl_activity_real_name_layout.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 实名认证页面
 */
class BelvetiaRealNameVerifyActivity : BaseActivity(), BelvetiaApproveContract.View, BelvetiaUploadListener,
    BelvetiaNetCallback {
    /**页面来源*/
    private var source: String? = null
    /**同意隐私协议*/
    private var isAgreement = false
    /**选择图片类型*/
    private var currentSelectionPicType = 0
    /**图片上传次数*/
    private var uploadPicCount = 0
    /**上传的身份证人像面请求地址*/
    private var picPersonPath = ""
    /**上传的身份证国徽面请求地址*/
    private var picGuoHuiPath = ""
    /**本地选中的身份证人像面地址*/
    private var localPersonPath = ""
    /**本地选中的身份证国徽面地址*/
    private var localGuoHuiPath = ""
    /**日志*/
    internal val TAG = "实名认证老页面--"
    /**
     * Created lazily on first access; initView attaches this activity as its view before any
     * submit can reach it.
     */
    private val mPresenter by lazy { BelvetiaApprovePresenter() }
    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_real_name_layout
    }
    override fun initData() {

    }
    override fun initView() {
        // Null when the extra is absent; the value is passed unchanged into every tracking event.
        source = intent?.getStringExtra("source")
        mPresenter.attachView(this)
        initClickView()
        // With mSex 0 the reminder shows here on open and again as the confirmation dialog in
        // submitEvent; only mSex 1 skips both.
        if(CacheData.mSex == 0){
            val iKnowDialog = BelvetiaIKnowDialog(this)
            iKnowDialog.setSpecialTextColor(getRemindInfo())
            iKnowDialog.show()
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initClickView() {
        initBackView()
        // The agreement flag is checked before any field, so an unchecked box stops submission
        // even when every field is filled.
        realNameSubmit.setOnClickListener {
            if (!isAgreement) {
                ToastUtil.showToast("请您阅读以上内容，同意后才可以提交哦~")
                track(false, "用户未同意协议")
                return@setOnClickListener
            }
            submitEvent()
        }
        realNameUploadCardPerson.setOnClickListener {
            // The index passed on (0 person side, 1 emblem side) is what onActivityResult later
            // uses to decide which path to fill.
            AppUtils.closeKeyBord(this, realNameUploadCardPerson)
            picEvent(0)
        }
        realNameUploadCardNationEmb.setOnClickListener {
            AppUtils.closeKeyBord(this, realNameUploadCardNationEmb)
            picEvent(1)
        }
        realCustomer.setOnClickListener{
            AppUtil.startCustomerWeb()
        }
        // isAgreement starts false, so this order gives the unchecked icon and the grey submit
        // background on open.
        loadAgreementCheckIcon()
        loadAgreementContent()
        updateSubmitBtState()
    }

    /**
     * 加载checkBox的图片
     */
    private fun loadAgreementCheckIcon() {
        // Defaults apply to every UI type except UI4 and UI11; the chosen ids are captured by the
        // click listener below, so a later change of UI_TYPE has no effect on this page.
        var selectedIcon = R.mipmap.lljytcbl_agree_login_check
        var normalIcon = R.mipmap.lljytcbl_agree_login_uncheck
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI4){
            selectedIcon = R.mipmap.lljytcbl_fate_item_chose_icon
            normalIcon = R.mipmap.lljytcbl_fate_item_chose_normal_icon
        }
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
            selectedIcon = AppUtils.getImageId("lljytcbl_eleven_login_agreement_check_icon")
            normalIcon = AppUtils.getImageId("lljytcbl_eleven_login_agreement_uncheck_icon")
        }
        if (isAgreement){
            realNameAgreementCheckIcon.setBackgroundResource(selectedIcon)
        }else{
            realNameAgreementCheckIcon.setBackgroundResource(normalIcon)
        }
        // Tapping the text forwards to the parent, so both toggle the same flag in the same way.
        realNameAgreementCheckContent.setOnClickListener {
            realNameAgreementCheckParent.performClick()
        }
        realNameAgreementCheckParent.setOnClickListener {
            // Each tap flips the flag, and the icon and the submit background are both redrawn
            // from its new value.
            isAgreement = !isAgreement
            if (isAgreement){
                realNameAgreementCheckIcon.setBackgroundResource(selectedIcon)
            }else{
                realNameAgreementCheckIcon.setBackgroundResource(normalIcon)
            }
            updateSubmitBtState()
        }
    }

    /**
     * 加载协议内容
     */
    private fun loadAgreementContent(){
        // The bold phrase must stay an exact substring of text: indexOf gives the span start and
        // the end is start plus the phrase length.
        val text = "我同意以下内容:根据法律法规的要求,我们将收集您的真实姓名、身份证号、人脸信息用于实名认证，认证信息将用于直播连麦、收益提现、根据证件信息更正性别等，与账号唯一绑定，我们会使用加密方式对您的认证信息进行严格保密。"
        val bold = "真实姓名、身份证号、人脸信息"
        realNameAgreementCheckContent.text = text
        val indexOfBold = text.indexOf(bold)
        val ss = SpannableString(text)
        ss.setSpan(StyleSpan(Typeface.BOLD),indexOfBold,indexOfBold+bold.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        realNameAgreementCheckContent.text = ss
        realNameAgreementCheckContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 更新提交按钮背景
     */
    private fun updateSubmitBtState(){
        if (isAgreement){
            realNameSubmit.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg)
        }else{
            realNameSubmit.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_cccccc_bg)
        }
    }

    /**
     * 神策埋点跟踪
     */
    internal fun track(isSuccess:Boolean, reason:String){
        // The name keeps its first character and the number its last four; an 18-character number
        // becomes 14 stars plus its last 4 characters.
        val realName = maskValue(AppUtils.getEditText(realNameInput), 1, 0)
        val cardNumber = maskValue(AppUtils.getEditText(cardNumberInput), 0, 4)
        var uploadCardNum = 0
        var uploadCardResult = false
        // Counts sides chosen locally, from 0 to 2, not sides uploaded; the result is true if
        // either side has a path.
        if (!TextUtils.isEmpty(localPersonPath)){
            uploadCardResult = true
            uploadCardNum ++
        }
        if (!TextUtils.isEmpty(localGuoHuiPath)){
            uploadCardResult = true
            uploadCardNum ++
        }
        BelvetiaShenCeTrackHelper.realName(source,realName,cardNumber,uploadCardResult,uploadCardNum,isSuccess,reason)
    }

    /**
     * 埋点中只保留首尾部分字符，其余以*代替
     */
    private fun maskValue(value: String?, keepStart: Int, keepEnd: Int): String? {
        // Null or empty is returned unchanged; a value no longer than the kept parts is fully
        // starred, so "1234" with 0 and 4 gives "****", while "ABCDEFG" with 1 and 2 gives
        // "A****FG".
        if (value.isNullOrEmpty()) return value
        if (value.length <= keepStart + keepEnd) return "*".repeat(value.length)
        return value.substring(0, keepStart) +
                "*".repeat(value.length - keepStart - keepEnd) +
                value.substring(value.length - keepEnd)
    }

    /**
     * 初始化返回按钮
     */
    private fun initBackView() {
        // The top back button is tracked as a failed attempt before leaving; the system back key
        // is not tracked.
        AppUtil.initBackView(this, "实名认证", 0, false) {
            track(false, "顶部返回按钮")
            backLastActivity()
        }
    }

    /**
     * 返回上一个页面
     */
    private fun backLastActivity() {
        /**判断根据什么方式加载的当前页面*/
        val from = intent.getStringExtra("fromActivity")
        // The home init helper is re-run before the page closes; both branches below call finish,
        // so fromActivity does not change the result.
        val presenter = BelvetiaHomePagePresenter(null)
        BelvetiaHomeInitHelper(presenter).init()
        if ("VerifyCentrePage" == from){
            finish()
        }else{
            finish()
        }
    }

    /**
     * 选择证件图片
     */
    private fun picEvent(type:Int) {
        // The side type is stored only inside the granted callback, so a refused permission leaves
        // the previous type; request code 188 must match onActivityResult.
        PermissionXUtil.check(this, {
            currentSelectionPicType = type
            BelvetiaPictureSelectorUtils.openGallery(this)
                .setSelectionMode(1)
                .setPermissionsInterceptListener(BelvetiaPicturePermissionListener())
                .forResult(188)
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * 提交本地图片+文字信息
     */
    private fun submitEvent() {
        // The checks stop at the first failure, each with its own toast and tracking reason:
        // person side path and file, emblem side path and file, name, then ID number.
        if (TextUtils.isEmpty(localPersonPath)) {
            showToast(this, this, "请上传证件人像面")
            track(false, "未上传证件人像面")
            return
        }
        // A selected path can point to a file that no longer exists, so the file is checked on
        // disk as well as the stored string.
        if (!File(localPersonPath).exists()){
            showToast(this, this, "请重新上传证件人像面")
            track(false, "上传的证件人像面已存在，重新上传")
            return
        }
        if (TextUtils.isEmpty(localGuoHuiPath)) {
            showToast(this, this, "请上传证件国徽面")
            track(false, "未上传证件国徽面")
            return
        }
        if (!File(localGuoHuiPath).exists()){
            showToast(this, this, "请重新上传证件国徽面")
            track(false, "上传的证件国徽面已存在，重新上传")
            return
        }
        if (TextUtils.isEmpty(
                AppUtils.getEditText(
                    realNameInput
                )
            )
        ) {
            showToast(this, this, "请填写姓名")
            track(false, "未填写姓名")
            return
        }
        val carNumber = AppUtils.getEditText(
            cardNumberInput
        )
        if (TextUtils.isEmpty(carNumber)) {
            showToast(this, this, "请填写身份证号")
            track(false, "未填写身份证号")
            return
        }
        // Only the length is checked, so any 18 characters pass this step.
        if (carNumber.length != 18){
            showToast(this, this, "身份证号码填写格式错误")
            track(false, "身份证号长度错误")
            return
        }
        // With mSex 1 submission starts at once; otherwise the dialog must return 1 before
        // startSubmit runs, and any other choice leaves the page idle.
        if (CacheData.mSex == 1){
            startSubmit()
            return
        }
        val iKnowDialog = BelvetiaSelectionDialog(this, MsgCallback {
            if (it == 1){
                startSubmit()
            }
        })
        iKnowDialog.setSpecialTextColor(getRemindInfo())
        iKnowDialog.show()
    }

    /**
     * 开始提交
     */
    private fun startSubmit(){
        // The counter is reset on each attempt, so uploads from an earlier failed attempt cannot
        // add to this one.
        showLoading()
        uploadPicCount = 0
        showToast(this, this, "正在提交实名认证")
        mPresenter.setNetCallback(this)
        // The "person" and "guohui" prefixes are what uploadSuccess uses to tell the sides apart;
        // the millisecond suffix gives each attempt new names.
        compressorImage(localPersonPath,"person"+System.currentTimeMillis())
        compressorImage(localGuoHuiPath,"guohui"+System.currentTimeMillis())
    }

    /**
     * 压缩图片
     */
    private fun compressorImage(filePath:String,fileName:String){
        val that = this
        // Each call starts its own GlobalScope coroutine, so the two images compress at the same
        // time and the work is not cancelled when the activity finishes.
        GlobalScope.launch {
            try {
                AppUtil.compressImage(filePath){
                    // A null result records the failure. No upload is made for that side and
                    // the loading dialog is hidden.
                    if (it != null) {
                        // Uploads under the "approve_img/" folder with file type 1, which is the
                        // only type uploadSuccess counts; this activity is passed in both listener
                        // positions.
                        BelvetiaUploadUtils.upload("approve_img/", "${fileName}.png", it.absolutePath, 1, that, this@BelvetiaRealNameVerifyActivity,CacheData.mUserId)
                    }else{
                        compressException()
                        track(false, "图片压缩失败")
                    }
                }
            }catch (e:Exception){
                // Any exception ends the attempt for this side with the same dialog and toast as a
                // null result, and the tracked reason includes the file name and message.
                e.printStackTrace()
                BelvetiaLogUtil.e(TAG,"实名认证异常:${e.message}")
                compressException()
                track(false, "身份证图片压缩异常："+fileName+"_"+e.message)
            }
        }
    }

    /**压缩出现异常*/
    internal fun compressException(){
        hideLoadingDialog()
        showToast(this,this,"证件资料上传异常，请重新上传")
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled pick keeps the earlier path and image.
        if (resultCode == Activity.RESULT_OK)when (requestCode) {
            188 -> {
                val selectList = PictureSelector.obtainSelectorList(data)
                val localPaths =
                    BelvetiaPictureSelectorUtils.getPhotoLocalPath(
                        selectList
                    )
                // Only the first path is used; type 0 fills the person side and any other value
                // the emblem side.
                if (localPaths != null && localPaths.isNotEmpty()) {
                    if (currentSelectionPicType == 0) {
                        localPersonPath = localPaths[0]
                        loadImg(realNameUploadCardPerson, localPersonPath)
                    } else {
                        localGuoHuiPath = localPaths[0]
                        loadImg(realNameUploadCardNationEmb, localGuoHuiPath)
                    }
                }
            }
        }
    }

    /**加载图片*/
    private fun loadImg(img:ImageView, path:String){
        // Gender 0 uses load; every other value uses loadIcon.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(img, path)
        } else {
            GlideUtilNew.loadIcon(img, path)
        }
    }

    override fun start() {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaSettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
    }

    /**
     * Example: the person upload sets count 1 and picPersonPath, then the emblem upload sets count
     * 2 and sends the request with the typed name and number; if one side fails, the count stays
     * below 2 and no request is sent.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        if (fileType == 1){
            uploadPicCount ++
            if (fileName.contains("person")){
                picPersonPath = fileName
            }else{
                picGuoHuiPath = fileName
            }
            if (uploadPicCount == 2){
                mPresenter.setNetCallback(this)
                // 提交实名认证资料
                mPresenter.realNameVerify(RealNameVerifyRequest(
                    CacheData.mUserId,
                    realNameInput.text.toString(),
                    cardNumberInput.text.toString(),
                    picPersonPath,
                    picGuoHuiPath
                ))
            }
        }
    }

    /**
     * A failure on either side hides loading for the whole attempt; the user must submit again,
     * which resets the counter.
     */
    override fun uploadFail(errMsg: String) {
        showToast(this, this, errMsg)
        track(false, "上传图片失败：${errMsg}")
        hideLoading()
    }

    override fun approveSuccess(any: Any?) {

    }

    /**
     * The server message is shown in every case; only code 0 marks the state as 2 and tracks
     * success, and any other code keeps the user on this page.
     */
    override fun onSuccess(code: Int, msg: String?) {
        showToast(this, this, "$msg")
        if (code == 0){
            CacheData.realNameVerifyState = 2
            track(true, "")
        } else {
            track(false, "认证失败：$msg")
            return
        }
        // This branch runs only for a successful response. A video state of 0 or 3 leads on
        // to video verification; any other state returns.
        if (CacheData.videoVerifyState != 0 && CacheData.videoVerifyState != 3) {
            backLastActivity()
        } else {
            // 直接去视频认证
            val presenter = BelvetiaHomePagePresenter(null)
            // gotoVideoVerifyPage runs the same home init again after this call.
            BelvetiaHomeInitHelper(presenter).init()
            gotoVideoVerifyPage()

        }
    }

    /**
     * 去视频认证
     */
    private fun gotoVideoVerifyPage() {
        val presenter = BelvetiaHomePagePresenter(null)
        BelvetiaHomeInitHelper(presenter).init()
        // When verifyType is 1, the page returns instead of opening page 3 through
        // BelvetiaLoginManger.
        if (CacheData.verifyType == 1) {
            backLastActivity()
        } else {
            BelvetiaLoginManger.startActivity(  this, 3,true)
        }
    }

    /**
     * The page stays open so the user can resubmit; the next startSubmit resets the upload
     * counter.
     */
    override fun onFail(code: Int, msg: String?) {
        track(false, "上传认证失败：$msg")
        showToast(this, this, "$msg")
    }

    /**
     * 特殊备注
     */
    private fun getRemindInfo():ArrayList<BelvetiaTextSpecialStyle>{
        // The same two items style both the reminder shown on open and the confirmation before
        // submit: the first is red and bold, the second bold in the default color.
        val indexList = ArrayList<BelvetiaTextSpecialStyle>()
        val item1 = BelvetiaTextSpecialStyle()
        item1.setColor("#FF0000")
        item1.setBold(true)
        item1.setContent("实名信息提交审核通过后，将不可修改")
        indexList.add(item1)
        val item2 = BelvetiaTextSpecialStyle()
        item2.setBold(true)
        item2.setContent("实名认证信息必须和提现的微信账号实名信息相同")
        indexList.add(item2)
        return indexList
    }

    /**点返回键触发*/
    override fun onBackPressed() {
        // super finishes the page first, then backLastActivity re-runs the home init; unlike the
        // top back button, this path records no tracking event.
        super.onBackPressed()
        backLastActivity()
    }
}
