/*
 * Presents a centered dialog fragment that recommends a family and lets the user join it.
 * newInstance stores the RecommendJoinFamilyInfo in the arguments bundle and keeps the CallbackInt
 * as a field; initView then reads the info back and binds it to the views. Every close path,
 * joining included, goes through finishSelf, which dismisses the dialog and passes 0 to the
 * callback. Joining uses a lazily created BelvetiaFamilyHomePresenter and reports pv and uv events
 * chosen by CacheData.mSex.
 */
package com.jaltavel.mjy.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.RecommendJoinFamilyInfo
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaRecommendJoinFamilyDialog : BelvetiaBaseDialogFragment() {

    /**
     * initArgs fills this from the arguments; if it is null, setDialogInfo closes the dialog at
     * once.
     */
    private var mDialogInfo: RecommendJoinFamilyInfo? = null
    private var mCallBackInt: CallbackInt? = null

    /**
     * The presenter is created on first access, which happens only when the join button is
     * clicked.
     */
    private val homePresenter: BelvetiaFamilyHomePresenter by lazy { BelvetiaFamilyHomePresenter() }

    companion object {
        private const val TAG = "推荐加入家族弹框_"

        private const val KEY_DIALOG_INFO = "dialog_info"

        fun newInstance(
            info: RecommendJoinFamilyInfo?,
            ci: CallbackInt?
        ): BelvetiaRecommendJoinFamilyDialog {
            val dialog = BelvetiaRecommendJoinFamilyDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY_DIALOG_INFO, info)
            dialog.arguments = bundle
            dialog.mCallBackInt = ci
            val cuurentConfig = ConfigStyle.CENTER
            cuurentConfig.isCancelable = false //按返回键不关闭
            cuurentConfig.isCanceledOnTouchOutside = false //点击空白区域dialog不消失
            cuurentConfig.dimAmount = 0.5f //设置背景暗度
            dialog.setConfig(cuurentConfig)
            return dialog
        }
    }

    override fun onCreateContentView(): Any = R.layout.lljytcbl_dialog_join_family_tip

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must run first so that mDialogInfo is set before setDialogInfo binds it.
        initArgs()
        setDialogInfo(view)
    }

    @SuppressLint("SetTextI18n")
    private fun setDialogInfo(contentView: View?) {
        // A null content view falls through to the trailing run block, and a null info returns
        // from let through finishSelf; either way the dialog closes without binding anything.
        contentView?.let { view ->
            val info = mDialogInfo ?: return@let finishSelf()
            // Empty values fall back to zero texts; otherwise the value is appended, so an
            // activeValue of "12" gives 活跃度12.
            view.findViewById<TextView>(R.id.dialogActiveTv).text =
                if (info.activeValue.isEmpty()) "活跃度0" else "活跃度" + info.activeValue
            view.findViewById<TextView>(R.id.dialogName).text =
                (info.familyName ?: "家族名称")
            // The level is appended as given, so a level of 3 shows Lv.3.
            view.findViewById<TextView>(R.id.dialogLevTv).text =
                "Lv." + info.level
            // The third infoList entry is the hot-chat text; the fallback applies when the
            // list is null or has no third entry.
            view.findViewById<TextView>(R.id.dialogHotTv).text =
                (info.infoList?.getOrNull(2) ?: "0人热聊中")
            // The count is wrapped, so a redPacketCount of "5" becomes 已发5个.
            view.findViewById<TextView>(R.id.dialogRedPacket).text =
                if (info.redPacketCount.isEmpty()) "已发0个" else "已发" + info.redPacketCount + "个"
            view.findViewById<TextView>(R.id.dialogFamilyGold).text =
                if (info.familyGold.isEmpty()) "已领0" else "已领" + info.familyGold


            //家族封面
            if (info.cover.isNoEmpty()) {
                // The cover loads with rounded corners of radius 6 via BelvetiaGlideEnum.ALL; an
                // empty cover leaves the image view untouched.
                GlideUtilNew.loadRound(
                    view.findViewById(R.id.dialogImg),
                    info.cover,
                    BelvetiaGlideEnum.ALL,
                    6
                )
            }

            //家族等级
            if (info.plazaLevel.isNoEmpty()) {
                // BelvetiaChatResourceLoader maps plazaLevel to an image reference, and nothing
                // loads when that lookup yields an empty value.
                val level = BelvetiaChatResourceLoader.getFamilyPlazaLevel(info.plazaLevel)
                if (level.isNoEmpty()) {
                    GlideUtilNew.loadNoBg(view.findViewById(R.id.dialogLevImg), level)
                }
            }

            //关闭弹框
            view.findViewById<RoundTextView>(R.id.dialogCancel).setOnClickListener {
                finishSelf()
            }
            //关闭弹框
            view.findViewById<ImageView>(R.id.dialogClose).setOnClickListener {
                finishSelf()
            }

            //点击加入家族按钮
            view.findViewById<RoundTextView>(R.id.dialogSure).setOnClickListener {
                // The dialog is dismissed and the callback fires before the join request starts.
                finishSelf()


                val inviteId = BelvetiaCacheDataUtils.inviteFamilyId
                // A non-empty cached invite family id takes priority over the displayed family, so
                // the join can target a family other than info.familyId.
                if (inviteId.isNoEmpty()) {
                    homePresenter?.joinFamilyFromInvite(inviteId)
                } else {
                    homePresenter?.joinFamily(info.familyId, false,info.joinParam)
                }

                // 埋点汇报：加入家族弹窗，点击加入家族按钮
                if (CacheData.mSex == 0) {
                    //女用户：click_jzgcPage_yingdaoTK_joinBT_female_pv(uv)
                    BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_jzgcPage_yingdaoTK_joinBT_female_pv.eventID)
                    BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_jzgcPage_yingdaoTK_joinBT_female_uv.eventID)
                }else{
                    //男用户：click_jzgcPage_yingdaoTK_joinBT_male_pv(uv)
                    BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_jzgcPage_yingdaoTK_joinBT_male_pv.eventID)
                    BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_jzgcPage_yingdaoTK_joinBT_male_uv.eventID)
                }
            }
        }?:run{
            finishSelf()
        }
    }

    private fun finishSelf(){
        // This is the shared close path: it dismisses the dialog, then reports 0 to the callback,
        // the only value this dialog ever passes.
        dismiss()
        mCallBackInt?.onBack(0)
    }

    override fun initData() {}

    override fun lazyLoad() {}

    private fun initArgs() {
        val argument = arguments
        if (argument != null) {
            // The as? cast yields null when the key is absent or holds another Parcelable type.
            mDialogInfo = argument.getParcelable<Parcelable>(KEY_DIALOG_INFO) as? RecommendJoinFamilyInfo
        }
    }
}
