/*
 * Shows and edits a family's settings. onCreate reads familyId from the intent and asks
 * BelvetiaFamilyHomePresenter for the settings. The familySettingsSuccess callback caches the
 * FamilySettingRepo and fills the views, showing the owner rows when a is 10 and the leave row
 * otherwise. Server edits send a FamilyEditSettingReq that fills only the changed slot, then
 * either patch local state or reload the settings. The car and gift switches are kept only in
 * SpUtils2, and message clearing goes to the IM SDK through ClearMessageCallback.
 */
package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.imsdk.v2.V2TIMManager
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.FamilyEditSettingReq
import belvetia.app.data.bean.FamilySettingRepo
import belvetia.lib.common.utils.BelvetiaEventBusUtils

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.EditFamilySettingEvent
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.belvetia.app.common.event.BelvetiaFamilyEvent.DisturbSuccess
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaUploadIconManager
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * 家族设置
 */
class BelvetiaFamilySettingActivity : BasePage(), BelvetiaFamilyHomeView {

    private val tag = "FamilySettingActivity_"
    /**
     * Set from c only when c is non-empty, so it keeps its previous value (initially "")
     * otherwise; it is passed to the sign editor.
     */
    private var mFamilySign = ""
    /**
     * Starts true, but isPatriarchView runs only after the settings arrive, so until then row
     * visibility is whatever the layout XML declares.
     */
    private var isPatriarch = true
    /**
     * Filled from f only when f is non-empty; an empty or null f leaves the previous URL.
     */
    private var familyLimitH5Url = ""
    private var familyReportH5Url = ""
    /**
     * Null until the first familySettingsSuccess; while it is null the do-not-disturb click does
     * nothing, and the join dialog receives it as is.
     */
    private var familySettingInfo: FamilySettingRepo? = null
    /**
     * Public because ClearMessageCallback reads it; it is "" when the intent has no familyId
     * extra.
     */
    var familyId = ""
    /**
     * These three flags start true, so name, cover and sign edits only show a toast until the
     * settings load and set them from d, n and o.
     */
    private var isSignReview = true
    private var isNameReview = true //为 true 时不可编辑
    private var isCoverReview = true //为 true 时不可编辑
    /**
     * Lazy, so the presenter is created on first use in initData; onDestroy hands it its own
     * onDestroy call.
     */
    private val homePresenter by lazy {
        BelvetiaFamilyHomePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and initView, because the settings callback and
        // every listener look their views up by id.
        setContentView(R.layout.activity_family_setting)
        initData()
        initBackView()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }

    /**
     * Reloads the whole settings menu. uploadFamilyIcon posts EditFamilySettingEvent after a
     * successful cover change, and this handler refreshes the screen when such an event is
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editFamilySettingEvent(event: EditFamilySettingEvent) {
        homePresenter.familySettingsMenu(familyId)
    }

    override fun familySettingsSuccess(repo: FamilySettingRepo) {
        applySettings(repo)
    }

    /**
     * Replaces the cached settings, then redraws. For example, e = 50 shows "50人", and g true
     * shows setting_open.
     */
    private fun applySettings(data: FamilySettingRepo) {
        familySettingInfo = data
        //身份为 10 时是族长
        isPatriarch = data.a == 10
        // isPatriarch must be assigned first, because isPatriarchView branches on it.
        isPatriarchView(data)
        if (data.f.isNoEmpty()) {
            familyLimitH5Url = data.f!!
        }
        findViewById<TextView>(R.id.familyLimit)?.text = data.e.toString() + "人"
        if (data.g) {
            findViewById<ImageView>(R.id.msgDoNotDisturbSwitch)?.setImageResource(R.mipmap.setting_open)
        } else {
            findViewById<ImageView>(R.id.msgDoNotDisturbSwitch)?.setImageResource(R.mipmap.setting_close)
        }
        if (data.j.isNoEmpty()) {
            familyReportH5Url = data.j!!
        }
    }

