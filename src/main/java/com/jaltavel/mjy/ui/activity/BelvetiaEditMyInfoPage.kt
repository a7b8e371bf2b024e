/*
 * Runs the screen where the signed-in user edits their own profile: avatar, album preview,
 * self-introduction, voice sign and related sections. Loading is indirect: onCreate asks the edit
 * presenter to dispatch edit info, and the result comes back through EventBus to receiveEditInfo,
 * which hands it to the BelvetiaEditInfoManager loaders. Shared flags in Constants and the
 * manager's visitTime and isNoEdit link this screen to the pages it opens. Flags set elsewhere
 * trigger a refresh in onResume, and visitTime is zeroed before each jump to a child page. An
 * avatar upload updates the profile and then posts "updateCompleteInfo", which makes completeEvent
 * recompute the completion percentage.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.dialog.BelvetiaUploadAvatarTipDialogDialog
import com.jaltavel.mjy.manager.BelvetiaEditDataManager
import com.jaltavel.mjy.manager.BelvetiaEditInfoClickManager
import com.jaltavel.mjy.manager.BelvetiaEditInfoManager

import belvetia.app.data.bean.AlbumInfo
import belvetia.app.data.bean.CompleteRepo
import belvetia.app.data.bean.PersonaRespond
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.callback.EventType
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaEditCheckEve
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAlbumView
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaCompleteInfoView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaAlbumPresenter
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaCompleteInfoPre
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaEditMyInfoPresenter
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.event.EventDispatchingEditInfo
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaUploadIconManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * Implements both view contracts so the presenters can call back into setCompleteInfo and
 * albumListSuccess.
 */
class BelvetiaEditMyInfoPage : BasePage(), BelvetiaCompleteInfoView, BelvetiaAlbumView {
    private val TAG="EditMyInfoPage_"
    /**
     * Comes from the "openAlbumHead" intent extra. When it is non-empty, iconClick opens the
     * avatar picker once and then clears it.
     */
    private var openAlbumHead=""
    /**
     * Copied from CacheData.mUserId in onCreate and used to build the uploaded icon URL; reset to
     * 0 in onDestroy.
     */
    private var myId=0L
    /**
     * Length of the voice sign taken from the last edit info; onPause only stops playback when
     * this is above 0.
     */
    private var voiceTime=0
    private val completeInfoPre by lazy {
        BelvetiaCompleteInfoPre(this)
    }
    /**
     * Presenter callback that follows profilePercentage; it passes the result and the remindLlEdit
     * container back to the presenter to draw.
     */
    override fun setCompleteInfo(completeRepo: CompleteRepo) {
        completeInfoPre?.setCompleteInfoHome(
            completeRepo,
            findViewById(R.id.remindLlEdit),
            this,
            false
        )
    }

    private val albumPresenter by lazy {
        BelvetiaAlbumPresenter(this)
    }
    private val editPresenter by lazy {
        BelvetiaEditMyInfoPresenter()
    }

