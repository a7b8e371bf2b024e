/*
 * Login screen. On creation it initializes BelvetiaInitConfig from the cached login flag, then
 * either forwards a cached logged-in account to a home or page-manager flow or builds the sign-in
 * UI. State is shared through the CacheData singleton (account, token, verification states,
 * agreement flag) and the isCheck and startVerify fields. checkHuaWei uses isCheck to gate the
 * WeChat, phone and quick-login handlers. initView runs initBase first, so the agreement checkbox
 * and permission request are set up before any redirect. EventBus subscribers close the screen,
 * refresh the phone button and react to permission results, and onResume refreshes button
 * visibility and restarts the background scroll.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.MyBaseActivity
import com.jaltavel.mjy.manager.HomeDialogManager as BelvetiaHomeDialogManager
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaInitSdkPlat
import com.jaltavel.mjy.manager.LoginBgScroll as BelvetiaLoginBgScroll
import com.jaltavel.mjy.manager.BelvetiaLoginManger
import com.jaltavel.mjy.manager.BelvetiaPermissionsApply
import com.jaltavel.mjy.manager.BelvetiaStartAppManager
import com.jaltavel.mjy.manager.BelvetiaWxAgent
import com.jaltavel.mjy.mvp.presenter.BelvetiaLoginPresenter
import com.jaltavel.mjy.mvp.presenter.HomePresenter
import com.jaltavel.mjy.page.BelvetiaLoginPageManager
import com.jaltavel.mjy.ui.view.AgreementDialog
import talnobex.com.zysj.mjy.callback.EventType
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.Close
import talnobex.com.zysj.mjy.openinstall.BelvetiaOpenInstallAgent
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDeviceHelper
import talnobex.com.zysj.mjy.utils.BelvetiaIMFunc
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.app.common.base.IView
import talnobex.belvetia.common.core.eventbus.BelvetiaEventPermission
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventUpdatePhoneBt
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Cache
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.login_layout.*
import org.greenrobot.eventbus.ThreadMode

/**
 *       描述: 登录
 */
class LoginActivity : MyBaseActivity(), IView {
    private val TAG = "LoginActivity"
    /**
     * Whether the privacy checkbox is ticked in this instance. It starts false on every creation
     * even when CacheData.isAgree is already true, so checkHuaWei blocks login until login_parent
     * is tapped or the agreement dialog's ok runs.
     */
    private var isCheck = false
    private val mPresenter: HomePresenter by lazy { HomePresenter() }
    private val mPresenter2: BelvetiaLoginPresenter by lazy{BelvetiaLoginPresenter()}
    /**
     * Set by startMyVerify or startNewMyVerify once a verification branch is taken. initView then
     * returns before the event callback and the quick-login or button panels are set up.
     */
    private var startVerify = false
    private var path = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        AppUtils.setTransBg(this)
        setContentView(R.layout.login_layout)
        AppUtil.recycleOnLoginPage()
        EventBus.getDefault().register(this)
        // This runs before the first layout pass, so the height read here is normally 0.
        Log.d(TAG, "domestic_ onCreate:f_mjy_oppo height:" + findViewById<ImageView>(R.id.login_img_bg).height)
        val cacheData=CacheData
        // This runs before every other BelvetiaInitConfig query in this activity, such as
        // isNewShare, showAgreeDialog and isInit.
        BelvetiaInitConfig.init(this, cacheData.isLogin)

        // OpenInstall gets the launch intent only when isNewShare is on. Later intents reach it
        // through onNewIntent.
        if (BelvetiaInitConfig.isNewShare()){
            BelvetiaOpenInstallAgent.initAndGetData(this, intent)
        }
        //初始化分享邀请码，以免没有清除
        cacheData.mInviteUserId = ""
        initData()
        initView()
        // In young mode the rest of onCreate is skipped, so neither the logged-in page-6 start nor
        // the update check runs.
        if(AppUtil.checkYoungModel(this@LoginActivity)){
            return
        }
        // A logged-in cache with an account is pushed into BelvetiaAppAccountHelper before page
        // type 6 is opened.
        if (cacheData.isLogin){
            if (!TextUtils.isEmpty(cacheData.account)){
                handleLocalAccountInf()
                BelvetiaLoginManger.startActivity(this@LoginActivity, 6, true)
            }

        }else{
            // The update check runs only for a cache that is not logged in, and passes no
            // callback.
            BelvetiaHomeDialogManager().checkUpdate(this,null)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        BelvetiaOpenInstallAgent.onNewIntent(intent)
    }

