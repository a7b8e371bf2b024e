/*
 * Screen for editing a family's nickname. onCreate reads the family id and current name from the
 * intent before initView prefills the field, then sets up the top bar and the input. A TextWatcher
 * keeps nameTxtNew, the length counter and the save button's colour in step with the text.
 * saveName compares the new name with the original and sends an edit through the home presenter,
 * which on success posts three events and closes the screen.
 */
package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.FamilyEditSettingReq
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import belvetia.lib.common.utils.BelvetiaEventBusUtils

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.EditFamilySettingEvent
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.app.common.event.BelvetiaFamilyEvent
import talnobex.belvetia.app.common.event.FamilyDissEvent
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class BelvetiaFamilyEditNameActivity : BasePage() {

    private val tag = "FamilyEditNameActivity_"
    /**
     * Latest text read by the watcher; it stays empty until the user changes the field, because
     * the prefill happens before the watcher is attached.
     */
    private var nameTxtNew = ""
    /**
     * Taken from the "familyId" extra, or empty if absent; used in the edit request and in
     * FamilyDissEvent.
     */
    private var familyId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_edit_name)
        initData()
        initBackView()
        initView()
    }

    private fun initView() {
        if (nameTxt.isNoEmpty()) {
            findViewById<EditText>(R.id.editNameEt)?.setText(nameTxt)
            // Shows the prefilled length, e.g. "4/10" for a four-character name.
            findViewById<TextView>(R.id.editNameCount)?.text = "${nameTxt.length}/${maxName}"
        }

        // Caps input at maxName characters, so the watcher's length check is reached at exactly
        // 10.
        findViewById<EditText>(R.id.editNameEt)?.filters =
            arrayOf(InputFilter.LengthFilter(maxName))

        findViewById<EditText>(R.id.editNameEt)?.let {
            addTextChangedListener(it)
        }

        //清除文本事件
        findViewById<ImageView>(R.id.editNameClear)?.setOnClickListener {
            // Clearing fires the watcher with empty input, resetting the counter to "0/10".
            findViewById<EditText>(R.id.editNameEt)?.setText("")
        }
    }

    private fun initBackView() {
        findViewById<RelativeLayout>(R.id.topViewContainer)?.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        //设置标题
        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(R.string.family_name_title)

        //隐藏返回图标
        findViewById<ImageView>(R.id.topViewBackImg)?.gone()

        //展示返回文本
        findViewById<TextView>(R.id.topViewBackTv)?.visible()

        //点击返回监听
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            backEvent()
        }

        //显示右侧文本
        findViewById<RelativeLayout>(R.id.topViewRight)?.visible()

        //显示没有边框的按钮
        findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.visible()

        //右侧添加点击事件
        findViewById<RelativeLayout>(R.id.topViewRight)?.setOnClickListener {
            saveName()
        }

        //显示底部线
        findViewById<RelativeLayout>(R.id.topViewBackBottomLine)?.visible()

        findViewById<RelativeLayout>(R.id.topViewBackBottomLine).setBackgroundColor(getColor(R.color.color_F7F7FA))

        // Starts grey, but only the colour changes; taps on topViewRight still reach saveName.
        updateSaveBtn(false)
    }

    private fun saveName() {
        // Opened without a name, any non-empty entry is saved. With a name, only a different
        // non-empty entry is saved. For example, original "ABC" and an unchanged entry "ABC" gives
        // the "not modified" toast. Tapping save before typing leaves nameTxtNew empty and gives
        // the "enter a nickname" toast.
        if (nameTxt.isEmpty()) {
            if (nameTxtNew.isNoEmpty()) {
                saveEditName()
            } else {
                ToastUtil.showToast("请输入昵称")
            }
        } else {
            if (nameTxtNew.isNoEmpty() && nameTxt != nameTxtNew) {
                saveEditName()
            } else if (nameTxtNew.isNoEmpty() && nameTxt == nameTxtNew) {
                ToastUtil.showToast("家族昵称未做修改")
            }

            // Separate check rather than an else, since both branches above require non-empty
            // input.
            if (nameTxtNew.isEmpty()) {
                ToastUtil.showToast("请输入昵称")
            }
        }
    }

    /**
     * Created on first use; onDestroy touches it, so it is created there if saveName never ran.
     */
    private val homePresenter: BelvetiaFamilyHomePresenter by lazy {
        BelvetiaFamilyHomePresenter()
    }

    /**
     * true paints the two main button colours with white text; false paints flat grey with grey
     * text.
     */
    private fun updateSaveBtn(isClick: Boolean) {
        if (isClick) {
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.delegate?.backgroundColors =
                intArrayOf(getColor(R.color.main_color_btn), getColor(R.color.main_color_btn2))
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn).setTextColor(getColor(R.color.white))
        } else {
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.delegate?.backgroundColors =
                intArrayOf(getColor(R.color.color_d6d6d6), getColor(R.color.color_d6d6d6))
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn).setTextColor(getColor(R.color.color_999999))
        }
    }

    /**
     * Original name from the intent, the baseline for both the button colour and saveName.
     */
    private var nameTxt = ""

    /**
     * Limit shared by the input filter, the counter text and the warning toast.
     */
    private var maxName = 10

    private fun addTextChangedListener(target: EditText) {
        target.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val inputTxt = AppUtil.getEditText(findViewById<EditText>(R.id.editNameEt))
                nameTxtNew = inputTxt
                if (inputTxt.isEmpty()) {
                    findViewById<TextView>(R.id.editNameCount)?.text = "0/$maxName"
                    // Deleting an existing name counts as a change, so the button lights up even
                    // though saveName will reject the empty entry.
                    updateSaveBtn(nameTxt.isNoEmpty())
                } else {
                    findViewById<TextView>(R.id.editNameCount)?.text =
                        "${inputTxt.length}/$maxName"
                    // E.g. original "ABC": typing "ABCD" lights the button, and going back to
                    // "ABC" turns it grey.
                    updateSaveBtn(inputTxt != nameTxt)
                }
                // Shown again on every change that leaves the length at 10.
                if (inputTxt.length >= maxName) {
                    ToastUtil.showToast("最多只能输入${maxName}个字哟~")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Writes the count of changed characters, not the total. afterTextChanged runs
                // later and overwrites it.
                findViewById<TextView>(R.id.editNameCount)?.text =
                    "${count}/${maxName}"
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing one character into "ABC" briefly sets "1/10"; afterTextChanged then sets
                // "4/10".
                findViewById<TextView>(R.id.editNameCount)?.text =
                    "${count}/${maxName}"
            }

        })
    }

    private fun initData() {
        // Missing extras become empty strings.
        familyId = intent.getStringExtra("familyId") ?: ""
        nameTxt = intent.getStringExtra("familyName") ?: ""
    }

    private fun saveEditName() {
        // Only the user id, family id and new name are set. Any non-zero code is ignored, leaving
        // the screen open.
        homePresenter.editFamilySettings(
            FamilyEditSettingReq(CacheData.mUserId, familyId, null, null, null, null, null, nameTxtNew)
        ) { code, msg ->
            if (code == 0) {
                EventBus.getDefault().post(EditFamilySettingEvent(0))
                EventBus.getDefault().post(FamilyDissEvent(familyId, 1))
                BelvetiaEventBusUtils.postEvent(BelvetiaFamilyEvent.UpdateNicknameSuccess())
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // The base class handles the back press first; backEvent then clears both names and calls
        // finish as well.
        super.onBackPressed()
        backEvent()
    }

    private fun backEvent() {
        nameTxt = ""
        nameTxtNew = ""
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
