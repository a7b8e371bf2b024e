package talnobex.belvetia.bacfbaaa.deefbcca.adapter

import android.graphics.Color

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import belvetia.module.mine.R
import belvetia.module.mine.bean.BelvetiaRelationBean
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter

import talnobex.belvetia.bacfbaaa.deefbcca.databinding.LljytcblMineItemRelationUserBinding
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

/**
 *  关系列表 adapter
 */
class RelationListAdapter(private val relationType: Int, private val showOperationView: Boolean) :
    BelvetiaBaseViewBindingAdapter<LljytcblMineItemRelationUserBinding, BelvetiaRelationBean>(
        LljytcblMineItemRelationUserBinding::inflate
    ) {

    var onItemMenuClickLister: ((BelvetiaRelationBean, Int, Int) -> Unit)? = null

    private val intimacyTextColor: Int by lazy {
        AppUtils.getColor(R.color.color_FF383D)
    }
    private val intimacyItemBgStyle: IntArray by lazy {
        intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
    }

    private val commonTextColor: Int by lazy {
        AppUtils.getColor(R.color.color_white)
    }

    private val commonItemBgStyle: IntArray by lazy {
        intArrayOf(
            AppUtils.getColor(R.color.theme_button_gradient_star_color),
            AppUtils.getColor(R.color.theme_button_gradient_end_color)
        )
    }

    private val helloTextColor: Int by lazy {
        AppUtils.getColor(R.color.main_color)
    }

    private val helloItemBgStyle: IntArray by lazy {
        intArrayOf(AppUtils.getColor(R.color.accent_color), AppUtils.getColor(R.color.accent_color))
    }

    override fun convertItem(
        viewBinding: LljytcblMineItemRelationUserBinding,
        holder: RecyclerView.ViewHolder,
        item: BelvetiaRelationBean
    ) {
        val avatarFrameSvga = if (item.userAvatarFrame.isNullOrBlank()) {
            ""
        } else {
            BelvetiaChatResourceLoader.getIconCoverCircleSvga(item.userAvatarFrame, item.userSex)
        }
        viewBinding.ivAvatar.setAvatar(item.userAvatar, item.userSex, avatarFrameSvga)
        AppUtils.setNickName(
            if (item.remarkName.isNullOrBlank()) item.userName else item.remarkName,
            viewBinding.tvName,
            item.isVip,
            item.isSVip
        )

        loadSignOrLastImMsg(viewBinding, item, holder.absoluteAdapterPosition)
        viewBinding.ivAvatar.updateOnlineState(item.isOnline)
        handleOperationView(viewBinding, item, holder.absoluteAdapterPosition)
        loadHideStatus(viewBinding, item, holder.absoluteAdapterPosition)
        setUnreadState(viewBinding, item, holder.absoluteAdapterPosition)
    }

    private fun loadSignOrLastImMsg(
        binding: LljytcblMineItemRelationUserBinding,
        item: BelvetiaRelationBean, position: Int
    ) {
        if (5 == relationType) {
            val lastMessage = item.msgContent ?: ""
            if (lastMessage.isNotBlank()) {
                binding.tvSign.text = lastMessage
            } else {
                binding.tvSign.text = item.userSign
            }
        } else {
            binding.tvSign.text = item.userSign
        }
    }

    private fun handleOperationView(
        binding: LljytcblMineItemRelationUserBinding,
        item: BelvetiaRelationBean, position: Int
    ) {
        if (showOperationView) {
            if (5 == relationType) {
                //亲密度
                setOperationInfo(
                    binding,
                    R.mipmap.lljytcbl_mine_intimacy_ic,
                    "${item.intimacy}℃",
                    intimacyTextColor,
                    intimacyItemBgStyle,
                    false
                )

            } else {
                val handlerType: Int
                if (relationType == 4) {
                    handlerType = 2
                    setOperationInfo(binding, 0, "移除", commonTextColor, commonItemBgStyle, false)
                } else {
                    if (BelvetiaAppAccountHelper.userSex == 0) {
                        if (item.canPai) {
                            if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI17) {
                                binding.ivOperationBg.setImageResource(AppUtils.getImageId("lljytcbl_home_dynamic_paipai"))
                            } else {
                                setOperationInfo(
                                    binding,
                                    R.mipmap.lljytcbl_mine_hello_ic,
                                    "拍一拍",
                                    helloTextColor,
                                    helloItemBgStyle,
                                    true
                                )
                            }
                            handlerType = 1
                        } else {
                            if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI17) {
                                binding.ivOperationBg.setImageResource(AppUtils.getImageId("lljytcbl_home_dynamic_msg"))
                            } else {
                                setOperationInfo(
                                    binding,
                                    R.mipmap.lljytcbl_mine_chat_ic,
                                    "私聊",
                                    commonTextColor,
                                    commonItemBgStyle,
                                    true
                                )
                            }
                            handlerType = 0
                        }
                    } else {
                        if (item.canDaShan) {
                            if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI17) {
                                binding.ivOperationBg.setImageResource(AppUtils.getImageId("lljytcbl_home_dynamic_dashan"))
                            } else {
                                setOperationInfo(
                                    binding,
                                    R.mipmap.lljytcbl_mine_hello_ic,
                                    "搭讪",
                                    helloTextColor,
                                    helloItemBgStyle,
                                    true
                                )
                            }
                            handlerType = 1
                        } else {
                            if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI17) {
                                binding.ivOperationBg.setImageResource(AppUtils.getImageId("lljytcbl_home_dynamic_msg"))
                            } else {
                                setOperationInfo(
                                    binding,
                                    R.mipmap.lljytcbl_mine_chat_ic,
                                    "私聊",
                                    commonTextColor,
                                    commonItemBgStyle,
                                    true
                                )
                            }
                            handlerType = 0
                        }

                    }
                }

                if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI17) {
                    binding.ivOperationBg.isVisible = true
                    binding.llOperationParent.isVisible = false
                    binding.llOperationParent.setOnClickListener {
                        onItemMenuClickLister?.invoke(item, position, handlerType)
                    }
                } else {
                    binding.llOperationParent.isVisible = true
                    binding.llOperationParent.setOnClickListener {
                        onItemMenuClickLister?.invoke(item, position, handlerType)
                    }
                }
            }
        } else {
            binding.llOperationParent.isVisible = false
        }
    }

    private fun setOperationInfo(
        binding: LljytcblMineItemRelationUserBinding,
        iconRes: Int,
        title: String,
        textColor: Int,
        bgColors: IntArray,
        showSpace: Boolean
    ) {
        if (iconRes > 0) {
            binding.ivOperationIcon.setImageResource(iconRes)
            binding.ivOperationIcon.isVisible = true
        } else binding.ivOperationIcon.isVisible = false

        binding.tvOperationTitle.text = title
        binding.tvOperationTitle.setTextColor(textColor)
        binding.viewOperationSpace.isVisible = showSpace
        binding.llOperationParent.delegate.setBackgroundColors(bgColors)
    }


    private fun loadHideStatus(
        binding: LljytcblMineItemRelationUserBinding,
        item: BelvetiaRelationBean, position: Int
    ) {
        binding.tvHideTag.isVisible = item.hideStatus == 1
    }

    private fun setUnreadState(
        binding: LljytcblMineItemRelationUserBinding,
        item: BelvetiaRelationBean, position: Int
    ) {
        if (relationType == 5) {
            binding.tvUnReadMsg.text = item.msgCount.toString()
            binding.tvUnReadMsg.isVisible = item.msgCount > 0
        } else {
            binding.tvUnReadMsg.isVisible = false
        }
    }


}
