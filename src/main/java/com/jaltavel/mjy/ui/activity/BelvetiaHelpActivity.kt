/*
 * Collects a feedback report: a description of 10 to 100 characters, up to three gallery images
 * and any checked problem categories, then sends it through the presenter. On submit, each
 * selected image is uploaded through BelvetiaUploadUtils. Each uploadSuccess callback stores the
 * returned file name, and once the count matches the selection, commitReport builds the Report.
 * Categories and image names are each joined with "#". The presenter is attached in initView
 * before any report can call back reportSuccess, which closes the screen, while uploadFail hides
 * the loading dialog.
 */
package com.jaltavel.mjy.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaReportPresenter
import belvetia.app.data.bean.Report
import com.m7.imkfsdk.utils.permission.PermissionXUtil as BelvetiaPermissionXUtil
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaReportContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia

/**
 * 帮助与反馈
 * @ClassName BelvetiaHelpActivity
 *
 */
class BelvetiaHelpActivity : BaseActivity(), BelvetiaReportContract.View, BelvetiaUploadListener {

    /**
     * Replaced as a whole on each successful gallery result, so a new pick discards the earlier
     * selection; its size is also the count that uploadSuccess waits for before sending.
     */
    private var mSelectImages = ArrayList<LocalMedia>()

    /**
     * Holds the file names returned by successful uploads; it is cleared at the start of each
     * submit with images, so a repeated submit does not carry names from an earlier attempt.
     */
    private val mUploadImages = ArrayList<String>()