    fun initData() {
        CacheData.wxlogin = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared flag lets a later instance of this screen take the startMyVerify
        // redirect again.
        Constants.fromMyVerify=false
        AppUtil.stopAnimation(loginGetRewards)
        BelvetiaOpenInstallAgent.onDestroy()
    }

    /**
     * Applies when the cached account is non-empty and realNameVerifyState or videoVerifyState is
     * not 1. It redirects only if fromMyVerify is false and the cached "outLoginPage" flag is
     * false, then sets fromMyVerify so a repeat call does not redirect. Otherwise it clears
     * fromMyVerify, so the next call redirects again. A baseInfoState of 0 opens page type 0
     * through BelvetiaLoginManger; any other value opens VerifyCentrePage.
     */
    private fun startMyVerify(){
        val cacheData= CacheData
        if (!TextUtils.isEmpty(cacheData.account)) {
            if (cacheData.realNameVerifyState != 1 || cacheData.videoVerifyState != 1) {
                val outPage=Cache.getInstance().get("outLoginPage",false)
                val baseInfoState=AppUtils.getBaseInfoState(this)
                if (!Constants.fromMyVerify&&!outPage){
                    startVerify=true
                    Constants.fromMyVerify=true
                    if (baseInfoState==0){
                        BelvetiaLoginManger.startActivity(this@LoginActivity,0,true)
                    }else{
                        AppUtils.startActivity(this@LoginActivity, VerifyCentrePage::class.java,false)
                    }
                }else{
                    Constants.fromMyVerify=false
                }
            }
        }
    }

    private fun startNewMyVerify(){
        val cacheData= CacheData
        if (!TextUtils.isEmpty(cacheData.account)) {
            // startVerify becomes true whenever this condition holds, even when
            // newVerifyGirlHeadLocal is false and no page is opened. In that case initView simply
            // stops early.
            if (cacheData.realNameVerifyState!=1 && cacheData.mSex==0){
                startVerify=true
                if (cacheData.newVerifyGirlHeadLocal){
                    BelvetiaLoginManger.startActivity(this@LoginActivity,13,true)
                }
            }
        }
    }

