/*
 * Builds and shows the family dialogs through AlertDialog.Builder and sends each user choice back
 * to the caller as a MsgCallback.onUpdate code or as a presenter request. Each public method that
 * builds a dialog first calls resetDialog. That closes whatever dialog this instance still holds
 * and refuses to build when the activity is finishing; the new dialog is then stored in the dialog
 * property so dismiss() can close it. The level wheel opened from joinSettingsDialog is not
 * stored, so the settings sheet stays current beneath it, while checkPos1 and checkPos2 carry the
 * wheel positions between openings. The two member-management sheets share one layout:
 * setReportView shows or hides buttons from two role values, and the shown object's fields are
 * toggled locally once the presenter reports success.
 */
package com.jaltavel.mjy.ui.family

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.activity.HomePage
import belvetia.app.data.bean.FamilyMemberItem
import belvetia.app.data.bean.FamilySettingApplyRepo
import belvetia.app.data.bean.FamilySettingRepo
import belvetia.app.data.bean.FamilyShareInfoRepo
import belvetia.app.data.bean.FamilyUserDataInfoRepo
import belvetia.app.data.bean.ForbidFamilyReq
import belvetia.app.data.bean.JoinGroupRepo
import belvetia.app.data.bean.OutFamilyReq
import belvetia.app.data.bean.RecommendFamilyInfo
import belvetia.app.data.bean.SetRoleReq
import belvetia.app.core.dialog.AlertDialog
import belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout
import talnobex.com.zysj.mjy.callback.FamilySetInfoCallback as BelvetiaCallbackFamilySetInfo
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaShareUtils
import talnobex.com.zysj.mjy.web.BelvetiaMyWebManager
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import talnobex.belvetia.bfbcdeba.deaabaab.widget.datepicker.adapter.BelvetiaArrayWheelAdapter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import me.jessyan.autosize.utils.AutoSizeUtils

class FamilyDialog {
    /**
     * The dialog this instance currently owns; resetDialog and dismiss act only on it, so storing
     * a new dialog here leaves the previous one unreachable through this class.
     */
    var dialog: AlertDialog? = null
        private set
    /**
     * Set to the activity of the most recently requested dialog; each builder's own mContext
     * parameter shadows this field inside that method.
     */
    private var mContext: Activity? = null
    private val tag = "家族弹框管理_"
    /**
     * A single adapter shared by every recommendCreateFamilyDialog call, so its items and click
     * listener are replaced on each opening, and joinSure reads the selection from it.
     */
    private val recommendAdapter = FamilyRecommendAdapter()
    /**
     * Wheel positions for the two level pickers (i == 1 and i == 2). They survive between pickers
     * on this instance, getListString overwrites them when an entry matches the current value, and
     * the picker's confirm button reports them.
     */
    private var checkPos1: Int = 0
    private var checkPos2: Int = 0

