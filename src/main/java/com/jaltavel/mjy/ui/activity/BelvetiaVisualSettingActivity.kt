/*
 * Activity screen for setting the prices of text messages, video, discounted video and contact
 * details. On start it asks the presenter for the price configuration, and getVisualConfigSuccess
 * fills the option lists, the labels and the stored current prices. Tapping a row opens a
 * BelvetiaCoinsView over the content, using that row's option list and a preselected price.
 * Confirming sends a VideoConfig through RequestManager.setVisualConfig; on success the
 * configuration is fetched again and the row's label and stored price are updated. Leaving the
 * screen posts SetPriceBackEvent on EventBus.
 */
package com.jaltavel.mjy.ui.activity

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.mvp.presenter.BelvetiaVisualPresenter
import com.jaltavel.mjy.ui.view.BelvetiaCoinsView

import belvetia.app.data.bean.PriceData
import belvetia.app.data.bean.VideoConfig
import belvetia.app.data.bean.VideoConfigInfo
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaVisualContract
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.SetPriceBackEvent
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.lljytcbl_activity_visual_setting.*

//收费设置
class BelvetiaVisualSettingActivity : BaseActivity(), BelvetiaVisualContract.View{
    // Created on first use. initView attaches the view before start() makes the first request, so
    // responses always have a view to report to.
    private val mPresenter: BelvetiaVisualPresenter by lazy {
        BelvetiaVisualPresenter()
    }

    private var voicePrice = 0
    private var charmLevel = 0
    private var highGradeLev = 0
    private var setVideoPrice = 0 //设置视频价格，是全局变量，后面设置后要更新
    // Preselected price for the text-message dialog; it stays 0 until a load with a verified
    // status assigns it.
    private var setTxtPrice = 0
    // These option lists stay empty until getVisualConfigSuccess runs, so each click handler does
    // nothing before the first load. Every load replaces their contents rather than appending.
    private val mVideoPrices: ArrayList<PriceData> = arrayListOf()
    private val mSoundPrices: ArrayList<PriceData> = arrayListOf()
    private val chatPrices: ArrayList<PriceData> = arrayListOf()
    private val contactList: ArrayList<PriceData> = arrayListOf()

    private val mDiscountVideoPrices: ArrayList<PriceData> = arrayListOf()
    // -1 means no discount price is set; showPriDialog then preselects the list entry flagged as
    // current instead.
    private var setDiscountVideoPrice = -1 //设置特惠视频价格的特有变量

    private val TAG = "VisualSettingActivity_"

    private fun initBackView() {
        AppUtil.initBackView(this,"收费设置", 0, false, null)
    }

    // The presenter is attached first, before the click handlers are wired.
    override fun initView() {
        mPresenter.attachView(this)
        initBackView()
        videoTipAndClick()
        videoPriceSetClick()
        textAndPictureSetClick()
        contactPriceSetClick()
        discountVideoPriceSetClick()
    }

    /**
     * 特惠视频设置
     */
    private fun discountVideoPriceSetClick() {
        discount_video_price_set.setOnClickListener {
            // The discount row is only visible when CacheData.mSex is 0, because videoTipAndClick
            // hides it otherwise.
            if (mDiscountVideoPrices.isNotEmpty())
                showPriDialog(mDiscountVideoPrices, tv_discount_video_price, 3)
        }
    }

    /**
     * 视频价格设置点击
     */
    private fun videoPriceSetClick() {
        video_price_set.setOnClickListener {
            // When CacheData.mSex is 1 and the label still holds the placeholder text that
            // getVisualConfigSuccess writes for unverified users, the tap opens VerifyCentrePage
            // instead of the price dialog.
            if (CacheData.mSex == 1 && tv_video_price.text.trim().toString() == "请先认证") {
                AppUtil.trackEvent(this, "click_VideoAuthenticateFirst_ChargeSettingsPage_Male")
                AppUtils.startActivity(this, VerifyCentrePage::class.java, false)
                return@setOnClickListener
            }
            // The tracking event and the dialog both wait until a load has filled the option list.
            if (mVideoPrices.isNotEmpty()) {
                if(CacheData.mSex == 1){
                    AppUtil.trackEvent(this, "click_VideoSet_ChargeSettingsPage_Male")
                }
                showPriDialog(mVideoPrices, tv_video_price, 1)
            }
        }
    }

    /**
     * 图文消息设置点击
     */
    private fun textAndPictureSetClick() {
        lin_sfmsg.setOnClickListener {
            // Same verification gate as the video row, checked against the text-message label.
            if (CacheData.mSex == 1 && sfmessage_tv.text.trim().toString() == "请先认证") {
                AppUtil.trackEvent(this, "click_MsgAuthenticateFirst_ChargeSettingsPage_Male")
                AppUtils.startActivity(this, VerifyCentrePage::class.java, false)
                return@setOnClickListener
            }
            if (chatPrices.isNotEmpty()) {
                if(CacheData.mSex == 1){
                    AppUtil.trackEvent(this, "click_MsgSet_ChargeSettingsPage_Male")
                }
                showPriDialog(chatPrices, sfmessage_tv, 0)
            }
        }
    }

