/*
 * Runs a face liveness check with the AliveDetector SDK drawing into a surface view, then sends
 * the pass token to the view model to fetch the real-person result and opens the next page.
 * initView sets up, in order, the title bar, the page-status observers, the close-button handler
 * and the detector, and initData starts observing the HTTP result. The token from onPassed is kept
 * in a field so that the error page's retry can send it again. The page can only be left through
 * the close button, which appears after two seconds and asks for confirmation, or by finishing
 * after a failed check, a timeout or a successful result.
 */
package belvetia.business.authed.activity

import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.netease.nis.alivedetected.ActionType
import com.netease.nis.alivedetected.AliveDetector
import com.netease.nis.alivedetected.DetectedListener
import belvetia.component.common.R
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import talnobex.belvetia.acffcaab.fcfffbcf.databinding.LljytcblAuthedActivityLiveDetectBinding as AuthedActivityLiveDetectBinding
import talnobex.belvetia.acffcaab.fcfffbcf.router.AuthedRouter
import talnobex.belvetia.feature.authed.viewmodel.BelvetiaLiveDetectViewModel
import belvetia.user.auth.bean.BelvetiaLiveDetectBean
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import kotlin.jvm.JvmField
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 活体检测页
 *      认证通过
 *      认证不通过
 */
class BelvetiaLiveDetectActivity : BaseActivity() {

    private lateinit var mBinding: AuthedActivityLiveDetectBinding

    private val mViewModel: BelvetiaLiveDetectViewModel by viewModels()

    @JvmField
    var mUserId = 0

    @JvmField
    var mSource = ""

    private var aliveDetector: AliveDetector? = null
    /**
     * Pass token from the last successful check. It stays null until onPassed reports success with
     * a non-empty token, and onRetryButtonClick reads it.
     */
    private var token:String? = null

    override fun onCreateContentView(): Any {
        mBinding = AuthedActivityLiveDetectBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initPageState()
        registerViewClick()
        initLiveDetect()
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        // INVISIBLE rather than GONE keeps the icon's space in the title bar while the close
        // action is held back.
        mBinding.titleBar.setBackIconVisibility(View.INVISIBLE)
        mBinding.titleBar.setBackIcon(R.mipmap.family_member_close_icon)

        // 2s 后才显示关闭按钮
        lifecycleScope.launch {
            delay(2000)
            mBinding.titleBar.setBackIconVisibility(View.VISIBLE)
        }
    }

