/*
 * Shows a full-screen, two-step newcomer guide over the chat room. A tap anywhere on the guide
 * parent advances the visible step. The second tap, or the skip text at any time, saves the guide
 * as completed along with the server time and dismisses the dialog. Each time the view is torn
 * down, a guide event is posted and then the optional dismiss listener runs; that listener comes
 * from newInstance or setOnDismissListener.
 */
package belvetia.feature.chatroom.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment

import belvetia.feature.chatroom.R

import talnobex.belvetia.app.common.event.EventMicGuideInfo
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.feature.chatroom.databinding.ChatroomDialogGuideBinding
import org.greenrobot.eventbus.EventBus

/**
 * @description     语聊房新手引导
 */
class BelvetiaChatRoomGuideDialog : BelvetiaBaseDialogFragment() {

    /**
     * Assigned in onCreateContentView, so it must not be read before that call.
     */
    private lateinit var mBinding: ChatroomDialogGuideBinding
    /**
     * Filled from the "source" argument and stays null when there are no arguments or no such key.
     */
    private var mSource: String? = null
    private var mOnDismissListener: (() -> Unit)? = null
    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Read by handleClick before the tap listener advances it, so the first tap reveals step two
     * and the second tap completes the guide.
     */
    private var step = 1//1第一步引导  2第二步引导

    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogGuideBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun lazyLoad() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerClickListener()
    }

    /**
     * 初始化参数
     */
    private fun initArgs() {
        arguments?.let {
            mSource = it.getString("source", mSource)
        }
    }

    override fun initData() {
    }

    /**
     * 注册点击监听
     */
    private fun registerClickListener() {
        // handleClick must run on the current step before step moves from 1 to 2; in the reverse
        // order the very first tap would complete the guide.
        mBinding.guideParent.click {
            handleClick()
            if (step == 1) {
                step = 2
            }
        }
        // Skipping saves the same completion flag and time as finishing step two, so both exits
        // mark the guide done.
        mBinding.tvJumpGuide.click {
            BelvetiaMMKVCommonUtils.putBoolean(
                BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_NEW_COMER_GUIDE, true
            )
            BelvetiaMMKVCommonUtils.putLong(
                BelvetiaMMKVCommonKey.COMPLETE_NEW_COMER_GUIDE_TIME, BelvetiaServerTimeUtil.now()
            )
            dismissAllowingStateLoss()
        }
    }

    /**
     * 点击处理
     */
    private fun handleClick() {
        // Any step value other than 1 or 2 does nothing.
        when (step) {
            1 -> {
                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepOne).gone()
                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepTwo).visible()
            }
            2 -> {
                BelvetiaMMKVCommonUtils.putBoolean(
                    BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_NEW_COMER_GUIDE, true
                )
                BelvetiaMMKVCommonUtils.putLong(
                    BelvetiaMMKVCommonKey.COMPLETE_NEW_COMER_GUIDE_TIME, BelvetiaServerTimeUtil.now()
                )
                dismissAllowingStateLoss()
            }
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        mOnDismissListener = listener
    }

    /**
     * Runs whenever the view is destroyed, so the event and listener fire after skip, finish or
     * any other close.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().post(EventMicGuideInfo(5000))
        mOnDismissListener?.invoke()
    }

    companion object {
        fun newInstance(
            source: String = "",
            function: (() -> Unit)? = null
        ): BelvetiaChatRoomGuideDialog = BelvetiaChatRoomGuideDialog().apply {
            arguments = Bundle().apply {
                putString("source", source)
            }
            // The listener is kept on the instance itself, not in the arguments bundle.
            mOnDismissListener = function
            setConfig(ConfigStyle.CENTER.apply {
                this.dimAmount = 0.5f
                this.isCancelable = true
                this.isCanceledOnTouchOutside = false
            })
        }
    }
}
