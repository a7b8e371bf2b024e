/*
 * Fills one male user list item from a user bean, following the same sequence as the female item:
 * the avatar, the name coloured by membership level, the online dot, the location, age, height and
 * job line, the certification and newcomer markers, the accost action, and then either the
 * signature or up to three media thumbnails. Location always comes from locationBoy, whatever the
 * tabId. Empty fields blank their text instead of hiding the view. The showDynamic field and the
 * lazily resolved app service are held per holder instance and reused across convertItem calls.
 */
package talnobex.belvetia.module.fate.holder

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.module.fate.R
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean
import belvetia.app.data.bean.DynamicInfo

import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bcebfffc.fcafaaed.adapter.BelvetiaImageAdapter
import talnobex.belvetia.feature.fate.databinding.FateItemFateUserCommonMaleBinding
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

import kotlin.LazyThreadSafetyMode

class BelvetiaFateHomeMaleUserInfoViewHolder(private val tabId: Int) {

    private var showDynamic = false
    private val dp6 = BelvetiaArmsUtils.dp2px(6f).toFloat()
    private val imageMaxCount = 3

    /**
     * Resolved once on first use, without locking, and handed to every image adapter this holder
     * builds.
     */
    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    fun convertItem(viewBinding: FateItemFateUserCommonMaleBinding, holder: BelvetiaBaseViewBindingHolder, itemData: BelvetiaFateUserBean) {
        BelvetiaImageLoaderUtils.loadAvatarRound(
            viewBinding.ivAvatar, itemData.userAvatar, itemData.userSex, dp6
        )

        viewBinding.tvName.text = itemData.userName
        // svip 红色、vip 紫色,其余默认色
        var nameColor = getColor(R.color.color_333333)
        // SVip wins over Vip when both are true; otherwise the default colour is used.
        if (itemData.isSVip) {
            nameColor = BelvetiaArmsUtils.getColor(belvetia.lib.common.R.color.color_FF383D)
        } else if (itemData.isVip) {
            nameColor = BelvetiaArmsUtils.getColor(belvetia.lib.common.R.color.color_B110FD)
        }
        viewBinding.tvName.setTextColor(nameColor)

        // Shown whenever onlineStr contains "在线"; any other string hides the dot.
        viewBinding.vOnline.visibility = if (itemData.onlineStr.contains("在线")) View.VISIBLE else View.GONE


        //使用location 城市
        val locationBoy = itemData.locationBoy
        // A null or blank city leaves the location empty and drops the separator before the age:
        // with 25 the age reads "25岁" instead of "| 25岁".
        if (!locationBoy.isNullOrBlank()) {
            viewBinding.tvLocation.text = "${itemData.locationBoy}"
            viewBinding.tvAge.text = "| ${itemData.userAge}岁"
        } else {
            viewBinding.tvLocation.text = ""
            viewBinding.tvAge.text = "${itemData.userAge}岁"
        }
        // A height of 175 gives "| 175cm"; 0 or a negative height blanks the text.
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
        // Only the exact value 1 shows the verified icon.
        viewBinding.ivTrueUser.visibility = if (itemData.isCertification == 1) View.VISIBLE else View.GONE
        // Newcomers are not marked on tab 3.
        viewBinding.tvNewcomer.visibility = if (itemData.isNewComer && tabId != 3) View.VISIBLE else View.GONE
        viewBinding.socialActionView.setAccost(itemData.accost, BelvetiaAppAccountHelper.getUserSex())

        // Any video cover, dynamic entry or photo replaces the signature with the thumbnail grid.
        showDynamic =
            (itemData.videoCoverThumb.isNoEmpty() || itemData.dynamicList.isNotEmpty() || itemData.photoList.isNotEmpty())
        viewBinding.tvSign.visibility = if (!showDynamic) View.VISIBLE else View.GONE
        viewBinding.rvImage.visibility = if (showDynamic) View.VISIBLE else View.GONE
        viewBinding.tvSign.text = itemData.signature
        if (showDynamic) {
            // The order is video cover, then dynamic entries, then photos, with count stopping the
            // loops at imageMaxCount.
            val list: MutableList<DynamicInfo> = mutableListOf()
            var count = 0
            if (itemData.videoCoverThumb.isNotEmpty()) {
                list.add(DynamicInfo(3, itemData.videoCoverThumb))
                ++count
            }
            for (it in itemData.dynamicList) {
                if (count >= imageMaxCount) break
                list.add(it)
                ++count
            }
            for (it in itemData.photoList) {
                if (count >= imageMaxCount) break
                list.add(DynamicInfo(2, it))
                ++count
            }
            // Rebuilt on each bind with one column per thumbnail slot, so up to three items sit in
            // one row.
            viewBinding.rvImage.layoutManager =
                GridLayoutManager(holder.itemView.context, imageMaxCount)
            viewBinding.rvImage.adapter = BelvetiaImageAdapter(
                appModuleRouter, BelvetiaArmsUtils.dp2px(4f).toFloat(), list
            )
        }
    }
}
