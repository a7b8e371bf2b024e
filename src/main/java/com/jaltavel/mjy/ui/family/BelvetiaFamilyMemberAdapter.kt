/*
 * Binds a sectioned list of family members: the base adapter sends header rows to convertHeader
 * and member rows to convert, and each kind inflates its own layout. convert fills one member row
 * from a FamilyMemberSection. It hides each optional label whose source string is empty, and it
 * loads head, frame, medal and level images through the image helpers. The memberType given at
 * construction decides which trailing controls a row shows; type 1 turns the rows into a
 * selectable list driven by each member's isChose flag. updateSections swaps the whole list and
 * redraws every row.
 */
package com.jaltavel.mjy.ui.family

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.FamilyMemberSection
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * Header rows use the header layout and member rows use the list layout. memberType is a private
 * val, so it is fixed for the adapter's life, and a different mode needs a new adapter.
 */
class BelvetiaFamilyMemberAdapter(sections: MutableList<FamilyMemberSection>, private val memberType: Int) :
    BaseSectionQuickAdapter<FamilyMemberSection, BaseViewHolder>(
        R.layout.lljytcbl_item_family_member_header,
        R.layout.lljytcbl_item_family_member_list,
        sections
    ) {

    /**
     * True only for memberType 1. In that mode each row shows a choice icon in place of the more
     * button.
     */
    val isChoseGift: Boolean = memberType == 1

    override fun convert(holder: BaseViewHolder, item: FamilyMemberSection) {
        if (!item.isHeader) {
            val member = item.member
            // Back to the row layout's own padding before the positions below change it.
            holder.itemView.setPadding(AppUtils.dip2px(15f), AppUtils.dip2px(10f), AppUtils.dip2px(15f), AppUtils.dip2px(10f))
            // Padding is applied by adapter position, and headers count toward that position. Rows
            // 1 and 3 lose their side padding and get 6dp on top, while the last row keeps only a
            // 6dp bottom. A row that is both position 1 and the last one ends with just the bottom
            // padding, because the later call replaces all four sides.
            if (holder.position == 1 || holder.position == 3) {
                holder.itemView.setPadding(0, AppUtils.dip2px(6f), 0, 0)
            }
            if (holder.position == data.size - 1) {
                holder.itemView.setPadding(0, 0, 0, AppUtils.dip2px(6f))
            }
            if (member != null) {
                // Each optional label gets its resource or fixed wording as a prefix only when its
                // value is non-empty. The matching setGone calls below then remove the empty
                // labels from the layout.
                holder.setText(R.id.familyMemberNameTv, member.name)
                    .setText(
                        R.id.familyMemberActiveTv,
                        if (member.active.isEmpty()) "" else AppUtils.getString(
                            R.string.family_active
                        ) + member.active
                    )
                    .setText(
                        R.id.familyMemberContributionTv,
                        if (member.prestige.isEmpty()) "" else AppUtils.getString(
                            R.string.family_prestige
                        ) + member.prestige
                    )
                    .setText(
                        R.id.familyMemberDayTv,
                        if (member.joinDays.isEmpty()) "" else "加入家族·" + member.joinDays + "天"
                    )
                    .setText(
                        R.id.familyMemberActiveDayTv,
                        if (member.activeDays.isEmpty()) "" else "活跃·" + member.activeDays + "天"
                    )
                    .setText(R.id.familyMemberOnlineTv, member.onlineText + " | ")
                // With an empty headUrl the head view is cleared instead of loaded.
                if (member.headUrl.isNoEmpty()) {
                    GlideUtilNew.loadCircleIcon(holder.getView(R.id.familyMemberHead), member.headUrl)
                } else {
                    holder.getView<ImageView>(R.id.familyMemberHead).setImageDrawable(null)
                }
                val tv = holder.getView<RoundTextView>(R.id.familyMemberManTv)
                // sex 0 picks the woman icon and any other value picks the male icon. The same
                // test later chooses charm versus wealth level art.
                val drawableRes = if (member.sex == 0) {
                    R.mipmap.lljytcbl_family_member_woman_icon
                } else {
                    R.mipmap.lljytcbl_family_member_male_icon
                }

                tv.setCompoundDrawablesWithIntrinsicBounds(
                    AppUtils.getLocalDrawable(drawableRes),
                    null,
                    null,
                    null
                )
                tv.setText(member.age)
                holder.setGone(R.id.familyMemberActiveTv, member.active.isEmpty())
                holder.setGone(R.id.familyMemberContributionTv, member.prestige.isEmpty())
                holder.setGone(R.id.familyMemberDayTv, member.joinDays.isEmpty())
                // The divider between join days and active days shows only when both values are
                // present.
                holder.setGone(
                    R.id.familyMemberDayLine,
                    member.joinDays.isEmpty() || member.activeDays.isEmpty()
                )
                holder.setGone(R.id.familyMemberActiveDayTv, member.activeDays.isEmpty())
                // A level of -1 removes the level frame, though its number and background are
                // still bound below.
                holder.setGone(R.id.familyMemberLvFl, member.level.toInt() == -1)
                holder.getView<View>(R.id.familyMemberLvFl)
                    .findViewById<TextView>(R.id.tvLevelNum).text =
                    member.level.toString()
                val ivLevelIcon = holder.getView<View>(R.id.familyMemberLvFl)
                    .findViewById<ImageView>(R.id.ivLevelIcon)
                if (member.sex == 0) {
                    //展示魅力等级
                    val bg: String =
                        BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(
                            member.level.toInt()
                        )
                    BelvetiaImageLoaderUtils.loadRoundIcon(
                        imageView = ivLevelIcon,
                        path = bg,
                        placeHolderRes = R.mipmap.lljytcbl_mine_grade_default_bg
                    )
                } else {
                    //财富等级
                    val bg: String =
                        BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(member.level.toInt())
                    BelvetiaImageLoaderUtils.loadRoundIcon(
                        imageView = ivLevelIcon,
                        path = bg,
                        placeHolderRes = R.mipmap.lljytcbl_mine_grade_default_bg
                    )
                }
                // muted is nullable. Only the value 1 shows the mute tag, and null or any other
                // value hides it.
                holder.setGone(R.id.familyMemberMuteTv, !(member.muted != null && member.muted == 1))
                holder.setGone(R.id.familyMemberNewTv, member.isNew.not())
                holder.setGone(R.id.familyMemberOnlineTv, member.onlineText.isEmpty())
                holder.setGone(R.id.familyMemberOnline, member.isOnline.not())
                // setVisible keeps the frame's space when hidden, unlike setGone. Visibility is
                // first set from headFrame, then narrowed by whether the loader resolves headFrame
                // and the member's sex to a non-empty path.
                holder.setVisible(
                    R.id.familyMemberHeadFrame,
                    member.headFrame.isNoEmpty()
                )
                if (member.headFrame.isNoEmpty()) {
                    val frameData =
                        BelvetiaChatResourceLoader.getIconCoverCircle(member.headFrame,member.sex)
                    holder.setVisible(
                        R.id.familyMemberHeadFrame,
                        frameData.isNoEmpty()
                    )
                    if (frameData.isNoEmpty()) GlideUtilNew.loadNoBg(
                        holder.getView(R.id.familyMemberHeadFrame),
                        frameData
                    )
                }
                //佩戴勋章
                holder.setGone(R.id.familyMemberMedalIv, member.medal.isEmpty())
                // As with the head frame, the medal shows only if both the raw value and its
                // resolved URL are non-empty.
                if (member.medal.isNoEmpty()) {
                    val medalUrl = BelvetiaChatResourceLoader.getFamilyMedal(
                       member.medal
                    )
                    holder.setGone(R.id.familyMemberMedalIv, medalUrl.isEmpty())
                    if (medalUrl.isNoEmpty()) GlideUtilNew.loadNoBg(
                        holder.getView(R.id.familyMemberMedalIv),
                        medalUrl
                    )
                }

                // Types 2 and 3 hide both the more button and the choice icon. In choice mode the
                // more button is hidden and the choice icon reflects isChose. In any other mode
                // the choice icon is hidden, and the more button is hidden only on the row whose
                // userId matches CacheData.mUserId.
                if (memberType == 2 || memberType == 3) {
                    holder.setGone(R.id.familyMoreIv, true)
                    holder.setGone(R.id.familyMemberChose, true)
                } else {
                    holder.setGone(
                        R.id.familyMoreIv,
                        isChoseGift || member.userId == CacheData.mUserId
                    )
                    holder.setGone(R.id.familyMemberChose, isChoseGift.not())
                    if (isChoseGift) {
                        if (member.isChose) {
                            holder.setImageResource(
                                R.id.familyMemberChose,
                                R.mipmap.lljytcbl_family_member_chose_icon
                            )
                        } else {
                            holder.setImageResource(
                                R.id.familyMemberChose,
                                R.mipmap.lljytcbl_family_member_unchose_icon
                            )
                        }
                    }
                }
            }
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: FamilyMemberSection) {
        // Guards against being handed a member section. The header text is always rewritten, so a
        // recycled view never keeps an old label.
        if (item.isHeader) {
            // An empty header string clears the header text.
            if (item.header.isNotEmpty()) {
                helper.setText(R.id.familyMemberTypeTv, item.header)
            } else {
                helper.setText(R.id.familyMemberTypeTv, "")
            }
        }
    }

    /**
     * Replaces the adapter's list with newSections and forces every visible row to rebind,
     * including its padding by position.
     */
    fun updateSections(
        newSections: MutableList<FamilyMemberSection>
    ) {
        setNewData(newSections)
        notifyDataSetChanged()
    }

}
