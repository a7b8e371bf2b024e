/*
 * Lets the user edit a family's sign text and submit it. onCreate reads the family id and the
 * current sign from the intent, sets up the title bar, then fills the EditText and attaches a
 * TextWatcher. The watcher keeps signTxtNew, the character counter and the save button state in
 * step with the input. Tapping save runs saveSign, which compares signTxtNew with the starting
 * signTxt and either sends an edit request through the presenter or shows a toast. A successful
 * request posts an EditFamilySettingEvent and closes the page. Back presses go through backEvent,
 * which asks before leaving while the field holds typed text.
 */
package com.jaltavel.mjy.ui.family

import android.graphics.Color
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

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.EditFamilySettingEvent
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.common.core.extras.isTrue
import talnobex.belvetia.common.lib.extras.otherWise
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter as FamilyHomePresenter

class BelvetiaFamilyEditSignActivity : BasePage()  {
    private val tag = "FamilyEditSignActivity_"
    /**
     * Current field text, refreshed only in afterTextChanged; it stays empty until the first edit,
     * because initView sets the prefilled text before the watcher is attached.
     */
    private var signTxtNew = ""
    private var familyId = ""
    /**
     * Sign passed in through the familySign extra, empty when absent; saveSign and the watcher
     * compare the typed text against it.
     */
    private var signTxt = ""
    /**
     * Character limit shared by the LengthFilter, the counter text and the limit toast.
     */
    private var maxSign = 200
    private val homePresenter by lazy { FamilyHomePresenter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_edit_sign)
        initData()
        initBackView()
        initView()
    }
    /**
     * Shared by the title-bar back button and onBackPressed: a non-empty signTxtNew opens the stay
     * dialog, otherwise the page closes at once, so an untouched prefilled sign never prompts.
     */
    private fun backEvent() {
        signTxtNew.isNoEmpty().isTrue {
            showStayDialog()
        }.otherWise {
            finish()
        }
    }

    private fun initBackView() {
        findViewById<RelativeLayout>(R.id.topViewContainer)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(R.string.family_default_sign)
        findViewById<ImageView>(R.id.topViewBackImg)?.gone()
        findViewById<TextView>(R.id.topViewBackTv)?.visible()
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            backEvent()
        }
        findViewById<RelativeLayout>(R.id.topViewRight)?.visible()
        findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.visible()
        findViewById<RelativeLayout>(R.id.topViewRight)?.setOnClickListener {
            saveSign()
        }
        findViewById<RelativeLayout>(R.id.topViewBackBottomLine)?.visible()
        findViewById<RelativeLayout>(R.id.topViewBackBottomLine).setBackgroundColor(
            getColor(R.color.color_F7F7FA)
        )
        // Save starts disabled and is only enabled again from the watcher.
        updateSaveBtn(false)
    }

    /**
     * Disabling only drops the clickability of the topViewRight container and greys the button;
     * enabling restores the two-colour background and white text.
     */
    private fun updateSaveBtn(isClick: Boolean) {
        isClick.isTrue {
            findViewById<RelativeLayout>(R.id.topViewRight)?.isClickable = true
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.delegate // 获取RoundViewDelegate对象
                ?.setBackgroundColors(intArrayOf(getColor(R.color.main_color_btn), getColor(R.color.main_color_btn2)))
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn).setTextColor(getColor(R.color.white))
        }.otherWise {
            findViewById<RelativeLayout>(R.id.topViewRight)?.isClickable = false
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.delegate // 获取RoundViewDelegate对象
                ?.setBackgroundColors(intArrayOf(getColor(R.color.color_d6d6d6), getColor(R.color.color_d6d6d6)))
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn).setTextColor(getColor(R.color.color_999999))
        }
    }

    /**
     * Missing extras fall back to empty strings, so familyId can be empty when the request is
     * built.
     */
    private fun initData() {
        intent.run {
            familyId = getStringExtra("familyId") ?: ""
            signTxt = getStringExtra("familySign") ?: ""
        }
    }
    private fun initView() {
        // 家族默认宣言
        signTxt.isNoEmpty().isTrue {
            // The watcher is not attached yet, so this prefill does not reach afterTextChanged and
            // the counter has to be set by hand here.
            findViewById<EditText>(R.id.editSignEt)?.setText(signTxt)
            findViewById<TextView>(R.id.editSignCount)?.text = "${signTxt.length}/$maxSign"
        }
        // Caps typed and pasted input at maxSign characters.
        findViewById<EditText>(R.id.editSignEt)?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxSign))
        findViewById<EditText>(R.id.editSignEt)?.addTextChangedListener(getEt())
        // Setting empty text goes through the watcher, which resets the counter to 0 and
        // recomputes the save state.
        findViewById<ImageView>(R.id.editSignClear)?.setOnClickListener {
            findViewById<EditText>(R.id.editSignEt)?.setText("")
        }
    }

    /**
     * With no original sign, any non-empty input is saved. With original "abc", input "abd" is
     * saved, input "abc" gives the not-modified toast, and empty input gives the cannot-be-empty
     * toast.
     */
    private fun saveSign() {
        signTxt.isEmpty().isTrue {
            signTxtNew.isNoEmpty().isTrue {
                saveEditSign()
            }.otherWise {
                ToastUtil.showToast("家族宣言不能为空")
            }
        }.otherWise {
            (signTxtNew.isNoEmpty() && signTxt != signTxtNew).isTrue {
                saveEditSign()
            }.otherWise {
                if (signTxtNew.isEmpty()) {
                    ToastUtil.showToast("家族宣言不能为空")
                } else {
                    ToastUtil.showToast("家族宣言未做修改")
                }
            }
        }
    }

    //输入监听：更新字数和保存按钮状态
    private fun getEt(): TextWatcher {
        return object : TextWatcher {
            /**
             * Shows the number of characters being inserted; afterTextChanged runs later for the
             * same edit and replaces it with the full length.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.editSignCount)?.text =
                    "${count}/$maxSign"
            }

            override fun afterTextChanged(s: Editable?) {
                signTxtNew = AppUtil.getEditText(findViewById<EditText>(R.id.editSignEt))
                signTxtNew.isEmpty().isTrue {
                    findViewById<TextView>(R.id.editSignCount)?.text =
                        "0/$maxSign"
                    // A cleared field keeps save enabled only when an original sign existed, so
                    // that tapping save can report the empty sign.
                    updateSaveBtn((signTxt.isNoEmpty()))
                }.otherWise {
                    findViewById<TextView>(R.id.editSignCount)?.text =
                        "${signTxtNew.length}/$maxSign"
                    // Non-empty text enables save only when it differs from the original; for
                    // example, original "abc" and typed "abc" leaves save disabled.
                    updateSaveBtn(signTxtNew != signTxt)
                }
                // The filter stops growth at maxSign, so this toast appears whenever an edit
                // leaves the text at exactly 200 characters.
                if (signTxtNew.length >= (maxSign)) {
                    ToastUtil.showToast("最多只能输入${maxSign}个字哟~")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                findViewById<TextView>(R.id.editSignCount)?.text =
                    "${count}/$maxSign"
            }
        }
    }

    /**
     * Sends the user id, familyId and the new sign, leaving every other request slot null.
     */
    private fun saveEditSign(){
        val params = FamilyEditSettingReq(
            CacheData.mUserId,
            familyId,
            null,
            signTxtNew,
            null,
            null,
            null,
            null, )
        // Only code 0 posts EditFamilySettingEvent(0) and closes the page; any other code leaves
        // the page open and shows nothing.
        homePresenter.editFamilySettings(params){code, msg->
            if (code == 0) {
                EventBus.getDefault().post(EditFamilySettingEvent(0))
                finish()
            }
        }
    }

    override fun onBackPressed() {
        backEvent()
    }
    /**
     * The dialog receives finish as its callback, so the page closes only if the dialog calls it.
     */
    private fun showStayDialog() = com.jaltavel.mjy.ui.family.FamilyDialog()
        .familySignExitDialog(
            this
        ) { finish()}
    /**
     * homePresenter is lazy, so this creates it before releasing it if no request was ever made.
     */
    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
