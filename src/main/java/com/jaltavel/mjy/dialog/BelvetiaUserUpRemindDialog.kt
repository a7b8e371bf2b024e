/*
 * Shows a level-up notice dialog over an activity for both genders, and keeps the latest dialog so
 * it can be replaced or fetched. showUserRemindDialog first calls resetDialog, which closes a
 * dialog still showing from an earlier call and refuses to continue if the activity is finishing.
 * It then fills the layout in one of two styles picked by the message type. The avatar placeholder
 * depends on the current user's own gender. setLevelIcon loads the level badge, using the wealth
 * badge for the man style and the charm badge for the woman style.
 */
package com.jaltavel.mjy.dialog

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.app.data.bean.UserUpRemindMsgBody
import belvetia.app.core.dialog.BelvetiaCustomDialog
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 全局用户升级提示弹框 ：男女通用
 */
class BelvetiaUserUpRemindDialog {
    private var dialog: BelvetiaCustomDialog? = null
    private val TAG = "全局用户升级提示弹框"

    fun showUserRemindDialog(activity: Activity?, data: UserUpRemindMsgBody): BelvetiaCustomDialog? {
        // A null return means no dialog was created because the activity is finishing.
        if (!resetDialog(activity)) return null
        val belvetiaCustomDialog = BelvetiaCustomDialog(activity!!, R.layout.lljytcbl_dialog_user_up_remind)
        // The dialog is shown before its views are looked up, so the content is filled in while it
        // is already on screen.
        belvetiaCustomDialog.show()
        val upRemindBg = belvetiaCustomDialog.getView<View>(R.id.upRemindBg)
        val upRemindHeadBg = belvetiaCustomDialog.getView<RoundFrameLayout>(R.id.upRemindHeadBg)
        val upRichFl = belvetiaCustomDialog.getView<View>(R.id.upRichFl)
        // The level number text sits inside the badge container, so it is found through upRichFl
        // and not from the dialog root.
        val tvLevelNum = belvetiaCustomDialog.getView<View>(R.id.upRichFl).findViewById<TextView>(R.id.tvLevelNum)
        val remindTip = belvetiaCustomDialog.getView<TextView>(R.id.remindTip)
        //type 为 2 时显示女用户样式，否则显示男用户样式
        if (data.type == 2) {
            upRemindBg.setBackgroundResource(R.mipmap.lljytcbl_user_up_remind_woman_bg_app)
            upRemindHeadBg.delegate.strokeColor = getColor(R.color.color_73FFEE)
            tvLevelNum.text = data.level.toString()
            // The level is inserted as a "Lv." label. For level 5 the format argument is "Lv.5",
            // and the result is parsed as HTML so the string resource can carry markup.
            String.format(AppUtils.getString(R.string.up_remind_woman_tip),"Lv.${data.level}").apply {
                remindTip.text = Html.fromHtml(this)
            }
            // The level is converted with toInt() before it is passed to setLevelIcon.
            data.level.toInt().run {
                setLevelIcon(this, upRichFl, false)
            }
        } else {
            upRemindBg.setBackgroundResource(R.mipmap.lljytcbl_user_up_remind_man_bg_app)
            upRemindHeadBg.delegate.strokeColor = getColor(R.color.color_FFE500)
            tvLevelNum.text = data.level.toString()
            String.format(AppUtils.getString(R.string.up_remind_man_tip),"Lv.${data.level}").apply {
                remindTip.text = Html.fromHtml(this)
            }
            data.level.toInt().run {
                setLevelIcon(this, upRichFl, true)
            }
        }
        // Gender 0 gets the girl placeholder and any other value gets the boy one. Both use a
        // corner radius of 6 and the cached avatar.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.loadRound(belvetiaCustomDialog.getView<ImageView>(R.id.upRemindHead), CacheData.mAvatar, BelvetiaGlideEnum.ALL, 6, R.mipmap.lljytcbl_iv_bg_rect_girl)
        } else {
            GlideUtilNew.loadRound(belvetiaCustomDialog.getView<ImageView>(R.id.upRemindHead), CacheData.mAvatar, BelvetiaGlideEnum.ALL, 6, R.mipmap.lljytcbl_iv_bg_rect_boy)
        }
        (belvetiaCustomDialog.getView<View>(R.id.closeBtn) as ImageView).setOnClickListener {
            belvetiaCustomDialog.closeDialog()
        }
        // The stored dialog is what getDialog returns and what the next resetDialog call closes.
        dialog = belvetiaCustomDialog
        return belvetiaCustomDialog
    }

    fun getDialog():BelvetiaCustomDialog? = this.dialog

    /**
     * Exceptions thrown while closing the previous dialog are printed and ignored, so the
     * finishing check still decides the result.
     */
    private fun resetDialog(activity: Activity?): Boolean {
        try {
            dialog?.apply {
                if (isShowing) {
                    closeDialog()
                }
                dialog = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return !AppUtils.isPageFinish(activity)
    }

    private fun setLevelIcon(level: Int, upRichFl: View, isRich: Boolean) {
        // Negative levels skip loading, so the badge keeps whatever the layout shows. Level 0
        // still loads a badge.
        if (level >= 0) {
            val levelDrawable = if(isRich){
                BelvetiaChatResourceLoader.getChatRoomWealthLevelBg( level)
            }else{
                BelvetiaChatResourceLoader.getChatRoomCharmLevelBg( level)
            }
            // The placeholder is shown until the badge resource loads.
            BelvetiaImageLoaderUtils.loadRoundIcon(
                upRichFl.findViewById<ImageView>(R.id.ivLevelIcon),
                levelDrawable,
                placeholder = R.mipmap.lljytcbl_mine_grade_default_bg
            )
        }
    }

}