    /**
     * Shows txt, or the default sign string when txt is empty, with one button whose behaviour
     * depends on z and z1. z false only dismisses; z true with z1 true shows a toast instead of
     * editing; z true with z1 false opens the edit screen with familyId and txt. Example: z =
     * true, z1 = false, txt = "" opens the editor with an empty sign while the sheet displays the
     * default text.
     */
    fun familySignDialog(
        mContext: Activity,
        z: Boolean,
        z1: Boolean,
        txt: String,
        familyId: String
    ): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog = AlertDialog.Builder(mContext)
            .setContentView(R.layout.lljytcbl_dialog_look_family_sign)
            .setText(
                R.id.dialogSub,
                if (isNoEmpty(txt)) txt else AppUtils.getString(R.string.family_sign_default)
            )
            .setText(R.id.dialogKnow, if (z) "去编辑" else AppUtils.getString(R.string.i_know))
            .setOnClickListener(R.id.dialogKnow) {
                dismiss()
                if (z) {
                    if (z1) {
                        ToastUtil.showToast(AppUtils.getString(R.string.family_edit_tost))
                    } else {
                        BelvetiaMFGT.gotoFamilyEditSignActivity(
                            mContext, familyId,
                            txt
                        )
                    }
                }
            }
            .fullWidth()
            .location()
            .fromBottom(true)
            .setCancelable(true)
            .show()
        return dialog
    }

    /**
     * 加入、创建、编辑设置 等级选择
     */
    private fun joinSettingsLev(
        activity: Activity,
        list: List<FamilySettingApplyRepo>?,
        s: String?,
        i: Int,
        callback: MsgCallback?
    ): AlertDialog? {
        // Opens a bottom wheel listing the c of each entry and preselects the row whose b equals
        // s; it returns null without showing anything when list is null or empty. i selects
        // whether checkPos1 or checkPos2 is read and written, and confirm passes that position to
        // callback.onUpdate. The returned dialog is not stored in the property, so the sheet that
        // opened it stays the current dialog.
        list?.let {
            if (it.size <= 0) {
                return null
            }
            AppUtil.getStatusBarHeight(AppUtil.getContext())
            // This call also sets checkPos1 or checkPos2 when an entry's b equals s; if none
            // matches, the position left by the previous picker of the same kind is kept. Example:
            // s equal to the third entry's b sets the position to 2, so the wheel opens on the
            // third row.
            val listString = getListString(it, s, i)

            val builder = AlertDialog.Builder(activity)
                .setContentView(R.layout.lljytcbl_dialog_family_apply_lev)

            val dislog =
                builder.fromBottom(true).fullWidth().fullHeight().location().show()
            dislog?.getView<TextView>(R.id.pickerCancel)?.setOnClickListener {
                BelvetiaDialogManger.dismiss(dislog)
            }
            // The reported value is an index into list, not a level value; any i other than 1 or 2
            // only dismisses.
            dislog?.getView<TextView>(R.id.pickerSure)?.setOnClickListener {
                when (i) {
                    1 -> {
                        callback?.onUpdate(checkPos1)
                    }
                    2 -> {
                        callback?.onUpdate(checkPos2)
                    }
                }
                BelvetiaDialogManger.dismiss(dislog)
            }
            val wheelView: WheelView? = dislog?.getView(R.id.pickerWheelView)
            wheelView?.setSkin(WheelView.Skin.Holo)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            )
            wheelView?.layoutParams = params
            wheelView?.setWheelSize(5)
            wheelView?.setWheelClickable(true)
            wheelView?.setWheelData(listString)
            // Preselects the position getListString just set, or the remembered one when s matched
            // no entry.
            wheelView?.setSelection(
                if (i == 1)
                    checkPos1 else checkPos2
            )

            visible(wheelView)
            val style = WheelView.WheelViewStyle()
            style.backgroundColor = getColor(R.color.white)
            style.selectedTextColor = getColor(R.color.color_333330)
            style.textColor = getColor(R.color.color_333330)
            style.textSize = 16
            style.holoBorderColor = getColor(R.color.color_E6E6E6)
            style.selectedTextSize = 18
            wheelView?.setWheelBg(getColor(R.color.white))
            wheelView?.setWheelSkinHoloBg(getColor(R.color.white))
            wheelView?.setStyle(style)
            wheelView?.setWheelAdapter(BelvetiaArrayWheelAdapter(activity))
            // Every scroll overwrites the shared position at once, so cancelling after scrolling
            // still leaves the new position for the next opening unless s matches an entry then;
            // only confirm reports it to the callback.
            wheelView?.setOnWheelItemSelectedListener { position, _ ->
                when (i) {
                    1 -> {
                        checkPos1 = position
                    }
                    2 -> {
                        checkPos2 = position
                    }
                }
            }
            return dislog
        }
        return null
    }

    /**
     * 设置长老 通用 展示
     */
    private fun setElderView(
        dialog: AlertDialog?,
        z: Boolean,
        repo: FamilyUserDataInfoRepo?,
        item: FamilyMemberItem?
    ) {
        // Picks the elder label from the target's value. With z true it reads repo.m, otherwise
        // item.l; 30 shows the cancel text, and any other value or a null target shows the set
        // text. z selects the type because the card sheet toggles repo.m and the member sheet
        // toggles item.l for the same button.
        if (z) {
            dialog?.setText(
                R.id.elderTv,
                if (repo != null && repo.m == 30) AppUtils.getString(
                    R.string.dialog_elder_cancel
                ) else AppUtils.getString(R.string.dialog_elder)
            )
        } else {
            dialog?.setText(
                R.id.elderTv,
                if (item != null && item.l == 30) AppUtils.getString(
                    R.string.dialog_elder_cancel
                ) else AppUtils.getString(R.string.dialog_elder)
            )
        }
    }

    /**
     * 设置禁言 通用 展示
     */
    private fun setNoTalkView(
        dialog: AlertDialog?,
        z: Boolean,
        repo: FamilyUserDataInfoRepo?,
        item: FamilyMemberItem?
    ) {
        // Same pattern for the no-talk label: repo.k (z true) or item.j equal to 1 shows the
        // cancel text, and any other value or a null target shows the plain one.
        if (z) {
            dialog?.setText(
                R.id.noTalkTv,
                if (repo != null && repo.k == 1) AppUtils.getString(
                    R.string.dialog_notalk_cancel
                ) else AppUtils.getString(R.string.dialog_notalk)
            )
        } else {
            dialog?.setText(
                R.id.noTalkTv,
                if (item != null && item.j == 1) AppUtils.getString(
                    R.string.dialog_notalk_cancel
                ) else AppUtils.getString(R.string.dialog_notalk)
            )
        }
    }

    /**
     * 设置族老 通用 展示
     */
    private fun setPatriarchView(
        dialog: AlertDialog?,
        z: Boolean,
        repo: FamilyUserDataInfoRepo?,
        item: FamilyMemberItem?
    ) {
        // Same pattern for the patriarch label, comparing repo.l (z true) or item.k against 20.
        if (z) {
            dialog?.setText(
                R.id.patriarchTv,
                if (repo != null && repo.l == 20) AppUtils.getString(
                    R.string.dialog_patriarch_cancel
                ) else AppUtils.getString(R.string.dialog_patriarch)
            )
        } else {
            dialog?.setText(
                R.id.patriarchTv,
                if (item != null && item.k == 20) AppUtils.getString(
                    R.string.dialog_patriarch_cancel
                ) else AppUtils.getString(R.string.dialog_patriarch)
            )
        }
    }

    /**
     * 推荐家族 未加入家族
     */
    fun recommendCreateFamilyDialog(
        mContext: Activity,
        dataRes: MutableList<RecommendFamilyInfo>,
        pre: BelvetiaFamilyHomePresenter,
        s: String?,
        callback: MsgCallback?
    ): AlertDialog? {
        // Shows recommended families in a horizontal list with the first entry preselected. On
        // confirm it reports onUpdate(1) and asks the presenter to join each entry still marked
        // chosen, passing its a; close only dismisses. dataRes goes to the shared adapter
        // directly, so the isChose flags set here and by taps are written into the caller's
        // objects.
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        if (dataRes.size > 0) {
            // With an empty list nothing is chosen, and confirm then joins nothing but still
            // reports 1.
            dataRes[0].isChose = true
        }
        val dialog = AlertDialog.Builder(mContext)
            .setContentView(R.layout.lljytcbl_dialog_create_family_recommend)
            .setText(R.id.joinSubtitle, s ?: "您的xx等级不足，暂时无法创建家族")
            .setOnClickListener(R.id.joinClose) { dismiss() }
            .setOnClickListener(R.id.joinSure) {
                // Dismiss runs first, then the callback, then the join loop; the loop reads
                // recommendAdapter.data after the dialog is gone, which works because the adapter
                // outlives the dialog.
                dismiss()
                callback?.onUpdate(1)
                val choseList = recommendAdapter.data
                choseList.forEach {
                    if (it.isChose) {
                        pre.joinFamily(it.a)
                    }
                }
            }
            .show()
        dialog?.getView<RecyclerView>(R.id.joinRecycler)?.apply {
            isNestedScrollingEnabled = true
            layoutManager = BelvetiaLayoutManagerUtil.getHorizontalLinearLayoutManager(mContext)
            adapter = recommendAdapter
            setHasFixedSize(true)
            // The decoration (20dp converted to pixels) is added only when the RecyclerView has
            // none, so configuring the same view again does not stack spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    BelvetiaSpaceItemDecoration(
                        AutoSizeUtils.dp2px(mContext, 20f), 0
                    )
                )
            }
        }
        // Items and the click listener are set after show; each tap calls setCheck, which leaves
        // only the tapped family chosen.
        recommendAdapter.setList(dataRes)
        recommendAdapter.setOnItemClickListener { _, _, position ->
            recommendAdapter.setCheck(position)
        }
        // The local dialog shadows the property in this method, so it is stored here only once the
        // list is configured.
        this.dialog = dialog
        return dialog
    }

    /**
     * Closes only the dialog held in the property; a level picker from joinSettingsLev is closed
     * by its own buttons instead.
     */
    fun dismiss() {
        BelvetiaDialogManger.dismiss(dialog)
    }

    /**
     * Closes and forgets the held dialog if there is one, then reports whether a new dialog may be
     * built. It returns false when AppUtils.isPageFinish says the activity is finishing, and every
     * caller then returns null. Exceptions from the dismissal are printed and swallowed, so the
     * activity check still runs.
     */
    private fun resetDialog(activity: Activity): Boolean {
        try {
            if (dialog != null) {
                if (dialog?.isShowing!!) {
                    BelvetiaDialogManger.dismiss(dialog)
                }
                // Clearing the reference even when the dialog was already hidden keeps dismiss()
                // from acting on a stale dialog.
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return !AppUtils.isPageFinish(activity)
    }

    fun joinApplyDialog(
        mContext: Activity,
        data: JoinGroupRepo,
        callback: MsgCallback?
    ): AlertDialog? {
        // Shows data.b and data.c, falling back to charge_title and a fixed sentence when they are
        // null. Only dialogSure reports onUpdate(1); cancel and close just dismiss.
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog = AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_style_family)
            .setText(R.id.dialogTitle, data.b ?: AppUtils.getString(R.string.charge_title))
            .setText(R.id.dialogSub, data.c ?: "未达到加入该家族的条件：")
            .setOnClickListener(R.id.dialogCancel) { dismiss() }
            .setOnClickListener(R.id.dialogClose) { dismiss() }
            .setOnClickListener(R.id.dialogSure) {
                // Dismissing before the callback means a dialog the callback opens through this
                // instance becomes the held dialog and is not closed by this click.
                dismiss()
                callback?.onUpdate(1)
            }
            .show()
        return dialog
    }

    /**
     * A titled confirmation; the cancel id comes from another library's R class, and btn_sure
     * dismisses and reports onUpdate(1).
     */
    fun familySignExitDialog(mContext: Activity, callback: MsgCallback?): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog = AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_close_live)
            .setText(R.id.tv_title, AppUtils.getString(R.string.self_retain_title))
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel) { dismiss() }
            .setOnClickListener(R.id.btn_sure) {
                dismiss()
                callback?.onUpdate(1)
            }
            .show()
        return dialog
    }


    /**
     * The labels are swapped relative to the view ids. dialogSure shows the cancel text and only
     * dismisses, while dialogCancel shows the dismiss-family text and is the one that reports
     * onUpdate(1). outFamilyDialog and CleanMsgFamilyDialog use the same swap.
     */
    fun dismissFamilyDialog(mContext: Activity, callback: MsgCallback?): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog = AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_style_family)
            .setText(R.id.dialogSub, AppUtils.getString(R.string.family_dismiss_tip))
            .setText(R.id.dialogSure, AppUtils.getString(R.string.cancel))
            .setText(R.id.dialogCancel, AppUtils.getString(R.string.dialog_dismiss))
            .setOnClickListener(R.id.dialogCancel) {
                dismiss()
                callback?.onUpdate(1)

            }
            .setOnClickListener(R.id.dialogClose) { dismiss() }
            .setOnClickListener(R.id.dialogSure) { dismiss() }
            .show()
        return dialog
    }

    /**
     * Same layout and swapped buttons as dismissFamilyDialog, with the leave-family tip;
     * dialogCancel reports onUpdate(1).
     */
    fun outFamilyDialog(mContext: Activity, callback: MsgCallback?): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog = AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_style_family)
            .setText(R.id.dialogSub, AppUtils.getString(R.string.family_out_tip))
            .setText(R.id.dialogSure, AppUtils.getString(R.string.cancel))
            .setText(R.id.dialogCancel, AppUtils.getString(R.string.dialog_out))
            .setOnClickListener(R.id.dialogCancel) {
                dismiss()
                callback?.onUpdate(1)
            }
            .setOnClickListener(R.id.dialogClose) { dismiss() }
            .setOnClickListener(R.id.dialogSure) { dismiss() }
            .show()
        return dialog
    }

    /**
     * Same pattern for clearing family messages: a fixed warning text, and the sure label on
     * dialogCancel, which reports onUpdate(1).
     */
    fun CleanMsgFamilyDialog(mContext: Activity, callback: MsgCallback?): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog = AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_style_family)
            .setText(R.id.dialogSub, "清除家族消息后，家族历史聊天消息将全部被清空，确定要清除吗？")
            .setText(R.id.dialogSure, AppUtils.getString(R.string.cancel))
            .setText(R.id.dialogCancel, AppUtils.getString(R.string.sure))
            .setOnClickListener(R.id.dialogCancel) {
                dismiss()
                callback?.onUpdate(1)

            }
            .setOnClickListener(R.id.dialogClose) { dismiss() }
            .setOnClickListener(R.id.dialogSure) { dismiss() }
            .show()
        return dialog
    }

    /**
     * Edits the join mode stored in repo.h and, for mode 2, two level conditions kept in repo.i.
     * repo is changed in place, and dialogSure hands the same object to setInfoCallback.onBack.
     * Closing instead does not undo radio or level changes already written into repo.
     */
    fun joinSettingsDialog(
        mContext: Activity,
        repo: FamilySettingRepo?,
        setInfoCallback: BelvetiaCallbackFamilySetInfo?
    ): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        var dialog: AlertDialog? = null
        var radioGroup: RadioGroup? = null
        var lev1 = "1"
        var lev2 = "1"
        var levTxt1 = "财富等级Lv.1"
        var levTxt2 = "魅力等级Lv.1"
        // This null check runs after resetDialog, so a null repo still closes any previously held
        // dialog before returning null.
        if (repo == null) return null
        this.mContext = mContext
        // Chooses the starting levels. When repo.i already has entries, the entries whose a is 1
        // and 2 supply both pairs, and return@run skips the rest. Otherwise the first entries of
        // repo.k and repo.l are used, or the Lv.1 defaults for a missing list, and a new two-entry
        // repo.i is built from them.
        run {
            if (repo.i != null && repo.i!!.size > 0) {
                // getChoseIndex falls back to index 0 when no entry has the wanted a. Example:
                // repo.i = [a=2, a=1] gives index 1 for the first pair and 0 for the second;
                // repo.i = [a=1] gives 0 for both, so both conditions show that single entry.
                lev1 = repo.i?.get(getChoseIndex(1, repo.i))?.b ?: "1"
                levTxt1 = repo.i?.get(getChoseIndex(1, repo.i))?.c ?: "财富等级Lv.1"
                lev2 = repo.i?.get(getChoseIndex(2, repo.i))?.b ?: "1"
                levTxt2 = repo.i?.get(getChoseIndex(2, repo.i))?.c ?: "魅力等级Lv.1"
                return@run
            }
            if (repo.k != null && repo.k!!.size > 0) {
                lev1 = repo.k?.get(0)?.b ?: "1"
                levTxt1 = repo.k?.get(0)?.c ?: "财富等级Lv.1"
            }
            if (repo.l != null && repo.l!!.size > 0) {
                lev2 = repo.l?.get(0)?.b ?: "1"
                levTxt2 = repo.l?.get(0)?.c ?: "魅力等级Lv.1"
            }
            repo.i = mutableListOf(
                FamilySettingApplyRepo(1, lev1, levTxt1),
                FamilySettingApplyRepo(2, lev2, levTxt2)
            )
        }
        dialog = AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_family_apply)
            .setOnClickListener(R.id.dialogClose) { dismiss() }
            .setText(R.id.condition1, levTxt1)
            .setText(R.id.condition2, levTxt2)
            .setOnClickListener(R.id.condition1Ll) {
                // The wheel lists repo.k and opens on the row whose b equals lev1. Its callback
                // receives the chosen index and updates the captured lev1 and levTxt1, so the next
                // opening starts there. It relabels condition1 on this.dialog, which is still the
                // settings sheet, and copies that entry's b and c into the repo.i entry with a ==
                // 1.
                joinSettingsLev(
                    mContext,
                    repo.k,
                    lev1,
                    1
                ) {
                    levTxt1 = repo.k?.get(it)?.c ?: "财富等级Lv.1"
                    lev1 = repo.k?.get(it)?.b ?: lev1
                    this.dialog?.setText(R.id.condition1, levTxt1)
                    setChoseLevList(1, repo.i, repo.k!![it])
                }
            }
            .setOnClickListener(R.id.condition2Ll) {
                // Mirror of condition1 using repo.l, lev2, checkPos2 and the repo.i entry with a
                // == 2.
                joinSettingsLev(
                    mContext,
                    repo.l,
                    lev2,
                    2
                ) {
                    levTxt2 = repo.l?.get(it)?.c ?: "魅力等级Lv.1"
                    lev2 = repo.l?.get(it)?.b ?: lev2
                    this.dialog?.setText(R.id.condition2, levTxt2)
                    setChoseLevList(2, repo.i, repo.l!![it])
                }
            }
            .setOnClickListener(R.id.dialogSure) {
                // onBack receives the mutated repo itself, after the sheet is closed.
                dismiss()
                setInfoCallback?.onBack(repo)
            }
            .fromBottom(true).fullWidth().fullHeight().location()
            .show()
        // The local dialog shadows the property; assigning it here lets dismiss() and the picker
        // callbacks reach this sheet.
        this.dialog = dialog

        val conditionLl = dialog?.getView<View>(R.id.conditionLl)
        radioGroup = dialog?.getView<RadioGroup>(R.id.radioGroup)

        // 根据当前选择的设置，初始化 UI
        repo.h?.let {
            // Only mode 2 shows the condition rows; when repo.h is null, no button is checked and
            // conditionLl keeps its layout visibility.
            when (it) {
                1 -> {
                    //            h	进群方式:0自动进群1需审核2条件自动进群
                    radioGroup?.check(R.id.radioApproval)
                    gone(conditionLl)
                }
                2 -> {
                    radioGroup?.check(R.id.radioAutoApprove)
                    visible(conditionLl)
                }
                else -> {
                    radioGroup?.check(R.id.radioAutomatic)
                    gone(conditionLl)
                }
            }
        }

        // 设置 RadioGroup 的选择监听器，处理单选按钮的选择变化
        radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // The listener is registered after the initial check, so setting the starting
                // button does not write repo.h. From then on each change writes 0, 1 or 2 and
                // shows conditionLl only for 2; the levels in repo.i are kept even when the rows
                // are hidden.
                R.id.radioAutomatic -> {
                    gone(conditionLl)
                    repo.h = 0
                }
                R.id.radioApproval -> {
                    gone(conditionLl)
                    repo.h = 1
                }
                R.id.radioAutoApprove -> {
                    visible(conditionLl)
                    repo.h = 2
                }
            }
        }

        return dialog
    }

    /**
     * Collects each entry's c, nulls included, in list order. As a side effect it stores in
     * checkPos1 or checkPos2 (chosen by i) the index of the last entry whose b equals s. A null
     * list returns an empty list and changes nothing.
     */
    private fun getListString(
        list: List<FamilySettingApplyRepo>?,
        s: String?,
        i: Int
    ): MutableList<String?> {
        val list1 = mutableListOf<String?>()
        list?.forEachIndexed { index, familySettingApply ->
            if (familySettingApply.b == s) {
                when (i) {
                    1 -> {
                        checkPos1 = index
                    }
                    2 -> {
                        checkPos2 = index
                    }
                }
            }
            list1.add(familySettingApply.c)
        }
        return list1
    }

    /**
     * Returns the index of the last entry whose a equals i, or 0 when none matches or the list is
     * null. Callers check that the list is non-empty before indexing with it.
     */
    private fun getChoseIndex(i: Int, list: List<FamilySettingApplyRepo>?): Int {
        var pos = 0
        list?.forEachIndexed { index, familySettingApplyRepo ->
            if (familySettingApplyRepo.a == i) {
                pos = index
            }
        }
        return pos
    }

    /**
     * Copies b and c from the chosen option into each entry whose a equals i, in place, which is
     * how a picked level reaches repo.i; nothing is added when no entry matches.
     */
    private fun setChoseLevList(i: Int, list: List<FamilySettingApplyRepo>?, repo: FamilySettingApplyRepo) {
        list?.forEach {
            if (it.a == i) {
                it.b = repo.b
                it.c = repo.c
            }
        }
    }

    /**
     * Management sheet for a FamilyUserDataInfoRepo, reporting codes through callback. It sends 1
     * for report, 2 after the no-talk toggle, 3 and 4 after the two role toggles, 6 for blacklist,
     * and 5 from the kick confirmation. i and info.j go to setReportView to decide which buttons
     * stay visible.
     */
    fun familyManagerReportDialogCard(
        mContext: Activity,
        i: Int,
        presenter: BelvetiaFamilyChatPresenter?,
        familyId: String,
        info: FamilyUserDataInfoRepo,
        callback: MsgCallback?
    ): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog = AlertDialog.Builder(mContext)
            .setContentView(R.layout.lljytcbl_dialog_family_report)
            .setOnClickListener(R.id.btnCancel) { dismiss() }
            .setOnClickListener(R.id.btnNoTalk) {
                //禁言
                val vInt = if (info.k == 1) 0 else 1
                // Sends the opposite of the current state: info.k == 1 requests 0, and anything
                // else requests 1. Example: info.k = 1 sends 0; on success info.k becomes 0 and
                // the label returns to dialog_notalk.
                val req = ForbidFamilyReq(
                    CacheData.mUserId,
                    familyId,
                    mutableListOf(info.a),
                    vInt,
                )
                // The lambda's i shadows the method's i and is the presenter's result. Only 0
                // flips the local copy, refreshes the label and reports 2; any other result leaves
                // the sheet unchanged. dialog is the property as read when the callback runs.
                presenter?.forbidSendMsg(req) { i, s ->
                    if (i == 0) {
                        if (info.k == 1) {
                            info.k = 0
                        } else {
                            info.k = 1
                        }
                        setNoTalkView(dialog, true, info, null)

                        callback?.onUpdate(2)
                    }
                }
            }
            .setOnClickListener(R.id.btnPatriarch) {
                // The target value goes in the fourth SetRoleReq argument with the fifth null: 20
                // when info.l is not 20, and 0 when it is.
                val vInt = if (info.l == 20) 0 else 20
                //设置族长,族老
                val req = SetRoleReq(
                    CacheData.mUserId,
                    familyId,
                    info.a,
                    vInt,
                    null,
                )
                presenter?.setRole(req) { i, s ->
                    if (i == 0) {
                        if (info.l == 20) {
                            info.l = 0
                        } else {
                            info.l = 20
                        }
                        setPatriarchView(dialog, true, info, null)
                        callback?.onUpdate(3)
                    }
                }
            }
            .setOnClickListener(R.id.btnElder) {
                // This toggle uses the fifth argument instead, with 30 or 0, and on success flips
                // info.m and reports 4.
                val vInt = if (info.m == 30) 0 else 30
                //设置族长,族老
                val req = SetRoleReq(
                    CacheData.mUserId,
                    familyId,
                    info.a,
                    null,
                    vInt,
                )
                presenter?.setRole(req) { i, s ->
                    if (i == 0) {
                        if (info.m == 30) {
                            info.m = 0
                        } else {
                            info.m = 30
                        }
                        setElderView(dialog, true, info, null)

                        callback?.onUpdate(4)
                    }
                }
            }
            .setOnClickListener(R.id.btnOut) {
                // Closes this sheet before the kick confirmation, which calls resetDialog itself
                // and becomes the held dialog.
                dismiss()
                outFamilyConfirmDialog(mContext, presenter, familyId, info.a, callback)
            }
            .setOnClickListener(R.id.btnBlacklist) {
                dismiss()
                callback?.onUpdate(6)
            }
            .setOnClickListener(R.id.btnReport) {
                // Report keeps the sheet open and only reports 1.
                callback?.onUpdate(1)
            }
            .setCancelable(true)
            .fromBottom(true)
            .fullWidth()
            .location()
            .show()
        // These two buttons are made visible before setReportView, which may hide them again
        // through showReportView.
        visible(dialog?.getView<View>(R.id.btnNoTalk))
        visible(dialog?.getView<View>(R.id.btnOut))
        setReportView(dialog, i, info.j, true, info)

        this.dialog = dialog
        return dialog
    }

    /**
     * The same sheet for a FamilyMemberItem, with different fields. It uses info.j for no-talk,
     * info.k for the 20 value and info.l for the 30 value. info.b is the second value passed to
     * setReportView, and info.m goes to the report page.
     */
    fun familyManagerReportDialogMember(
        mContext: Activity,
        i: Int,
        presenter: BelvetiaFamilyChatPresenter?,
        familyId: String,
        info: FamilyMemberItem,
        callback: MsgCallback?
    ): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog = AlertDialog.Builder(mContext)
            .setContentView(R.layout.lljytcbl_dialog_family_report)
            .setOnClickListener(R.id.btnCancel) { dismiss() }
            .setOnClickListener(R.id.btnNoTalk) {
                //禁言
                val vInt = if (info.j == 1) 0 else 1
                val req = ForbidFamilyReq(
                    CacheData.mUserId,
                    familyId,
                    mutableListOf(info.a),
                    vInt,
                )
                // As in the card version, only a presenter result of 0 flips info.j, refreshes the
                // label through setNoTalkView with z false and reports 2.
                presenter?.forbidSendMsg(req) { i, s ->
                    if (i == 0) {
                        if (info.j == 1) {
                            info.j = 0
                        } else {
                            info.j = 1
                        }
                        setNoTalkView(dialog, false, null, info)

                        callback?.onUpdate(2)
                    }
                }
            }
            .setOnClickListener(R.id.btnPatriarch) {
                val vInt = if (info.k == 20) 0 else 20
                //设置族长,族老
                val req = SetRoleReq(
                    CacheData.mUserId,
                    familyId,
                    info.a,
                    vInt,
                    null,
                )
                presenter?.setRole(req) { i, s ->
                    if (i == 0) {
                        if (info.k == 20) {
                            info.k = 0
                        } else {
                            info.k = 20
                        }
                        setPatriarchView(dialog, false, null, info)

                        callback?.onUpdate(3)
                    }
                }
            }
            .setOnClickListener(R.id.btnElder) {
                val vInt = if (info.l == 30) 0 else 30
                //设置族长,族老
                val req = SetRoleReq(
                    CacheData.mUserId,
                    familyId,
                    info.a,
                    null,
                    vInt,
                )
                presenter?.setRole(req) { i, s ->
                    if (i == 0) {
                        if (info.l == 30) {
                            info.l = 0
                        } else {
                            info.l = 30
                        }
                        setElderView(dialog, false, null, info)
                        callback?.onUpdate(4)
                    }
                }
            }
            .setOnClickListener(R.id.btnOut) {
                dismiss()
                outFamilyConfirmDialog(mContext, presenter, familyId, info.a, callback)
            }
            .setOnClickListener(R.id.btnBlacklist) {
                dismiss()
                callback?.onUpdate(6)
            }
            .setOnClickListener(R.id.btnReport) {
                callback?.onUpdate(1)
                // Report also calls AppUtil.jumpToMyWebPage with info.m and a fixed title string,
                // without dismissing this sheet.
                AppUtil.jumpToMyWebPage(mContext, info.m, "举报用户", false)
            }
            .setCancelable(true)
            .fromBottom(true)
            .fullWidth()
            .location()
            .show()
        visible(dialog?.getView<View>(R.id.btnNoTalk))
        visible(dialog?.getView<View>(R.id.btnOut))
        setReportView(dialog, i, info.b, false, null, info)
        this.dialog = dialog
        return dialog
    }

    /**
     * Chooses the visible buttons from i and i1, then refreshes the labels of those shown. For i
     * 10, all five buttons and all three labels are shown. For i 20, everything is hidden when i1
     * is 10 or 20; otherwise no-talk, out and elder show and patriarch is hidden. For i 30,
     * everything is hidden when i1 is 10, 20 or 30; otherwise only no-talk and out show. Any other
     * i hides all. Example: i = 20, i1 = 30 shows no-talk, out and elder.
     */
    private fun setReportView(
        dialog: AlertDialog?,
        i: Int,
        i1: Int,
        z: Boolean = false,
        repo: FamilyUserDataInfoRepo? = null,
        item: FamilyMemberItem? = null
    ) {
        if (dialog == null) return
        when (i) {
            10 -> {
                visible(dialog.getView<View>(R.id.btnNoTalk))
                visible(dialog.getView<View>(R.id.btnPatriarch))

                visible(dialog.getView<View>(R.id.btnElder))

                visible(dialog.getView<View>(R.id.btnOut))
                visible(dialog.getView<View>(R.id.btnBlacklist))
                setNoTalkView(dialog, z, repo, item)
                setPatriarchView(dialog, z, repo, item)
                setElderView(dialog, z, repo, item)
            }
            20 -> {
                if (i1 == 10 || i1 == 20) {
                    showReportView(dialog)
                } else {
                    visible(dialog.getView<View>(R.id.btnNoTalk))
                    visible(dialog.getView<View>(R.id.btnOut))
                    gone(dialog.getView<View>(R.id.btnPatriarch))
                    visible(dialog.getView<View>(R.id.btnElder))
                    setElderView(dialog, z, repo, item)
                    setNoTalkView(dialog, z, repo, item)
                }
            }
            30 -> {
                if (i1 == 10 || i1 == 20 || i1 == 30) {
                    showReportView(dialog)
                } else {
                    visible(dialog.getView<View>(R.id.btnNoTalk))
                    visible(dialog.getView<View>(R.id.btnOut))
                    gone(dialog.getView<View>(R.id.btnPatriarch))
                    gone(dialog.getView<View>(R.id.btnElder))
                    setNoTalkView(dialog, z, repo, item)
                }
            }
            else -> showReportView(dialog)
        }
    }

    /**
     * Hides the five management buttons; btnReport and btnCancel are never hidden by this class.
     */
    private fun showReportView(dialog: AlertDialog?) {
        if (dialog == null) return
        gone(dialog.getView<View>(R.id.btnNoTalk))
        gone(dialog.getView<View>(R.id.btnPatriarch))
        gone(dialog.getView<View>(R.id.btnElder))
        gone(dialog.getView<View>(R.id.btnOut))
        gone(dialog.getView<View>(R.id.btnBlacklist))
    }

    /**
     * Confirm sends an OutFamilyReq for member l in family s with a last argument of 0. The
     * presenter callback then dismisses and reports 5 whatever result it receives; cancel only
     * dismisses. Because this dialog goes through resetDialog, the management sheet is already
     * closed when it appears.
     */
    private fun outFamilyConfirmDialog(
        mContext: Activity, presenter: BelvetiaFamilyChatPresenter?,
        s: String, l: Long, callback: MsgCallback?
    ): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog =
            AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_style_15_layout)
                .setText(R.id.dialogContent, "踢出后ta在7天内无法加入你的家族，确定要踢出吗？")
                .setOnClickListener(R.id.dialogCancel) { dismiss() }
                .setOnClickListener(R.id.dialogConfirm) {
                    val req = OutFamilyReq(
                        CacheData.mUserId,
                        s,
                        mutableListOf(l),
                        0
                    )
                    presenter?.kickOut(req) { i, s ->
                        dismiss()
                        callback?.onUpdate(5)
                    }
                }
                .show()
        return dialog
    }

    /**
     * On confirm it dismisses, opens the message tab from the top activity, and finishes that
     * activity unless it is HomePage. It then sends the CHAT bottom-tab event.
     */
    fun userReceiveOutFamilyDialog(mContext: Activity, callback: MsgCallback?): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog =
            AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_style_10_layout)
                .setText(R.id.dialogContent, "您已被踢出家族")
                .setText(R.id.dialogTitle, AppUtils.getString(R.string.charge_title))
                .setOnClickListener(R.id.dialogConfirm) {
                    dismiss()
                    // topActivity is used rather than mContext, so navigation starts from
                    // whichever activity is in front when the button is clicked.
                    val currActivity = ActivityUtils.topActivity
                    BelvetiaMFGT.gotoMessageTabFra(currActivity)
                    if (currActivity !is HomePage) {
                        currActivity?.finish()
                    }
                    AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.CHAT)
                }
                .show()
        return dialog
    }

    /**
     * The two Wx buttons pass scene 0 or 1 to shareToWxUrl2 and need both data.d and a non-empty
     * data.e. The copy button needs only data.e. When these are missing, the click does nothing
     * and the sheet stays open; data.d?.a!! throws if data.d.a is null.
     */
    fun shareFamilyChatDialog(mContext: Activity, data: FamilyShareInfoRepo): AlertDialog? {
        if (!resetDialog(mContext)) {
            return null
        }
        this.mContext = mContext
        dialog =
            AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_family_chat_share)
                .setText(R.id.familyShareTitle, data.b ?: "分享家族")
                .setText(R.id.familyShareContent, data.c ?: "快去邀请好友加入家族吧")
                .setOnClickListener(R.id.familyShareWx) {
                    if (data.d != null && isNoEmpty(data.e)) {
                        BelvetiaShareUtils().shareToWxUrl2(
                            0,
                            mContext,
                            data.e!!,
                            data.d?.a!!, data.d?.b, data.d?.c,
                        )
                        dismiss()
                    }
                }
                .setOnClickListener(R.id.familyShareWxFriend) {
                    if (data.d != null && isNoEmpty(data.e)) {
                        BelvetiaShareUtils().shareToWxUrl2(
                            1,
                            mContext,
                            data.e!!,
                            data.d?.a!!, data.d?.b, data.d?.c,
                        )
                        dismiss()
                    }
                }
                .setOnClickListener(R.id.familyShareH5) {
                    if (isNoEmpty(data.e)) {
                        // Copies data.e through BelvetiaMyWebManager.copyData and dismisses only
                        // when data.e is non-empty.
                        BelvetiaMyWebManager.copyData(mContext, data.e)
                        dismiss()
                    }
                }
                .fullWidth()
                .location()
                .fromBottom(true)
                .setCancelable(true)
                .show()
        return dialog
    }

    /**
     * Adapter for the recommended-family list; as an inner class it belongs to this FamilyDialog
     * instance, and its single-choice state lives in each item's isChose flag.
     */
    inner class FamilyRecommendAdapter :
        BaseQuickAdapter<RecommendFamilyInfo, BaseViewHolder>(R.layout.lljytcbl_item_recommend_family) {
        /**
         * The highlight frame shows only when isChose is set, familyReTv shows b or an empty
         * string, and the image is loaded with radius 6 only when c is non-empty.
         */
        override fun convert(holder: BaseViewHolder, item: RecommendFamilyInfo) {
            val choseBg: RoundFrameLayout = holder.getView(R.id.familyReChoseBg)
            if (item.isChose) {
                visible(choseBg)
            } else {
                gone(choseBg)
            }
            holder.setText(R.id.familyReTv, item.b ?: "")
            if (isNoEmpty(item.c)) {
                GlideUtilNew.loadRound(
                    holder.getView<ImageView>(R.id.familyReImg), item.c,
                    BelvetiaGlideEnum.ALL, 6
                )
            }
        }

        /**
         * Marks index i chosen and every other item unchosen through updateChecked, then redraws
         * the whole list; an i outside the data leaves every item unchosen.
         */
        fun setCheck(i: Int) {
            data.forEachIndexed { index, recommendFamilyInfo ->
                if (index != i) {
                    recommendFamilyInfo.updateChecked(false)
                }
                recommendFamilyInfo.updateChecked(i == index)
            }
            notifyDataSetChanged()
        }
    }
}
