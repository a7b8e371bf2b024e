/*
 * Lets the user write a self-introduction and attach one photo, then submits both through
 * modifySelfIntroduction. The anchors list is the single source for the photo grid: it holds
 * either one picked photo path or URL, or the "add" placeholder, and initView, onActivityResult
 * and the adapter's delete tap all edit it and then refresh the grid. On submit, a local photo is
 * first uploaded to object storage and its composed URL is sent, while a photo that already looks
 * remote is sent directly. A successful reply closes the screen and posts a BelvetiaEditCheckEve.
 * Both back paths go through a confirmation dialog.
 */
package com.jaltavel.mjy.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity

import belvetia.app.data.bean.SelfIntroductionReq
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaEditCheckEve
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource

import kotlinx.android.synthetic.main.lljytcbl_activity_self_introduction.*

import java.io.IOException

class SelfIntroductionActivity: BaseActivity(){
    /**
     * Mirrors the checkbox state and is sent as the last field of every SelfIntroductionReq; only
     * the checkbox listener writes it.
     */
    var ischeck = false
        private set
    /**
     * Set when the screen is first filled and passed to the tracking call after a successful
     * submit.
     */
    private var visitTime = 0L
    /**
     * Holds the grid's entries, where the literal "add" marks an empty upload slot. In the flows
     * shown it keeps one entry: initView adds one, a pick replaces the last entry, and a delete
     * swaps the tapped entry for "add".
     */
    private val anchors = mutableListOf<String>()
    /**
     * Lazy, so the adapter is built on first use in initView. It wraps the same anchors list, so
     * edits to the list show after notifyDataSetChanged.
     */
    private val madapter2 by lazy { sendAdapter(anchors) }
    private var content = ""
    private var img = ""
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /**
     * Stores the screen-open time and the prefilled text and image from the intent. initView reads
     * content and img, so they need to be set before it runs.
     */
    override fun initData() {
        visitTime = System.currentTimeMillis()
        content = intent.getStringExtra("content").toString()
        img = intent.getStringExtra("img").toString()
    }
    override fun start() {

    }

