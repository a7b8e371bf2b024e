/*
 * Binds one male user card in a fate home list from a FateUserBean: avatar, VIP-coloured name,
 * online dot, a location, age, height and job line, a separate certification icon, a newcomer
 * label and an accost action. The location always comes from locationBoy, so tabId only decides
 * whether the newcomer label may appear. Each card shows exactly one of a text signature, a voice
 * signature or a media grid of at most three items. Audio plays only after a tap, through the
 * listener that playVoiceSign installs.
 */
package com.daltavia.module_fate.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import belvetia.app.data.bean.DynamicInfo
import talnobex.belvetia.base.common.extras.isNoEmpty
import com.fish.baselibrary.utils.CountDownUtil
import talnobex.belvetia.chat.app.utils.SvgaPlayUtil
import talnobex.belvetia.chat.app.utils.VoicePlayerManger
import com.opensource.svgaplayer.SVGAImageView
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils as ArmsUtils
import com.daltavia.module_fate.R
import talnobex.belvetia.bcebfffc.fcafaaed.adapter.BelvetiaImageAdapter as ImageAdapter
import com.daltavia.module_fate.databinding.FateItemFateUserCommonMaleBinding
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean as FateUserBean
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper
import com.daltavia.pins_common.R.color
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder as BaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService as IAppService
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils as ImageLoaderUtils

/**
 * Keeps no views; showDynamic is rewritten by each convertItem call, so its value always describes
 * the card bound most recently.
 */
class FateHomeMaleUserInfoViewHolder constructor(private val tabId: Int) {
    private var showDynamic = false
    /**
     * Looked up lazily with no locking and passed to every image adapter.
     */
    private val appModuleRouter: IAppService by lazy(LazyThreadSafetyMode.NONE) {
        ARouter.getInstance().navigation(IAppService::class.java)
    }
    /**
     * Pixel value of 6dp, used for the avatar and passed to the image adapter.
     */
    private val dp6 = ArmsUtils.dp2px(6F)

    /**
     * Limits the grid to three items and gives it three columns.
     */
    private val imageMaxCount = 3;

    fun convertItem(
            viewBinding: FateItemFateUserCommonMaleBinding,
            holder: BaseViewBindingHolder,
            itemData: FateUserBean
    ) {

        ImageLoaderUtils.loadAvatarRound(
                viewBinding.ivAvatar,
                itemData.userAvatar,
                itemData.userSex,
                dp6
        )
        viewBinding.tvName.text = itemData.userName
        // SVIP is checked first, so SVIP colouring overrides VIP.
        viewBinding.tvName.setTextColor(
                when {
                    itemData.isSVip -> ArmsUtils.getColor(color.color_FF383D)
                    itemData.isVip -> ArmsUtils.getColor(color.color_B110FD)
                    else -> ArmsUtils.getColor(color.color_1C1C1E)
                }
        )
        // Visible when 在线 appears anywhere in the online text.
        viewBinding.vOnline.visibility = if (itemData.onlineStr.contains("在线")) View.VISIBLE else View.GONE
        // A null, empty or whitespace-only location clears the label and drops the age separator,
        // e.g. a blank location and age 30 give "" and "30岁".
        if (itemData.locationBoy.isNullOrBlank()) {
            viewBinding.tvLocation.text = ""
            viewBinding.tvAge.text = "${itemData.userAge}岁"
        } else {
            viewBinding.tvLocation.text = itemData.locationBoy.toString()
            viewBinding.tvAge.text = "| ${itemData.userAge}岁"
        }
        // Heights of 0 or below are left out.
        if (itemData.height > 0) {
            viewBinding.tvHigh.text = "| ${itemData.height}cm"
        } else {
            viewBinding.tvHigh.text = ""
        }
        if (itemData.job.isNoEmpty()) {
            viewBinding.tvJob.text = "| ${itemData.job}"
        } else {
            viewBinding.tvJob.text = ""
        }
        // Shown only for isCertification equal to 1; any other value hides the icon.
        viewBinding.ivTrueUser.visibility = if (itemData.isCertification == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 显示新人
        viewBinding.tvNewcomer.visibility = if (itemData.isNewComer && tabId != 3) View.VISIBLE else View.GONE

        viewBinding.socialActionView.setAccost(
                itemData.accost,
                AppAccountHelper.getUserSex()
        )

        // Any cover, dynamic or photo makes the grid win over both signature forms.
        showDynamic = itemData.videoCoverThumb.isNoEmpty()
                || itemData.dynamicList.isNotEmpty()
                || itemData.photoList.isNotEmpty()

        // 显示签名 or 语音签名 or 相册动态
        viewBinding.tvSign.visibility = if (itemData.voiceDuration <= 0 && !showDynamic) View.VISIBLE else View.GONE
        viewBinding.flVoiceSign.visibility = if (itemData.voiceDuration > 0 && !showDynamic) View.VISIBLE else View.GONE
        viewBinding.rvImage.visibility = if (showDynamic) View.VISIBLE else View.GONE

        viewBinding.tvSign.text = itemData.signature
        // The click handler is attached only for items that have a voice duration.
        if (itemData.voiceDuration > 0) {
            viewBinding.tvVoiceSignTime.text = "${itemData.voiceDuration}″"
            playVoiceSign(itemData, viewBinding.flVoiceSign, viewBinding.svgView, viewBinding.tvVoiceSignTime)
        }

        if (showDynamic) {
            // Fills up to imageMaxCount items, taking the cover first, then dynamics, then album
            // photos; e.g. no cover and five dynamics keep the first three.
            val imageList = mutableListOf<DynamicInfo>()
            var imageCount = 0
            if (itemData.videoCoverThumb.isNotEmpty()) {
                imageCount++
                imageList.add(DynamicInfo(3, itemData.videoCoverThumb))
            }
            for (photoInfo in itemData.dynamicList) {
                if (imageCount >= imageMaxCount) {
                    break
                }
                imageCount++
                imageList.add(photoInfo)
            }
            for (photo in itemData.photoList) {
                if (imageCount >= imageMaxCount) {
                    break
                }
                imageCount++
                imageList.add(DynamicInfo(2, photo))
            }
            // Layout manager and adapter are recreated on each bind, so a reused row never shows
            // the previous item's images.
            viewBinding.rvImage.layoutManager = GridLayoutManager(holder.itemView.context, imageMaxCount)
            viewBinding.rvImage.adapter = ImageAdapter(appModuleRouter, dp6, imageList)
        }

    }

    /**
     * 语音签名播放
     */
    private fun playVoiceSign(
            itemData: FateUserBean,
            view: View,
            svgView: SVGAImageView,
            tvVoice: TextView
    ) {
        // Each tap restarts the animation, audio from voicePath and a countdown over
        // voiceDuration.
        view.setOnClickListener {
            SvgaPlayUtil.playLoop(svgView, "fate_voice_sign.svga", R.mipmap.fate_voice_pause_ic)
            VoicePlayerManger.startPlay(itemData.voicePath)
            CountDownUtil.start(itemData.voiceDuration) {
                tvVoice.text = "$it″"
                // A tick equal to voiceDuration ends the animation and restores the pause icon.
                if (it == itemData.voiceDuration) {
                    svgView.stopAnimation()
                    svgView.clearAnimation()
                    svgView.setImageResource(R.mipmap.fate_voice_pause_ic)
                }
            }
        }
    }
}