    /**
     * 联系方式价格设置
     */
    private fun contactPriceSetClick() {
        // The whole contact row is hidden when BelvetiaInitConfig.isRemoveExchangeContactOnVip
        // returns true, so its click handler is never reached.
        if (BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
            settingConnectLayout.gone()
        }else{
            settingConnectLayout.visible()
        }
        contact_price_set.setOnClickListener {
            if (contactList.isNotEmpty()) {
                // A cached contact number is required. Without one the user gets a toast, and the
                // early return also skips the tracking event below.
                if(TextUtils.isEmpty(CacheData.setPhoneNumber)){
                    this.showToast(this,"请先设置联系方式")
                    return@setOnClickListener
                }
                showPriDialog(contactList, tv_contact_price, 2)
            }
            // Fires on every tap that gets past the number check, even when the option list is
            // still empty and no dialog opened.
            if(CacheData.mSex == 0) AppUtil.trackEvent(this, "click_ContactDetailsChargeSetting_InChargeSetting_Female") else AppUtil.trackEvent(this, "click_ContactDetailsChargeSetting_InChargeSetting_Male")
        }
    }

    /**
     * 设金币对话框
     */
    private fun showPriDialog(mPrices: ArrayList<PriceData>, tv: TextView, mType: Int) {
        // Picks the price to preselect by type: 0 text, 1 video, 2 contact, 3 discount video. For
        // example, type 3 with setDiscountVideoPrice at -1 and a list whose second entry has
        // currentFlag 1 and price 30 gives 30. Type 2 parses the contact label, so a non-numeric
        // label gives 0.
        val tmpPrice = when(mType){
            0 -> setTxtPrice
            1 -> setVideoPrice
            3 -> if (setDiscountVideoPrice == -1) discountCurrentPrice(mPrices) else setDiscountVideoPrice
            2 -> tv_contact_price.text.toString().toIntOrNull() ?: 0
            else -> 0
        }

        val mCoinsPriceView = BelvetiaCoinsView(this, mPrices, tmpPrice)
        // Only callback value 4 sends the chosen coins to the server. The label and stored price
        // change only after the request succeeds, inside the CallbackInt.
        mCoinsPriceView.setCallback { coins, callback, str ->
            if (callback == 4) {
                notifyServiceRefreshData(mType, coins, CallbackInt {
                    tv.text = str
                    when(mType){
                        1 -> setVideoPrice = coins
                        3 -> setDiscountVideoPrice = coins
                        else -> setTxtPrice = coins
                    }
                })
            }

            // Runs for every callback value, so the overlay closes whether or not a price was
            // sent.
            AppUtils.removeView(this, mCoinsPriceView as ViewGroup, null)
        }
        // The dialog is added as a full-screen overlay on top of the existing content rather than
        // shown as a separate window.
        addContentView(mCoinsPriceView, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    //获取当前价格
    private fun discountCurrentPrice(mPrices: ArrayList<PriceData>): Int{
        // Returns the price of the first entry with currentFlag 1, or 0 when the list is empty or
        // no entry is flagged.
        mPrices.let {
            for(obj in it){
                if(obj.currentFlag == 1) return obj.price
            }
        }
        return 0
    }

    override fun initData() {
    }

    override fun start() {
        // Requests the configuration for the cached user id. The same call is repeated after every
        // successful price update.
        val user = User(CacheData.mUserId)
        mPresenter.getVisualConfigInfo(user)
    }

    override fun getVisualConfigSuccess(videoConfigInfo: VideoConfigInfo) {
        BelvetiaLogUtil.reportLog(TAG, "价格设置信息成功结果加载：$videoConfigInfo")
        // Shows the raw video, discount and text prices from the response as a toast on every
        // load.
        ToastUtil.showToast("视频：${videoConfigInfo.videoPrice} 特惠：${videoConfigInfo.discountVideoPrice} 文字：${videoConfigInfo.textPrice}")
        voicePrice = videoConfigInfo.voicePrice
        tv_contact_price.text = videoConfigInfo.contactPrice.toString()
        mVideoPrices.clear()
        mVideoPrices.addAll(videoConfigInfo.videoPrices)
        mSoundPrices.clear()
        mSoundPrices.addAll(videoConfigInfo.soundPrices)
        chatPrices.clear()
        chatPrices.addAll(videoConfigInfo.chatPrices)
        contactList.clear()
        contactList.addAll(videoConfigInfo.contactPrices)

        // Both levels arrive as non-Int values and are converted here.
        charmLevel = videoConfigInfo.charmLevel.toInt()
        highGradeLev = videoConfigInfo.highGradeLevel.toInt()

        mDiscountVideoPrices.clear()
        mDiscountVideoPrices.addAll(videoConfigInfo.discountVideoPrices)

        // For CacheData.mSex 1 without verification, both labels get the placeholder text and the
        // set-times views are hidden. The stored prices and the discount label keep whatever they
        // held before.
        if (CacheData.mSex == 1 && !videoConfigInfo.verified) {
            sfmessage_tv.text = "请先认证"
            tv_video_price.text = "请先认证"
            msg_set_times.gone()
            video_set_times.gone()
        } else {
            sfmessage_tv.text = videoConfigInfo.textPriceText
            tv_video_price.text = videoConfigInfo.videoPriceText
            setTxtPrice = videoConfigInfo.textPrice
            setVideoPrice = videoConfigInfo.videoPrice
            setDiscountVideoPrice = videoConfigInfo.discountVideoPrice
            // A discount price of -1 shows the fixed unset text instead of the server's formatted
            // text.
            tv_discount_video_price.text = if (videoConfigInfo.discountVideoPrice == -1) "未设置" else videoConfigInfo.discountVideoPriceText
            msg_set_times.visible()
            video_set_times.visible()
            // The set-times texts are filled from the price_set_times string resource with each
            // count as its argument.
            msg_set_times?.text = getString(R.string.price_set_times, videoConfigInfo.textSetTimes.toString())
            video_set_times?.text = getString(R.string.price_set_times, videoConfigInfo.videoSetTimes.toString())
            discount_video_set_times?.text = getString(R.string.price_set_times, videoConfigInfo.discountVideoSetTimes.toString())
        }
    }

    /**
     * 视频价格设置说明语
     */
    private fun videoTipAndClick() {
        // Only CacheData.mSex 0 sees the tips and the discount row. UI12 and UI13 hide tip 2 and
        // number the last tip 2 instead of 3; only the other UI types wire the link to the goddess
        // web page.
        if (CacheData.mSex == 0) {
            video_price_set_tip_ll.visible()
            discount_video_price_set.visible()
            when(BelvetiaInitConfig.UI_TYPE){
                BelvetiaAppUiType.UI12, BelvetiaAppUiType.UI13 -> {
                    findViewById<LinearLayout>(R.id.videoSetTip2).visibility = View.GONE
                    videoSetTip3.text = "2." + getString(R.string.price_set_video_tip3)
                }
                else -> {
                    findViewById<LinearLayout>(R.id.videoSetTip2).visibility = View.VISIBLE
                    videoSetTip3.text = "3." + getString(R.string.price_set_video_tip3)
                    video_set_good_woman.setOnClickListener {
                        AppUtil.jumpToGoddessWebView(this)
                    }
                }
            }
        } else {
            discount_video_price_set.gone()
            video_price_set_tip_ll.gone()
        }
    }

    private fun notifyServiceRefreshData(mType: Int, setCoins: Int, msgBack: CallbackInt?) {
        // Builds a VideoConfig that has only the chosen price filled: video in the fifth argument,
        // text in the sixth, contact in the seventh, discount in the eighth, with the other price
        // arguments left null. An unknown type gives null, and no request is sent.
        val config = when(mType){
            0 -> {
                val txt = tv_video_price.text.trim().toString() == "请先认证"
                val contact = tv_contact_price.text.toString().toInt()
                VideoConfig(CacheData.mUserId, 1, 1, null, null, setCoins, null, null)
            }
            1 -> {
                val txt = sfmessage_tv.text.trim().toString() == "请先认证"
                val contact = tv_contact_price.text.toString().toInt()
                VideoConfig(CacheData.mUserId,1, 1, null, setCoins, null, null, null)
            }
            2 -> {
                val txt = tv_video_price.text.trim().toString() == "请先认证"
                val txt2 = sfmessage_tv.text.trim().toString() == "请先认证"
                VideoConfig(CacheData.mUserId,1, 1, null, null, null, setCoins, null)

            }
            3 -> {
                val txt = tv_video_price.text.trim().toString() == "请先认证"
                val txt2 = sfmessage_tv.text.trim().toString() == "请先认证"
                val contact = tv_contact_price.text.toString().toInt()
                VideoConfig(CacheData.mUserId,1, 1, null, null, null, null, setCoins)
            }
            else -> null
        }

        if (config != null) {
            BelvetiaLogUtil.reportLog(TAG, "价格设置信息请求：$config")
            // Only success is handled here. It reloads the configuration, which refreshes all
            // labels and counts, and then calls msgBack with 1 so the caller can update its label
            // and stored price.
            RequestManager.setVisualConfig(this, config, object : RequestBack() {
                override fun onSuccess(o: Any?, sever_time: String?, dialogFlag: Int, MsgType: Int) {
                    if (o != null) {
                        BelvetiaLogUtil.reportLog(TAG, "价格设置信息结果：$o")
                    }
                    val user = User(CacheData.mUserId)
                    mPresenter.getVisualConfigInfo(user)
                    msgBack?.onBack(1)
                }
            })
        }
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Error codes and the message are passed unchanged to BelvetiaSettingUtil for display or
        // handling.
        BelvetiaSettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after super.onDestroy so that listeners elsewhere learn the price screen has
        // closed.
        EventBus.getDefault().post(SetPriceBackEvent(true))
    }

    override fun attachLayoutRes(): Int {
        // The synthetic view properties used throughout this class come from this layout.
        return R.layout.lljytcbl_activity_visual_setting
    }
}
