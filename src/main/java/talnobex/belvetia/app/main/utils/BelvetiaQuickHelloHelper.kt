/*
 * Builds and drives a modal quick-greeting picker with voice, text and photo tabs, and sends the
 * chosen greeting through a presenter. The presenter is created lazily with this helper as its
 * view, and it answers loadHelloData by calling back into showDialog(activity, helloInfo). That
 * method inflates the dialog, fills each tab from the config's lists and wires the buttons. Each
 * item tap is checked against the config's ruleList of allowed type combinations (1 voice, 2
 * photo, 3 text), toggles the item's selected flag in place, redraws that tab and re-evaluates the
 * send button. release() tears the dialog down and clears all cached state.
 */
package talnobex.belvetia.app.main.utils

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import belvetia.app.main.R
import belvetia.app.data.bean.HelloCheckInfo
import belvetia.app.data.bean.MyHelloContentCfg
import belvetia.app.data.bean.UserHelloContentVoV3
import belvetia.app.core.dialog.AlertDialog

import talnobex.belvetia.base.common.extras.invisible
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaQuickHelloView
import talnobex.belvetia.chat.app.utils.BelvetiaQuickHelloPresenter
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.com.zysj.mjy.utils.ToastUtil

class BelvetiaQuickHelloHelper : BelvetiaQuickHelloView {
    /**
     * Recipient ids sent with a dialog-driven greeting; showDialog appends to it rather than
     * replacing it, and only release() clears it.
     */
    var userIdList: MutableList<String> = ArrayList()
    /**
     * Greeting type last passed to init, getHelloData or showDialog; it is forwarded to the
     * presenter on send.
     */
    private var type = 0
    private val tag = "QuickHelloHelper_"
    /**
     * Created on first use, so setting presenter.callback in init is what first instantiates it.
     */
    private val presenter by lazy {
        BelvetiaQuickHelloPresenter(this)
    }
    /**
     * Null whenever no dialog is showing; most view methods return early on null, so the dialog
     * must exist before any of them runs.
     */
    private var dialog: AlertDialog? = null
    /**
     * Config currently shown; its lists' selected flags are the single source of selection state
     * and are mutated in place by taps and by resetForbidLast.
     */
    private var helloData: MyHelloContentCfg? = null
    /**
     * Last item found selected during the most recent render of the photo tab, or null when none
     * is.
     */
    private var checkItemPhoto: UserHelloContentVoV3? = null
    private var checkItemVoice: UserHelloContentVoV3? = null
    private var checkItemText: UserHelloContentVoV3? = null
    /**
     * Id passed along on every send; set only by init, so it stays empty if init was never called.
     */
    private var uId = ""
    /**
     * When true, the send button only shows a fixed toast and no send listener is attached.
     */
    private var forbidSend = false

    fun setForbidSend(forbidSend: Boolean) {
        this.forbidSend = forbidSend
    }

    /**
     * Stores the id and type, hands the callback to the presenter, then requests data with a jump
     * type of 0.
     */
    fun init(uId: String, type: Int, callback: BelvetiaRequestDataBack) {
        this.uId = uId
        this.type = type
        presenter.callback = callback
        presenter.loadHelloData(type, 0)
    }

    /**
     * Requests data through the presenter overload that takes the callback directly, without
     * touching uId or the presenter's stored callback.
     */
    fun getHelloData(type: Int, callback: BelvetiaRequestDataBack) {
        this.type = type
        presenter.loadHelloData(type, callback)
    }

    /**
     * Null or empty id lists leave userIdList unchanged; ids from earlier calls are kept until
     * release().
     */
    fun showDialog(userIdList: List<String>?, type: Int, jumpType: Int) {
        this.type = type
        if (userIdList != null && userIdList.isNotEmpty()) {
            this.userIdList.addAll(userIdList)
        }
        presenter.loadHelloData(type, jumpType)
    }

    /**
     * The dialog must be created before the loaders run, because each loader returns early while
     * dialog is null. Each loader ends with refreshSendButtonState, so the button reflects the
     * initial selection once the photo tab is filled. Calling refreshCheckStateByClickTitle(0)
     * makes the voice tab the one shown first. A tip view is shown only when its text is
     * non-empty, and it is made invisible otherwise, so it keeps its space in the layout.
     */
    override fun showDialog(activity: Activity, helloInfo: MyHelloContentCfg) {
        helloData = helloInfo

        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.quick_hello_view)
            .setCancelable(false)
            .show()

