/*
 * Fills one card of a female new-user list from a FateUserBean. The card shows the name with a
 * certification badge and a VIP-based colour, a round avatar, live and online indicators, a
 * location, age, height and job line, a tag icon and an accost action. It then shows exactly one
 * of three areas: a text signature, a voice-signature player, or a media grid of at most three
 * items. The tabId given at construction decides which location field is used and whether the
 * newcomer tag may appear. playVoiceSign only installs a click listener, so playback and the
 * countdown begin when the voice area is tapped.
 */
package com.daltavia.module_fate.holder

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import com.daltavia.module_fate.databinding.FateItemFateFemaleNewUserBinding
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean as FateUserBean
import talnobex.belvetia.feature.fate.pins.utils.BelvetiaAppInitInfo as AppInitInfo
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper
import com.daltavia.pins_common.R.color
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder as BaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService as IAppService
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils as ImageLoaderUtils

/**
 * Holds no views, so one instance can bind many cards; each convertItem call overwrites
 * showDynamic for the card being bound.
 */
class FateHomeFemaleNewUserViewHolder constructor(private val tabId: Int) {
    private var showDynamic = false
    /**
     * Resolved on first use without synchronization and handed to every image adapter this holder
     * creates.
     */
    private val appModuleRouter: IAppService by lazy(LazyThreadSafetyMode.NONE) {
        ARouter.getInstance().navigation(IAppService::class.java)
    }

    /**
     * Serves both as the cap on grid items and as the grid's column count, so every kept item fits
     * on a single row.
     */
    private val imageMaxCount = 3

    /**
     * 6dp converted to pixels once per holder, passed to the avatar loader and to the image
     * adapter.
     */
    private val dp6 = ArmsUtils.dp2px(6F)

