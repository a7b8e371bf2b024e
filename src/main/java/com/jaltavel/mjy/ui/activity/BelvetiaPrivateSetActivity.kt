/*
 * Privacy settings screen in which each row's switch image reflects an integer or boolean flag
 * held in Constants, CacheData or the Huawei authorization manager. Server-backed rows send a
 * SayHelloInfo that carries the user id and only the one field being flipped through
 * RequestManager.updateSayHello. Only in the success callback is the new value written back to
 * Constants and the image redrawn with a toast. The numeric type given to updateState, the
 * SayHelloInfo field filled by the click handler and the field read back on success must match.
 * Anonymous, family and VIP-icon images are first drawn when the presenter's getSettingInfo reply
 * reaches getSettingInfoSuccess.
 */
package com.jaltavel.mjy.ui.activity

import android.view.View
import android.widget.ImageView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.HuaWeiAuthManager
import com.jaltavel.mjy.ui.activity.BelvetiaSetContactInformationActivity as SetContactInformationActivity
import com.jaltavel.mjy.manager.BelvetiaInitConfig as InitConfig
import com.jaltavel.mjy.mvp.presenter.BelvetiaSetPresenter as SetPresenter

import belvetia.app.base.bean.BelvetiaHttpResult as HttpResult
import belvetia.app.data.bean.SayHelloInfo
import belvetia.app.data.bean.SettingInfo

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.EventCloseRecommend
import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaSetContract as SetContract
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil as SettingUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.base.utils.BaseAgent
import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.lljytcbl_activity_private_set.*

class BelvetiaPrivateSetActivity : BaseActivity(),SetContract.View {

    // Created on first access; initData attaches this activity as the presenter's view, which must
    // happen before initView calls getSettingInfo so the reply has a view to reach.
    private val mPresenter: SetPresenter by lazy { SetPresenter() }
    // Local 0/1 copy of the Huawei authorization state; toggling it reports to HuaWeiAuthManager,
    // and it is never written to Constants.
    private var authorState = 0

    override fun initData() {
        mPresenter.attachView(this)
        AppUtil.initBackView(this, "隐私设置", 0, false, null)
    }

    override fun initView() {
        // Asynchronous: the reply lands in getSettingInfoSuccess, which is the only place the
        // anonymous, family and VIP-icon images get their first drawing, since their init methods
        // only attach listeners.
        mPresenter.getSettingInfo(User(CacheData.mUserId))
        initState()
    }

    private fun initState() {
        initHello()
        initAuth()
        initLocation()
        initRichCharLv()
        initRecommend()
        initExchangeContact()
        initHuaWeiAuthor()
        initSuperWomanSwitch()
        initAnonymous()
        initFamilyPersonal()
        initHideVipIcon()
    }

    private fun initHello() {
        if (CacheData.mSex == 1) {
            layout_say_hello.visibility = View.GONE
        } else {
            layout_say_hello.visibility = View.GONE
        }

        // Draws the image from Constants.sayHelloSwitch without a toast; toasts are reserved for
        // the success path of updateState.
        updateHello(false)
        settingOpenBg.setOnClickListener {
            // Sends the opposite value in the second SayHelloInfo slot (b): 0 becomes 1, any other
            // value becomes 0. The flag itself is not touched here, so a failed request leaves
            // both flag and image as they were.
            if (Constants.sayHelloSwitch==0) {
                //打开自动打招呼
                updateState(1,SayHelloInfo(CacheData.mUserId,1,null,null,null,null,null,null,
                        null,null,null,null,null,null,null))
            } else {
                //隐藏自动打招呼
                updateState(1,SayHelloInfo(CacheData.mUserId,0,null,null,null,null,null,null,
                        null,null,null,null,null,null,null))
            }
        }
    }

