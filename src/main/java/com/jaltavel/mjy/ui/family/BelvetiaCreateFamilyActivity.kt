/*
 * Runs the screen for creating a family, where the user picks a cover image, enters a name of at
 * most maxName characters and can open a pledge web page. The create button checks that a cover
 * path and a non-blank name exist, then starts uploading the cover under client/family_cover/ and
 * sends click report events. Only after a successful upload is a CreateFamilyReq built, with the
 * user id, name and the relative cover path, and handed to the presenter. A loading view is shown
 * before the upload starts and is closed here only when the upload fails.
 */
package com.jaltavel.mjy.ui.family

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.CreateFamilyReq

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaUploadIconManager
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper

import kotlinx.android.synthetic.main.app_activity_create_family.*

class BelvetiaCreateFamilyActivity : BasePage() {
    private val tag = "CreateFamilyActivity_"
    // Lazy, but onDestroy reads it to call onDestroy, so it gets created even if no family was
    // ever submitted.
    private val homePresenter by lazy {
        BelvetiaFamilyHomePresenter()
    }

    // Local path of the chosen cover; an empty string means no cover, which the create button
    // rejects.
    private var mFamilyIcon = ""
    // Full address: the source domain followed by the relative cover path, set on upload success.
    private var mFamilyIconAli = ""
    // Relative cover path, the only cover value put into the create request.
    private var mFamilyIconServer = ""
    // Used by both the input length filter and the limit toast, so changing it moves both
    // together.
    private var maxName: Int = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_create_family)
        initBackView()
            iniView()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }


    private fun initBackView() {
        topViewContainer?.setBackgroundColor(Color.TRANSPARENT)
        topViewTitle?.text = AppUtils.getString(R.string.family_create_title)

        topViewBack?.setOnClickListener {
            finish()
        }
    }

    private fun iniView(){
        // The filter stops input at maxName characters, so the text never gets longer than the
        // limit.
        createFamilyNameEt?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxName));
        createFamilyUpload?.setOnClickListener {
            //上传封面
            BelvetiaUploadIconManager().getIconLocalPath(this){
                mFamilyIcon = it
                if(it.isEmpty()){
                    ToastUtil.showToast("上传失败,请重新上传")
                    createFamilyDel?.gone()
                    createFamilyImg?.gone()
                    createFamilyUpload?.visible()
                }else{
                    createFamilyDel?.visible()
                    createFamilyImg?.visible()
                    createFamilyUpload?.gone()
                    GlideUtilNew.loadRound(createFamilyImg, it, BelvetiaGlideEnum.ALL, 12)
                }
            }
        }

        createFamilyDel?.setOnClickListener {
            // Clearing the path makes the create button refuse again until a new cover is picked.
            mFamilyIcon = ""
            createFamilyUpload?.visible()
            createFamilyImg?.gone()
            createFamilyDel?.gone()

        }

        createFamilyAgreeTv?.setOnClickListener {
            val url = BelvetiaGlobalHtmlHelper.getFamilyCreateUrl()
            // The pledge page opens only when a URL is configured.
            if(url.isNoEmpty()){
                AppUtil.jumpToMyWebPage(this,url,"家族长承诺书",false)
            }
        }

        createFamilyNameEt?.let { addTextChangedListener(it) }

        createFamilyBtn?.setOnClickListener {
            // Trimmed, so a name of only spaces becomes empty and is rejected below.
            val name = createFamilyNameEt?.text.toString().trim()
            if(mFamilyIcon.isEmpty()){
                ToastUtil.showToast("请上传家族封面")
                return@setOnClickListener
            }
            if(name.isEmpty()){
                ToastUtil.showToast("请设置家族名字")
                return@setOnClickListener
            }
            //上传图片
            uploadFamilyIcon(mFamilyIcon)

            // Only a value of 0 picks the female events, and any other value picks the male ones.
            if (CacheData.mSex == 0){
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_CreatePage_createBT_female_pv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_CreatePage_createBT_female_uv.eventID)

            }else{
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_CreatePage_createBT_male_pv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_CreatePage_createBT_male_uv.eventID)

            }
        }
    }

    private fun addTextChangedListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Since the filter caps the length at maxName, this fires whenever the text sits
                // at exactly the limit, including edits that leave it there.
                if (editable?.length!! >= maxName) {
                    ToastUtil.showToast("最多只能输入$maxName" + "个字哦~")
                }
            }
        })
    }

    /**
     * 上传创建家族的封面
     */
    private fun uploadFamilyIcon(localPath: String?) {
        BelvetiaMyLoadViewManager.show(this)
        // The upload name is the current milliseconds as digits followed by .png.
        val file = System.currentTimeMillis().toString() + ".png"
        val listener = object : BelvetiaUploadListener {
            override fun uploadSuccess(fileName: String, progress: Int) {
                // With user id 42 and fileName 123.png, the relative path becomes
                // client/family_cover/42_123.png, and this field adds the source domain in front.
                mFamilyIconAli = DataUtil.getSourceDomain(
                    this@BelvetiaCreateFamilyActivity) + "client/family_cover/" + CacheData.mUserId + "_" + fileName
                mFamilyIconServer = "client/family_cover/" + CacheData.mUserId + "_" + fileName
                // The name is read again at success time, so edits made during the upload are what
                // gets sent.
                val name = createFamilyNameEt.text.toString().trim()
                val createDTO =
                    CreateFamilyReq(CacheData.mUserId, name, mFamilyIconServer)
                homePresenter.createFamily(createDTO, this@BelvetiaCreateFamilyActivity)
            }

            override fun uploadProgress(totalSize: Long, usedSize: Long) {}
            override fun uploadFail(errMsg: String) {
                // Closes the loading view opened at the start of this method.
                BelvetiaMyLoadViewManager.close()
                ToastUtil.showToast("上传失败,请重新上传")
            }
        }
        // localPath comes from mFamilyIcon, which the create button has already checked is not
        // empty.
        BelvetiaUploadUtils.upload(
            "client/family_cover/", file, localPath!!, 1, listener, this, CacheData.mUserId
        )
    }
}