    override fun initView() {
        if (content != ""){
            self_edtext.setText(content)
        }
        // A prefilled image becomes the only entry. Otherwise the "add" placeholder tile is shown,
        // so anchors[0] is never read from an empty list here.
        if (img != ""){
            anchors.add(img)

        }else{
            anchors.add("add")
        }
        // Renders the help text underlined so it reads as a link to the example screen.
        self_help_text.text = Html.fromHtml("<u>看看别人怎么写</u>")
        self_check.setOnCheckedChangeListener { buttonView, isChecked ->
            ischeck = isChecked
            Log.e("ischaaa","$ischeck")
        }
        self_help.setOnClickListener {
            startActivity(Intent(this, BelvetiaSelf_ExampleMainActivity::class.java))
        }
        self_back.setOnClickListener {
            showRetainDialog()
        }
        self_list.apply {
            adapter = madapter2
            isNestedScrollingEnabled = true
            layoutManager = GridLayoutManager(context,3)
            setHasFixedSize(true)
        }
        self_btn.setOnClickListener {
            // Length checks: an empty field asks for content, and 1 to 19 characters ask for at
            // least 20, so 15 characters gives the "no fewer than 20" toast. The photo prompt
            // appears only once the text is long enough.
            if(self_edtext.length()<20){
                if (self_edtext.length()<1){
                    ToastUtil.showToast("请输入自我介绍内容")
                }else{
                    ToastUtil.showToast("请输入不少于20字的自我介绍内容哟~")
                }
            }else if(anchors[0] == "add"){
                ToastUtil.showToast("请上传清晰的本人照片哟~")
            }
            // Repeats the three checks instead of using an else branch. A request starts only when
            // a real photo is present and the text has at least 20 characters; each failing case
            // was already reported by a toast above.
            if (anchors.size > 0 && anchors[0] != "add" && self_edtext.length()>=20) {
                showLoadingDialog()
                // An image that is already on the server is submitted as is; a local one is uploaded first
                if (anchors[0].contains("selfIntroduction") || anchors[0].contains(".com")) {
                    // Sends the stored URL unchanged. On code 0 the screen finishes first and then
                    // tracks and posts the event; the text is still read from the view.
                    apiService.modifySelfIntroduction(SelfIntroductionReq(CacheData.mUserId,self_edtext.text.toString(),anchors[0],ischeck))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(BelvetiaRetryWithDelay())
                        .subscribe({
                            Log.e("modifySelfIntroduction", "$it")
                            // Only code 0 counts as success, but the server's msg is shown and the
                            // loading dialog hidden on every reply.
                            if (it.code == 0) {
                                finish()
                                BelvetiaShenCeTrackHelper.mainFunction("完善资料",visitTime)
                                EventBus.getDefault().post(BelvetiaEditCheckEve(1,self_edtext.text.toString()))
                            }
                            ToastUtil.showToast(it.msg)
                            hideLoadingDialog()
                        }, {
                            hideLoadingDialog()
                            ToastUtil.showToast(it.message)
                        })
                } else {
                    // The upload name is the current milliseconds value plus ".png", which keeps
                    // repeated uploads from reusing a name.
                    val tempFileName = "${System.currentTimeMillis()}.png"
                    BelvetiaUploadUtils.upload(
                        "client/user/selfIntroduction/${CacheData.mUserId}/",
                        tempFileName,
                        anchors[0],
                        1,
                        object : BelvetiaUploadListener {
                            override fun uploadProgress(currentSize: Long, totalSize: Long) {}
                            override fun uploadSuccess(fileName: String, index: Int) {
                                // Builds the public URL from the upload folder plus a userId_
                                // prefix. For example, user 42 and fileName "x.png" give
                                // "<mOssPath>client/user/selfIntroduction/42/42_x.png".
                                val path =
                                    "${CacheData.mOssPath}client/user/selfIntroduction/${CacheData.mUserId}/${CacheData.mUserId}_$fileName"
                                Log.e("modifySelfIntroduction", "${self_edtext.text.toString()}$path")
                                apiService.modifySelfIntroduction(SelfIntroductionReq(CacheData.mUserId,self_edtext.text.toString(),path,ischeck))
                                    .compose(BelvetiaSchedulerUtils.ioToMain())
                                    .retryWhen(BelvetiaRetryWithDelay())
                                    .subscribe({
                                        Log.e("modifySelfIntroduction", "$it")
                                        if (it.code == 0) {
                                            BelvetiaShenCeTrackHelper.mainFunction("完善资料",visitTime)
                                            EventBus.getDefault().post(BelvetiaEditCheckEve(1,self_edtext.text.toString()))
                                            // Unlike the direct branch, this one tracks and posts
                                            // the event before finishing.
                                            finish()
                                        }
                                        ToastUtil.showToast(it.msg)
                                        hideLoadingDialog()
                                    }, {
                                        hideLoadingDialog()
                                        ToastUtil.showToast(it.message)
                                    })
                            }

                            // The upload failed, so no request is sent; the loading dialog is
                            // closed and a failure toast is shown.
                            override fun uploadFail(errMsg: String) {
                                hideLoadingDialog()
                                this@SelfIntroductionActivity.showToast(this@SelfIntroductionActivity, "上传图片失败")
                            }

                    }, this@SelfIntroductionActivity, CacheData.mUserId)
                }
            }

        }
        // Updates the "n/200" counter and tints the button when both rules are met. Only the
        // background changes; the button stays clickable and the real checks run in its click
        // handler.
        self_edtext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                self_text_num.text = "${self_edtext.text.length}/200"
                if (anchors.size > 0 ) {
                    if (anchors[0] != "add" && self_edtext.length()>=20) {
                        self_btn.setBackgroundResource(R.drawable.lljytcbl_bg_send_press)
                    }  else {
                        self_btn.setBackgroundResource(R.drawable.lljytcbl_bg_send_unpress)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

    }

    /**
     * Opens the gallery with the camera allowed and single selection. The result comes back to
     * onActivityResult under request code 188.
     */
    fun openAlbum() {
        BelvetiaPictureSelectorUtils.openGallery(
            this@SelfIntroductionActivity,
            isCamera = true
        )
            .isCameraAroundState(true)
            // single selection
            .setSelectionMode(1)
            .setPermissionsInterceptListener(BelvetiaPicturePermissionListener())
            .forResult(188)
    }
    override fun attachLayoutRes(): Int  = R.layout.lljytcbl_activity_self_introduction
    /**
     * Handles only successful results for code 188. The picked item's local path replaces the last
     * anchors entry, then the button tint and the grid are recomputed. If reading the selection
     * throws IOException, anchors stays as it was but the refresh still runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode== Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    try {
                        val selectList = PictureSelector.obtainSelectorList(data)
                        Log.e("sendlog","${selectList[0].path}")
                        val imgs = BelvetiaPictureSelectorUtils.getPhotoLocalPath(selectList)
                        if (imgs != null && imgs.isNotEmpty()) {
                            if (anchors.size > 0) {
                                // Drops the "add" placeholder or the previously picked photo so
                                // the new path takes that slot.
                                anchors.removeAt(anchors.size - 1)
                            }
                            imgs.forEach {
                                anchors.add(it)
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                        if (anchors.size > 0 ) {
                            if (anchors[0] != "add" && self_edtext.text.length>=20) {
                                self_btn.setBackgroundResource(R.drawable.lljytcbl_bg_send_press)
                            }  else {
                                self_btn.setBackgroundResource(R.drawable.lljytcbl_bg_send_unpress)
                            }
                        }
                    madapter2.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Inner, so it can read anchors and self_btn and call openAlbum on the activity.
     */
    inner class sendAdapter(data: MutableList<String>) :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.lljytcbl_item_self_introduction, data) {

        override fun convert(holder: BaseViewHolder, item: String) {
            // Deletes the tapped photo and puts the "add" placeholder back. The bounds check
            // ignores taps whose holder position is no longer in anchors. The button is dimmed
            // because no photo remains.
            holder.getView<ImageView>(R.id.send_imgx).setOnClickListener {
                if (holder.position >= anchors.size) {
                    return@setOnClickListener
                }
                anchors.removeAt(holder.position)
                anchors.add("add")
                self_btn.setBackgroundResource(R.drawable.lljytcbl_bg_send_unpress)
                madapter2.notifyDataSetChanged()
            }
            // A placeholder shows the upload icon and hint and hides the delete icon; a photo is
            // loaded with rounded corners of 6.
            if (item == "add") {
                holder.getView<ImageView>(R.id.send_imgx).visibility = View.GONE
                holder.getView<ImageView>(R.id.item_sendimg).imageResource = R.mipmap.lljytcbl_upload_self_img
                holder.getView<TextView>(R.id.send_re_text).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.send_re_text).visibility = View.GONE
                holder.getView<ImageView>(R.id.send_imgx).visibility = View.VISIBLE
                GlideUtilNew.loadRound(holder.getView<ImageView>(R.id.item_sendimg),
                        item, BelvetiaGlideEnum.ALL, 6)
            }
            // Tapping the placeholder opens the picker. Tapping a photo previews anchors starting
            // at index 0.
            holder.getView<RelativeLayout>(R.id.send_re_img).setOnClickListener {
                if (item == "add") {
                   openAlbum()
                } else {
                    BelvetiaPictureSelectorUtils.openPhoto(
                        anchors,
                        0
                    )
                }
            }
        }
    }
    /**
     * Asks before leaving. Only type 1 leaves; it calls the base back handling directly, which
     * skips the override below, and then finishes.
     */
    private fun showRetainDialog() {
        DialogHelper().selfIntroductionRetain(this) { type ->
            if (type == 1) {
                super.onBackPressed()
                finish()
            }
        }
    }
    /**
     * Routes the system back button through the same dialog as self_back, so leaving always needs
     * confirmation.
     */
    override fun onBackPressed() {
        showRetainDialog()
    }
}