    private fun initAuth() {
        if (CacheData.mSex==1) {
            layoutHelloAuth.visibility = View.GONE
        } else {
            layoutHelloAuth.visibility = View.GONE
        }
        // Initial silent draw from Constants.sayHelloAuthSwitch.
        updateAuth(false)
        helloAuthSwitch.setOnClickListener {
            if (Constants.sayHelloAuthSwitch==0) {
                //关闭自动打招呼授权
                AppUtil.trackEvent(BaseAgent.getApplication(), "click_TurnOffAutomaticGreeting_InSet")
                // Type 2 makes updateState copy field c into Constants.sayHelloAuthSwitch and
                // redraw through updateAuth.
                updateState(2,SayHelloInfo(CacheData.mUserId,null,1,null,null,null,null,null,
                        null,null,null,null,null,null,null))
            } else {
                //开启自动打招呼授权
                AppUtil.trackEvent(BaseAgent.getApplication(), "click_TurnOnAutomaticGreeting_InSet")
                updateState(2,SayHelloInfo(CacheData.mUserId,null,0,null,null,null,null,null,
                        null,null,null,null,null,null,null))
            }
        }
    }

    private fun initLocation() {
        // This row has no visibility check; updateSwitchToast shows the closed image for 0 and the
        // open image for any other value.
        updateSwitchToast(false , Constants.locationSwitch ,
                "" , "" , locationSwitch)
        locationSwitch.setOnClickListener {
            if (Constants.locationSwitch==0) {
                //隐藏位置
                AppUtil.trackEvent(BaseAgent.getApplication(), "click_TurnOnHideLocation_InSet")
                // Flag 0 sends 1 in slot d, otherwise 0; on success type 3 stores d in
                // Constants.locationSwitch.
                updateState(3,SayHelloInfo(CacheData.mUserId,null,null,1,null,null,null,null,
                        null,null,null,null,null,null,null))
            } else {
                //显示位置
                AppUtil.trackEvent(BaseAgent.getApplication(), "click_TurnOffHideLocation_InSet")
                updateState(3,SayHelloInfo(CacheData.mUserId,null,null,0,null,null,null,null,
                        null,null,null,null,null,null,null))
            }
        }
    }

    private fun initRichCharLv() {
        updateSwitchToast(false , Constants.richCharmSwitch ,
                "" , "" , wealthSwitch)
        layoutWealth.setOnClickListener {
            // Gate: until Constants.richCharmLvClick is true the tap only shows a toast naming the
            // level from Constants.richCharmLvClickLv, charm wording when CacheData.mSex is 0 and
            // wealth wording otherwise, and no request is sent.
            if (!Constants.richCharmLvClick) {
                if (CacheData.mSex == 0) {
                    AppUtil.showToast(this@BelvetiaPrivateSetActivity, "魅力等级达${Constants.richCharmLvClickLv}级可使用")
                } else {
                    AppUtil.showToast(this@BelvetiaPrivateSetActivity, "财富等级达${Constants.richCharmLvClickLv}级可使用")
                }
                return@setOnClickListener
            }
            if (Constants.richCharmSwitch==0) {
                AppUtil.trackEvent(BaseAgent.getApplication(), "click_TurnOffHideLevel_InSet")
                // Flips Constants.richCharmSwitch through slot e; type 4 reads e back on success.
                updateState(4,SayHelloInfo(CacheData.mUserId,null,null,null,1,null,null,null,
                        null,null,null,null,null,null,null))
            } else {
                AppUtil.trackEvent(BaseAgent.getApplication(), "click_TurnOnHideLevel_InSet")
                updateState(4,SayHelloInfo(CacheData.mUserId,null,null,null,0,null,null,null,
                        null,null,null,null,null,null,null))
            }
        }
    }