    /**
     * Switches eight rows between the owner set and the member set. Only the owner branch reads
     * the review flags and fills the name, cover, sign and join text, so for a member those flags
     * keep their earlier values.
     */
    private fun isPatriarchView(data: FamilySettingRepo) {
        if (isPatriarch) {
            findViewById<FrameLayout>(R.id.familyNameLayout)?.visible()
            findViewById<LinearLayout>(R.id.familyCoverLayout)?.visible()
            findViewById<FrameLayout>(R.id.familySignLayout)?.visible()
            findViewById<LinearLayout>(R.id.joinSettingsLayout)?.visible()
            findViewById<LinearLayout>(R.id.dismissFamilyLayout)?.visible()
            findViewById<LinearLayout>(R.id.outFamilyLayout)?.gone()
            findViewById<LinearLayout>(R.id.familyBlackListLayout)?.visible()
            findViewById<LinearLayout>(R.id.transferFamilyLayout)?.visible()

            isCoverReview = data.o
            if (data.b.isNoEmpty()) {
                GlideUtilNew.loadRound(
                    findViewById<ImageView>(R.id.familyCover),
                    data.b,
                    BelvetiaGlideEnum.ALL,
                    6
                )
            }
            isSignReview = data.d
            // A null or empty c shows the go-fill placeholder and leaves mFamilySign unchanged.
            if (data.c.isEmpty()) {
                findViewById<TextView>(R.id.familySign)?.text =
                    AppUtils.getString(R.string.edit_info_go_fill)
            } else {
                findViewById<TextView>(R.id.familySign)?.text = data.c
                mFamilySign = data.c ?: ""
            }

            isNameReview = data.n
            if (data.m.isEmpty()) {
                findViewById<TextView>(R.id.familyName)?.text =
                    AppUtils.getString(R.string.edit_info_go_fill)
            } else {
                findViewById<TextView>(R.id.familyName)?.text = data.m
            }
            // h of 1 gives family_apply_two and 2 gives family_apply_three; any other value, such
            // as 0 or 3, gives family_apply_one.
            val str = when (data.h) {
                1 -> AppUtils.getString(R.string.family_apply_two)
                2 -> AppUtils.getString(R.string.family_apply_three)
                else -> AppUtils.getString(R.string.family_apply_one)
            }
            findViewById<TextView>(R.id.joinSettings)?.text = str
        } else {
            findViewById<FrameLayout>(R.id.familyNameLayout)?.gone()
            findViewById<LinearLayout>(R.id.familyCoverLayout)?.gone()
            findViewById<FrameLayout>(R.id.familySignLayout)?.gone()
            findViewById<LinearLayout>(R.id.joinSettingsLayout)?.gone()
            findViewById<LinearLayout>(R.id.dismissFamilyLayout)?.gone()
            findViewById<LinearLayout>(R.id.outFamilyLayout)?.visible()
            findViewById<LinearLayout>(R.id.familyBlackListLayout)?.gone()
            findViewById<LinearLayout>(R.id.transferFamilyLayout)?.gone()
        }
    }

    /**
     * Sends only the seventh request slot, with the others null. Local g, the icon and the
     * DisturbSuccess event change only when the presenter reports code 0, so a failed call leaves
     * the switch as it was.
     */
    private fun updateNotDisturbSwitch(isOpen: Boolean) {
        val repo = FamilyEditSettingReq(CacheData.mUserId, familyId, null, null, null, null, isOpen, null)
        homePresenter.editFamilySettings(repo) { code, msg ->
            if (code == 0) {
                familySettingInfo?.g = isOpen
                findViewById<ImageView>(R.id.msgDoNotDisturbSwitch)?.setImageResource(
                    if (familySettingInfo?.g!!) R.mipmap.setting_open else R.mipmap.setting_close
                )
                BelvetiaEventBusUtils.postEvent(DisturbSuccess())
            }
        }
    }

    private fun initData() {
        val key = "familyId"
        // A missing extra gives "", and the settings request is still sent with that empty id.
        familyId = intent.getStringExtra(key) ?: ""
        homePresenter.familySettingsMenu(familyId)
    }

