/*
 * Builds the chat room list from three row kinds: type 4 is the top item, type 2 a banner and type
 * 3 a horizontal room row. init registers each type with a layout, and createViewBindingHolder
 * makes the matching view binding. convertItem dispatches on the same numbers to the banner, top
 * or horizontal binder. Banner rows go to one shared banner holder. Top and horizontal rows share
 * the cover radius and the image loading helpers.
 */
package talnobex.belvetia.ffbebece.adcffbeb.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.core.common.bean.BelvetiaChatRoomRoomListBean
import belvetia.feature.chatroom.utils.BelvetiaChatRoomUtils
import belvetia.ffbebece.adcffbeb.R

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatRoomRoomBannerBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatRoomRoomListHorBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatRoomRoomListTopItemBinding
import talnobex.belvetia.ffbebece.adcffbeb.holder.BelvetiaChatRoomListBannerInfoViewHolder

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import kotlin.LazyThreadSafetyMode

class BelvetiaChatRoomRoomListAdapter :
    BelvetiaBaseViewBindingMultiAdapter<BelvetiaChatRoomRoomListBean> (null) {
    /**
     * Each addItemType pairs a type number with a layout; the numbers must match the branches in
     * createViewBindingHolder and convertItem.
     */
    init {
        // 顶部
        addItemType(
            4,
            R.layout.lljytcbl_chatroom_item_chat_room_room_list_top_item
        )

        // 横幅
        addItemType(
            2,
            R.layout.lljytcbl_base_banner
        )
        // 列表
        addItemType(
            3,
            R.layout.lljytcbl_chatroom_item_chat_room_room_list_hor
        )
    }

    /**
     * One banner binder serves every banner row and is created for the first one.
     * LazyThreadSafetyMode.NONE skips locking, so it must be first touched from a single thread.
     */
    private val bannerInfoViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaChatRoomListBannerInfoViewHolder()
    }

    /**
     * Cover corner radius of 6dp, converted to pixels once on first use.
     */
    private val roomCoverRadius: Float by lazy {
        BelvetiaArmsUtils.dp2px(6f).toFloat()
    }

    override fun createViewBindingHolder(
        adapterParent: ViewGroup,
        adapterViewType: Int
    ): BelvetiaBaseViewBindingHolder {
        // Any unregistered type fails fast with IllegalStateException from error().
        return when (adapterViewType) {
            3 -> {
                inflaterViewBinding(LljytcblChatroomItemChatRoomRoomListHorBinding::inflate, adapterParent)
            }
            4 -> {
                inflaterViewBinding(LljytcblChatroomItemChatRoomRoomListTopItemBinding::inflate, adapterParent)
            }
            2 -> {
                inflaterViewBinding(LljytcblChatroomItemChatRoomRoomBannerBinding::inflate, adapterParent)
            }
            else -> {
                error("createViewBindingHolder error viewType Undefined ")
            }
        }
    }

    override fun convertItem(
        adapterViewHolder: Int, adapterViewBinding: BelvetiaBaseViewBindingHolder,
        adapterItem: BelvetiaChatRoomRoomListBean
    ) {
        // There is no else branch, so a type outside 2, 3 and 4 binds nothing here, though
        // createViewBindingHolder would already have thrown for it.
        when (adapterViewHolder) {
            3 -> {
                convertItemUserHorizontal(
                    adapterViewBinding.viewBinding as LljytcblChatroomItemChatRoomRoomListHorBinding,
                    adapterItem
                )
            }
            4 -> {
                convertTopLayout(
                    adapterViewBinding.viewBinding as LljytcblChatroomItemChatRoomRoomListTopItemBinding,
                    adapterItem
                )
            }
            2 -> {
                convertItemBanner(
                    adapterViewBinding.viewBinding as LljytcblChatroomItemChatRoomRoomBannerBinding, adapterViewBinding, adapterItem
                )
            }
        }
    }

    private fun convertItemBanner(
        adapterViewBinding: LljytcblChatroomItemChatRoomRoomBannerBinding,
        adapterViewHolder: BelvetiaBaseViewBindingHolder,
        adapterItem: BelvetiaChatRoomRoomListBean,
    ) {
        // Banner rows need a non-null banner; a null one throws NullPointerException at the !!
        // operator.
        bannerInfoViewHolder.convertItem(adapterViewBinding, adapterViewHolder, adapterItem.banner!!)
    }

    /**
     * 频道列表顶部item
     */
    private fun convertTopLayout(
        mBinding: LljytcblChatroomItemChatRoomRoomListTopItemBinding,
        adapterItem: BelvetiaChatRoomRoomListBean
    ) {
        // The cover is loaded with corners of roomCoverRadius and with ownerSex passed through,
        // the same call the horizontal row makes.
        BelvetiaImageLoaderUtils.loadAvatarRound(
            mBinding.ivRoomCover, adapterItem.roomCover, adapterItem.ownerSex, placeHolderRes = 0,
            roundRadius = roomCoverRadius
        )

        mBinding.tvRoomTitle.text = adapterItem.roomName

        mBinding.tvHeatValue.text = BelvetiaChatRoomUtils.formatNumber(adapterItem.hotValue)

        // 左上角背景
        val cornerMark = adapterItem.cornerMark
        // A null or blank corner mark hides the flag, so a recycled row does not keep showing an
        // earlier item's image.
        if (cornerMark.isNullOrBlank()) {
            mBinding.ivRoomLeftFlag.gone()
        } else {
            mBinding.ivRoomLeftFlag.visible()
            BelvetiaImageLoaderUtils.loadIconNoBg(mBinding.ivRoomLeftFlag, cornerMark)
        }

        // 爱好标签
        val labelSubImg = adapterItem.labelSubImg
        if (labelSubImg.isNullOrBlank()) {
            mBinding.rtvHobbyTag.gone()
        } else {
            mBinding.rtvHobbyTag.visible()
            BelvetiaImageLoaderUtils.loadIconNoBg(mBinding.rtvHobbyTag, labelSubImg)
        }

    }

    /**
     * 频道列表用户item
     */
    private fun convertItemUserHorizontal(
        mBinding: LljytcblChatroomItemChatRoomRoomListHorBinding,
        adapterItem: BelvetiaChatRoomRoomListBean
    ) {
        // The horizontal row adds a circular owner avatar that the top item lacks.
        BelvetiaImageLoaderUtils.loadAvatarCircle(
            mBinding.ivUserAvatar, adapterItem.ownerHeadImg, adapterItem.ownerSex, placeHolderRes = 0,
        )

        mBinding.tvRoomTitle.text = adapterItem.roomName

        BelvetiaImageLoaderUtils.loadAvatarRound(
            mBinding.ivRoomCover, adapterItem.roomCover, adapterItem.ownerSex, placeHolderRes = 0,
            roundRadius = roomCoverRadius
        )

        mBinding.tvHeatValue.text = BelvetiaChatRoomUtils.formatNumber(adapterItem.hotValue)

        // 等级
        if (adapterItem.roomLevelName.isBlank()) {
            mBinding.cosRoomGrade.visibility = View.GONE
        } else {
            mBinding.cosRoomGrade.visibility = View.VISIBLE
            BelvetiaImageLoaderUtils.loadRoundIcon(
                mBinding.ivRoomGrade,
                adapterItem.roomLevelTagIcon,
                placeHolderRes = R.mipmap.lljytcbl_chatroom_features_grade_default_bg
            )
            mBinding.tvRoomGrade.text = adapterItem.roomLevelName
        }

        // 爱好标签
        val labelSubImg = adapterItem.labelSubImg
        if (labelSubImg.isNullOrBlank()) {
            mBinding.rtvHobbyTag.gone()
        } else {
            mBinding.rtvHobbyTag.visible()
            BelvetiaImageLoaderUtils.loadIconNoBg(mBinding.rtvHobbyTag, labelSubImg)
        }

        // 左上角背景
        val cornerMark = adapterItem.cornerMark
        if (cornerMark.isNullOrBlank()) {
            mBinding.ivRoomLeftFlag.gone()
        } else {
            mBinding.ivRoomLeftFlag.visible()
            BelvetiaImageLoaderUtils.loadIconNoBg(mBinding.ivRoomLeftFlag, cornerMark)
        }

        // 爱好标签
        val labelMainIcon = adapterItem.labelMainIcon
        // labelMainIcon toggles only the icon; labelMainDesc below is set whatever the icon state.
        if (labelMainIcon.isNullOrBlank()) {
            mBinding.ivHobbyIcon.gone()
        } else {
            mBinding.ivHobbyIcon.visible()
            BelvetiaImageLoaderUtils.loadIconNoBg(mBinding.ivHobbyIcon, labelMainIcon)
        }

        // Set on every bind, so each row's text is replaced by the current item's description.
        mBinding.ivHobbyDesc.text = adapterItem.labelMainDesc

        // Any value other than 0, unknown ones included, falls to the else color. Both color
        // strings are parsed again on every bind.
        val ownerSex = adapterItem.ownerSex

        // 0:女角色 其他:男角色
        when (ownerSex) {
            //女
            0 -> {
                // The color goes to the view's background delegate rather than through
                // setBackgroundColor on the view itself.
                mBinding.flChatRoomUserSexBg.delegate.setBackgroundColor(Color.parseColor("#FFFF5291"))
            }
            //男
            else -> {
                mBinding.flChatRoomUserSexBg.delegate.setBackgroundColor(Color.parseColor("#FF4AA5FF"))
            }
        }

    }

}