    // Mapping is the reverse of updateSwitchToast: flag 0 shows the open image here and any other
    // value the closed one. isToast is true only when called from the success callback.
    fun updateHello(isToast: Boolean) {
        if (Constants.sayHelloSwitch==0) {
            if (isToast) {
                AppUtil.showToast(this@BelvetiaPrivateSetActivity, "已隐藏自动打招呼消息")
            }
            settingOpenBg.setImageResource(R.mipmap.lljytcbl_setting_open)
        } else {
            if (isToast) {
                AppUtil.showToast(this@BelvetiaPrivateSetActivity, "已显示自动打招呼消息")
            }
            settingOpenBg.setImageResource(R.mipmap.lljytcbl_setting_close)
        }
    }

    // Same reversed mapping as updateHello, applied to Constants.sayHelloAuthSwitch and
    // helloAuthSwitch.
    fun updateAuth(isToast: Boolean) {
        if (Constants.sayHelloAuthSwitch==0) {
            if (isToast) {
                AppUtil.showToast(this@BelvetiaPrivateSetActivity, "自动打招呼授权已开启")
            }
            helloAuthSwitch.setImageResource(R.mipmap.lljytcbl_setting_open)
        } else {
            if (isToast) {
                AppUtil.showToast(this@BelvetiaPrivateSetActivity, "自动打招呼授权已关闭")
            }
            helloAuthSwitch.setImageResource(R.mipmap.lljytcbl_setting_close)
        }
    }


    // Sends one partial settings update, and on success the type chooses which SayHelloInfo field
    // is copied into which Constants flag and which image and message pair are refreshed. Each
    // branch force-unwraps its field, so the request must carry a non-null value in the field its
    // type reads, e.g. type 4 needs e. Only onSuccess is overridden, so this code changes no local
    // state when the request fails.
    private fun updateState(type :Int , request: SayHelloInfo) {
        RequestManager.updateSayHello(request,object : RequestBack(){
            override fun onSuccess(o: Any?, s: String?, i: Int, i1: Int) {
                super.onSuccess(o, s, i, i1)
                when (type) {
                    1 -> {
                        Constants.sayHelloSwitch = request.b!!
                        updateHello(true)
                    }
                    2 -> {
                        Constants.sayHelloAuthSwitch = request.c!!
                        updateAuth(true)
                    }
                    3 -> {
                        Constants.locationSwitch = request.d!!
                        // For 0 updateSwitchToast uses the first message and the closed image,
                        // otherwise the second message and the open image; e.g. d = 1 stores 1 and
                        // shows 已隐藏位置.
                        updateSwitchToast(true , request.d!! , "已显示位置" ,
                                "已隐藏位置" , locationSwitch)
                    }
                    4 -> {
                        Constants.richCharmSwitch = request.e!!
                        updateSwitchToast(true , request.e!! , "已显示财富等级、魅力等级" ,
                                "已隐藏财富等级、魅力等级" , wealthSwitch)
                    }
                    5 -> {
                        if (request.g!! == null) return
                        Constants.superWomanSwitch = request.g!!
                        updateSwitchToast(true , request.g!! , "已显示优质图标" ,
                                "已隐藏优质图标" , superWomanSwitch)
                    }
                    6 -> {
                        Constants.anonymousSwitch = request.i!!
                        // Here the zero message is the one about closing anonymity, so stored
                        // value 0 pairs with the closed image and that toast.
                        updateSwitchToast(true , request.i!! , "已关闭匿名身份" ,
                                "已打开匿名身份" , anonymousSwitch)
                    }
                    7 -> {
                        Constants.familyPersonalSwitch = request.j!!
                        // Value 0 shows the first message about hiding family info, 1 the second
                        // about showing it.
                        updateSwitchToast(true , request.j!! , "在个人主页已对外隐藏家族信息" ,
                                "在个人主页已对外显示家族信息" , familyPersonSwitch)
                    }
                    8 -> {
                        Constants.hideVipIconSwitch = request.p!!
                        updateSwitchToast(true , request.p!! , "已显示会员图标" ,
                                "已隐藏会员图标" , hideVipIconParentSwitch)
                    }
                }
            }
        })
    }