    fun initView() {
        val bundle = intent.extras
        initBase()
        val cacheData= CacheData
        val account=cacheData.account
        // A logged-in cache with an account always leaves initView here. An "extKey" string goes
        // to HomePage as the "tuisong" extra and finishes this screen. Extras without it go to
        // HomePage with "vivo" on vivo devices, and to startHomeActivity with code 2 elsewhere. No
        // extras at all means code 3.
        if (cacheData.isLogin&&!TextUtils.isEmpty(account)){
            handleLocalAccountInf()
            if (bundle != null) {
                val str = bundle.getString("extKey")
                if (str!=null){
                    Log.e(TAG,"推送的打开首页")
                    val intent= Intent(this@LoginActivity,HomePage::class.java)
                    intent.putExtra("tuisong",str)
                    startActivity(intent)
                    finish()
                }else{
                    if (BelvetiaIMFunc.isBrandVivo()){
                        val intent=Intent(this@LoginActivity,HomePage::class.java)
                        intent.putExtra("tuisong","vivo")
                        startActivity(intent)
                        finish()
                    }else{
                        BelvetiaLoginManger.startHomeActivity(this@LoginActivity, 6, true, 2)
                    }
                }
            }else{
                BelvetiaLoginManger.startHomeActivity(this@LoginActivity, 6, true, 3)
            }
            return
        }

        // Only reached when the cache is not logged in or has an empty account.
        Cache.getInstance().save("myNickName", "")
        val verifyType=cacheData.verifyType
        // A verifyType of 1 selects the newer check, and any other value the older one.
        if (verifyType==1){
            startNewMyVerify()
        }else{
            startMyVerify()
        }

        if (startVerify){
            return
        }

        // Here isLogin can only hold with an empty account. Extras without "extKey" start nothing,
        // and execution continues into the UI setup below.
        if (cacheData.isLogin){
            if (bundle != null) {
                val str = bundle.getString("extKey")
                if (str!=null){
                    val h=Intent(this@LoginActivity,HomePage::class.java)
                    h.putExtra("tuisong",str)
                    startActivity(h)
                    finish()
                }
            }else{
                BelvetiaLoginManger.startHomeActivity(this@LoginActivity,6,true,4)
            }

        }


        initEventCallback()
        val userId=cacheData.mUserId
        val token=cacheData.mToken
        // The quick-login panel (lin1) needs a non-zero cached user id, a non-empty token and
        // loginVerifyState 5. Every other case shows the phone and WeChat panel (lin2).
        if(userId != 0L && !TextUtils.isEmpty(token)){
            val loginState=cacheData.loginVerifyState
            if(loginState == 5){
                login_lin1.visibility = View.VISIBLE
                login_lin2.visibility = View.GONE
                login_name.text = cacheData.mNick
                GlideUtilNew.loadCircleIcon(login_img, cacheData.mAvatar)
                quickLogin()
            }else{
                login_lin1.visibility = View.GONE
                login_lin2.visibility = View.VISIBLE
            }
        }else{
            login_lin1.visibility = View.GONE
            login_lin2.visibility = View.VISIBLE
        }
    }

    private fun initBase(){
        // With showAgreeDialog off there is no checkbox and the permission request starts at once.
        // With it on, the request waits for agreement.
        if (BelvetiaInitConfig.showAgreeDialog()){
            if (!CacheData.isAgree){
                showAgreeDialog()
            }else{
                checkCameraPermission()
                login_check_icon_click.visibility = View.VISIBLE
                if(isCheck){
                    login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
                }
                // Ticking stores CacheData.isAgree = true, but unticking only clears isCheck; the
                // stored agreement stays true.
                login_parent.setOnClickListener {
                    if(!isCheck){
                        isCheck = true
                        CacheData.isAgree = true
                        login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
                    }else{
                        isCheck = false
                        login_check_icon_click.setImageResource(R.mipmap.login_uncheck_icon)
                    }
                }
            }
        }else{
            checkCameraPermission()
        }
        login_user_agreement.setOnClickListener {
            BelvetiaMFGT.gotoWebAgentActivity(this@LoginActivity, 2)
        }
        login_user_private.setOnClickListener {
            BelvetiaMFGT.gotoWebAgentActivity(this@LoginActivity, 1)
        }

        loginByPhone.setOnClickListener { initPhoneBt() }

        // The listener returns false, so the touch is not consumed and the click listener above
        // still fires. It only shows the pressed overlay on down and hides it on up.
        loginByPhone.setOnTouchListener { v, event ->
            if(event.action == MotionEvent.ACTION_DOWN){
                phonePress.visibility = View.VISIBLE
            }
            if(event.action == MotionEvent.ACTION_UP){
                phonePress.visibility = View.GONE
            }
            false
        }

        loginByWx.setOnClickListener { initWeChatBt() }

        loginByWx.setOnTouchListener { v, event ->
            if(event.action == MotionEvent.ACTION_DOWN){
                wxPress.visibility = View.VISIBLE
            }
            if(event.action == MotionEvent.ACTION_UP){
                wxPress.visibility = View.GONE
            }
            false
        }
    }

    /**
     * 显示同意dialog
     */
    private fun showAgreeDialog(){
        // initBase calls this only while CacheData.isAgree is false.
        login_check_icon_click.visibility = View.VISIBLE
        login_parent.setOnClickListener {
            if(!isCheck){
                isCheck = true
                CacheData.isAgree = true
                login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
            }else{
                isCheck = false
                login_check_icon_click.setImageResource(R.mipmap.login_uncheck_icon)
            }
        }
        if (!CacheData.isAgree){
            val dialog=AgreementDialog(this@LoginActivity)
            dialog.show()
            dialog.setCallback(object :AgreementDialog.Callback{
                // ok ticks the box and starts the permission flow but does not write
                // CacheData.isAgree. That flag is set only by tapping login_parent.
                override fun ok() {
                    dialog.dismiss()
                    checkCameraPermission()
                    isCheck=true
                    login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
                }
            })
        }
        if (CacheData.isAgree){
            checkCameraPermission()
            isCheck=true
            login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
        }
    }

