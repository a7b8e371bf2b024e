/*
 * Runs the speed-matching home screen, whose layout and behaviour depend on the gender value from
 * AppUtils. initData registers the observers before asking the view model for init data, so the
 * first response always reaches them. Each init emission reloads the background, then either
 * refreshes the two pool toggles (gender 0) or sets the price text and queues downloads (gender
 * 1). Toggle taps pass through verification and then ask the view model to join or leave pool 7 or
 * 8, and the answer comes back through the same init LiveData. The start button, after a debounce
 * and a permission check, requests a match; its result arrives on the start LiveData and launches
 * the next screen.
 */
package com.jaltavel.mjy.function.speed_dating.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.opensource.svgaplayer.SVGAImageView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.function.speed_dating.dialog.BelvetiaSpeedDatingTipsDialog
import com.jaltavel.mjy.manager.BelvetiaMineFragmentManager
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.app.data.bean.SpeedDatingInitBean
import belvetia.app.data.bean.SpeedDatingResultBean
import belvetia.common.lib.web.BelvetiaCommonWebDialog
import talnobex.com.zysj.mjy.databinding.ActivitySpeedDatingBinding
import talnobex.com.zysj.mjy.function.router.BelvetiaRouterFunction
import talnobex.com.zysj.mjy.function.speed_dating.viewmodel.BelvetiaSpeedDatingViewModel
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class BelvetiaSpeedDatingHomeActivity : BaseActivity() {

    /**
     * Assigned in onCreateContentView; every other method reads it, so none of them may run before
     * the content view is created.
     */
    private lateinit var mBinding: ActivitySpeedDatingBinding

    private val mSpeedDatingModel: BelvetiaSpeedDatingViewModel by viewModels()

    /**
     * Gates the two pool toggles: the join or exit request is only built inside its checkVerify
     * callback.
     */
    private val mVerifyManager by lazy { BelvetiaMineFragmentManager() }

    @JvmField
    var mUserId: Int = 0

    /**
     * Time in ms of the last accepted start-button tap; because it starts at 0, the first tap
     * always passes the debounce.
     */
    private var startVideoBoySpeedDatingTime = 0L

    @JvmField
    var mSource: String = ""

    /**
     * Two helpers with separate keys; both receive tasks only when the init data carries a
     * showUrl.
     */
    private val videoDownLoadHelper by lazy {
        BelvetiaVideoDownloadHelper("videoSpeedUpMan")
    }
    private val mMusicDownLoadHelper by lazy {
        BelvetiaVideoDownloadHelper("musicSpeedUpMan")
    }

    override fun onCreateContentView(): Any {
        return ActivitySpeedDatingBinding.inflate(layoutInflater).also {
            mBinding = it
        }.root
    }

    /**
     * Sets visibility before any data arrives; the init observer later fills in text and animation
     * state for whichever group is visible.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        registerViewClick()
        if (AppUtils.getMyGender() == 0) {
            // 女
            visible(mBinding.tvSpeedDatingRule)
            visible(mBinding.llSpeedDatingGirlParent)
            gone(mBinding.llSpeedDatingBoyVideo)
        } else {
            // 男
            gone(mBinding.tvSpeedDatingRule)
            gone(mBinding.llSpeedDatingGirlParent)
            visible(mBinding.llSpeedDatingBoyVideo)
        }
    }

    private fun initTitleBar() {
        // 全面屏
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        StatusBarUtils.setStatusBarForegroundColor(this, false)
        // ui
        mBinding.titleBar.setTitle("缘分速配")
        mBinding.titleBar.setTitleColor(Color.WHITE)
        mBinding.titleBar.setBackIcon(R.mipmap.black_white_icon)
    }

    override fun initData() {
        // 监听数据
        observeData()
        // 请求数据
        mSpeedDatingModel.requestSpeedDatingInfoInit()
    }

    private fun observeData() {
        // Init
        mSpeedDatingModel.mLiveData4Init.observe(this) {
            // The background is only replaced when the server sends an image; a null keeps
            // whatever the layout already shows.
            it.backgroundImage?.run {
                GlideUtilNew.loadNoBg(mBinding.ivSpeedDatingBg, this)
            }
            // initView treats any non-zero gender as the second layout, but this branch does
            // nothing for values other than 0 and 1.
            when (AppUtils.getMyGender()) {
                0 -> refreshSpeedDatingGirlStatus(it)
                1 -> refreshSpeedDatingBoyStatus(it)
            }
        }
        mSpeedDatingModel.mLiveData4Start.observe(this) {
            startEnterSpeedDatingBoy(it)
        }
    }

    private fun refreshSpeedDatingBoyStatus(data: SpeedDatingInitBean) {
        // The price view is found by id on the activity rather than through the binding; a null
        // feeDesc leaves the previous text.
        data.feeDesc?.run { findViewById<TextView>(R.id.llSpeedDatingBoyVideoPrice).text = this }
        // The music download is queued together with the video, and both are skipped when showUrl
        // is null.
        data.showUrl?.run {
            videoDownLoadHelper.addTask(this)
            mMusicDownLoadHelper.addTask("https://cdn.example/res/app/match/background_1.mp3")
        }
    }

    private fun refreshSpeedDatingGirlStatus(data: SpeedDatingInitBean) {
        data.incomeDesc?.run {
            findViewById<TextView>(R.id.llSpeedDatingGirlPrice).text = this
        }
        // clickType says which toggle caused this refresh. 7 animates only the video toggle and
        // shows a toast, and 8 does the same for the heartbeat toggle. 0 animates both without a
        // toast, and any other value changes only the income text. Example: clickType 8 with
        // heartbeatPoolStatus false gives the plain heartbeat label, restores its drawable and
        // toasts the cancel message.
        when (data.clickType) {
            7 -> {
                playClickViewAnimationGirl(
                    mBinding.tvSpeedDatingVideoParent,
                    mBinding.tvSpeedDatingVideoAnimation,
                    mBinding.tvSpeedDatingVideo,
                    R.mipmap.speed_dating_call_video_girl,
                    data.quickPoolStatus, 7
                )
                // The toast text follows the pool status just returned by the server, so it
                // reports the new state rather than the tap itself.
                runOnUiThread {
                    if (data.quickPoolStatus) ToastUtil.showToast("加入视频速配")
                    else ToastUtil.showToast("取消视频速配")
                }
            }
            8 -> {
                playClickViewAnimationGirl(
                    mBinding.tvSpeedDatingHeartParent,
                    mBinding.tvSpeedDatingHeartAnimation,
                    mBinding.tvSpeedDatingHeart,
                    R.mipmap.speed_dating_call_heart_girl,
                    data.heartbeatPoolStatus, 8
                )
                runOnUiThread {
                    if (data.heartbeatPoolStatus) ToastUtil.showToast("加入心动速配")
                    else ToastUtil.showToast("取消心动速配")
                }
            }
            0 -> {
                playClickViewAnimationGirl(
                    mBinding.tvSpeedDatingVideoParent,
                    mBinding.tvSpeedDatingVideoAnimation,
                    mBinding.tvSpeedDatingVideo,
                    R.mipmap.speed_dating_call_video_girl,
                    data.quickPoolStatus, 7
                )
                playClickViewAnimationGirl(
                    mBinding.tvSpeedDatingHeartParent,
                    mBinding.tvSpeedDatingHeartAnimation,
                    mBinding.tvSpeedDatingHeart,
                    R.mipmap.speed_dating_call_heart_girl,
                    data.heartbeatPoolStatus, 8
                )
            }
        }
    }

    private fun registerViewClick() {
        // 返回提示
        mBinding.titleBar.setOnBackClickListener { handleExitSpeedDatingGirl() }
        // 女心动速配click
        mBinding.tvSpeedDatingHeart.click { clickHeartDatingGirl() }
        // 女视频速配click
        mBinding.tvSpeedDatingVideo.click { clickVideoDatingGirl() }
        // 男视频速配click
        mBinding.llSpeedDatingBoyVideo.click {
            // Taps less than 2000 ms apart are ignored. Example: taps at 1000, 2500 and 3100 ms
            // after an accepted one at 0 give gaps of 1000 and 2500 ms from 0, then 600 ms from
            // 2500. The first tap is ignored, the second is accepted, and the third is ignored
            // again.
            if (System.currentTimeMillis() - startVideoBoySpeedDatingTime < 2000) return@click
            startVideoBoySpeedDatingTime = System.currentTimeMillis()
            clickVideoDatingBoy(it)
        }
        // 查看规则
        mBinding.tvSpeedDatingRule.click { handleRule() }
    }

    /**
     * 退出速配页面
     */
    private fun handleExitSpeedDatingGirl() {
        // 仅女号需要
        if (AppUtils.getMyGender() != 0) {
            finish()
            return
        }
        // Without loaded init data there is no pool status to check, so the page closes directly.
        val mSpeedDatingInitData = mSpeedDatingModel.mLiveData4Init.value ?: run {
            finish()
            return
        }
        // The prompt is shown only while the user is in at least one pool; otherwise leaving needs
        // no warning.
        if (!(mSpeedDatingInitData.heartbeatPoolStatus || mSpeedDatingInitData.quickPoolStatus)) {
            finish()
            return
        }
        BelvetiaSpeedDatingTipsDialog.newInstance(
            "温馨提示", "离开界面不会取消速配，匹配成功后将自动为您接通视频哦",
            "我知道了", "女号速配退出速配页面"
        ).run {
            // In this case finish is called only from the dialog's confirm callback.
            clickListener = belvetia.bfbcdeba.deaabaab.callback.CallbackInt { finish() }
            show(supportFragmentManager, "女号速配退出速配页面")
        }
    }

    /**
     * 女号查看规则
     */
    private fun handleRule() {
        // Does nothing until init data has loaded, and nothing when it carries no ruleUrl.
        val mSpeedDatingInitData = mSpeedDatingModel.mLiveData4Init.value ?: return
        mSpeedDatingInitData.ruleUrl?.run {
            BelvetiaCommonWebDialog.newInstance(this, "").show(supportFragmentManager, "")
        }
    }

    /**
     * 心动速配点击事件
     */
    private fun clickHeartDatingGirl() {
        // The stored status, read after verification succeeds, decides the direction: already in
        // pool 8 means the tap leaves it, otherwise it joins.
        mVerifyManager.checkVerify {
            val mSpeedDatingInitData = mSpeedDatingModel.mLiveData4Init.value ?: return@checkVerify
            if (mSpeedDatingInitData.heartbeatPoolStatus) {
                mSpeedDatingModel.requestSpeedDatingExitPool(8)
            } else {
                mSpeedDatingModel.requestSpeedDatingJoinPool(8)
            }
        }
    }

    /**
     * 视频速配点击事件
     */
    private fun clickVideoDatingGirl() {
        // The same toggle logic for pool 7, driven by quickPoolStatus.
        mVerifyManager.checkVerify {
            val mSpeedDatingInitData = mSpeedDatingModel.mLiveData4Init.value ?: return@checkVerify
            if (mSpeedDatingInitData.quickPoolStatus) {
                mSpeedDatingModel.requestSpeedDatingExitPool(7)
            } else {
                mSpeedDatingModel.requestSpeedDatingJoinPool(7)
            }
        }
    }

    /**
     * 男号视频速配点击事件
     */
    private fun clickVideoDatingBoy(view: View) {
        // The press animation runs first, 100 ms down to 90% and 100 ms back. The permission
        // request starts only when it ends, about 200 ms after the tap.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction {
                // 检测相机权限
                BelvetiaPermissionAgent.checkRequest2(
                    this,
                    { res ->
                        if (res == 1) {
                            // Only a result of 1 sends the start request; any other result leaves
                            // the screen unchanged.
                            mSpeedDatingModel.requestSpeedDatingStartBoy()
                        }
                    },
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }.start()
        }.start()
    }

    /**
     * 男号速配
     */
    private fun startEnterSpeedDatingBoy(matchResultBean: SpeedDatingResultBean) {
        // The match result is attached to the bean held by the init LiveData, and the whole bean
        // goes to the next screen. Without init data the result is dropped.
        val mSpeedDatingInitData = mSpeedDatingModel.mLiveData4Init.value ?: return
        mSpeedDatingInitData.matchResultInfo = matchResultBean
        BelvetiaRouterFunction.launchSpeedDatingBoyActivity(mSpeedDatingInitData, "")
    }

    private fun playClickViewAnimationGirl(
        parentView: View,
        svgaView: SVGAImageView,
        textView: TextView,
        normalResId: Int,
        isSpeedDating: Boolean,
        type: Int
    ) {
        // type picks the label family (7 video, 8 heartbeat) and isSpeedDating picks the
        // in-progress wording; any other type blanks the label.
        textView.text = when (type) {
            7 -> {
                if (isSpeedDating) "视频速配中"
                else "视频速配"
            }
            8 -> {
                if (isSpeedDating) "心动速配中"
                else "心动速配"
            }
            else -> ""
        }
        // Both branches play the same press bounce and differ only in the end action. Joined shows
        // and starts the SVGA and clears the static background. Left restores normalResId, then
        // stops and hides the SVGA.
        if (isSpeedDating) {
            parentView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction {
                parentView.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction {
                    visible(svgaView)
                    svgaView.startAnimation()
                    textView.background = null
                }.start()
            }.start()
        } else {
            parentView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction {
                parentView.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction {
                    textView.setBackgroundResource(normalResId)
                    svgaView.stopAnimation()
                    gone(svgaView)
                    parentView.animate().cancel()
                }.start()
            }.start()
        }
    }

    /**
     * The back key and the title-bar back button share one exit path, so the prompt for users
     * still in a pool applies to both.
     */
    override fun onBackPressed() = handleExitSpeedDatingGirl()

}