    // Required by SetContract.View; toggle results are handled inside updateState's callback
    // instead.
    override fun getupdateSayHelloSuccess(settingInfo: HttpResult<Any>) {
    }


    // Local-only switch: it flips CacheData.isCloseRecommend at once without a server request,
    // persists it and posts EventCloseRecommend for subscribers. The closed image means
    // recommendations are turned off.
    private fun initRecommend() {
        recommendLayout.visibility = View.VISIBLE
        if (CacheData.isCloseRecommend) {
            recommendSwitch.setImageResource(R.mipmap.lljytcbl_setting_close)
        } else {
            recommendSwitch.setImageResource(R.mipmap.lljytcbl_setting_open)
        }
        recommendSwitch.setOnClickListener {
            if (CacheData.isCloseRecommend) {
                CacheData.isCloseRecommend = false
                recommendSwitch.setImageResource(R.mipmap.lljytcbl_setting_open)
            } else {
                CacheData.isCloseRecommend = true
                recommendSwitch.setImageResource(R.mipmap.lljytcbl_setting_close)
            }
            // setCloseRecommendState takes no argument, so it is called after the flag has been
            // changed.
            DataUtil.setCloseRecommendState()
            EventBus.getDefault().post(EventCloseRecommend())
        }
    }

    private fun initExchangeContact() {
        // The row is hidden when ConfigValue.isLimitPhone() is true, shown with a listener only
        // when Constants.wxInSwitch is 1, and otherwise left at its layout visibility without a
        // listener.
        if (ConfigValue.isLimitPhone()) {
            layoutExchangeContact.visibility = View.GONE
        } else {
            if (Constants.wxInSwitch==1) {
                layoutExchangeContact.visibility = View.VISIBLE
                layoutExchangeContact.setOnClickListener {
                    // Opens the contact-information screen, then logs a female event when
                    // CacheData.mSex is 0 and a male event otherwise.
                    AppUtils.startActivity(this@BelvetiaPrivateSetActivity, SetContactInformationActivity::class.java, false)
                    if (CacheData.mSex == 0) {
                        AppUtil.trackEvent(this@BelvetiaPrivateSetActivity, "click_SetContactDetails_InMyPage_Female")
                    } else {
                        AppUtil.trackEvent(this@BelvetiaPrivateSetActivity, "click_SetContactDetails_InMyPage_Male")
                    }
                }
            }
        }
    }

    private fun initHuaWeiAuthor() {
        // Shown only when InitConfig.showWellComeDialog() is true. A tap flips the state locally
        // (0 becomes 1, anything else 0), reports it and redraws silently without waiting for a
        // result.
        if (InitConfig.showWellComeDialog()) {
            authorState = HuaWeiAuthManager.authorState()
            huaWeiAuthorLayout.visibility = View.VISIBLE
            updateSwitchToast(false , authorState,"","",huaWeiAuthorSwitch)
            huaWeiAuthorLayout.setOnClickListener {
                authorState = if (authorState==0) 1 else 0
                HuaWeiAuthManager.report(authorState)
                updateSwitchToast(false , authorState,"","",huaWeiAuthorSwitch)
            }
        }
    }

    private fun initSuperWomanSwitch() {
        // When CacheData.mSex is 1 the row is hidden and gets no listener.
        if (CacheData.mSex==1) {
            superWomanLl.visibility = View.GONE
            return
        }
        superWomanLl.visibility = View.VISIBLE
        updateSwitchToast(false,Constants.superWomanSwitch,"","",superWomanSwitch)
        superWomanLl.setOnClickListener {
            // Taps are refused with a toast until Constants.isSuperWoman is true; an allowed tap
            // sends the inverse flag in slot g with type 5.
            if (!Constants.isSuperWoman) {
                AppUtil.showToast(this@BelvetiaPrivateSetActivity,"当前还不是优质女神哦")
                return@setOnClickListener
            }
            if (Constants.superWomanSwitch==0) {
                //隐藏优质图标
                updateState(5,SayHelloInfo(CacheData.mUserId,null,null,null,null,null,1,null,
                        null,null,null,null,null,null,null))
            } else {
                //显示优质图标
                updateState(5,SayHelloInfo(CacheData.mUserId,null,null,null,null,null,0,null,
                        null,null,null,null,null,null,null))
            }
        }
    }