        loadHelloVoice(helloInfo.voiceList)
        loadHelloText(helloInfo.textList)
        loadHelloPhoto(helloInfo.photoList)

        loadHelloRule(helloInfo.checkInfo)

        addNewQuickHello()
        closeButton()

        clickVoiceTitle(helloInfo.voiceList)
        clickTextTitle(helloInfo.textList)
        clickPhotoTitle(helloInfo.photoList)

        refreshCheckStateByClickTitle(0)
        val voiceTipView = dialog?.getView<TextView>(R.id.helloTittleVoiceTip)
        if (isNoEmpty(helloInfo.voiceTip)) {
            voiceTipView?.setText(helloInfo.voiceTip)
            voiceTipView.visible()
        } else {
            voiceTipView?.invisible()
        }

        val photoTipView = dialog?.getView<TextView>(R.id.helloTittlePhotoTip)
        if (isNoEmpty(helloInfo.photoTip)) {
            photoTipView?.setText(helloInfo.photoTip)
            photoTipView.visible()
        } else {
            photoTipView?.invisible()
        }
    }

    /**
     * Tab index 0 is voice; the list argument is not used by any of the three title handlers.
     */
    fun clickVoiceTitle(datas: List<UserHelloContentVoV3>?) {
        if (dialog == null) return
        dialog!!.getView<View>(R.id.helloTittleContainerVoice)
            .setOnClickListener {
                refreshCheckStateByClickTitle(0)
            }
    }

    /**
     * Unlike the voice handler, this has no null check, so it needs the dialog to exist.
     */
    fun clickTextTitle(datas: List<UserHelloContentVoV3>?) {
        dialog!!.getView<View>(R.id.helloTittleContainerText)
            .setOnClickListener {
                refreshCheckStateByClickTitle(1)
            }
    }

    fun clickPhotoTitle(datas: List<UserHelloContentVoV3>?) {
        dialog!!.getView<View>(R.id.helloTittleContainerPhoto)
            .setOnClickListener {
                refreshCheckStateByClickTitle(2)
            }
    }

    /**
     * Builds the list of types that currently have a selected item, in the order voice, text,
     * photo; order does not matter because isCondition only tests membership. The isCondition call
     * also runs resetForbidLast, which can clear selections of types that no rule mentions. With
     * forbidSend set, the method returns before the background is changed. Otherwise a matching
     * combination gives the active background and a send listener using a copy of userIdList, and
     * no match gives the grey background with the listener removed.
     */
    fun refreshSendButtonState() {
        if (dialog == null) return
        if (helloData == null) return
        val selectList = mutableListOf<Int>()
        if (isSelect(helloData, 1)) {
            selectList.add(1)
        }
        if (isSelect(helloData, 3)) {
            selectList.add(3)
        }
        if (isSelect(helloData, 2)) {
            selectList.add(2)
        }
        val isCondition = isCondition(helloData!!, selectList)
        val view = dialog!!.findViewById<TextView>(R.id.helloDialogSend)
        if (forbidSend) {
            view.setOnClickListener {
                ToastUtil.showToast("你已经对他打过招呼了哦，去聊天吧")
            }
            return
        }
        if (isCondition) {
            view?.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg)
            view.setOnClickListener {
                presenter.sendQuickHelloData(helloData, type, userIdList.toMutableList<Any>(), false, uId)
            }
        } else {
            view?.setBackgroundResource(R.drawable.radius40_aeaeb2_bg)
            view.setOnClickListener(null)
        }
    }

    /**
     * Resets all three tabs to the unchecked color, hides their underlines and content, then
     * reveals only the tab for 0 (voice), 1 (text) or 2 (photo). Any other value leaves every tab
     * hidden.
     */
    fun refreshCheckStateByClickTitle(clickTitleType: Int) {
        if (dialog == null) return
        val textVoice = dialog!!.findViewById<TextView>(R.id.helloTittleVoice)
        val textText = dialog!!.findViewById<TextView>(R.id.helloTittleText)
        val textPhoto = dialog!!.findViewById<TextView>(R.id.helloTittlePhoto)

        val voiceLineView = dialog!!.findViewById<View>(R.id.helloTittleLineVoice)
        val textLineView = dialog!!.findViewById<View>(R.id.helloTittleLineText)
        val photoLineView = dialog!!.findViewById<View>(R.id.helloTittleLinePhoto)

        val checkColor = BelvetiaKBaseAgent.context.applicationContext.getColor(R.color.main_color)
        val unCheckColor = BelvetiaKBaseAgent.context.applicationContext.getColor(R.color.main_color2)

        val checkVoice = dialog!!.getView<View>(R.id.helloContainerVoice)
        val checkText = dialog!!.getView<View>(R.id.helloContainerText)
        val checkPhoto = dialog!!.getView<View>(R.id.helloContainerPhoto)
        textVoice.setTextColor(unCheckColor)
        textText.setTextColor(unCheckColor)
        textPhoto.setTextColor(unCheckColor)

        voiceLineView.visibility = View.GONE
        textLineView.visibility = View.GONE
        photoLineView.visibility = View.GONE

        checkVoice.visibility = View.GONE
        checkText.visibility = View.GONE
        checkPhoto.visibility = View.GONE

        when (clickTitleType) {
            0 -> {
                voiceLineView.visibility = View.VISIBLE
                textVoice.setTextColor(checkColor)
                checkVoice.visibility = View.VISIBLE
            }
            1 -> {
                textLineView.visibility = View.VISIBLE
                textText.setTextColor(checkColor)
                checkText.visibility = View.VISIBLE
            }
            2 -> {
                photoLineView.visibility = View.VISIBLE
                textPhoto.setTextColor(checkColor)
                checkPhoto.visibility = View.VISIBLE
            }
        }
    }

    //加载文字招呼数据
    fun loadHelloText(datas: List<UserHelloContentVoV3>?) {
        // Rebuilds the text tab from scratch on every call, so the item tap handler can simply
        // re-invoke it to redraw. An empty or null list shows a placeholder that opens the text
        // greeting editor by activity name.
        if (dialog == null) return
        val hiItem = R.layout.hello_dialog_hi2_item
        val context = BelvetiaKBaseAgent.context.applicationContext
        val hiParent = dialog!!.getView<LinearLayout>(R.id.helloParentText)
        hiParent.removeAllViews()
        val empty = dialog!!.getView<View>(R.id.helloEmptyTvText)
        if (datas == null || datas.isEmpty()) {
            empty.visibility = View.VISIBLE
            empty.setOnClickListener {
                AppUtils.startActivity(
                    BelvetiaZyBaseAgent.getActivity(),
                    null,
                    "BelvetiaEditHelloHiActivity"
                )
            }
        } else {
            empty.visibility = View.GONE
        }
        // Cleared before the loop so it ends up as the last selected item in the list, or null
        // when none is.
        checkItemText = null
        if (datas != null && datas.isNotEmpty()) {
            for (data in datas) {
                val hiItemLayout =
                    LayoutInflater.from(context).inflate(hiItem, null)
                val hiItemTxt = hiItemLayout.findViewById<TextView>(R.id.chatHiTxt)
                hiItemTxt.text = data.content
                hiParent.addView(hiItemLayout)
                // The shared item layout's voice icon is hidden for text rows only.
                hiItemLayout.findViewById<View>(R.id.chatVoiceImg).visibility = View.GONE
                val hiItemCheck = hiItemLayout.findViewById<ImageView>(R.id.chatHiChose)
                if (data.selected) {
                    checkItemText = data
                    hiItemCheck.setImageResource(R.mipmap.icon_send_remind_select)
                } else {
                    hiItemCheck.setImageResource(R.mipmap.icon_send_remind_normal)
                }
                hiItemLayout.setOnClickListener {
                    // A tap is rejected outright with the rule tip when no rule mentions text.
                    // Otherwise it goes ahead if any of these holds: the resulting selection would
                    // match a rule exactly, text is already selected (so the tap deselects it),
                    // nothing is selected yet, or every single type would complete a rule. For
                    // example, with rules [[1],[3]] and a voice item selected, tapping text fails
                    // all four checks and shows the tip. In that case checkHuChiToast may already
                    // have shown the same tip.
                    if (isCondition(helloData, 3)) {
                        val isSelect = isSelect(helloData, 3) //当前是否正在选中
                        var mayCondition = hasCondition(helloData, 3)
                        val isUnSelect = isUnSelectAny(helloData)
                        val isAllSelect = isAllSelect(helloData)
                        checkHuChiToast(helloData, 3)
                        if (!mayCondition && !isSelect && !isUnSelect && !isAllSelect) {
                            ToastUtil.showToast(helloData?.checkInfo?.tipText)
                        } else {
                            // Toggles the tapped item and clears its siblings, then redraws this
                            // tab and re-checks the send state.
                            updateDataState(datas, data)
                            loadHelloText(datas)
                            refreshSendButtonState()
                        }
                    } else {
                        ToastUtil.showToast(helloData?.checkInfo?.tipText)
                    }
                }
            }
        }

        refreshSendButtonState()
    }

    //加载语音招呼数据
    fun loadHelloVoice(datas: List<UserHelloContentVoV3>?) {
        // Mirrors the text loader, but each row shows the item's voiceText and keeps the voice
        // icon from the layout. The empty placeholder opens the voice greeting editor.
        if (dialog == null) return
        val hiItem = R.layout.hello_dialog_hi2_item
        val context = BelvetiaKBaseAgent.context.applicationContext
        val hiParent = dialog!!.getView<LinearLayout>(R.id.helloParentVoice)
        hiParent.removeAllViews()
        val empty = dialog!!.getView<View>(R.id.helloEmptyTvVoice)
        if (datas == null || datas.isEmpty()) {
            empty.visibility = View.VISIBLE
            empty.setOnClickListener {
                AppUtils.startActivity(
                    BelvetiaZyBaseAgent.getActivity(),
                    null,
                    "BelvetiaEditHelloVoiceActivity"
                )
            }
        } else {
            empty.visibility = View.GONE
        }
        checkItemVoice = null
        if (datas != null && datas.isNotEmpty()) {
            for (data in datas) {
                val hiItemLayout =
                    LayoutInflater.from(context).inflate(hiItem, null)
                val hiItemTxt = hiItemLayout.findViewById<TextView>(R.id.chatHiTxt)
                hiItemTxt.text = data.voiceText
                hiParent.addView(hiItemLayout)
                val hiItemCheck = hiItemLayout.findViewById<ImageView>(R.id.chatHiChose)
                if (data.selected) {
                    checkItemVoice = data
                    hiItemCheck.setImageResource(R.mipmap.icon_send_remind_select)
                } else {
                    hiItemCheck.setImageResource(R.mipmap.icon_send_remind_normal)
                }

                hiItemLayout.setOnClickListener {
                    // Same tap rules as the text tab, applied to type 1.
                    if (isCondition(helloData, 1)) {
                        val isSelect = isSelect(helloData, 1)
                        val mayCondition = hasCondition(helloData, 1)
                        val isUnSelect = isUnSelectAny(helloData)
                        val isAllSelect = isAllSelect(helloData)
                        checkHuChiToast(helloData, 1)
                        if (!mayCondition && !isSelect && !isUnSelect && !isAllSelect) {
                            ToastUtil.showToast(helloData?.checkInfo?.tipText)
                        } else {
                            updateDataState(datas, data)
                            loadHelloVoice(datas)
                            refreshSendButtonState()
                        }
                    } else {
                        ToastUtil.showToast(helloData?.checkInfo?.tipText)
                    }
                }
            }
        }
        refreshSendButtonState()
    }

    //加载照片招呼数据
    fun loadHelloPhoto(datas: List<UserHelloContentVoV3>?) {
        // Photos are laid out three per row. A new row view is inflated whenever index % 3 is 0,
        // and the item fills child realIndex of that row. For example, 7 items give rows holding
        // indices 0–2, 3–5 and 6, and the unused cells of the last row keep the layout's default
        // visibility.
        if (dialog == null) return
        var empty = dialog!!.getView<View>(R.id.helloEmptyTvPhoto)
        if (datas == null || datas.isEmpty()) {
            empty.visibility = View.VISIBLE
            empty.setOnClickListener {
                AppUtils.startActivity(
                    BelvetiaZyBaseAgent.getActivity(),
                    null,
                    "BelvetiaEditHelloPhotoActivity"
                )
            }
        } else {
            empty.visibility = View.GONE
        }

        val hiItem = R.layout.quick_hello_photo_view
        val context = BelvetiaKBaseAgent.context.applicationContext
        val hiParent = dialog!!.getView<LinearLayout>(R.id.helloParentPhoto)
        hiParent.removeAllViews()
        checkItemPhoto = null
        var lineLayout: ViewGroup? = null
        if (datas != null && datas.isNotEmpty()) {
            val dataSize = datas.size
            for (index in 0 until dataSize) {
                val realIndex = index % 3
                if (realIndex == 0) {//3列
                    val lineView = LayoutInflater.from(context).inflate(hiItem, null)
                    lineLayout = lineView.findViewById<LinearLayout>(R.id.helloPhotoParent)
                    hiParent.addView(lineView)
                }
                val hiItemLayout =
                    lineLayout?.getChildAt(realIndex)?.findViewById<View>(R.id.helloPhotoItemParent)
                // Skips an item if the row layout has no child at that position or the child lacks
                // the item container.
                if (hiItemLayout == null) continue
                val data = datas[index]
                hiItemLayout.visibility = View.VISIBLE
                val hiItemHead =
                    hiItemLayout.findViewById<ImageView>(R.id.helloPhotoItemIcon)
                // Content type 4 loads coverUrl as the thumbnail and shows the video badge; every
                // other type loads content directly.
                GlideUtilNew.loadRound(
                    hiItemHead,
                    if (data.contentType == 4) data.coverUrl else data.content,
                    BelvetiaGlideEnum.ALL,
                    6,
                    R.mipmap.iv_bg_round_default
                )

                hiItemLayout.findViewById<ImageView>(R.id.helloPhotoItemVideo).visibility =
                    if (data.contentType != 4) View.GONE else View.VISIBLE
                val hiItemCheck = hiItemLayout.findViewById<ImageView>(R.id.helloPhotoItemChose)
                if (data.selected) {
                    checkItemPhoto = data
                    hiItemCheck.setImageResource(R.mipmap.fate_item_chose_icon)
                } else {
                    hiItemCheck.setImageResource(R.mipmap.fate_item_chose_normal_icon)
                }

                hiItemLayout.setOnClickListener {
                    // Same tap rules as the text tab, applied to type 2.
                    if (isCondition(helloData, 2)) {
                        val isSelect = isSelect(helloData, 2)
                        val hasCondition = hasCondition(helloData, 2)
                        val isUnSelect = isUnSelectAny(helloData)
                        val isAllSelect = isAllSelect(helloData)
                        checkHuChiToast(helloData, 2)
                        if (!hasCondition && !isSelect && !isUnSelect && !isAllSelect) {
                            ToastUtil.showToast(helloData?.checkInfo?.tipText)
                        } else {
                            updateDataState(datas, data)
                            loadHelloPhoto(datas)
                            refreshSendButtonState()
                        }
                    } else {
                        ToastUtil.showToast(helloData?.checkInfo?.tipText)
                    }
                }
            }
        }

        refreshSendButtonState()
    }

    //获取不满足类型组合文案
    fun loadHelloRule(resultInfo: HelloCheckInfo?) {
        // Shows the rule text and colors every highlightList entry with one fixed color, building
        // a color list of the same length as AppUtils.specialTextColor expects.
        if (resultInfo == null) return
        if (dialog == null) return
        val textView = dialog!!.getView<TextView>(R.id.quickHelloRuleTv)
        textView.text = resultInfo.ruleText
        val colorList = mutableListOf<String>()
        resultInfo.highlightList.forEach {
            colorList.add("#FF3B30")
        }
        AppUtils.specialTextColor(textView, resultInfo.highlightList, colorList)
    }

    //一键打招呼
    fun autoSendQuickHello(
        helloInfo: MyHelloContentCfg?,
        type: Int,
        userIdList: List<String>?,
        isMultiple: Boolean
    ) {
        // Sends a given config straight through the presenter with no dialog, using the stored
        // uId; a null id list is passed on as null.
        presenter.sendQuickHelloData(helloInfo, type, userIdList?.toMutableList<Any>(), isMultiple, uId)
    }

    /**
     * Enforces single selection within one list: the item whose helloId equals the tapped one
     * flips its flag and every other item is cleared. Two items sharing a helloId would both flip.
     */
    private fun updateDataState(datas: List<UserHelloContentVoV3>?, data: UserHelloContentVoV3) {
        datas!!.forEach {
            if (TextUtils.equals(it.helloId, data.helloId)) {
                it.selected = !it.selected
            } else {
                it.selected = false
            }
        }
    }

    /**
     * Releases the dialog and its state before opening the greeting editor, so returning needs a
     * fresh showDialog.
     */
    fun addNewQuickHello() {
        if (dialog == null) return
        dialog!!.getView<View>(R.id.quickHelloAdd)
            .setOnClickListener {
                release()
                AppUtils.startActivity(
                    BelvetiaZyBaseAgent.getActivity(),
                    null,
                    "BelvetiaEditHelloActivity"
                )
            }
    }

    fun closeButton() {
        if (dialog == null) return
        dialog!!.getView<View>(R.id.helloDialogClose)
            .setOnClickListener {
                release()
            }
    }

    /**
     * Presenter-driven close; it goes through the same full release as the close button.
     */
    override fun closeDialog() {
        release()
    }

    // 是否满足发送条件
    fun isCondition(helloData: MyHelloContentCfg): Boolean {
        // Treats a type as chosen when its voiceHello, photoHello or textHello field is non-null,
        // then applies the exact-combination test.
        val selectList = mutableListOf<Int>()
        if (helloData.voiceHello != null) {
            selectList.add(1)
        }
        if (helloData.photoHello != null) {
            selectList.add(2)
        }
        if (helloData.textHello != null) {
            selectList.add(3)
        }
        return isCondition(helloData, selectList)
    }

    /**
     * Returns false for an empty selection and true when no rules exist. Otherwise it first runs
     * resetForbidLast, which mutates the config, then looks for a rule of the same size whose
     * every type is in selectList. For example, selectList [1,3] matches rule [3,1] but not [1,2]
     * or [1]. Rules longer than three entries never match.
     */
    fun isCondition(helloData: MyHelloContentCfg, selectList: List<Int>): Boolean {
        if (selectList.isEmpty()) return false
        if (helloData.checkInfo == null) return true
        val hasCondition = helloData.checkInfo?.ruleList
        if (hasCondition == null || hasCondition.isEmpty()) return true
        resetForbidLast(helloData, hasCondition)
        hasCondition.forEach {
            if (it == null || it.isEmpty()) return@forEach
            if (selectList.size != it.size) return@forEach
            when (it.size) {
                3 -> {
                    val type1 = it[0]
                    val type2 = it[1]
                    val type3 = it[2]
                    if (!selectList.contains(type1)) return@forEach
                    if (!selectList.contains(type2)) return@forEach
                    if (!selectList.contains(type3)) return@forEach
                    return true
                }
                2 -> {
                    val type1 = it[0]
                    val type2 = it[1]
                    if (!selectList.contains(type1)) return@forEach
                    if (!selectList.contains(type2)) return@forEach
                    return true
                }
                1 -> {
                    val type1 = it[0]
                    if (!selectList.contains(type1)) return@forEach
                    return true
                }
                else -> return@forEach
            }
        }
        return false
    }

    // 根据类型，语音、照片、文字，是否选择了数据
    fun isSelect(helloData: MyHelloContentCfg?, checkType: Int): Boolean {
        // Returns true only if the list for type 1, 2 or 3 holds at least one selected item. An
        // unknown type or a null config gives false.
        if (helloData == null) return false
        when (checkType) {
            1 -> {
                if (helloData.voiceList != null && helloData.voiceList.isNotEmpty()) {
                    helloData.voiceList.forEach {
                        if (it.selected) {
                            return true
                        }
                    }
                }
            }
            2 -> {
                if (helloData.photoList != null && helloData.photoList.isNotEmpty()) {
                    helloData.photoList.forEach {
                        if (it.selected) {
                            return true
                        }
                    }
                }
            }
            3 -> {
                if (helloData.textList != null && helloData.textList.isNotEmpty()) {
                    helloData.textList.forEach {
                        if (it.selected) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    //判断所有类型中有没有选择
    fun isUnSelectAny(helloData: MyHelloContentCfg?): Boolean {
        // Despite the name, returns true only when no item in any of the three lists is selected;
        // a null config gives false.
        if (helloData == null) return false
        val hasVoiceSelect = helloData.voiceList != null && helloData.voiceList.any {
            it.selected
        }

        val hasPhotoSelect = helloData.photoList != null && helloData.photoList.any {
            it.selected
        }

        val hasTextSelect = helloData.textList != null && helloData.textList.any {
            it.selected
        }

        return !hasVoiceSelect && !hasPhotoSelect && !hasTextSelect
    }

    //是否全选
    fun isAllSelect(helloData: MyHelloContentCfg?): Boolean {
        // True only if adding each type on its own to the current selection would still match some
        // rule, for example when the rules include every combination the current selection could
        // grow into.
        if (helloData == null) return false
        val hasVoiceSelect = hasCondition(helloData, 1)
        val hasPhotoSelect = hasCondition(helloData, 2)
        val hasTextSelect = hasCondition(helloData, 3)
        return hasTextSelect && hasPhotoSelect && hasVoiceSelect
    }


    //true 可发, false 不可发
    fun hasCondition(helloData: MyHelloContentCfg?, type: Int): Boolean {
        // Forms the set of types that would be selected after choosing type (that type plus every
        // type with a selected item). It returns true when some rule has the same size and
        // contains all of them. For example, with voice selected and type 3, the set {3,1} matches
        // rule [1,3]. A null config or missing rules returns true.
        if (helloData == null) return true
        if (helloData.checkInfo == null) return true
        val hasCondition = helloData.checkInfo?.ruleList
        if (hasCondition == null || hasCondition.isEmpty()) return true

        val currentSelectList = LinkedHashMap<Int, Int>() //要发送的选择
        currentSelectList[type] = type
        if (helloData.voiceList != null && helloData.voiceList.isNotEmpty()) {
            helloData.voiceList.forEach {
                if (it.selected) {
                    currentSelectList[1] = 1
                }
            }
        }
        if (helloData.photoList != null && helloData.photoList.isNotEmpty()) {
            helloData.photoList.forEach {
                if (it.selected) {
                    currentSelectList[2] = 2
                }
            }
        }
        if (helloData.textList != null && helloData.textList.isNotEmpty()) {
            helloData.textList.forEach {
                if (it.selected) {
                    currentSelectList[3] = 3
                }
            }
        }

        //检查当前
        hasCondition.forEach {
            if (it == null || it.isEmpty()) return@forEach
            if (currentSelectList.size != it.size) return@forEach
            var matchAll = true
            currentSelectList.keys.forEach { select ->
                if (!it.contains(select)) {
                    matchAll = false
                    return@forEach
                }
            }
            if (matchAll) {
                return true
            }
        }
        return false
    }

    /**
     * Collects the types that share a rule with the given type (including the type itself), then
     * finds currently selected types outside that group. For example, with rules [[1],[2,3]],
     * voice selected and type 3, the group is {3,2} and voice falls outside it. The rule tip is
     * then toasted, but only when the given type has no selected item yet, so deselecting stays
     * silent.
     */
    fun checkHuChiToast(helloData: MyHelloContentCfg?, type: Int) {
        if (helloData == null) return
        if (helloData.checkInfo == null) return
        val hasCondition = helloData?.checkInfo?.ruleList
        if (hasCondition == null || hasCondition.isEmpty()) return

        val currentSelectList = LinkedHashMap<Int, Int>() //要发送的选择
        currentSelectList[type] = type
        if (helloData.voiceList != null && helloData.voiceList.isNotEmpty()) {
            helloData.voiceList.forEach {
                if (it.selected) {
                    currentSelectList[1] = 1
                }
            }
        }
        if (helloData.photoList != null && helloData.photoList.isNotEmpty()) {
            helloData.photoList.forEach {
                if (it.selected) {
                    currentSelectList[2] = 2
                }
            }
        }
        if (helloData.textList != null && helloData.textList.isNotEmpty()) {
            helloData.textList.forEach {
                if (it.selected) {
                    currentSelectList[3] = 3
                }
            }
        }

        val copyMayList = LinkedHashMap<Int, Int>() //能互斥的
        copyMayList[type] = type
        hasCondition.forEach {
            if (it == null || it.isEmpty()) return@forEach
            if (!it.contains(type)) return@forEach
            it.forEach { ite ->
                copyMayList[ite] = ite
                // This return only ends the current inner iteration; with type codes 1 to 3 the
                // group never exceeds three entries.
                if (copyMayList.size > 3) return@forEach
            }
        }
        val noHuHi = LinkedHashMap<Int, Int>() //不互斥的
        if (copyMayList.size <= 3) {
            currentSelectList.keys.forEach {
                if (!copyMayList.containsKey(it)) {
                    noHuHi[it] = it
                }
            }
        }

        if (noHuHi.isNotEmpty()) {
            var huHiStr = ""
            noHuHi.keys.forEach {
                // Every branch yields the same tipText, so the toast does not depend on which type
                // conflicts.
                when (it) {
                    1 -> {
                        huHiStr = helloData?.checkInfo?.tipText ?: ""
                    }
                    2 -> {
                        huHiStr = helloData?.checkInfo?.tipText ?: ""
                    }
                    3 -> {
                        huHiStr = helloData?.checkInfo?.tipText ?: ""
                    }
                }
            }
            if (!TextUtils.isEmpty(huHiStr)) {
                if (!isSelect(helloData, type)) {
                    ToastUtil.showToast(huHiStr)
                }
            }
        }
    }

    // 例如选了语音，文字小招呼需要取消选择
    fun resetForbidLast(helloData: MyHelloContentCfg, mayData: List<List<Int>?>?) {
        // Gathers the union of types named by any rule and clears the selection of every list
        // whose type appears in none of them. For example, rules [[1],[1,3]] give {1,3}, so all
        // photo items are deselected. Once all three types are collected, the remaining rules are
        // skipped.
        if (mayData == null) return
        val currentSelectList = LinkedHashMap<Int, Int>() //要发送的选择
        mayData.forEach {
            if (it == null || it.isEmpty()) return@forEach
            if (currentSelectList.size == 3) return@forEach
            if (it.contains(1)) currentSelectList[1] = 1
            if (it.contains(2)) currentSelectList[2] = 2
            if (it.contains(3)) currentSelectList[3] = 3
        }
        if (currentSelectList.isEmpty()) return
        if (!currentSelectList.containsKey(1)
            && helloData.voiceList != null && helloData.voiceList.isNotEmpty()
        ) {
            helloData.voiceList.forEach {
                it.selected = false
            }
        }
        if (!currentSelectList.containsKey(2)
            && helloData.photoList != null && helloData.photoList.isNotEmpty()
        ) {
            helloData.photoList.forEach {
                it.selected = false
            }
        }
        if (!currentSelectList.containsKey(3)
            && helloData.textList != null && helloData.textList.isNotEmpty()
        ) {
            helloData.textList.forEach {
                it.selected = false
            }
        }
    }

    /**
     * Uses content presence rather than selection: a type counts when its list is non-empty.
     * Unlike the selection check, a rule matches whenever all of its types are present, whatever
     * the number of present types, so voice and text content satisfy rule [1].
     */
    fun isUploadHello(helloData: MyHelloContentCfg): Boolean {
        val mayUploadList = mutableListOf<Int>()
        if (helloData.voiceList != null && helloData.voiceList.isNotEmpty()) {
            mayUploadList.add(1)
        }
        if (helloData.photoList != null && helloData.photoList.isNotEmpty()) {
            mayUploadList.add(2)
        }
        if (helloData.textList != null && helloData.textList.isNotEmpty()) {
            mayUploadList.add(3)
        }
        if (helloData.checkInfo == null) return true
        val hasCondition = helloData.checkInfo?.ruleList
        if (hasCondition == null || hasCondition.isEmpty()) return true
        hasCondition.forEach {
            if (it == null || it.isEmpty()) return@forEach
            when (it.size) {
                3 -> {
                    val type1 = it[0]
                    val type2 = it[1]
                    val type3 = it[2]
                    if (!mayUploadList.contains(type1)) return@forEach
                    if (!mayUploadList.contains(type2)) return@forEach
                    if (!mayUploadList.contains(type3)) return@forEach
                    return true
                }
                2 -> {
                    val type1 = it[0]
                    val type2 = it[1]
                    if (!mayUploadList.contains(type1)) return@forEach
                    if (!mayUploadList.contains(type2)) return@forEach
                    return true
                }
                1 -> {
                    val type1 = it[0]
                    if (!mayUploadList.contains(type1)) return@forEach
                    return true
                }
                else -> return@forEach
            }
        }
        return false
    }

    /**
     * 检测是否可以发
     * */
    fun isCondition(helloData: MyHelloContentCfg?, type: Int): Boolean {
        // Answers only whether some rule mentions the type at all; a null config gives false and
        // missing rules give true.
        if (helloData == null) return false
        if (helloData.checkInfo == null) return true
        val hasCondition = helloData.checkInfo?.ruleList
        if (hasCondition == null || hasCondition.isEmpty()) return true
        hasCondition.forEach {
            if (it == null || it.isEmpty()) return@forEach
            if (it.contains(type)) {
                return true
            }
        }
        return false
    }

    /**
     * Stops the presenter, dismisses the dialog and drops every cached reference and recipient id.
     * The lazily created presenter instance itself is kept.
     */
    fun release() {
        presenter.onDestroy()
        dialog?.dismiss()
        dialog = null
        helloData = null
        checkItemPhoto = null
        checkItemText = null
        checkItemVoice = null
        userIdList.clear()
    }
}
