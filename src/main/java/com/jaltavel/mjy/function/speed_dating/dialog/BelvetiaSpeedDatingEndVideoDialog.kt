/*
 * Shows the end-of-call summary for a speed-dating video chat as a non-cancelable bottom sheet and
 * lets the user follow or unfollow the partner, report her, open her profile, recharge, or start a
 * new match. Setup runs in two steps: initView reads the arguments and wires the clicks, then
 * initData requests the room's user info and observes the view model's LiveData. Each user action
 * becomes a view model request, and the matching observer updates the view. A new match runs as a
 * chain: the permission check, then an init request, then the init observer's start request, then
 * the start observer, which launches the match screen and dismisses this dialog.
 */
package com.jaltavel.mjy.function.speed_dating.dialog

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.SpeedDatingResultBean
import belvetia.app.data.bean.SpeedDatingVideoUserInfoBean
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import talnobex.com.zysj.mjy.databinding.SpeedDatingEndVideoDialogBinding
import talnobex.com.zysj.mjy.function.router.BelvetiaRouterFunction
import talnobex.com.zysj.mjy.function.speed_dating.viewmodel.BelvetiaSpeedDatingViewModel
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.common.event.EventCloseDialog
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.bdfbdbsx.eeddeddj.router.RichesRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 速配 - 视频聊天 - 结束弹窗
 */
class BelvetiaSpeedDatingEndVideoDialog : BelvetiaBaseDialogFragment() {

    /**
     * Source and room id go into the arguments, so initData still requests user info after the
     * dialog is recreated.
     */
    companion object {

        /**
         * Builds the dialog with a bottom style at 0.5 dim whose back press and outside taps do
         * not close it, so only the close button, a new match or the close event dismisses it.
         */
        fun newInstance(
                roomId: String?,
                source: String,
        ): BelvetiaSpeedDatingEndVideoDialog {

            val dialog = BelvetiaSpeedDatingEndVideoDialog()
            val args = Bundle()
            args.putString("source", source)
            args.putString("roomId", roomId)
            dialog.arguments = args
            // Set directly as well, so the room id is there even before initArgs runs; initArgs
            // later overwrites it from the arguments.
            dialog.mRoomId = roomId
            dialog.setConfig(
                    ConfigStyle.BOTTOM.apply {
                        dimAmount = 0.5f
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                    }
            )
            return dialog
        }
    }


    private var mRoomId: String? = null
    private lateinit var mBinding: SpeedDatingEndVideoDialogBinding

    /**
     * The dialog owns its view model store, so the view model and its LiveData live only as long
     * as this dialog.
     */
    private val viewModelOwner: ViewModelStoreOwner by lazy(mode = LazyThreadSafetyMode.NONE) { this }