    /**
     * Created on first use in initView, where attachView wires the presenter back to this activity
     * for its callbacks.
     */
    private val mPresenter by lazy { BelvetiaReportPresenter() }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_help
    }

    override fun initData() {

    }

    override fun start() {

    }

    private fun initBackView() {
        AppUtil.initBackView(this, "\u5e2e\u52a9\u4e0e\u53cd\u9988", 0, false, null)
    }

    override fun initView() {
        mPresenter.attachView(this)
        initBackView()
        //设置限定字数，如果超出则提示，不允许继续输入
        setMaxLength(findViewById(R.id.et_reason), 100)

        // All three slots open the same multi-select gallery; the picked images fill the previews
        // in selection order, not in the order of the slot tapped.
        findViewById<RelativeLayout>(R.id.btn_upload_img_one).setOnClickListener {
            selectPic()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RelativeLayout>(R.id.btn_upload_img_two).setOnClickListener {
            selectPic()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RelativeLayout>(R.id.btn_upload_img_three).setOnClickListener {
            selectPic()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            // The length check shows a hint and returns before showLoading, so no dialog is left
            // open; for example, a 9-character description is rejected.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_reason).text) || findViewById<EditText>(R.id.et_reason).text.length < 10) {
                showToast(this, this, getString(R.string.report_act_hint))
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            showLoading()
            if (mSelectImages.size != 0) {//如果有选择的图片，则先进行上传图片操作
                mUploadImages.clear()
                // Each file name joins the current millis with the loop index, e.g. time 5000 and
                // i=1 give "50001.png", so files uploaded in the same batch get different names.
                val localPaths = BelvetiaPictureSelectorUtils.getPhotoLocalPath(mSelectImages)
                localPaths?.let {
                    for (i in localPaths.indices) {
                        BelvetiaUploadUtils.upload(
                            "feedback/",
                            ("" + System.currentTimeMillis() + i + ".png"),
                            localPaths.get(i),
                            1,
                            this@BelvetiaHelpActivity,
                            this,
                            CacheData.mUserId
                        )
                    }
                }
            } else {//直接进行反馈上传
                // With no images, the report goes out at once with an empty picture string.
                commitReport()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun commitReport() {
        // Boxes are checked in fixed order, one to six, so the joined string follows that order no
        // matter when they were ticked.
        var checkedList = ArrayList<String>()

        if (findViewById<CheckBox>(R.id.check_one).isChecked) {
            checkedList.add(getString(R.string.flash_back))
        }

        if (findViewById<CheckBox>(R.id.check_two).isChecked) {
            checkedList.add(getString(R.string.caton))
        }

        if (findViewById<CheckBox>(R.id.check_three).isChecked) {
            checkedList.add(getString(R.string.black_or_white_screen))
        }

        if (findViewById<CheckBox>(R.id.check_four).isChecked) {
            checkedList.add(getString(R.string.crash))
        }

        if (findViewById<CheckBox>(R.id.check_five).isChecked) {
            checkedList.add(getString(R.string.ui_error))
        }

        if (findViewById<CheckBox>(R.id.check_six).isChecked) {
            checkedList.add(getString(R.string.tv_other))
        }
        val problemDesc = StringBuffer()
        for (n in checkedList) {
            problemDesc.append(n).append("#")
        }
        var problemTypes = problemDesc.toString()

        // Drops the trailing "#": two checked boxes give "A#B#", which becomes "A#B"; with nothing
        // checked the string stays empty.
        if (problemTypes.isNotEmpty()) {
            problemTypes = problemTypes.substring(0, problemTypes.length-1)
        }
        val picInfo = StringBuffer()
        for (n in mUploadImages) {
            picInfo.append(n).append("#")
        }
        // Same join for the uploaded names; with no uploads the field is "".
        val picInfoStr = if (!TextUtils.isEmpty(picInfo.toString())) picInfo.toString().substring(0,picInfo.toString().length-1) else ""

        // The description is read from the field when this runs, so text edited while uploads were
        // in progress is what gets sent.
        mPresenter?.report(
            Report(
                CacheData.mUserId,
                0,
                problemTypes,
                findViewById<EditText>(R.id.et_reason).text.toString(),
                picInfoStr,
                2
            )
        )
    }

    private fun selectPic() {
        // The gallery opens only after the storage permission check passes; it caps selection at 3
        // to match the three preview slots, and 188 is the request code onActivityResult filters
        // on.
        BelvetiaPermissionXUtil.check(this, {
            BelvetiaPictureSelectorUtils.openGallery(this)
                .setMaxSelectNum(3)
                .setPermissionsInterceptListener(BelvetiaPicturePermissionListener())
                .forResult(188)
        }, "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    private fun setMaxLength(editText: EditText, maxLen: Int) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Truncation re-enters this watcher: setText with the first maxLen characters fires
            // onTextChanged again with an in-limit length, which updates the counter. The cursor
            // is then moved to the end because setText resets it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val editable: String = s.toString()
                val len: Int = editable.length
                if (len > maxLen) {
                    val str: String = editable.substring(0, maxLen)
                    editText.setText(str)
                    editText.requestFocus()
                    editText.setSelection(editText.text.length)
                    showToast(this@BelvetiaHelpActivity, this@BelvetiaHelpActivity, getString(R.string.most_one_hundred_char))
                    return
                }
                // The "/100" part is fixed text and does not follow maxLen.
                findViewById<TextView>(R.id.tv_progress).text = "${s.toString().length}/100"
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            mSelectImages = PictureSelector.obtainSelectorList(data)
            // All three previews are cleared first, so picking fewer images than before leaves no
            // stale preview.
            findViewById<ImageView>(R.id.iv_select_one).setImageDrawable(null)
            findViewById<ImageView>(R.id.iv_select_two).setImageDrawable(null)
            findViewById<ImageView>(R.id.iv_select_three).setImageDrawable(null)
            val localPath = BelvetiaPictureSelectorUtils.getPhotoLocalPath(mSelectImages)
            localPath?.let {
                for (i in localPath.indices) {
                    // Index 0, 1 and 2 map to the three preview slots; any later index has no slot
                    // and is skipped.
                    when (i) {
                        0 -> {
                            val path1 = localPath[i]
                            loadImg(findViewById(R.id.iv_select_one),path1)
                        }
                        1 -> {
                            val path2 = localPath[i]
                            loadImg(findViewById(R.id.iv_select_two),path2)
                        }
                        2 -> {
                            val path3 = localPath[i]
                            loadImg(findViewById(R.id.iv_select_three),path3)
                        }
                    }
                }
            }
        }
    }

    private fun loadImg(img: ImageView, path: String){
        if (AppUtils.getMyGender() == 0){
            GlideUtilNew.load(img,path)
        }else{
            GlideUtilNew.loadIcon(img,path)
        }
    }

    /**
     * Called by the presenter once the report call succeeds; it shows a toast and then finishing
     * closes the screen.
     */
    override fun reportSuccess() {
        showToast(this,this,getString(R.string.feedback_success))
        finish()
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaSettingUtil.dealWithError(code,msgCode,this,msg)
    }

    /**
     * Uploads may finish in any order; only the callback that brings the stored count equal to the
     * selection sends the report. For example, with 3 selected, the third success triggers
     * commitReport. If any upload fails, the count never reaches that number and nothing is sent.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        mUploadImages.add(fileName)
        if (mUploadImages.size == mSelectImages.size){
            commitReport()
        }
    }

    /**
     * Hides the dialog and shows a toast; names already stored stay until the next submit clears
     * them.
     */
    override fun uploadFail(errMsg: String) {
        hideLoadingDialog()
        showToast(this,this,getString(R.string.pic_upload_error))
    }
}