    private fun initLiveDetect() {
        mBinding.authedLiveDetectView.holder.setFormat(PixelFormat.TRANSLUCENT)

        aliveDetector = AliveDetector.getInstance()
        // Stops setup if the SDK returns no instance, leaving the page with no detection running.
        aliveDetector?: return

        aliveDetector?.init(this, mBinding.authedLiveDetectView, "YOUR_BUSINESS_ID")

        aliveDetector?.setDetectedListener(object: DetectedListener {
            override fun onReady(ready: Boolean) {
                BelvetiaLogUtil.d(TAG, "活体校验_onReady:$ready")
            }

            override fun onCheck() {
            }

            override fun onStateTipChanged(actionType: ActionType?, tip: String?) {
                BelvetiaLogUtil.d(TAG, "活体校验_onStateTipChanged:${actionType}_${tip}")
                // The SDK's "认证通过" tip is replaced by the page's own "扫脸成功" wording. Any other
                // tip, including null, is shown as it is.
                if (TextUtils.equals("认证通过", tip)) {
                    mBinding.authedActionTitle.text = "扫脸成功"
                } else {
                    mBinding.authedActionTitle.text = tip
                }
            }

            override fun onActionCommands(actionTypes: Array<out ActionType>?) {
            }

            // Errors are only logged. The page stays open and the user can still leave through the
            // close button.
            override fun onError(errorCode: Int, message: String?, detail: String?) {
                BelvetiaLogUtil.d(TAG, "活体校验_onError:${errorCode}_${message}_${detail}")
            }

            override fun onPassed(passed: Boolean, passToken: String?) {
                BelvetiaLogUtil.d(TAG, "活体校验_onPassed:${passed}")
                if (!passed) {
                    mBinding.authedActionTitle.text = "认证未通过"
                    finish()
                    ToastUtil.showToast("认证未通过")
                } else {
                    mBinding.authedActionTitle.text = "扫脸成功"
                    // The isEmpty check already rejects null. The extra null test lets Kotlin
                    // smart-cast passToken to String.
                    if (!TextUtils.isEmpty(passToken) && passToken != null) {
                        this@BelvetiaLiveDetectActivity.token = passToken
                        // The response comes back through mLiveData4HttpResult and is handled in
                        // observeLiveDataChange. A passed check with an empty token stays on this
                        // page and sends no request.
                        mViewModel.requestUserLiveDetectPhoto(token = passToken)
                    }
                }
            }

            override fun onOverTime() {
                //认证超时
                ToastUtil.showToast("认证超时")
                finish()
            }
        })

        aliveDetector?.startDetect()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    /**
     * 注册 view 点击事件
     */
    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener {
            // Detection is paused while the dialog is shown. A true callback (keep) restarts it,
            // and false closes the page.
            aliveDetector?.stopDetect()
            val getTimeDialogConfig = CommonTipsDialogConfig(
                strTitle = "确认退出",
                strMessage = "再等1s即可完成哦",
                strBtnRight = "确定",
                strBtnLeft = "取消",
                cancelable = false,
                canceledOnTouchOutside = false,
            )

            val retainTimeDialog = BelvetiaCommonTipsDialog.newInstance(
                config = getTimeDialogConfig,
                "BelvetiaLiveDetectActivityBeeeefda",
            ) {
                //保留
                if (it) {
                    aliveDetector?.startDetect()
                }
                //取消
                else {
                    finish()
                }
            }

            retainTimeDialog.show(
                supportFragmentManager,
                "liveDetect_out_dialog"
            )
        }
    }

    /**
     * 页面状态拦截
     */
    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(this) { pageState ->
            mBinding.pageStatusView.showViewByStatus(pageStatus = pageState)
        }

        // 页面错误状态拦截
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) { errorMsg ->
            handleErrorView(errorMsg.first, errorMsg.second)
        }
    }

    /**
     * 观察 LiveData 变化
     */
    private fun observeLiveDataChange() {
        mViewModel.mLiveData4HttpResult.observe(this){
            it?:return@observe
            finish()
            // The page finishes before the sub page is opened, so it is not left underneath. The
            // value is cast to BelvetiaLiveDetectBean and only its result is passed on.
            AuthedRouter.launchAuthedRealPersonSubPage((it as BelvetiaLiveDetectBean).result)
        }
    }

    /**
     * 异常页面展示
     *
     * @param errorCode 异常码
     * @param errorMsg 异常信息
     */
    private fun handleErrorView(errorCode: Int, errorMsg: String?) {
        // Does nothing if the status view has no error view. Otherwise it fills the view with the
        // code and message, turning a null message into an empty string, and sends retry taps to
        // onRetryButtonClick.
        val errorView = mBinding.pageStatusView.getErrorView() ?: return
        BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
            errorView,
            errorCode,
            errorMsg.orEmpty(),
        ) {
            //点击页面重试
            onRetryButtonClick(errorCode = it)
        }
    }

    /**
     * 页面异常，点击重试
     *
     * @param errorCode 异常码
     */
    private fun onRetryButtonClick(errorCode: Int) {
        val token = this.token
        // Retry only sends a request when a pass token is stored. Before any successful check it
        // returns without a request.
        if (TextUtils.isEmpty(token) || token == null) {
            return
        }
        mViewModel.requestUserLiveDetectPhoto(token)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detector is released only when the activity is really finishing, not when it is
        // recreated after a configuration change.
        if (isFinishing) {
            aliveDetector?.stopDetect()
            aliveDetector?.destroy()
        }
    }

    /**
     * Overridden without calling super, so the system back action does nothing and the title bar
     * close button is the only way out.
     */
    override fun onBackPressed() {
    }
}
