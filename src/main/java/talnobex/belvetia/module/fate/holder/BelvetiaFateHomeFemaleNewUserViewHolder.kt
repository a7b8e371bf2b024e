/*
 * Fills one female or newcomer list item from a user bean: the name with a certification badge and
 * a colour by membership level, the avatar, live, online and voice indicators, a location and age
 * line that depends on tabId, height, job and a tag icon, the accost action, and then either the
 * signature or a grid of up to three media thumbnails. Each convertItem call rewrites every view
 * it touches, so one holder instance can bind many items in turn. The showDynamic field is
 * reassigned on each call. The lazily resolved app service is shared by every image adapter this
 * holder creates.
 */
package talnobex.belvetia.module.fate.holder

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.module.fate.R
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean
import belvetia.app.data.bean.DynamicInfo

import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bcebfffc.fcafaaed.adapter.BelvetiaImageAdapter
import talnobex.belvetia.feature.fate.databinding.FateItemFateFemaleNewUserBinding
import talnobex.belvetia.feature.fate.pins.utils.BelvetiaAppInitInfo
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

import kotlin.LazyThreadSafetyMode

/**
 * Desc  女生及新人的 item
 */
class BelvetiaFateHomeFemaleNewUserViewHolder(private val tabId: Int) {
    /**
     * Resolved on first access and reused after that; NONE mode does no locking, so concurrent
     * first access could create it more than once.
     */
    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }
    private var showDynamic = false
    /**
     * Caps the thumbnails and is also the grid's column count, so the media fits in a single row.
     */
    private val imageMaxCount = 3
    /**
     * The avatar corner radius in pixels, computed once when the holder is built.
     */
    private val dp6 = BelvetiaArmsUtils.dp2px(6f).toFloat()

    public fun convertItem(
        binding: FateItemFateFemaleNewUserBinding,
        holder: BelvetiaBaseViewBindingHolder,
        item: BelvetiaFateUserBean
    ) {
        binding.tvUserName.text = item.userName

        // Only isCertification == 1 gets the badge. If the resource is missing, the lookup yields
        // null instead of throwing.
        val drawable: Drawable? = if (item.isCertification == 1) {
            val iconRes = R.mipmap.my_icon_true
            if (iconRes != 0) {
                try {
                    ContextCompat.getDrawable(BelvetiaArmsUtils.getContext(), iconRes)
                } catch (e: Resources.NotFoundException) {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        // Null clears any badge left on this view by an earlier item.
        binding.tvUserName.setDrawableEnd(drawable)

        // svip 红色、vip 紫色,其余默认色
        var nameColor = getColor(R.color.color_333333)
        // SVip is checked first, so an item flagged both SVip and Vip is shown red.
        if (item.isSVip) {
            nameColor = BelvetiaArmsUtils.getColor(belvetia.lib.common.R.color.color_FF383D)
        } else if (item.isVip) {
            nameColor = BelvetiaArmsUtils.getColor(belvetia.lib.common.R.color.color_B110FD)
        }
        binding.tvUserName.setTextColor(nameColor)

        BelvetiaImageLoaderUtils.loadAvatarRound(
            binding.ivAvatar,
            item.userAvatar,
            item.userSex,
            dp6
        )

        // The container needs both the item's live flag and the global live switch; the animation
        // below follows the item flag only.
        binding.llLiveContainer.visibility =
            if (item.isLive && BelvetiaAppInitInfo.isOpenLive()) View.VISIBLE else View.GONE
        if (item.isLive) {
            binding.svgaLive.startAnimation()
        } else {
            binding.svgaLive.stopAnimation()
        }

        // The online dot is shown whenever onlineStr contains "在线" anywhere in the string.
        binding.vOnline.visibility =
            if (item.onlineStr.contains("在线")) View.VISIBLE else View.GONE
        // A duration of 0 or less hides the label; 15 is shown as "15 ".
        binding.tvVoiceSign.visibility = if (item.voiceDuration > 0) View.VISIBLE else View.GONE
        if (item.voiceDuration > 0) {
            binding.tvVoiceSign.text = "${item.voiceDuration} "
        }

        // Tab 1 reads province and other tabs read locationGirl. The "| " separator appears only
        // when a location precedes the age: "X" with 22 gives "X" and "| 22岁", while an empty
        // location gives "" and "22岁".
        if (tabId == 1) {
            if (item.province.isNoEmpty()) {
                binding.tvLocation.text = "${item.province}"
                binding.tvUserAge.text = "| ${item.userAge}岁"
            } else {
                binding.tvLocation.text = ""
                binding.tvUserAge.text = "${item.userAge}岁"
            }
        } else {
            if (item.locationGirl.isNoEmpty()) {
                binding.tvLocation.text = "${item.locationGirl}"
                binding.tvUserAge.text = "| ${item.userAge}岁"
            } else {
                binding.tvLocation.text = ""
                binding.tvUserAge.text = "${item.userAge}岁"
            }
        }

        //身高
        binding.tvHeight.visibility = if (item.height > 0) View.VISIBLE else View.GONE
        // The text is set even when height is 0; visibility alone keeps it unseen.
        binding.tvHeight.text = "| ${item.height}"

        binding.tvOccupation.visibility = if (item.job.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvOccupation.text = "| ${item.job}"
        // Tab 3 suppresses only the newcomer tag; high quality shows on every tab and takes the
        // icon when both flags are set.
        binding.ivTag.visibility = if ((item.isNewComer && tabId != 3) || item.isHighQuality
        ) View.VISIBLE else View.GONE
        binding.ivTag.setImageResource(
            if (item.isHighQuality) R.mipmap.fate_ic_high_quality
            else if (item.isNewComer) R.mipmap.fate_ic_new_user
            else 0
        )
        binding.socialActionView.setAccost(item.accost, BelvetiaAppAccountHelper.getUserSex())

        // Any one of the three media sources switches the item from signature to grid.
        showDynamic = item.videoCoverThumb.isNoEmpty()
                || item.dynamicList.isNotEmpty()
                || item.photoList.isNotEmpty()
        binding.tvSignature.visibility = if (!showDynamic) View.VISIBLE else View.GONE
        binding.rvImage.visibility = if (showDynamic) View.VISIBLE else View.GONE
        binding.tvSignature.text = item.signature
        if (showDynamic) {
            // The video cover is added first, then dynamic entries, then photos, until three are
            // taken. A cover, one dynamic entry and five photos yield the cover, the dynamic entry
            // and the first photo.
            val list: MutableList<DynamicInfo> = mutableListOf()
            var count = 0
            if (item.videoCoverThumb.isNotEmpty()) {
                list.add(DynamicInfo(3, item.videoCoverThumb))
                ++count
            }
            for (it in item.dynamicList) {
                if (count >= imageMaxCount) break
                list.add(it)
                ++count
            }
            for (it in item.photoList) {
                if (count >= imageMaxCount) break
                list.add(DynamicInfo(2, it))
                ++count
            }
            // A new layout manager and adapter are set on every bind, replacing the previous
            // item's list.
            binding.rvImage.layoutManager = GridLayoutManager(holder.itemView.context, imageMaxCount)
            binding.rvImage.adapter = BelvetiaImageAdapter(
                appModuleRouter, BelvetiaArmsUtils.dp2px(4f).toFloat(), list
            )
        }
    }
}
