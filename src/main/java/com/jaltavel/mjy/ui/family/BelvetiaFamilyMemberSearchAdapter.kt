/*
 * Binds family member items into list rows whose controls depend on the memberType fixed at
 * construction. For each row, convert writes the text fields, loads or clears the images, and
 * hides every view whose source value is empty. A memberType of 1 turns on a selection mode that
 * shows a chosen or unchosen icon on each row. Types 2 and 3 hide both the more icon and the
 * choose icon. updateData swaps in a new list and redraws all rows.
 */
package com.jaltavel.mjy.ui.family

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.FamilyMemberItem
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.otherwise
import talnobex.belvetia.base.common.extras.yes
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaFamilyMemberSearchAdapter(data: MutableList<FamilyMemberItem>, private val memberType: Int) : BaseQuickAdapter<FamilyMemberItem, BaseViewHolder>(R.layout.lljytcbl_item_family_member_list, data) {
    /**
     * Set only once, in init, from memberType; outside code can read it but cannot change it, so
     * the selection mode lasts for the adapter's lifetime.
     */
    var isChoseGift = false
        private set

    init {
        isChoseGift = memberType == 1
    }
    override fun convert(holder: BaseViewHolder, item: FamilyMemberItem) {
        holder.apply {
            setText(R.id.familyMemberNameTv, item.f)
            // An empty value writes "" rather than a labelled string, and the matching setGone
            // further down hides the view, so a recycled row never keeps an old label.
            setText(R.id.familyMemberActiveTv, isEmpty(item.d).yes { "" } otherwise { AppUtils.getString(R.string.family_active) + item.d })
            setText(R.id.familyMemberContributionTv, isEmpty(item.o).yes { "" } otherwise { AppUtils.getString(R.string.family_prestige) + item.o })
            setText(R.id.familyMemberDayTv, isEmpty(item.e).yes { "" } otherwise { "加入家族·" + item.e + "天" })
            setText(R.id.familyMemberActiveDayTv, isEmpty(item.n).yes { "" } otherwise { "活跃·" + item.n + "天" })
            setText(R.id.familyMemberOnlineTv, item.u + " | ")
            // The avatar is loaded when item.g is non-empty and cleared to null when it is empty;
            // without the clear, a recycled holder would keep showing the previous row's avatar.
            isNoEmpty(item.g).yes {
                GlideUtilNew.loadCircleIcon(getView<ImageView>(R.id.familyMemberHead), item.g)
            }
            isEmpty(item.g).yes {
                getView<ImageView>(R.id.familyMemberHead).setImageDrawable(null)
            }
            val manView = getView<RoundTextView>(R.id.familyMemberManTv)
            val resId = if (item.h == 0) R.mipmap.lljytcbl_family_member_woman_icon else R.mipmap.lljytcbl_family_member_male_icon
            manView.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getLocalDrawable(resId), null, null, null)
            manView.text = item.p
            setGone(R.id.familyMemberActiveTv, isEmpty(item.d))
            setGone(R.id.familyMemberContributionTv, isEmpty(item.o))
            setGone(R.id.familyMemberDayTv, isEmpty(item.e))
            // The divider is hidden when either neighbouring text is empty, so it shows only
            // between two visible texts.
            setGone(R.id.familyMemberDayLine, isEmpty(item.e) || isEmpty(item.n))
            setGone(R.id.familyMemberActiveDayTv, isEmpty(item.n))
            setGone(R.id.familyMemberLvFl, item.i == -1)
            //魅力等级和财富等级
            getView<View>(R.id.familyMemberLvFl).findViewById<TextView>(R.id.tvLevelNum).text = item.i.toString()
            getView<View>(R.id.familyMemberLvFl).findViewById<ImageView>(R.id.ivLevelIcon).run {
                if(item.h == 0){
                    BelvetiaImageLoaderUtils.loadRoundIcon(this, BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(item.i), placeholder = R.mipmap.lljytcbl_mine_grade_default_bg)
                }else{
                    BelvetiaImageLoaderUtils.loadRoundIcon(this, BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(item.i), placeholder = R.mipmap.lljytcbl_mine_grade_default_bg)
                }
            }
            //是否禁言
            setGone(R.id.familyMemberMuteTv, item.j != 1)
            //是否是新进家族成员
            setGone(R.id.familyMemberNewTv, !item.q)
            setGone(R.id.familyMemberOnlineTv, isEmpty(item.u))
            setGone(R.id.familyMemberOnline, !item.t)

            // Visibility is set twice: first from item.r, then from the resolved cover, so a
            // non-empty item.r that resolves to an empty cover still leaves the frame invisible.
            setVisible(R.id.familyMemberHeadFrame, isNoEmpty(item.r))
            isNoEmpty(item.r).yes {
                val headCover = BelvetiaChatResourceLoader.getIconCoverCircle(item.r, item.h)
                setVisible(R.id.familyMemberHeadFrame, isNoEmpty(headCover))
                isNoEmpty(headCover).yes {
                    GlideUtilNew.loadNoBg(getView<ImageView>(R.id.familyMemberHeadFrame), headCover)
                }
            }
            // The medal follows the same two-step check: item.s must be non-empty, and
            // getFamilyMedal must return a non-empty result, before the image loads.
            setGone(R.id.familyMemberMedalIv, isEmpty(item.s))
            isNoEmpty(item.s).yes {
                BelvetiaChatResourceLoader.getFamilyMedal(item.s).let {
                    setGone(R.id.familyMemberMedalIv, isEmpty(it))
                    isNoEmpty(it).yes {
                        GlideUtilNew.loadNoBg(getView(R.id.familyMemberMedalIv), it)
                    }
                }

            }



            if (memberType == 2 || memberType == 3) {
                setGone(R.id.familyMoreIv, true)
                setGone(R.id.familyMemberChose, true)
            } else {
                // In selection mode the more icon is always hidden; otherwise it is hidden only on
                // the row whose item.a equals CacheData.mUserId.
                setGone(R.id.familyMoreIv, if (isChoseGift) true else item.a == CacheData.mUserId)
                setGone(R.id.familyMemberChose, !isChoseGift)
                if (isChoseGift)
                    // The icon reflects item.isChose, which this adapter reads but never changes.
                    if (item.isChose) setImageResource(R.id.familyMemberChose, R.mipmap.lljytcbl_family_member_chose_icon) else setImageResource(R.id.familyMemberChose, R.mipmap.lljytcbl_family_member_unchose_icon)
            }
        }
    }

    fun updateData(newSections: MutableList<FamilyMemberItem>) {
        // After replacing the data, every row is rebound, so changes to isChose or other fields in
        // the new items appear at once.
        setNewData(newSections)
        notifyDataSetChanged()
    }
}