    /**
     * The fragment is its own owner here, so the cast succeeds and the fragment's default factory
     * creates the view model.
     */
    private val mSpeedDatingModel: BelvetiaSpeedDatingViewModel by createViewModelLazy(
            viewModelClass = BelvetiaSpeedDatingViewModel::class,
            storeProducer = { viewModelOwner.viewModelStore },
            factoryProducer = { (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    /**
     * Returned by getDialogWidth so the sheet fills the screen width.
     */
    private val dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogWidth(): Int

    = dialogWidth

    private var mSource: String? = null

    /**
     * Bundle.getString with a default keeps the current field value when the key is missing or
     * stored as null.
     */
    private fun initArgs() {
        arguments?.apply {
            mSource = getString("source", mSource)
            mRoomId = getString("roomId", mRoomId)
        }
    }


    override fun onCreateContentView(): Any {

        mBinding = SpeedDatingEndVideoDialogBinding.inflate(layoutInflater)


        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerClickListener()
    }

    override fun initData() {
        // With no room id, no user info is requested and the summary views stay empty.
        mRoomId?.run {
            mSpeedDatingModel.requestSpeedDatingRoomUserInfo(this)
        }

        mSpeedDatingModel.mLiveData4SpeedDatingUserInfo.observe(this) {

            loadView(it)
        }
        // Fires after requestSpeedDatingInfoInit succeeds, which handleContinueMatch starts once
        // permissions are granted.
        mSpeedDatingModel.mLiveData4Init.observe(this) {
            //重新开始速配
            mSpeedDatingModel.requestSpeedDatingStartBoy()
        }
        // Follow and cancel-follow results only toggle the two buttons; the stored user info keeps
        // its old follow flag.
        mSpeedDatingModel.mLiveData4Follow.observe(this) {

            refreshFollowStatus(true)
        }
        mSpeedDatingModel.mLiveData4CancelFollow.observe(this) {
            refreshFollowStatus(false)
        }
        mSpeedDatingModel.mLiveData4Start.observe(this) {

            startEnterSpeedDatingBoy(it)
        }

    }

    /**
     * The last step of a new match. It needs the init result still held in mLiveData4Init: the
     * start result is attached to it, passed to the match activity, and then the dialog closes. If
     * that value is null, nothing is launched and the dialog stays open.
     */
    private fun startEnterSpeedDatingBoy(matchResultBean: SpeedDatingResultBean) {

        mSpeedDatingModel.mLiveData4Init.value?.apply {
            matchResultInfo = matchResultBean
            BelvetiaRouterFunction.launchSpeedDatingBoyActivity(this, "")
            dismissAllowingStateLoss()
        }

    }

    override fun lazyLoad() {

    }

    private fun loadView(infoBean: SpeedDatingVideoUserInfoBean) {

        // A missing matchEndInfo leaves every field unfilled.
        infoBean.matchEndInfo?.apply {


            mBinding.run {
                BelvetiaImageLoaderUtils.loadCircleIcon(
                        tvIcon,
                        femaleHeadImgURL
                )
                tvName.text = femaleNickname

                includedItem1.tvTitle.text = "通话结束时间"
                includedItem1.tvContent.text = endTime
                includedItem2.tvTitle.text = "本次通话时长"
                includedItem2.tvContent.text = callDuration
                includedItem3.tvTitle.text = "本次花费金币"
                includedItem3.tvContent.text = feeDesc

                // Sets the starting follow state from the server data.
                refreshFollowStatus(follow)
            }


        }
    }

    /**
     * Exactly one of the two buttons is visible: the "liked" one when following, the "unliked" one
     * otherwise.
     */
    private fun refreshFollowStatus(isFollow: Boolean) {
        mBinding.run {
            if (isFollow) {
                llSpeedDatingLike.visible()
                llSpeedDatingUnLike.gone()
            } else {
                llSpeedDatingLike.gone()
                llSpeedDatingUnLike.visible()
            }
        }
    }

    private fun registerClickListener() {

        mBinding.run {
            rtvSpeedDatingEndVideoBtClose.click {

                dismissAllowingStateLoss()
            }
            rtvSpeedDatingEndVideoBtRecharge.click {
                RichesRouter.launchRechargeCenterActivity("速配充值")
            }

            // Tapping the visible "liked" button sends an unlike request for the partner's id, and
            // tapping the "unliked" button sends a like request. Both do nothing until user info
            // has loaded.
            llSpeedDatingLike.click {
                mSpeedDatingModel.mLiveData4SpeedDatingUserInfo.value?.matchEndInfo?.run {

                    mSpeedDatingModel.requestSpeedDatingUnLike(femaleId)
                }
            }
            llSpeedDatingUnLike.click {

                mSpeedDatingModel.mLiveData4SpeedDatingUserInfo.value?.matchEndInfo?.run {

                    mSpeedDatingModel.requestSpeedDatingLike(femaleId)
                }
            }

            rtvSpeedDatingEndVideoBtRecharge.click {
                // Debounce: taps within 2000 ms of the last accepted tap are ignored. For example,
                // a tap at 0 ms is accepted, one at 1500 ms is dropped, and one at 2100 ms is
                // accepted.
                if (System.currentTimeMillis() - startVideoBoySpeedDatingTime < 2000) {
                    return@click
                }
                startVideoBoySpeedDatingTime = System.currentTimeMillis()

                handleContinueMatch()
            }
            // Opens the report URL from the match info in an in-app web page titled "举报". It does
            // nothing when no URL is present.
            ivSpeedDatingBgReport.click {
                mSpeedDatingModel.mLiveData4SpeedDatingUserInfo.value?.apply {
                    matchEndInfo?.reportH5?.let {
                        AppUtil.jumpToMyWebPage(
                                requireActivity(), it,
                                "举报", false
                        )
                    }
                }
            }
            // Opens the partner's profile and tags the visit with this dialog as its source.
            tvIcon.click {
                mSpeedDatingModel.mLiveData4SpeedDatingUserInfo.value?.matchEndInfo?.femaleId?.run {
                    BelvetiaMFGT.gotoUserInfoActivity(
                            requireActivity(),
                            this,
                            "速配结束弹窗"
                    )
                }
            }

        }
    }

    /**
     * Turns on EventBus registration so that onCloseSpeedDatingDialogEvent receives events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Time in milliseconds of the last accepted new-match tap. At 0, the first tap always passes
     * the debounce.
     */
    private var startVideoBoySpeedDatingTime = 0L

    /**
     * 检查权限后重新发起速配
     */
    private fun handleContinueMatch() {
        val callbackInt = CallbackInt {

            // Only result 1 continues to the init request; any other result from the permission
            // check is ignored.
            when (it) {
                1 -> {
                    mSpeedDatingModel.requestSpeedDatingInfoInit()

                }
            }
        }

        // Asks for camera, microphone and storage permissions together, and the result arrives
        // through callbackInt.
        BelvetiaPermissionAgent.checkRequest2(
                requireActivity(),
                callbackInt,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )

    }

    //监听是否需要关闭对话框
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseSpeedDatingDialogEvent(event: EventCloseDialog) {

        // Closes only for events whose source is the incoming-call dialog. TextUtils.equals also
        // treats a null source as not matching.
        if (TextUtils.equals(event.source, "BelvetiaSpeedDatingIncomeCallDialog")) {
            dismissAllowingStateLoss()
        }
    }


}