    // 未勾选隐私协议时提示并返回 true
    private fun checkHuaWei(): Boolean {
        // When showAgreeDialog is off the check never blocks, matching initBase, which shows no
        // checkbox in that case.
        if (BelvetiaInitConfig.showAgreeDialog()&&!isCheck){
            AppUtil.showToast(this@LoginActivity,"请先勾选同意隐私协议")
            return true
        }
        return false
    }

    private fun initEventCallback(){
        // Events from BelvetiaLoginManger reach the same handlers as the buttons, so the agreement
        // check applies to them too.
        BelvetiaLoginManger.setEventCallback { type ->
            when(type){
                EventType.LOGIN_BY_WE_CHAT ->initWeChatBt()
                EventType.LOGIN_BY_PHONE ->initPhoneBt()
                EventType.USER_PROTOCOL ->BelvetiaMFGT.gotoWebAgentActivity(this@LoginActivity, 2)
                EventType.PRIVACY_POLICY -> BelvetiaMFGT.gotoWebAgentActivity(this@LoginActivity, 1)
                else -> {}
            }
        }
    }

    private fun initWeChatBt(){
        if(checkHuaWei()){
            return
        }
        // The installed check runs before the init query. Only an isInit result of 1 proceeds to
        // the WeChat login; any other value shows the network toast.
        if (!BelvetiaWxAgent.isWXAppInstalled(this)) {
            showToast(this, "您还未安装微信客户端！")
        }else{
            BelvetiaInitConfig.isInit {
                if(it == 1){
                    loginByWechat()
                }else{
                    AppUtil.showToast(this@LoginActivity, "网络异常，请稍后重试！")
                }
            }
        }
    }

    /**
     * 微信登录
     */
    private fun loginByWechat() {
        BelvetiaWxAgent.login(this)
    }