    override fun albumListSuccess(data: AlbumInfo?) {
        showAlbumList(data)
    }
    /**
     * A null result leaves the views untouched. A non-empty list hides the add button and fills
     * the container, while an empty or null list shows the add button instead.
     */
    fun showAlbumList(data: AlbumInfo?) {
        if (data!=null){
            val list = data.a
            if (list != null && list.size>0){
                gone(findViewById(R.id.editUserAlbumAdd))
                visible(findViewById(R.id.editUserAlbumContainer))
                BelvetiaEditInfoManager.loadAlbumView(this,list)
            }else {
                visible(findViewById(R.id.editUserAlbumAdd))
                gone(findViewById(R.id.editUserAlbumContainer))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_eidt_user_base_info_layout)
        // Starts the visit timer; onResume restarts it only after a child-page jump has set it to
        // 0.
        BelvetiaEditInfoManager.visitTime= System.currentTimeMillis()
        BelvetiaZyBaseAgent.cacheActivity(this)
        initTopView()
        myId=CacheData.mUserId
        // Its result arrives later in setCompleteInfo.
        completeInfoPre?.profilePercentage()
        // A missing extra becomes an empty string, so iconClick will not open the picker
        // automatically.
        openAlbumHead=intent.getStringExtra("openAlbumHead")?:""
        requestEditInfo()
    }

    override fun onResume() {
        super.onResume()
        // jumpToAlbumOwnPage and the self-introduction click set visitTime to 0, so returning from
        // them starts a new timing.
        if (BelvetiaEditInfoManager.visitTime==0L){
            BelvetiaEditInfoManager.visitTime= System.currentTimeMillis()
        }
        BelvetiaZyBaseAgent.cacheActivity(this)
        // The voice and love flags are reset here so each triggers only one refresh. A love-sign
        // change delays the refresh by 1000 ms on the shared handler; every other case refreshes
        // at once.
        if (Constants.voiceSignUpdate || Constants.loveSignUpdate || Constants.updateEditInfo){
            if (Constants.voiceSignUpdate){
                Constants.voiceSignUpdate=false
            }
            if (Constants.loveSignUpdate){
                Constants.loveSignUpdate=false
                BelvetiaZyBaseAgent.HANDLER.postDelayed({ updateEditInfo() }, 1000)
            }else{
                updateEditInfo()
            }
        }
        // Runs on every resume so changes made on the album page appear, and it also re-attaches
        // the album click listeners.
        initAlbum()
    }
    private fun updateEditInfo() {
        // The shared flag is set before the presenter is asked to refresh.
        Constants.updateEditInfo=true
        editPresenter?.updateEditInfo()
    }

    private fun initTopView() {
        // The toolbar back arrow goes through the same unsaved-reward check as the hardware back
        // key.
        AppUtil.initBackView(this, "编辑资料", 0, false) { backShowNoGetDialog() }
    }

    private fun requestEditInfo() {
        // The data does not come back as a return value; it arrives later as
        // EventDispatchingEditInfo in receiveEditInfo.
        editPresenter?.dispatchingEditInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEditInfo(event: EventDispatchingEditInfo) {
        val editInfo = event.editInfo
        val info = event.personaInfo
        iconClick(info)
        initIcon(info)
        initAlbum()
        BelvetiaEditInfoManager.loadInfo(this, info, editInfo)
        BelvetiaEditInfoManager.loadCharacterHobby(this, info, editInfo)
        BelvetiaEditInfoManager.initTrueLoveSign(this, info)
        BelvetiaEditInfoManager.loadVoiceSign(this, info)
        voiceTime = info.voiceTime
        BelvetiaEditInfoManager.updateEditRewardView(this, editInfo)
        BelvetiaEditInfoManager.isNoEditData(editInfo)

        loadSelfIntroduce(info)
    }

    /**
     * An empty path does nothing. The file is uploaded under "img/" as "<millis>.png". On success
     * the URL is source domain + "img/" + myId + "_" + url; for example myId 42 and url "a.png"
     * give "<domain>img/42_a.png". Only after the profile update under key "c" succeeds is the new
     * icon cached, drawn and announced. Failure and progress callbacks do nothing.
     */
    private fun loadIcon2(localUrlPath: String?) {
        if (localUrlPath.isNullOrEmpty()) return
        findViewById<ImageView>(R.id.editIcon)?.apply {
            this.adjustViewBounds = true
        }
        var uploadListener=object : BelvetiaUploadListener{
            override fun uploadSuccess(url: String, count: Int) {
                val iconUrl = DataUtil.getSourceDomain(this@BelvetiaEditMyInfoPage) + "img/" + myId+"_"+url
                BelvetiaEditInfoManager.updateInfo(this@BelvetiaEditMyInfoPage,
                    "c",
                    iconUrl,
                    -1){
                    DataUtil.cacheIcon(iconUrl)
                    // A sex value of 0 selects the girl placeholder; any other value selects the
                    // boy placeholder.
                    if (CacheData.mSex == 0) {
                        GlideUtilNew.loadRound(findViewById(R.id.editIcon), iconUrl, BelvetiaGlideEnum.ALL, 6, R.mipmap.lljytcbl_iv_bg_circle_girl)
                    } else {
                        GlideUtilNew.loadRound(findViewById(R.id.editIcon), iconUrl, BelvetiaGlideEnum.ALL, 6, R.mipmap.lljytcbl_iv_bg_circle_boy)
                    }
                    updateEditInfo()
                    // completeEvent picks this string up and recomputes the percentage.
                    EventBus.getDefault().post("updateCompleteInfo")
                }
            }
            override fun uploadFail(errMsg: String) {
            }

            override fun uploadProgress(currentBytes: Long, totalBytes: Long) {
            }
        }
        val uploadFilePath = "img/"
        val uploadFileName =  System.currentTimeMillis().toString()+".png"
        BelvetiaUploadUtils.upload(uploadFilePath,uploadFileName,localUrlPath,1,uploadListener,this,myId)
    }

    /**
     * The flag checked is f5 when mSex is 0 and g5 otherwise. When it is true, a tip dialog
     * appears first and its confirm action opens the picker; when false, the picker opens
     * directly.
     */
    private fun iconClick(info: PersonaRespond) {
        findViewById<LinearLayout>(R.id.editIconLayout)?.apply {
            setOnClickListener {
                if ((if (CacheData.mSex == 0) info.f5 else info.g5)) {
                    val uploadAvatarTipDialogDialog =
                        BelvetiaUploadAvatarTipDialogDialog.newInstance(
                                "BelvetiaEditMyInfoPageCfabffcb") { openAlbumHead(info)}
                    uploadAvatarTipDialogDialog.show(supportFragmentManager, "BelvetiaUploadAvatarTipDialogDialog")
                }else {
                    openAlbumHead(info)
                }
            }
        }
        if (!TextUtils.isEmpty(openAlbumHead)) {
            openAlbumHead(info)
            // Cleared so later edit-info refreshes, such as those after an upload, do not open the
            // picker again.
            openAlbumHead=""
        }
    }
    /**
     * A non-empty x means a new avatar is already pending, so only a review toast is shown.
     * Otherwise a local image path is picked and uploaded only if it is non-empty.
     */
    private fun openAlbumHead(info: PersonaRespond) {
        if (TextUtils.isEmpty(info.x)) {
            BelvetiaUploadIconManager().getIconLocalPath(this) {
                if (!TextUtils.isEmpty(it)) {
                    loadIcon2(it)
                }
            }
        }else ToastUtil.showToast(this, "当前头像正在审核中，请耐心等待")
    }
    /**
     * Always caches l. The pending avatar x is shown with the review badge when present; otherwise
     * the current avatar l is shown without it.
     */
    private fun initIcon(info: PersonaRespond?) {
        if (info == null) return
        DataUtil.cacheIcon(info.l)
        if (!TextUtils.isEmpty(info.x)){
            BelvetiaEditInfoManager.loadIcon(this,info.x)
            visible(findViewById(R.id.editReviewImg))
        }else {
            BelvetiaEditInfoManager.loadIcon(this,info.l)
            gone(findViewById(R.id.editReviewImg))
        }
    }

    private fun initAlbum() {
        albumPresenter?.getMyPhotoAlbumList()
        albumClick()
    }
    /**
     * The title, the add button and the album container all open the same album page.
     */
    private fun albumClick() {
        findViewById<FrameLayout>(R.id.editAlbumTitle)?.setOnClickListener {
            jumpToAlbumOwnPage()
        }
        findViewById<ImageView>(R.id.editUserAlbumAdd)?.setOnClickListener {
            jumpToAlbumOwnPage()
        }
        findViewById<LinearLayout>(R.id.editUserAlbumContainer)?.setOnClickListener {
            jumpToAlbumOwnPage()
        }
    }

    private fun jumpToAlbumOwnPage() {
        // Zeroed so onResume restarts the visit timer on return.
        BelvetiaEditInfoManager.visitTime=0
        BelvetiaMFGT.gotoMyAlbumActivity(this)
    }
    //加载自我介绍标题
    private fun loadSelfIntroduce(info:PersonaRespond) {
        if (!TextUtils.isEmpty(info.ic)) {
            findViewById<TextView?>(R.id.editself_text)?.setTextColor(Color.parseColor("#000000"));
            findViewById<TextView>(R.id.editself_text)?.text=info.ic;
            findViewById<TextView>(R.id.editself_tv)?.text="";
        } else {
            findViewById<TextView>(R.id.editself_text)?.setTextColor(Color.parseColor("#8E8E93"));
            findViewById<TextView>(R.id.editself_tv).setTextColor(Color.parseColor("#2B98FF"));
            findViewById<TextView>(R.id.editself_tv)?.text="去填写"
            findViewById<TextView>(R.id.editself_text)?.text="填写后更能突出个人魅力"
        }

        // When e5 is true, the hint becomes an orange "审核中" whatever text the ic branch set above.
        if (info.e5 != null) {
            if (info.e5 == true) { //判断是否在审核中
                findViewById<TextView>(R.id.editself_tv)?.text = "审核中"
                findViewById<TextView>(R.id.editself_tv).setTextColor(Color.parseColor("#FF9500"))
            }
        }
        findViewById<LinearLayout>(R.id.editself_lin)?.setOnClickListener {
            // A null e5 counts as not under review.
            val ing = if (info.e5 != null) {
                info.e5!!
            } else {
                false
            }
            if (ing) {
                ToastUtil.showToast("正在审核中~")
                return@setOnClickListener
            }
            //先判断自我介绍是否在审核中，再去编辑
            RequestManager.introduceCheck(object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, sCode: Int, responseType: Int) {
                    super.onSuccess(data, msg, sCode, responseType)
                        BelvetiaEditInfoManager.visitTime=0
                        BelvetiaMFGT.goToSelfIntroductionAt(
                            this@BelvetiaEditMyInfoPage,
                            info.ic,
                            info.im
                        )
                }
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clears this page's fields and tells the static managers and all three presenters to clean
     * up.
     */
    override fun onDestroy() {
        super.onDestroy()
        myId=0L
        voiceTime=0
        BelvetiaEditDataManager.onDestroy()
        BelvetiaEditInfoClickManager.onDestroy()
        completeInfoPre?.onDestroy()
        albumPresenter?.onDestroy()
        editPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only acts when a voice sign exists and Constants.playVoice shows it is playing; it swaps
        // the play and pause views and stops the voice.
        if (voiceTime>0){
            if (Constants.playVoice){
                gone(findViewById(R.id.editVoidPlay))
                visible(findViewById(R.id.editVoidPause))
                BelvetiaEditInfoClickManager.stopVoice(findViewById(R.id.editVoiceLength),
                    voiceTime,findViewById(R.id.editVoidPlay))
            }
        }
    }

    override fun onBackPressed() {
        backShowNoGetDialog()
    }
    private fun backShowNoGetDialog() {
        // When isNoEdit is set, a dialog is shown and leaving only happens through its confirm
        // action; otherwise the page leaves at once.
        if (BelvetiaEditInfoManager.isNoEdit){
            DialogHelper().showPersonalNoGetDialog(this) { backClearData() }
        }else backClearData()
    }
    private fun backClearData() {
        // Calls the base back handling directly, skipping this class's override, then sets the
        // shared refresh flag and finishes.
        super.onBackPressed()
        Constants.updateEditInfo=true
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun completeEvent(msg: String?){
        if (msg == "updateCompleteInfo") {
            completeInfoPre?.profilePercentage()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editCheckEve(event: BelvetiaEditCheckEve?) {
        event?.let {
            if (event.check == 1) {
                findViewById<TextView>(R.id.editself_text).setText(event.content)
                findViewById<TextView>(R.id.editself_tv)?.text = "审核中"
                findViewById<TextView>(R.id.editself_tv).setTextColor(Color.parseColor("#FF9500"))
            }
        }

    }
}