    private fun initBackView() {
        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(R.string.family_set_title)
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.topViewRight)?.gone()
        findViewById<RelativeLayout>(R.id.topViewBackBottomLine)?.visible()
        findViewById<RelativeLayout>(R.id.topViewBackBottomLine)
            .setBackgroundColor(getColor(R.color.color_F7F7FA))
    }

    private fun initView() {
        // SpUtils2 is used as an object. The car and gift switches read and write it directly and
        // never call the presenter.
        val mSPUtils: SpUtils2 = SpUtils2
        // The initial icons mirror the stored booleans, so each time the screen opens the switches
        // show the last local choice.
        if (mSPUtils.getBoolean(BelvetiaSpKey.KEY_FAMILY_CAR)) {
            findViewById<ImageView>(R.id.msgDoNotCarSwitch)?.setImageResource(R.mipmap.setting_open)
        } else {
            findViewById<ImageView>(R.id.msgDoNotCarSwitch)?.setImageResource(R.mipmap.setting_close)
        }

        if (mSPUtils.getBoolean(BelvetiaSpKey.KEY_FAMILY_GIFT)) {
            findViewById<ImageView>(R.id.msgDoNotGiftSwitch)?.setImageResource(R.mipmap.setting_open)
        } else {
            findViewById<ImageView>(R.id.msgDoNotGiftSwitch)?.setImageResource(R.mipmap.setting_close)
        }
        findViewById<LinearLayout>(R.id.clean_msg_lin).setOnClickListener {
            clearFamilyMessage()
        }

        findViewById<LinearLayout>(R.id.familyCoverLayout)?.setOnClickListener {
            // Blocked while isCoverReview is true. Otherwise the picked local path is shown at
            // once as a rounded preview with radius argument 6, before the upload runs, so the
            // preview does not wait for the server.
            if (isCoverReview) {
                ToastUtil.showToast(AppUtils.getString(R.string.family_cover_tost))
            } else {
               BelvetiaUploadIconManager().getIconLocalPath(this){
                   if (it.isEmpty()) {
                       ToastUtil.showToast("上传失败,请重新上传")
                   } else {
                       GlideUtilNew.loadRound(
                           findViewById<ImageView>(R.id.familyCover),
                           it,
                           BelvetiaGlideEnum.ALL,
                           6
                       )
                       uploadFamilyIcon(it)
                   }
               }
            }
        }

        findViewById<FrameLayout>(R.id.familySignLayout)?.setOnClickListener {
            if (isSignReview) {
                ToastUtil.showToast(AppUtils.getString(R.string.family_edit_tost))
            } else {
                // mFamilySign is passed so the editor starts from the current text.
                BelvetiaMFGT.gotoFamilyEditSignActivity(this, familyId, mFamilySign)
            }
        }

        findViewById<FrameLayout>(R.id.familyNameLayout)?.setOnClickListener {
            if (isNameReview) {
                ToastUtil.showToast(AppUtils.getString(R.string.family_name_tost))
            } else {
                // Falls back to "" when the settings have not loaded yet.
                BelvetiaMFGT.gotoFamilyEditNameActivity(this, familyId, familySettingInfo?.m ?: "")
            }
        }

        findViewById<LinearLayout>(R.id.familyLimitLayout)?.setOnClickListener {
            // Opens even while familyLimitH5Url is still empty, unlike the report and agreement
            // rows, which first check for a non-empty URL.
            AppUtils.jumpToMyWebPage(this, familyLimitH5Url, "家族人数上限", false)
        }

        findViewById<ImageView>(R.id.msgDoNotDisturbSwitch)?.setOnClickListener {
            // Ignored until the settings have loaded; otherwise it requests the opposite of the
            // cached g.
            if (familySettingInfo != null) {
                if (familySettingInfo?.g!!) {
                    updateNotDisturbSwitch(false)
                } else {
                    updateNotDisturbSwitch(true)
                }
            }
        }

        // Flips the stored KEY_FAMILY_CAR value and its icon together, with no server call; the
        // gift switch below does the same with KEY_FAMILY_GIFT.
        findViewById<ImageView>(R.id.msgDoNotCarSwitch)?.setOnClickListener {
            val key = BelvetiaSpKey.KEY_FAMILY_CAR
            if (mSPUtils.getBoolean(key)) {
                findViewById<ImageView>(R.id.msgDoNotCarSwitch)?.setImageResource(R.mipmap.setting_close)
                mSPUtils.putBoolean(key, false)
            } else {
                findViewById<ImageView>(R.id.msgDoNotCarSwitch)?.setImageResource(R.mipmap.setting_open)
                mSPUtils.putBoolean(key, true)
            }
        }

        findViewById<ImageView>(R.id.msgDoNotGiftSwitch)?.setOnClickListener {
            val key = BelvetiaSpKey.KEY_FAMILY_GIFT
            if (mSPUtils.getBoolean(key)) {
                findViewById<ImageView>(R.id.msgDoNotGiftSwitch)?.setImageResource(R.mipmap.setting_close)
                mSPUtils.putBoolean(key, false)
            } else {
                findViewById<ImageView>(R.id.msgDoNotGiftSwitch)?.setImageResource(R.mipmap.setting_open)
                mSPUtils.putBoolean(key, true)
            }
        }

        findViewById<LinearLayout>(R.id.joinSettingsLayout)?.setOnClickListener {
            applyJoinSettings()
        }

        findViewById<LinearLayout>(R.id.reportLayout)?.setOnClickListener {
            if (familyReportH5Url.isNoEmpty()) {
                AppUtil.jumpToMyWebPage(this, familyReportH5Url, "举报家族", false)
            }
        }

        findViewById<LinearLayout>(R.id.agreeLayout)?.setOnClickListener {
            val userUrl = BelvetiaGlobalHtmlHelper.getFamilyUserUrl()
            if (userUrl.isNoEmpty()) {
                AppUtil.jumpToMyWebPage(this, userUrl, "家族用户协议", false)
            }
        }

        findViewById<LinearLayout>(R.id.dismissFamilyLayout)?.setOnClickListener {
            // The presenter call runs only from the dialog's confirm callback; leaving the family
            // below works the same way.
            FamilyDialog().dismissFamilyDialog(this) {
                homePresenter.dissolveFamily(familyId)
            }
        }

        findViewById<LinearLayout>(R.id.outFamilyLayout)?.setOnClickListener {
            FamilyDialog().outFamilyDialog(this) {
                homePresenter.leaveFamily(familyId)
            }
        }

        findViewById<LinearLayout>(R.id.familyBlackListLayout)?.setOnClickListener {
            BelvetiaMFGT.gotoFamilyBlackListActivity(this, familyId)
        }

        findViewById<LinearLayout>(R.id.transferFamilyLayout)?.setOnClickListener {
            BelvetiaMFGT.gotoFamilyMemberAtActivity(
                this,
                familyId,
                3
            )
        }

    }

    /**
     * 清空家族消息
     */
    private fun clearFamilyMessage() {
        // Only a dialog result of 1 clears the history, and familyId is used as the IM group id.
        FamilyDialog().CleanMsgFamilyDialog(this) {
            if (it == 1) {
                //清空家族消息
                V2TIMManager.getMessageManager().clearGroupHistoryMessage(
                    familyId,
                    ClearMessageCallback(this)
                )
            }
        }
    }

    private fun applyJoinSettings() {
        // The dialog receives the cached settings and returns an object whose h and i are read.
        // When h is 2, both h and i are sent in slots five and six; for any other h, only h is
        // sent and i stays null.
        FamilyDialog().joinSettingsDialog(this, familySettingInfo) {
            val req = when (it.h) {
                2 -> {
                    FamilyEditSettingReq(
                        CacheData.mUserId, familyId,
                        null, null, it.h, it.i, null, null
                    )
                }

                else -> {
                    FamilyEditSettingReq(CacheData.mUserId, familyId, null, null, it.h, null, null, null)
                }
            }
            // The settings are reloaded whatever code comes back, so after a failure the screen
            // still shows the server's state.
            homePresenter.editFamilySettings(req) { code, msg ->
                homePresenter.familySettingsMenu(familyId)
            }
        }
    }

    /**
     * Shows the loader, uploads the file under client/family_cover/ with a timestamp name, and
     * then sends the stored path as the third request slot.
     */
    private fun uploadFamilyIcon(localPath: String?) {
        if (localPath.isEmpty()){
            ToastUtil.showToast("上传失败,请重新上传")
        }else{
            BelvetiaMyLoadViewManager.show(this)
            val repo = object : BelvetiaUploadListener {
                override fun uploadSuccess(fileName: String, fileArraySize: Int) {
                    // With user id 42 and fileName 123.png, the stored path is
                    // client/family_cover/42_123.png, matching the folder passed to upload.
                    val icon = "client/family_cover/${CacheData.mUserId}_$fileName"
                    val req = FamilyEditSettingReq(CacheData.mUserId, familyId, icon, null, null, null, null, null)
                    homePresenter.editFamilySettings(req) { code, msg ->
                        BelvetiaMyLoadViewManager.close()
                        // The loader closes on any code; only code 0 posts EditFamilySettingEvent,
                        // which reloads the settings.
                        if (code == 0) {
                            EventBus.getDefault().post(EditFamilySettingEvent(0))
                        }
                    }
                }

                override fun uploadFail(errMsg: String) {
                    // On failure the loader closes and no request is sent; the preview that is
                    // already shown stays in place.
                    BelvetiaMyLoadViewManager.close()
                    ToastUtil.showToast("上传失败,请重新上传")
                }

                override fun uploadProgress(currentSize: Long, totalSize: Long) {}
            }
            // A millisecond timestamp makes each upload's name differ unless two uploads happen in
            // the same millisecond.
            val fileName = System.currentTimeMillis().toString() + ".png"
            BelvetiaUploadUtils.upload("client/family_cover/", fileName, localPath!!, 1,
                repo, this, CacheData.mUserId)
        }

    }

}