    private fun initPhoneBt(){
        if(checkHuaWei()){
            return
        }
        BelvetiaInitConfig.isInit {
            if(it == 1){
                // Opens page type 7, passing false where the other starts pass true.
                BelvetiaLoginManger.startActivity(this, 7,false)
            }else{
                AppUtil.showToast(this@LoginActivity, "网络异常，请稍后重试！")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCurrentView(event: Close) {
        // Posted on the main thread, so finish runs on the UI thread whatever thread sent the
        // Close event.
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stops the background scroll started in onResume. Other exits, such as finish through
        // Close, do not stop it here.
        BelvetiaLoginBgScroll.stop()
    }

    private fun checkCameraPermission(){
        // With isChangeOnePermission on, the permission request is made once; later calls, once
        // permissionLoginStatus is set, go straight to initSdkData. With it off, every call
        // requests again. The result comes back through eventPermissions.
        if (BelvetiaInitConfig.isChangeOnePermission()){
            if (!CacheData.permissionLoginStatus){
                checkCameraPermissionNew()
            }else{
                initSdkData()
            }

        }else{
            checkCameraPermissionNew()
        }
    }

    private fun checkCameraPermissionNew(){
        // The flag is stored before the request, so a denied request still counts as asked under
        // isChangeOnePermission.
        CacheData.permissionLoginStatus=true
        BelvetiaPermissionsApply.checkLogin(this)
    }

    private fun initSdkData(){
        BelvetiaInitSdkPlat.init(this, 0)
        // ReYun is initialized here only when isActiveRegisterTogether is false.
        if (!BelvetiaInitConfig.isActiveRegisterTogether()){
            BelvetiaDeviceHelper.initReYun()
        }
    }

    override fun onResume() {
        super.onResume()
        // Visibility is recomputed on every resume, so config changes made while another page was
        // on top show up on return.
        initWxBt()
        initPhoneBtView()
        initCustomer()
        AppUtil.recycleOnLoginPage()
        // Restarted on every resume against the scroll container and background image.
        BelvetiaLoginBgScroll.start(scroll_layout, login_img_bg)
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initWxBt(){
        if (BelvetiaInitConfig.hideWxLogin()){
            loginWxParent.visibility=View.GONE
        }else{
            loginWxParent.visibility=View.VISIBLE
        }
    }

    private fun initCustomer(){
        startInitCustomer(false)
    }

    /**
     * With true, it shows the second customer entry and the second parent panel, whose rewards
     * button starts the animation and leads into the phone-login flow. With false, it shows the
     * first entry and first panel. The customer entries appear only when showCustomerInLogin is
     * on.
     */
    private fun startInitCustomer(showZhaoHuiView: Boolean){
        if (BelvetiaInitConfig.showCustomerInLogin()){
            if (showZhaoHuiView){
                loginCustomerParent2.visibility=View.VISIBLE
                loginCustomer2.setOnClickListener { AppUtil.startCustomerWeb() }
            }else{
                loginCustomerParent.visibility=View.VISIBLE
                loginCustomer.setOnClickListener { AppUtil.startCustomerWeb() }
            }

        }
        if (showZhaoHuiView){
            loginParentOne.visibility=View.GONE
            loginParentTwo.visibility=View.VISIBLE
            // Stopped again in onDestroy.
            AppUtil.playAnimation(loginGetRewards)
            loginGetRewards.setOnClickListener {
                initPhoneBt()
            }
        }else{
            loginParentOne.visibility=View.VISIBLE
            loginParentTwo.visibility=View.GONE
        }
    }

    /**
     * 快速登录
     */
    private fun quickLogin(){
        login_next.setOnClickListener {
            if(checkHuaWei()){
                return@setOnClickListener
            }
            // Starts the "login" session and records the tracking event before handing off to
            // quickLoginByPhone.
            BelvetiaStartAppManager.getInstance().init("login")
            AppUtil.trackEvent(this@LoginActivity,"click_LogInImmediatelye_InLoginPage")
            BelvetiaLoginPageManager().quickLoginByPhone()
        }
    }

    private fun initPhoneBtView(){
        if (BelvetiaConfigValue.isLimitPhone()){
            loginPhoneParent.visibility=View.GONE
        }else{
            loginPhoneParent.visibility=View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePhoneLongBt(event: BelvetiaEventUpdatePhoneBt){
        // The synthetic view lookup can return null when the event arrives without the layout
        // available, so the refresh is skipped then.
        if (loginPhoneParent!=null){
            initPhoneBtView()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPermissions(event: BelvetiaEventPermission) {
        // Only type 0 events are handled. initSdkData runs whatever the result. The toast appears
        // only when the result is 0 and isChangeOnePermission is off.
        if (event.type == 0) {
            initSdkData()
            if (!BelvetiaInitConfig.isChangeOnePermission()&& event.result == 0) {
                ToastUtil.showToast("为了更好的体验，请打开此权限")
            }
        }
    }

    /**
     * Copies the cached id, token, nick, avatar, sex, signature and OSS path into the account bean
     * from BelvetiaAppAccountHelper. It then reports a local-user login to the account state
     * manager; the call is skipped when that manager is null.
     */
    private fun handleLocalAccountInf(){
        val accountInfoBean = BelvetiaAppAccountHelper.getAccountInfoBean()
        val cacheData=CacheData
        accountInfoBean.userId=cacheData.mUserId
        accountInfoBean.token=cacheData.mToken
        accountInfoBean.userName=cacheData.mNick
        accountInfoBean.userAvatar=cacheData.mAvatar
        accountInfoBean.sexType=cacheData.mSex
        accountInfoBean.signature=cacheData.mSig
        accountInfoBean.ossServerPath=cacheData.mOssPath
        BelvetiaGlobalAppConfigManager.getAppConfig().accountStateManager?.onUserLogin("本地用户")
    }

    companion object
}
