/*
 * Shows the current user's video covers in a two-column grid and lets them add a new one, play an
 * existing one or open the sample videos. initData attaches the presenter and requests the list;
 * onRestart requests it again. The request carries the cached user id. getmyVideoCoverListSuccess
 * refills the shared list with an add placeholder at index 0, refreshes the adapter and stores the
 * demo paths used by the sample button. The adapter draws the placeholder as an add tile that
 * opens the album picker. Every other entry is drawn with a status label, a cover image and a play
 * button.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.mvp.presenter.DongchematchPresenter

import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.app.data.bean.Test
import belvetia.module.core.bean.myVideoCoverList
import belvetia.lib.shared.bean.myVideoCoverListdate
import belvetia.app.common.bean.refreshHello
import belvetia.module.core.bean.startmatch
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.databinding.ActivityVideoCoverBinding
import talnobex.com.zysj.mjy.mvp.contract.DongchematchContract.View as DongchematchContractView
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaUploadVideoCoverHelper
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils

import java.io.File

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class VideoCoverActivity : BaseActivity(), DongchematchContractView {

    private lateinit var binding: ActivityVideoCoverBinding
    /**
     * The adapter is built over this same list instance, so each load clears and refills it in
     * place instead of assigning a new list.
     */
    private var myVideoCover_List = mutableListOf<myVideoCoverListdate>()
    /**
     * Holds the demo video paths from the last successful load; it stays empty until one arrives.
     */
    private val demoVideoList: MutableList<String> = mutableListOf()
    /**
     * Created lazily on first access, which happens when initView assigns it to the RecyclerView.
     */
    private val madapter by lazy { coverAdapter(myVideoCover_List) }

    private val dongchematchPresenter by lazy { DongchematchPresenter() }

    override fun onCreateContentView(): Any {
        binding = ActivityVideoCoverBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTitleBarTranslucent(binding.titleBar)
        StatusBarUtils.setStatusBarForegroundColor(this, true)

        binding.coverList.apply {
            adapter = madapter
            setNestedScrollingEnabled(true)
            layoutManager = GridLayoutManager(context, 2)
            setHasFixedSize(true)
        }

        binding.titleBar.setOnBackClickListener {
            finish()
        }

        binding.showSample.setOnClickListener {
            // Before any load completes, or when the server sends no demo list, the button shows a
            // toast instead of opening the sample screen.
            if (demoVideoList.isEmpty()) {
                this@VideoCoverActivity.showToast(this@VideoCoverActivity, "\u6682\u65e0\u793a\u4f8b\u89c6\u9891")
                return@setOnClickListener
            }
            val intent = Intent(this, BelvetiaVideoCoverSampleActivity::class.java)
            // The list is copied into an ArrayList because putStringArrayListExtra takes only that
            // type.
            intent.putStringArrayListExtra(
                "extra_demo_list",
                ArrayList(demoVideoList)
            )
            startActivity(intent)
        }
    }

    override fun initData() {
        dongchematchPresenter.attachView(this)
        // The result is delivered back to this activity through getmyVideoCoverListSuccess.
        dongchematchPresenter.getmyVideoCoverList(Test(CacheData.mUserId))
    }

    private fun playVideo(path: String, videoid: Long, videotype: Int) {
        BelvetiaMFGT.gotoVideoPreviewActivity(this, path, videotype, videoid, true)
    }

    private fun openAlbumForPreview() {
        // The picker callback receives the selected media; only the first entry is used, and it is
        // cast to String.
        BelvetiaUploadVideoCoverHelper().getVideoLocalPath(this, null) { selectedMedia, _ ->
            if (selectedMedia.isNullOrEmpty()) return@getVideoLocalPath

            val videoPath = selectedMedia[0] as String
            if (TextUtils.isEmpty(videoPath)) return@getVideoLocalPath

            // A local file must exist at the chosen path before the preview screen is started with
            // it.
            if (File(videoPath).exists()) {
                val intent = Intent(this, BelvetiaVideoCoverPreviewActivity::class.java).apply {
                    putExtra("extra_video_path", videoPath)
                }
                startActivityForResult(intent, 1001)
            } else {
                ToastUtil.showToast("\u89c6\u9891\u4e0d\u5b58\u5728")
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads whenever the activity comes back to the foreground, so changes made on screens
        // launched from here show up in the grid.
        dongchematchPresenter.getmyVideoCoverList(Test(CacheData.mUserId))
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {
        myVideoCover_List.clear()
        // For example, three covers from the server become a four-entry list once the placeholder
        // is inserted at index 0.
        myVideoCover_List.addAll(userInfo.a)
        // The adapter recognises this entry by its b value "add"; the other fields are zero or
        // empty.
        myVideoCover_List.add(0, myVideoCoverListdate(0, "add", "", 0))
        madapter.notifyDataSetChanged()
        
        demoVideoList.clear()
        // A null demo list is treated as empty.
        demoVideoList.addAll(userInfo.demoList ?: ArrayList())
    }

    /**
     * These callbacks have empty bodies, so other presenter results and errors leave this screen
     * unchanged.
     */
    fun followOther(userId: Long) {}

    fun showLoading() {}

    override fun hideLoading() {}

    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {}

    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {}

    override fun getstartQuickMatchSuccess(userInfo: startmatch) {}

    override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {}

    override fun getuseVideoCoverSuccess(userInfo: refreshHello) {}

    override fun showError2(code: Int, msg: String) {}

    override fun sureExitRoom(source: String) {}

    override fun showError(code: Int, msgCode: Int, msg: String) {}

    inner class coverAdapter(data: MutableList<myVideoCoverListdate>) : BaseQuickAdapter<myVideoCoverListdate, BaseViewHolder>(
        R.layout.item_cover_video,
        data
    ) {

        /**
         * Item views are recycled, so both click listeners are cleared first. Otherwise a handler
         * from an earlier binding could stay on a reused view.
         */
        override fun convert(holder: BaseViewHolder, item: myVideoCoverListdate) {
            val coverAdd = holder.getView<RoundFrameLayout>(R.id.cover_add)
            val coverRe = holder.getView<RelativeLayout>(R.id.cover_re)
            val coverPie = holder.getView<ImageView>(R.id.cover_play)

            coverAdd.setOnClickListener(null)
            coverPie.setOnClickListener(null)

            if (item.b == "add") {
                coverAdd.visibility = View.VISIBLE
                coverRe.visibility = View.GONE

                coverAdd.setOnClickListener {
                    // The size includes the placeholder. With four real covers the size is 5 and
                    // adding is allowed; with five real covers the size is 6 and only the toast is
                    // shown.
                    if (myVideoCover_List.size > 5) {
                        this@VideoCoverActivity.showToast(
                            this@VideoCoverActivity,
                            "\u6700\u591a\u53ea\u80fd\u4e0a\u4f205\u6bb5\u89c6\u9891\u54e6"
                        )
                    } else {
                        AppUtil.trackEvent(this@VideoCoverActivity, "click_AddVideoCover")
                        openAlbumForPreview()
                    }
                }
            } else {
                // The status in d chooses the label: 0 and 2 each show fixed text, in red and dark
                // grey respectively. Any other value hides the label.
                when (item.d) {
                    0 -> {
                        holder.getView<TextView>(R.id.match_text).visibility = View.VISIBLE
                        holder.getView<TextView>(R.id.match_text).text = "\u5ba1\u6838\u4e2d"
                        holder.getView<TextView>(R.id.match_text)
                            .setTextColor(Color.parseColor("#FF0000"))
                    }
                    2 -> {
                        holder.getView<TextView>(R.id.match_text).visibility = View.VISIBLE
                        holder.getView<TextView>(R.id.match_text).text = "\u4f7f\u7528\u4e2d"
                        holder.getView<TextView>(R.id.match_text)
                            .setTextColor(Color.parseColor("#333333"))
                    }
                    else -> {
                        holder.getView<TextView>(R.id.match_text).visibility = View.GONE
                    }
                }

                coverAdd.visibility = View.GONE
                coverRe.visibility = View.VISIBLE

                // The image URL is the source domain joined with c. It is read from the list entry
                // at the holder's position rather than from item.
                val pic = DataUtil.getSourceDomain(context) + myVideoCover_List[holder.position].c

                // The image is loaded with load when the user's gender value is 0, and with
                // loadIcon otherwise.
                if (AppUtils.getMyGender() == 0) {
                    GlideUtilNew.load(holder.getView<ImageView>(R.id.item_coverimg), pic)
                } else {
                    GlideUtilNew.loadIcon(holder.getView<ImageView>(R.id.item_coverimg), pic)
                }

                // The bound position may be stale once the list has changed
                coverPie.setOnClickListener {
                    // The position is read when the click happens. It is negative when the holder
                    // is no longer bound, and it may exceed the list after a reload, so both cases
                    // are ignored.
                    val pos = holder.bindingAdapterPosition
                    if (pos < 0 || pos >= myVideoCover_List.size) return@setOnClickListener
                    val videoItem = myVideoCover_List[pos]
                    // The click is also ignored for the placeholder or an entry with no path in b.
                    if (videoItem.b.isNullOrEmpty() || videoItem.b == "add") return@setOnClickListener

                    AppUtil.trackEvent(this@VideoCoverActivity, "click_VideoCoverList")
                    // The playback URL is the source domain joined with b. The entry's a and d are
                    // passed on as the video id and video type.
                    val fullPath = DataUtil.getSourceDomain(BelvetiaZyBaseAgent.getApplication()) + videoItem.b
                    playVideo(fullPath, videoItem.a, videoItem.d)
                }
            }
        }
    }
}
