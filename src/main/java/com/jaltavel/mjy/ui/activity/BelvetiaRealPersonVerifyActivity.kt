/*
 * Shows the real-person verification screen, which offers a camera capture flow and then hands the
 * photo path on to the submit page. initView sets up the back bar, renders the tip text with an
 * inline icon through an Html.ImageGetter, loads a rounded example image and wires the start
 * button. The button asks for camera permission, opens the capture screen for request code 909,
 * and onActivityResult forwards the returned path together with fromActivity. fromActivity is read
 * once from the intent and decides where back navigation goes.
 */
package com.jaltavel.mjy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Html
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import kotlinx.android.synthetic.main.lljytcbl_activity_real_person_verify.*
import java.util.HashMap

/**
 * 功能描述:真人验证页
 */
class BelvetiaRealPersonVerifyActivity : BaseActivity() {
    private lateinit var mActivity: BelvetiaRealPersonVerifyActivity
    /**
     * Stays "" when the intent has no "fromActivity" extra, so back navigation then falls to plain
     * finish().
     */
    private var fromActivity: String = ""

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_real_person_verify
    }

    override fun initData() {
    }

    override fun initView() {
        mActivity = this
        initBackView()
        initExamplePictureView()
        startVerifyClick()
    }

    private fun initBackView() {
        if (intent.getStringExtra("fromActivity") != null) fromActivity = intent.getStringExtra("fromActivity")!!
        // Both the toolbar back action and onBackPressed route through backLastActivity.
        AppUtil.initBackView(this, "真人认证", 0, false) {
            backLastActivity()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initExamplePictureView() {
        //********************************适配说明文字********************************

        try {
            // The img src holds a drawable resource id; ids that are not positive fall back to the default icon
            val imgGetter: Html.ImageGetter = Html.ImageGetter { source ->
                var localDrawId: Int = source.toInt()
                if (localDrawId <= 0) {
                    localDrawId = getDefVerifyIconId()
                }
                val drawable: Drawable? = AppUtils.getLocalDrawable(localDrawId)
                // Html image spans are drawn within the drawable's bounds, so these are set to its
                // intrinsic size.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable
            }
            // Html.fromHtml calls the getter during parsing, so an img src that cannot be parsed
            // as an Int throws here and is caught below, leaving the tip text unset.
            val spanned = Html.fromHtml(descString(), imgGetter, /*TAG_HANDLER*/null)
            txt_verify_tip.text = spanned
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        //********************************适配说明文字********************************

        //********************************适配示例图********************************

        val exampleImageUrl = "${CacheData.mOssPath}res/userAuth/example.png"
        // The example URL is the cached storage base path plus a fixed relative path, loaded with
        // corner radius 8 and a default icon shown in its place.
        GlideUtilNew.loadRound(img_verify_gesture, exampleImageUrl, BelvetiaGlideEnum.ALL, 8, R.mipmap.lljytcbl_default_girl_icon)
        //********************************适配示例图********************************

    }

    private fun startVerifyClick() {
        start_verify_button.setOnClickListener {
                AppUtils.setViewClickableTime(start_verify_button, 1000);
                // Only status code 1 opens the camera; any other result from the permission check
                // does nothing.
                BelvetiaPermissionAgent.check(this, { statusCode: Int ->
                    if (statusCode == 1) {
                        val intent = Intent(this, BelvetiaCustomCameraActivity::class.java)
                        // 909 is the request code that onActivityResult matches.
                        startActivityForResult(intent, 909)
                    }
                }, android.Manifest.permission.CAMERA)
        }
    }

    override fun start() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code or a non-OK result are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 909) {
            // An OK result must carry a "path" extra; if it is missing, a NullPointerException is
            // thrown.
            val imagePath: String = data?.getStringExtra("path") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            val bundle = HashMap<String, String>()
            bundle["verifyPhotoPathLocal"] = imagePath
            bundle["fromActivity"] = fromActivity
            jumpToRealPersonVerifySubmitPage(bundle)
        }
    }

    private fun jumpToRealPersonVerifySubmitPage(bundle: HashMap<String, String>) {
        AppUtils.startActivity(this, BelvetiaRealPersonVerifySubmitActivity::class.java, bundle, false)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun backLastActivity() {
        // Only "HomePage" leads to the home activity; "VerifyCentrePage" and every other value,
        // including "", just finish.
        when (fromActivity) {
            "VerifyCentrePage" -> finish()
            "HomePage" -> BelvetiaMFGT.gotoHomeActivity(this)
            else-> finish()
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, then the same routing as the toolbar back action.
        super.onBackPressed();
        backLastActivity();
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun descString():String{
        // The src holds the numeric resource id of the verify icon, which the ImageGetter turns
        // back into a drawable.
        return  "获取官方认证标识<img src='${getDefVerifyIconId()}'/>，回复率提升100%"
    }

    private  fun getDefVerifyIconId():Int{
       return R.mipmap.lljytcbl_real_verify_icon
    }
}
