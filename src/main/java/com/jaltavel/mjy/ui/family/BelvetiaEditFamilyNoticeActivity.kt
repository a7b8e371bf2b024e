/*
 * An Android screen for editing a family's notice text, with a character counter shown against
 * 200. initView reads the current notice and family id from intent extras, then initContentView
 * wires the back, save and clear buttons and a TextWatcher on the input. The watcher copies each
 * edit into newSign and switches the save button between an active and a grey style. A save tap
 * sends the request only when newSign is non-empty and differs from sign. The fields sign and
 * newSign are shared by the watcher, the save handler and back(), which clears both before
 * finishing.
 */
package com.jaltavel.mjy.ui.family

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity

import belvetia.core.common.bean.editFamilyNotificationReq
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaFamilyNoticeEvent
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import org.greenrobot.eventbus.EventBus

/**
 * 编辑家族公告
 */
class BelvetiaEditFamilyNoticeActivity : BaseActivity() {
    /**
     * The notice text passed in as "editSign"; edits and the save check are compared against it.
     */
    private var sign: String? = null
    /**
     * Latest field text, set only in afterTextChanged; it stays null until the user edits, so
     * tapping save before any edit sends nothing.
     */
    private var newSign: String? = null
    /**
     * Must be supplied by the launching intent, since the save request unwraps it with !!.
     */
    private var familyId: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_edit_family_notice
    }

    override fun initView() {
        sign = intent.getStringExtra("editSign")
        familyId = intent.getStringExtra("FamilyId")
        initContentView()
    }

    override fun initData() {

    }

    override fun start() {

    }

    private fun initContentView() {
        findViewById<RelativeLayout>(R.id.editBack).setOnClickListener {
            back()
        }
        val save = findViewById<RelativeLayout>(R.id.editSave)
        save.setOnClickListener {
            // Example: with sign "Hello", editing to "Hello!" sends the request, while editing
            // back to "Hello" makes the tap do nothing.
            if (!TextUtils.isEmpty(newSign) && sign != newSign) {
                apiService.editFamilyNotification(
                    editFamilyNotificationReq(
                        CacheData.mUserId,
                        familyId!!,
                        newSign!!
                    )
                )
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(BelvetiaRetryWithDelay())
                    .subscribe({
                        Log.e("editFamilyNotification", it.toString())
                        if (it.code == 0) {
                            // On code 0 the new text is posted to EventBus, then the screen
                            // closes. Any other code goes to BelvetiaSettingUtil.errorCode with the
                            // server message.
                            EventBus.getDefault().post(BelvetiaFamilyNoticeEvent(newSign!!))
                            back()
                        } else BelvetiaSettingUtil.errorCode(it.code, this, it.msg)
                    }, {
                        // Errors that outlast BelvetiaRetryWithDelay are only logged. The screen
                        // stays open and the edit is kept.
                        Log.e("editFamilyNotification", it.message.toString())
                    })
            }
        }
        val editTextPublicSignCountTv = findViewById<TextView>(R.id.editTextPublicSignCountTv)
        val editSaveTv = findViewById<TextView>(R.id.editSaveTv)
        val editSignTv = findViewById<EditText>(R.id.editSignEdit)
        // A 12-character notice starts the counter at "12/200"; a null or empty notice leaves the
        // counter's layout text as it is.
        if (!TextUtils.isEmpty(sign)) {
            editSignTv.setText(sign)
            editTextPublicSignCountTv.text = "${sign?.length}/200"
        }
        // The watcher is attached after setText, so the prefilled text does not run it and newSign
        // stays null until the first real edit.
        editSignTv.addTextChangedListener(
            getTextChangeListener(
                editSignTv,
                editTextPublicSignCountTv,
                save,
                editSaveTv
            )
        )
        findViewById<ImageView>(R.id.editClose).setOnClickListener {
            // Clearing the field runs the watcher, which updates newSign, the counter and the save
            // button style from the emptied text.
            editSignTv.setText("")
            editSignTv.hint = "编辑家族公告～"
        }

    }

    private fun getTextChangeListener(
        editText: EditText,
        countTv: TextView,
        save: RelativeLayout,
        saveTv: TextView
    ) = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            // Here count is the number of characters about to be replaced, not the total;
            // afterTextChanged overwrites the counter after every change.
            countTv.text = "$count/200"
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Here count is the number of characters just inserted; this value is also replaced in
            // afterTextChanged.
            countTv.text = "$count/200"
        }

        override fun afterTextChanged(s: Editable) {
            val sign = AppUtil.getEditText(editText)
            newSign = sign
            // The local sign shadows the field, so the original notice is reached through
            // this@BelvetiaEditFamilyNoticeActivity. An empty field gets the active style when the
            // original was non-empty and the grey style otherwise.
            if (TextUtils.isEmpty(sign)) {
                countTv.text = "0/200"
                if (!TextUtils.isEmpty(this@BelvetiaEditFamilyNoticeActivity.sign)) {
                    saveTv.setTextColor(Color.WHITE)
                    save.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg)
                } else {
                    saveTv.setTextColor(Color.parseColor("#999999"))
                    save.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_d6d6d6_bg)
                }
            } else {
                countTv.text = "${sign.length}/200"
                // Example: with an original of "abc", the text "abc" shows grey and "abcd" shows
                // active.
                if (sign != this@BelvetiaEditFamilyNoticeActivity.sign) {
                    saveTv.setTextColor(Color.WHITE)
                    save.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg)
                } else {
                    saveTv.setTextColor(Color.parseColor("#999999"))
                    save.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_d6d6d6_bg)
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // back() also clears sign and newSign.
        back()
    }

    /**
     * Shared by the back button, the back key and a successful save; both texts are nulled before
     * the screen closes.
     */
    private fun back() {
        sign = null
        newSign = null
        finish()
    }

    /**
     * Created on the first save request that is sent and reused after that.
     */
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

}
