/*
 * Renders the family block of a profile page and routes taps on it. updateDataView stores the
 * family record, the viewed user's id and whether the profile is the viewer's own. It then picks
 * one of three looks: a joined-family card, an invite prompt shown only on one's own profile, or a
 * hidden section. onClick reads the same stored fields, so each tap reflects the last update.
 * Before any update isMe is false and familyInfo is null, so taps do nothing.
 */
package com.jaltavel.mjy.ui.family

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.app.data.bean.PersonFamilyInfo
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.common.ui.widget.round.RoundConstraintLayout
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

/**
 * 个人主页家族区
 */

class BelvetiaFamilyPersonalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) ,View.OnClickListener{

    private val TAG= "BelvetiaFamilyPersonalView"
    
    /**
     * Last record passed to updateDataView. onClick reads its familyId to pick a destination, and
     * a null here makes card taps do nothing.
     */
    private var familyInfo: PersonFamilyInfo? = null
    /**
     * Selects own-profile behaviour: only then does the invite prompt show and the join button
     * react.
     */
    private var isMe = false
    private var userId = 0L

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this FrameLayout
     * and findViewById on this view finds them. The card and the join button both route to
     * onClick.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.lljytcbl_persona_family_chat_view, this, true)
        findViewById<RoundConstraintLayout>(R.id.personalFamilyLl)?.setOnClickListener(this)
        findViewById<RoundTextView>(R.id.personalFamilyJoin)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.personalFamilyLl -> {
                // On one's own profile, a non-empty familyId means the user is already a member,
                // so the tap opens the family chat. Otherwise it opens the family plaza to find
                // one.
                if (isMe) {
                    familyInfo?.apply {
                        if (familyId.isNoEmpty()) {//已经加入家族
                            BelvetiaMFGT.gotoFamilyChatActivity(
                                ActivityUtils.getTopActivity(), familyId!!,"个人主页家族入口", null
                            )
                            //神策代码
                            BelvetiaShenCeTrackHelper.jumpToFamilyChat("个人主页家族入口")
                        } else {//要加入家族
                            BelvetiaMFGT.gotoFamilyPlazaActivity(
                                ActivityUtils.getTopActivity(),
                                "个人主页家族入口"
                            )
                            // The join reports split on CacheData.mSex: value 0 sends the female
                            // PV and UV events, and any other value sends the male pair.
                            if (CacheData.mSex == 0) {//女性
                                //点击个人主页加入按钮曝光（女性）PV
                                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_grzyPage_joinBT_female_pv.eventID)
                                //点击个人主页加入按钮曝光（女性）UV
                                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_grzyPage_joinBT_female_uv.eventID)


                            } else {//男性
                                //点击个人主页加入按钮曝光（男性）PV
                                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_grzyPage_joinBT_male_pv.eventID)
                                //点击个人主页加入按钮曝光（男性）UV
                                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_grzyPage_joinBT_male_uv.eventID)

                            }
                        }
                    }
                } else {
                    // On another user's profile the tap opens that family's home page with
                    // familyId passed as is, even if it is null. Nothing happens only when
                    // familyInfo itself is null.
                    familyInfo?.apply {
                        BelvetiaMFGT.gotoFamilyHomeActivity(ActivityUtils.getTopActivity(),familyId)
                    }
                }

            }
            // The join button only acts on one's own profile. It opens the plaza with a different
            // source label from the card's.
            R.id.personalFamilyJoin -> {
                if (isMe) {
                    BelvetiaMFGT.gotoFamilyPlazaActivity(
                        ActivityUtils.getTopActivity(),
                        "个人主页家族入口 加入按钮"
                    )
                }
            }
        }

    }

    /**
     * Call after data loads; it also overwrites the state that onClick relies on. A null record or
     * showFamily false hides the whole item.
     */
    fun updateDataView(familyInfo: PersonFamilyInfo?, userId: Long, isMe: Boolean) {
        this.familyInfo = familyInfo
        this.isMe = isMe
        this.userId = userId
        familyInfo?.apply {
            if (showFamily) {
                findViewById<LinearLayout>(R.id.personalFamilyItem).visible()
                findViewById<TextView>(R.id.personalFamilyNameTv).text = familyInfo?.familyName
                if(familyInfo?.familyImg.isNoEmpty()){
                    GlideUtilNew.loadRound(findViewById<ImageView>(R.id.personalFamilyImg),familyInfo?.familyImg,BelvetiaGlideEnum.ALL,6)
                }
                // The joined layout is chosen whenever familyId is non-null, even if it is empty,
                // while onClick tests for non-emptiness. The lambda's last expression yields Unit,
                // which is non-null, so the elvis branch below runs only when familyId is null.
                familyId?.let {
                    // Prestige text is the string resource followed by the raw prestige value, for
                    // example the label plus 120. It is shown only when prestige is non-empty.
                    findViewById<RoundTextView>(R.id.personalFamilyPrestigeTv)?.text =
                        AppUtils.getString(R.string.family_prestige) + prestige
                    findViewById<RoundTextView>(R.id.personalFamilyProTv)?.text = familyPro
                    findViewById<TextView>(R.id.personalFamilyNumTv)?.text = memberNum.toString()
                    findViewById<TextView>(R.id.personalFamilyLevelTv)?.text = "Lv.${level}"
                    // Hides the invite-prompt views that the no-family branch may have shown on an
                    // earlier call, since the same view can be updated more than once.
                    findViewById<TextView>(R.id.personalFamilySubTv)?.gone()
                    findViewById<RoundTextView>(R.id.personalFamilyPlayNumTv)?.gone()
                    findViewById<RoundTextView>(R.id.personalFamilyJoin)?.gone()
                    if (prestige.isNoEmpty()) {
                        findViewById<RoundTextView>(R.id.personalFamilyPrestigeTv)?.visible()
                    } else {
                        findViewById<RoundTextView>(R.id.personalFamilyPrestigeTv)?.gone()
                    }
                    if (familyPro.isNoEmpty()) {
                        findViewById<RoundTextView>(R.id.personalFamilyProTv)?.visible()
                    } else {
                        findViewById<RoundTextView>(R.id.personalFamilyProTv)?.gone()
                    }
                    findViewById<LinearLayout>(R.id.personalFamilyRankLl)?.visible()
                    findViewById<FrameLayout>(R.id.personalFamilyLevelFl)?.visible()
                    // The plaza-level badge loads only when both the level and the resource
                    // loader's URL for it are non-empty.
                    if (plazaLevel.isNoEmpty()) {
                        val purl = BelvetiaChatResourceLoader.getFamilyPlazaLevel(plazaLevel)
                        if (purl.isNoEmpty()) {
                            GlideUtilNew.loadNoBg(findViewById<ImageView>(R.id.personalFamilyLevelImg),purl)
                        }
                    }
                } ?: if (isMe) {
                    findViewById<TextView>(R.id.personalFamilySubTv)?.text = subTitle
                    findViewById<RoundTextView>(R.id.personalFamilyPlayNumTv)?.text = playNum
                    findViewById<TextView>(R.id.personalFamilySubTv)?.visible()
                    findViewById<RoundTextView>(R.id.personalFamilyPlayNumTv)?.visible()
                    findViewById<RoundTextView>(R.id.personalFamilyJoin)?.visible()
                    findViewById<RoundTextView>(R.id.personalFamilyPrestigeTv)?.gone()
                    findViewById<RoundTextView>(R.id.personalFamilyProTv)?.gone()
                    findViewById<LinearLayout>(R.id.personalFamilyRankLl)?.gone()
                    findViewById<FrameLayout>(R.id.personalFamilyLevelFl)?.gone()
                } else {
                    findViewById<LinearLayout>(R.id.personalFamilyItem)?.gone()
                }

            } else {
                findViewById<LinearLayout>(R.id.personalFamilyItem)?.gone()
            }
        } ?: findViewById<LinearLayout>(R.id.personalFamilyItem)?.gone()

    }

}