    private fun initAnonymous() {
        // Only wires the click; slot nine (i) carries the inverse of Constants.anonymousSwitch and
        // type 6 reads it back.
        anonymousSwitch.setOnClickListener {
            if (Constants.anonymousSwitch==0) {
                //开启匿名身份
                updateState(6,SayHelloInfo(CacheData.mUserId,null,null,null,null,null,null,null,
                        1,null,null,null,null,null,null))
            } else {
                //关闭匿名身份
                updateState(6,SayHelloInfo(CacheData.mUserId,null,null,null,null,null,null,null,
                        0,null,null,null,null,null,null))
            }
        }
    }

    private fun initFamilyPersonal() {
        // Slot ten (j) carries the inverse of Constants.familyPersonalSwitch; type 7 reads j.
        familyPersonSwitch.setOnClickListener {
            if (Constants.familyPersonalSwitch==0) {
                //关闭个人主页隐藏家族信息
                updateState(7,SayHelloInfo(CacheData.mUserId,null,null,null,null,null,null,null,
                        null,1,null,null,null,null,null))
            } else {
                //开启个人主页隐藏家族信息
                updateState(7,SayHelloInfo(CacheData.mUserId,null,null,null,null,null,null,null,
                        null,0,null,null,null,null,null))
            }
        }
    }

    private fun initHideVipIcon() {
        // Uses the named argument p instead of positional nulls; type 8 reads p back into
        // Constants.hideVipIconSwitch.
        hideVipIconParentSwitch.setOnClickListener {
            if (Constants.hideVipIconSwitch==0) {
                //隐藏会员图标
                updateState(8,SayHelloInfo(CacheData.mUserId, p = 1))
            } else {
                //显示会员图标
                updateState(8,SayHelloInfo(CacheData.mUserId, p = 0))
            }
        }
    }

    // Shared redraw: 0 picks the closed image and zeroToast, any other value the open image and
    // toast. Initial draws pass empty strings with isToast false, so those strings never reach
    // showToast.
    fun updateSwitchToast(isToast: Boolean,switchType:Int,zeroToast:String,toast:String,img : ImageView) {
        if (switchType == 0) {
            img.setImageResource(R.mipmap.lljytcbl_setting_close)
            if (isToast) {
                AppUtil.showToast(this@BelvetiaPrivateSetActivity, zeroToast)
            }
        } else {
            img.setImageResource(R.mipmap.lljytcbl_setting_open)
            if (isToast) {
                AppUtil.showToast(this@BelvetiaPrivateSetActivity, toast)
            }
        }
    }

    // Field names differ between directions: the server's k, l and s feed the flags that updates
    // send as i, j and p. Each flag is stored before its image is redrawn silently.
    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        Constants.anonymousSwitch = settingInfo.k
        updateSwitchToast(false,Constants.anonymousSwitch,"","",anonymousSwitch)
        Constants.familyPersonalSwitch = settingInfo.l
        updateSwitchToast(false,Constants.familyPersonalSwitch,"","",familyPersonSwitch)
        Constants.hideVipIconSwitch = settingInfo.s
        updateSwitchToast(false,Constants.hideVipIconSwitch,"","",hideVipIconParentSwitch)
    }

    override fun start() {
    }

    override fun attachLayoutRes(): Int = R.layout.lljytcbl_activity_private_set

    // Presenter errors go to SettingUtil.errorCode with the code, this activity and the server
    // message.
    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.errorCode(code , this@BelvetiaPrivateSetActivity , msg, false)
    }
}
