/*
 * Binds superUserRecommendBean items to recommended-user rows. Each bind looks up the row's views,
 * loads the avatar and shows or hides the badge, wealth-level frame, career row and location row
 * from the item's flags and fields. It then writes the age and signature and picks one of two
 * greeting icons. The greeting container is registered as a child click view on each bind, so taps
 * reach the adapter's child-click listener.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.core.common.bean.superUserRecommendBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.jetbrains.anko.imageResource

class BelvetiaGoodGirlAdapter(data: MutableList<superUserRecommendBean>) :
    BaseQuickAdapter<superUserRecommendBean, BaseViewHolder>(
        R.layout.lljytcbl_adapter_goodgirl,
        data
    ) {
    /**
     * All views are fetched from the holder at the start of each bind, and each branch below sets
     * visibility explicitly so reused rows don't keep a previous item's state.
     */
    override fun convert(holder: BaseViewHolder, item: superUserRecommendBean) {
        val wealthLevelBg = holder.getView<FrameLayout>(R.id.personaCaiFuBg)
        val userIconVip = holder.getView<ImageView>(R.id.girl_vip)
        val userIcon = holder.getView<ImageView>(R.id.homeFraUserIcon)
        val userName = holder.getView<TextView>(R.id.homeFraUserName)
        val userAge = holder.getView<TextView>(R.id.homeFraUserAge)
        val userCareer = holder.getView<TextView>(R.id.homeFraUserCareer_text)
        val tvLocation = holder.getView<TextView>(R.id.homeFraUserLocation)
        val llUserLocation = holder.getView<LinearLayout>(R.id.homeFraUserLocationParent)
        val llCareerLocation = holder.getView<LinearLayout>(R.id.homeFraUserCareer)
        val userSign = holder.getView<TextView>(R.id.homeFraUserSign)
        val helloIcon = holder.getView<ImageView>(R.id.homeFraUserHelloIv)
        GlideUtilNew.loadRound(
            userIcon,
            item.c,
            BelvetiaGlideEnum.ALL,
            8
        )
        userName.text = item.b
        //  判断当前用户是否是vip
        if (item.g) {
            userIconVip.visibility = View.VISIBLE
            userIconVip.setImageResource(R.mipmap.lljytcbl_vip_small_icon)
        } else if (item.h) {
            // 是否是svip
            userIconVip.visibility = View.VISIBLE
            userIconVip.setImageResource(R.mipmap.lljytcbl_svip_small_icon)
        } else {
            userIconVip.visibility = View.GONE
        }

        /**
         * 显示财富等级
         */
        wealthLevelBg.visibility = if (item.i >= 0) {
            //财富等级标签
            View.VISIBLE
        } else {
            //财富等级标签
            View.GONE
        }
        // The frame is shown for any level of 0 or above, and each such level fills in the
        // number and icon.
        if (item.i >= 0) {
            // The level text and icon are looked up inside the wealth frame, not through the
            // holder.
            val tvLevelNum = wealthLevelBg.findViewById<TextView>(R.id.tvLevelNum)
            // 财富等级
            tvLevelNum.text = item.i.toString()
            val ivLevelIcon: ImageView = wealthLevelBg.findViewById(R.id.ivLevelIcon)

            // The icon source comes from BelvetiaChatResourceLoader for level i, with
            // lljytcbl_mine_grade_default_bg passed as the placeholder.
            BelvetiaImageLoaderUtils.loadRoundIcon(
                ivLevelIcon,
                BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(item.i),
                placeholder = R.mipmap.lljytcbl_mine_grade_default_bg
            )
        }

        // Both null and an empty string hide the career row, but a whitespace-only value still
        // shows it.
        if ((item.d != null) && (item.d != "")) {
            llCareerLocation.visibility = View.VISIBLE
            userCareer.text = item.d
        } else {
            llCareerLocation.visibility = View.GONE
        }

        // The location row follows the same null-or-empty rule as the career row.
        if ((item.f != null) && (item.f != "")) {
            llUserLocation.visibility = View.VISIBLE
            tvLocation.text = item.f
        } else {
            llUserLocation.visibility = View.GONE
        }
        // The age is written with a fixed suffix, so a k of 25 shows "25岁".
        userAge.text = item.k.toString() + "岁"
        userSign.text = item.e

        // j chooses between the two greeting icons, and both branches set an image so a reused row
        // never keeps the old one.
        if (item.j) {
            helloIcon.imageResource = R.mipmap.lljytcbl_home_dynamic_paipai
        } else {
            helloIcon.imageResource = R.mipmap.lljytcbl_home_dynamic_msg
        }
        // Tapping homeFraUserHelloParent is reported through the adapter's child-click listener.
        addChildClickViewIds(R.id.homeFraUserHelloParent)
        bindViewClickListener(holder, R.id.homeFraUserHelloParent)
    }
}
