package belvetia.dddebfed.babcdcdf.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.dddebfed.babcdcdf.R
import belvetia.dddebfed.babcdcdf.bean.BelvetiaMenuMoreBean

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.dddebfed.babcdcdf.adapter.BelvetiaMessageMenuMoreAdapter
import talnobex.belvetia.dddebfed.babcdcdf.adapter.BelvetiaMessageMenuSortAdapter
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageDialogMenuBinding
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 消息页更多菜单弹窗
 */
class BelvetiaMessageMenuDialog : BelvetiaBaseDialogFragment() {

    /**
     * This instance comes from appViewModelProvider, not from this fragment. It is created on
     * first use, which is the first sort pick.
     */
    private val conversationViewModel: BelvetiaConversationViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaConversationViewModel::class.java)
    }

    companion object {
        fun newInstance(): BelvetiaMessageMenuDialog {
            return BelvetiaMessageMenuDialog().apply {
                // The dialog opens anchored to the bottom, and dialogWidth makes it full width.
                setConfig(ConfigStyle.BOTTOM)
            }
        }
    }

    /**
     * This is assigned in onCreateContentView. Reading it before that throws.
     */
    private lateinit var binding: LljytcblMessageDialogMenuBinding

    override fun onCreateContentView(): ConstraintLayout {
        binding = LljytcblMessageDialogMenuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
    }

    private val sortAdapter = BelvetiaMessageMenuSortAdapter().apply {
        setOnUpdateSortListener {
            // The sort type is stored before the list is reloaded, so the reload already uses the
            // new order.
            conversationViewModel.updateSort(it.sortType)
            conversationViewModel.initConversationList()
            // A sort type outside 0 to 4 shows no toast, but the dialog still closes.
            when (it.sortType) {
                0 -> ToastUtil.showToast("消息已按照聊天时间排序")
                1 -> ToastUtil.showToast("消息已按照亲密度排序")
                2 -> ToastUtil.showToast("已优先展示当前在线用户")
                3 -> ToastUtil.showToast("已筛出待我回复消息")
                4 -> ToastUtil.showToast("已筛出待对方回复消息")
            }
            dismiss()
        }
    }

    val moreAdapter = BelvetiaMessageMenuMoreAdapter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.sortRv.itemAnimator?.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
            it.changeDuration = 0
            it.addDuration = 0
            it.moveDuration = 0
            it.removeDuration = 0
        }
        // With the animator removed, setList updates redraw in place with no change or move
        // animation.
        binding.sortRv.itemAnimator = null
        binding.sortRv.adapter = sortAdapter

        binding.moreRv.itemAnimator?.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
            it.changeDuration = 0
            it.addDuration = 0
            it.moveDuration = 0
            it.removeDuration = 0
        }
        binding.moreRv.itemAnimator = null
        binding.moreRv.adapter = moreAdapter

        initFlowCollect()
        initClick()
    }

    private fun initClick() {
        moreAdapter.setOnItemClickListener { _, _, position ->
            val item = moreAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // The dialog is passed along so the caller can dismiss it. With no listener set,
            // clicks do nothing.
            onMoreClickListener?.invoke(this, item.id)
        }
    }

    private fun initFlowCollect() {
        // The flow is collected in the dialog's lifecycleScope, so collection stops when the
        // dialog is destroyed.
        lifecycleScope.launch {
            BelvetiaGlobalSwitchHelper.switchConfigFlow
                .map {
                    // A null config counts as do-not-disturb being off.
                    it?.disturbSwitch ?: false
                }
                .distinctUntilChanged()
                .collect { isOpen ->
                    moreAdapter.setList(
                        mutableListOf(
                            BelvetiaMenuMoreBean(
                                id = BelvetiaMenuMoreBean.MenuId.ON_READ_ALL,
                                iconId = R.mipmap.lljytcbl_message_ic_more_1,
                                title = "一键已读",
                                desc = "告别小红点",
                            ),
                            BelvetiaMenuMoreBean(
                                id = BelvetiaMenuMoreBean.MenuId.CLEAN_MESSAGE,
                                iconId = R.mipmap.lljytcbl_message_ic_more_2,
                                title = "清理消息",
                                desc = "减少卡顿",
                            ),
                            BelvetiaMenuMoreBean(
                                id = BelvetiaMenuMoreBean.MenuId.DISTURB_MODE,
                                iconId = R.mipmap.lljytcbl_message_ic_more_3,
                                title = if (isOpen) "勿扰模式 (已开启)" else "勿扰模式",
                                desc = "免受消息打扰",
                            ),
                            BelvetiaMenuMoreBean(
                                id = BelvetiaMenuMoreBean.MenuId.MESSAGE_NOTIFICATION,
                                iconId = R.mipmap.lljytcbl_message_ic_more_4,
                                title = "消息通知",
                                desc = "掌控消息动态",
                            ),
                            BelvetiaMenuMoreBean(
                                id = BelvetiaMenuMoreBean.MenuId.MESSAGE_SETTING,
                                iconId = R.mipmap.lljytcbl_message_ic_more_5,
                                title = "消息设置",
                                desc = "更多消息管理",
                            ),
                        )
                    )
                }
        }
    }

    override fun getDialogWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun lazyLoad() {
    }

    private var onMoreClickListener: ((BelvetiaBaseDialogFragment, BelvetiaMenuMoreBean.MenuId) -> Unit)? =
        null

    /**
     * Only one listener is kept, and a later call replaces it. It returns this so it can be
     * chained after newInstance.
     */
    fun setOnMoreClickListener(listener: (BelvetiaBaseDialogFragment, BelvetiaMenuMoreBean.MenuId) -> Unit): BelvetiaMessageMenuDialog {
        onMoreClickListener = listener
        return this
    }

}