    fun convertItem(binding: FateItemFateFemaleNewUserBinding, holder: BaseViewBindingHolder, item: FateUserBean) {
        binding.tvUserName.text = item.userName
        // The badge is set only when isCertification is exactly 1; a missing drawable resource
        // gives no badge instead of throwing.
        binding.tvUserName.setDrawableEnd(
                if (item.isCertification == 1) {
                    val resId = R.mipmap.my_icon_true
                    if (resId != 0) {
                        try {
                            ContextCompat.getDrawable(ArmsUtils.getContext(), resId)
                        } catch (e: Resources.NotFoundException) {
                            null
                        }
                    } else {
                        null
                    }
                } else null
        )
        // SVIP is tested before VIP, so a user flagged as both gets the SVIP colour.
        binding.tvUserName.setTextColor(
                when {
                    item.isSVip -> ArmsUtils.getColor(color.color_FF383D)
                    item.isVip -> ArmsUtils.getColor(color.color_B110FD)
                    else -> ArmsUtils.getColor(color.color_1C1C1E)
                }
        )
        ImageLoaderUtils.loadAvatarRound(
                binding.ivAvatar, item.userAvatar, item.userSex, dp6
        )
        // The container needs both the user's live flag and the app-wide live switch to be on.
        binding.llLiveContainer.visibility = if (item.isLive && AppInitInfo.isOpenLive()) View.VISIBLE else View.GONE
        // The animation follows item.isLive alone; stopping it for non-live items keeps a recycled
        // view from carrying over an earlier animation.
        if (item.isLive) {
            binding.svgaLive.startAnimation()
        } else {
            binding.svgaLive.stopAnimation()
        }
        // The dot shows whenever the online text contains 在线 anywhere in it, not only when it
        // equals that text.
        binding.vOnline.visibility = if (item.onlineStr.contains("在线")) View.VISIBLE else View.GONE

        // Tab 1 reads province and other tabs read locationGirl; age gets a leading separator only
        // after a location, e.g. location X and age 22 give "X" and "| 22岁".
        if (tabId == 1) {
            if (item.province.isNoEmpty()) {
                binding.tvLocation.text = item.province.toString()
                binding.tvUserAge.text = "| ${item.userAge}岁"
            } else {
                binding.tvLocation.text = ""
                binding.tvUserAge.text = "${item.userAge}岁"
            }
        } else {
            if (item.locationGirl.isNoEmpty()) {
                binding.tvLocation.text = item.locationGirl.toString()
                binding.tvUserAge.text = "| ${item.userAge}岁"
            } else {
                binding.tvLocation.text = ""
                binding.tvUserAge.text = "${item.userAge}岁"
            }
        }
        // A height of 0 or less counts as unknown and clears the label.
        if (item.height > 0) {
            binding.tvHeight.text = "| ${item.height}cm"
        } else {
            binding.tvHeight.text = ""
        }
        if (item.job.isNoEmpty()) {
            binding.tvOccupation.text = "| ${item.job}"
        } else {
            binding.tvOccupation.text = ""
        }
        // The newcomer tag is suppressed on tab 3, but a high-quality user shows the tag on every
        // tab.
        binding.ivTag.visibility = if ((item.isNewComer && tabId != 3) || item.isHighQuality == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // High quality wins when both flags are set; resource 0 is used only when the tag is
        // hidden.
        binding.ivTag.setImageResource(
                when {
                    item.isHighQuality == true -> R.mipmap.fate_ic_high_quality
                    item.isNewComer -> R.mipmap.fate_ic_new_user
                    else -> 0
                }
        )
        binding.socialActionView.setAccost(
                item.accost,
                AppAccountHelper.getUserSex()
        )

        // Any video cover, dynamic or album photo switches the card to the grid, which hides both
        // signature forms even when a voice signature exists.
        showDynamic = item.videoCoverThumb.isNoEmpty()
                || item.dynamicList.isNotEmpty()
                || item.photoList.isNotEmpty()

        // 显示签名 or 语音签名 or 相册动态
        binding.tvSignature.visibility = if (item.voiceDuration <= 0 && !showDynamic) View.VISIBLE else View.GONE
        binding.flVoiceSign.visibility = if (item.voiceDuration > 0 && !showDynamic) View.VISIBLE else View.GONE
        binding.rvImage.visibility = if (showDynamic) View.VISIBLE else View.GONE

        binding.tvSignature.text = item.signature
        // The label shows the raw duration with a ″ mark, e.g. 15 gives 15″, before any tap.
        if (item.voiceDuration > 0) {
            binding.tvVoiceSignTime.text = "${item.voiceDuration}″"
            playVoiceSign(item, binding.flVoiceSign, binding.svgView, binding.tvVoiceSignTime)
        }
        if (showDynamic) {
            // Items are taken in order (video cover, then dynamics, then album photos), stopping
            // at imageMaxCount; a cover, one dynamic and four photos give cover, dynamic and one
            // photo.
            val imageList = mutableListOf<DynamicInfo>()
            var imageCount = 0
            if (item.videoCoverThumb.isNotEmpty()) {
                imageCount++
                imageList.add(DynamicInfo(3, item.videoCoverThumb))
            }
            for (photoInfo in item.dynamicList) {
                if (imageCount >= imageMaxCount)
                    break
                imageCount++
                imageList.add(photoInfo)
            }

            for (photo in item.photoList) {
                if (imageCount >= imageMaxCount)
                    break
                imageCount++
                imageList.add(DynamicInfo(2, photo))
            }
            // A new layout manager and adapter are built on every bind, replacing whatever a
            // recycled view held.
            binding.rvImage.layoutManager = GridLayoutManager(holder.itemView.context, imageMaxCount)
            binding.rvImage.adapter = ImageAdapter(appModuleRouter, dp6, imageList)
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
        // Every tap restarts the looping animation, playback of voicePath and a countdown over
        // voiceDuration.
        view.setOnClickListener {
            SvgaPlayUtil.playLoop(svgView, "fate_voice_sign.svga", R.mipmap.fate_voice_pause_ic)
            VoicePlayerManger.startPlay(itemData.voicePath)
            // Each tick writes the tick value into the time label.
            CountDownUtil.start(itemData.voiceDuration) {
                tvVoice.text = "$it″"
                // When a tick value equals voiceDuration, the animation is stopped and cleared and
                // the pause icon is shown again.
                if (it == itemData.voiceDuration) {
                    svgView.stopAnimation()
                    svgView.clearAnimation()
                    svgView.setImageResource(R.mipmap.fate_voice_pause_ic)
                }
            }
        }
    }
}
