/*
 * Runs the screen that gates entry to live face detection for real-person verification. initView
 * sets up the title bar, the page-status observers, the click handlers and the gender-based sample
 * image, and initData observes the auth-info result before requesting it. A non-null result fills
 * hasInitData, agreementUrl and limitInfo and starts the looping sample animation. Tapping the
 * authed button runs a chain of checks (agreement ticked, camera permission, data loaded, avatar
 * present and not the default, no limit text) before routing to detection. EventBus carries an
 * outgoing upload-avatar request and an incoming finish event addressed to this activity.
 */
package belvetia.acffcaab.fcfffbcf.activity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.Observer

import belvetia.module.authed.R
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.app.data.bean.UserAuthInfoRespond
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.belvetia.acffcaab.fcfffbcf.databinding.LljytcblAuthedActivityAuthedRealPersonBinding as AuthedActivityAuthedRealPersonBinding
import talnobex.belvetia.feature.authed.viewmodel.BelvetiaAuthedRealPersonViewModel
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.app.common.event.EventFinishActivity
import talnobex.belvetia.app.common.event.EventUploadIconDialog
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaPermissionHelper
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayUtil2
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.acffcaab.fcfffbcf.router.AuthedRouter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class BelvetiaAuthedRealPersonActivityCdaefdfd : BaseActivity() {

    private lateinit var mBinding: AuthedActivityAuthedRealPersonBinding
    internal val mViewModel: BelvetiaAuthedRealPersonViewModel by viewModels()

    private val svgaHelper by lazy { BelvetiaSvgaPlayUtil2() }

    /**
     * Starts true, so the agreement counts as accepted until the user unticks it; while false, the
     * authed button ignores taps.
     */
    private var isAgreement = true
    /**
     * Becomes true only when a non-null auth-info response arrives; until then, a button tap
     * re-requests the data instead of going ahead.
     */
    var hasInitData = false
    private var agreementUrl = ""
    /**
     * Empty means detection may start; any non-empty text is shown as a toast in place of
     * launching detection.
     */
    var limitInfo = ""

    override fun onCreateContentView() = AuthedActivityAuthedRealPersonBinding.inflate(layoutInflater).also { mBinding = it }.root

    /**
     * Page-status observers are attached here, before initData issues the first request.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initPageState()
        registerViewClick()
        loadView()
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
    }

    override fun initData() {
        observeLiveDataChange()
        mViewModel.requestUserAuthedInfo()
    }

    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener {
            finish()
        }
        clickAuthed()
        clickAgreementCheck()
        clickAuthedServiceAgreement()
    }

    private fun loadView() {
        loadAuthedSampleIcon()
    }

    fun clickAuthed() {
        mBinding.authedButton.setOnClickListener {
            // The tap does nothing, with no toast, while the agreement is unticked.
            if (!isAgreement) return@setOnClickListener
            val helper = BelvetiaPermissionHelper()
            val permission = arrayOf(Manifest.permission.CAMERA)
            helper.request(this, object : CallbackInt {
                override fun onBack(value: Int) {
                    // Only a callback value of 1 lets the flow continue; any other value shows a
                    // toast asking for camera permission.
                    if (value != 1) {
                        ToastUtil.showToast("请开启相机权限")
                        return
                    }
                    // The user has to tap again once the re-requested data has arrived.
                    if (!hasInitData) {
                        mViewModel.requestUserAuthedInfo()
                        return
                    }
                    // Gender 1 reads the user icon; any other gender reads the cached
                    // avatar-under-review value.
                    val icon = if (AppUtils.getMyGender() == 1) AppUtils.getUserIcon() else CacheData.mAvatarReview
                    if (TextUtils.isEmpty(icon)) {
                        sendUploadIconEvent()
                        return
                    }
                    val config = BelvetiaConfigValue.getInitInfo()
                    if (config == null) {
                        ToastUtil.showToast("初始化异常")
                        return
                    }
                    // An avatar still equal to the default one counts as not uploaded
                    val avatar = if (AppUtils.getMyGender() == 0) config.femaleDefaultAvatar else config.maleDefaultAvatar
                    // Gender 0 is compared with femaleDefaultAvatar and every other gender with
                    // maleDefaultAvatar, so gender 1 is checked against the male default.
                    if (TextUtils.equals(icon, avatar)) {
                        sendUploadIconEvent()
                        return
                    }
                    // With no limit text, detection is launched with the arguments 1 and an empty
                    // string.
                    if (TextUtils.isEmpty(limitInfo)) {
                        AuthedRouter.launchAuthedLiveDetectActivity(1, "")
                    } else {
                        ToastUtil.showToast(limitInfo)
                    }
                }
            }, *permission)
        }
    }

    /**
     * The event is tagged with this activity's class-name string.
     */
    internal fun sendUploadIconEvent() {
        EventBus.getDefault().post(EventUploadIconDialog("BelvetiaAuthedRealPersonActivityCdaefdfd"))
    }

    /**
     * Toggles isAgreement and swaps the check icon and button background to match. The button
     * stays clickable, but the handler returns early when unticked.
     */
    fun clickAgreementCheck() {
        mBinding.authedCheckParent.setOnClickListener {
            if (isAgreement) {
                isAgreement = false
                mBinding.authedCheck.setBackgroundResource(R.mipmap.authed_un_check_icon)
                mBinding.authedButton.setBackgroundResource(R.drawable.ui1_radius40_ffaeaeb2_bg)
            } else {
                isAgreement = true
                mBinding.authedCheck.setBackgroundResource(R.mipmap.authed_check_icon)
                mBinding.authedButton.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg)
            }
        }
    }

    fun clickAuthedServiceAgreement() {
        mBinding.authedAgreement.setOnClickListener {
            // Before the response arrives, agreementUrl still holds its initial empty value.
            AppUtils.jumpToMyWebPage(this, agreementUrl, "", false)
        }
    }

    fun loadAuthedSampleIcon() {
        mBinding.authedIcon.setBackgroundResource(
            if (AppUtils.getMyGender() == 1) R.mipmap.authed_icon_boy else R.mipmap.authed_icon_girl
        )
    }

    /**
     * A null URL skips playback; otherwise the animation loops in authedSvga.
     */
    fun loadAuthedSampleAnimation(anim: String?) {
        anim?.let {
            svgaHelper.playUrlLoop(mBinding.authedSvga, anim) //加载svg的animation
        }
    }

    /**
     * Status values drive the status view directly, and each (code, message) error pair goes to
     * handleErrorView.
     */
    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(this) { pageStatus: BelvetiaPageStatusEnum ->
            mBinding.pageStatusView.showViewByStatus(pageStatus)
        }
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) { data: Pair<Int, String> ->
            handleErrorView(data.first, data.second)
        }
    }

    private fun observeLiveDataChange() {
        mViewModel.mLiveData4HttpResult.observe(this, Observer { respond: UserAuthInfoRespond? ->
            BelvetiaLogUtil.d(TAG, "当前的用户认证信息： $respond")
            // A null response is logged and then ignored, leaving hasInitData false.
            if (respond == null) return@Observer
            hasInitData = true
            agreementUrl = respond.agreementUrl
            limitInfo = respond.limitInfo
            loadAuthedSampleAnimation(respond.sampleSvgaUrl)
        })
    }

    private fun handleErrorView(errorCode: Int, errorMsg: String) {
        ToastUtil.showToast(errorMsg)
        // The toast always shows; retry wiring is added only if the status view returns an error
        // view.
        mBinding.pageStatusView.getErrorView()?.let { errorView ->
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                errorView, errorCode, errorMsg
            ) { onRetryButtonClick(it) }
        }
    }

    /**
     * The error code is not used, and a retry simply repeats the auth-info request.
     */
    private fun onRetryButtonClick(errorCode: Int) { //重试
        mViewModel.requestUserAuthedInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventFinish(event: EventFinishActivity) {
        // Finishes only when the event names exactly this string, so finish events meant for other
        // activities are ignored.
        if (TextUtils.equals("BelvetiaAuthedRealPersonActivityCdaefdfd", event.activityName)) {
            finish()
        }
    }

    /**
     * Returning true marks this activity as using EventBus, which eventFinish relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The SVGA helper is released after the base teardown, via onDestroy and then clear.
        svgaHelper.onDestroy()
        svgaHelper.clear()
    }
}
