/*
 * Shows the summary screen after a video call: a blurred avatar background, call times, price,
 * level and a half-circle progress toward the next level. onCreate wires the buttons, starts the
 * avatar blur on a worker thread and requests an HTML url. onResume reads "room_id" and
 * "room_id_new" from the current intent and requests that week's call stats. Stats are written as
 * JSON into CacheData.weekBean and read back from there before the views are filled. The blurred
 * bitmap is kept in soundBitmap until onDestroy recycles it.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.HtmlInfo
import belvetia.app.data.bean.WeekCallDetailBean
import belvetia.app.data.bean.WeekCallRequest

import talnobex.com.zysj.mjy.data.CacheData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils

import kotlinx.android.synthetic.main.lljytcbl_activity_video_end.*

import kotlin.math.roundToInt

class BelvetiaVideoEndActivity : BasePage() {

    private val TAG = "视频通话结束页："

    /**
     * Keeps the blurred avatar so onDestroy can clear the view and recycle it.
     */
    private var soundBitmap: Bitmap? = null

    fun initData() {
        requestHtmlInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_video_end)
        this.initView()
        this.initData()
    }

    fun initView() {

        initEndView()

        end_back_btn.setOnClickListener {
            this.finish()
        }
        end_set_price_btn.setOnClickListener {
            AppUtil.trackEvent(this, "click_InPriceSettingBT_InVideoCallEnd_Female")
            AppUtil.jumpToGoddessWebView(this)
        }
        endCharmJump.setOnClickListener {
            BelvetiaMFGT.gotoGoddessSubsidyCenter(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes the next onResume read the extras of the newest
        // launch, so a re-delivered intent reloads the stats.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (intent != null) {
            var roomId: String? = intent.getStringExtra("room_id")
            var roomIdNew: String? = intent.getStringExtra("room_id_new")
            // A request is made only when room_id is present; room_id_new is passed on even when
            // it is null.
            if (roomId != null) {
                getWeekCallDetail(roomId, roomIdNew)
            }
        }
    }

    private fun initEndView() {
        if (!TextUtils.isEmpty(CacheData.mAvatar)) {
            // The blurred avatar is produced off the main thread
            Thread(Runnable {
                // When no bitmap is produced, the worker ends without touching the view.
                val bitmap = end_head_bg
                    .getBitmap(CacheData.mAvatar, 20f) ?: return@Runnable

                this.runOnUiThread {
                    // The activity can be destroyed before the worker finishes. Recycling here
                    // frees a bitmap that no view will show, since onDestroy has already run.
                    if (isDestroyed) {
                        bitmap.recycle()
                    } else {
                        soundBitmap = bitmap
                        end_head_bg.setImageBitmap(soundBitmap)
                        end_head_bg.setMaskColor(Color.parseColor("#4D000000"))
                        end_head_bg.showMask()
                    }
                }
            }).start()
        }
    }

    private fun getWeekCallDetail(roomId: String?, roomIdNew: String?) {
        // Both callbacks end in getWeekCallData, which reads the cache. On failure, whatever
        // weekBean already holds is shown.
        RequestManager.weekCallDetail(this, WeekCallRequest(CacheData.mUserId, roomId, roomIdNew), object : RequestBack() {
            override fun onFail(s: String?, i: Int, i1: Int) {
                getWeekCallData()
            }

            override fun onSuccess(o: Any?, s: String?, i: Int, i1: Int) {
                // A null result leaves the cache and the views unchanged.
                if (o == null) return
                talnobex.com.zysj.mjy.data.CacheData.weekBean = Gson().toJson(o)
                getWeekCallData()
            }
        })
    }

    //用来更新个人等级和补贴
    private fun getWeekCallData() {
        var json: String? = talnobex.com.zysj.mjy.data.CacheData.weekBean
        if (json == "") return
        // The bean is always rebuilt from the cached JSON, so success and failure share one
        // parsing path.
        var bean: WeekCallDetailBean = Gson().fromJson<WeekCallDetailBean>(json, WeekCallDetailBean::class.java)
        updateEndView(bean)
        initProgress(bean)
        val endPageInfoBean = bean.l
        if (endPageInfoBean != null) {
            // Field a switches the charm block on or off. The title and subtitle keep their layout
            // text unless b or c carry a value.
            if (endPageInfoBean.a) endCharmLayout.visible() else endCharmLayout.gone()
            if (!endPageInfoBean.b.isEmpty()) {
                findViewById<TextView>(R.id.endCharmTitle)?.text = endPageInfoBean.b
            }
            if (!endPageInfoBean.c.isEmpty()) {
                findViewById<TextView>(R.id.endCharmSubTitle)?.text = endPageInfoBean.c
            }
        }
    }

    private fun updateEndView(bean: WeekCallDetailBean?) {
        if (bean == null) return
        end_video_time.text = bean.a
        end_video_all_time.text = bean.b
        // The level code "S0" is shown as "无"; any other code is shown as it is.
        end_level.text = if (TextUtils.equals("S0", bean.e)) "无" else bean.e
        end_video_price.text = bean.c + "金币/分钟"
        video_end_tip.text = bean.d

        val str = AppUtils.getString(R.string.video_end_set_price)
        // bean.h is formatted into the string resource and rendered as HTML, so markup in that
        // resource takes effect.
        val content: String = String.format(str, bean.h)
        val htmlStr = Html.fromHtml(content)
        end_set_price.text = htmlStr
    }

    private fun initProgress(bean: WeekCallDetailBean?) {
        if (bean == null) return
        // When k is true, the ring is filled to 100 with no unit, and the next-level label is
        // hidden.
        if (bean.k) {
            half_circle_progress.showUnit = false
            half_circle_progress.value = 100f
            val format = resources.getString(R.string.video_end_progress_hint1, bean.e)
            half_circle_progress.hint = "你已经是"
            video_end_start_level.text = bean.e
            half_circle_progress.hint1 = format
            video_end_level.visibility = View.GONE
        } else {
            half_circle_progress.showUnit = true
            var tempHint = resources.getString(R.string.video_end_progress_hint, bean.f)
            half_circle_progress.hint = tempHint
            half_circle_progress.hint1 = "还需通话"
            // A negative count of remaining minutes is shown as 0.
            half_circle_progress.setUnit((if (bean.j < 0) 0 else bean.j).toString() + "分钟")
            video_end_start_level.text = bean.e
            video_end_level.visibility = View.VISIBLE
            video_end_level.text = bean.f
            // If i is negative or g is not positive, the ring keeps its previous value.
            if (bean.i >= 0 && bean.g > 0) { //校验数据
                // The ratio is rounded to three decimals before scaling. For example, i=37 and
                // g=120 give 0.30833, then 308.33, then 308, then 0.308, and finally 30.8 as the
                // progress.
                val count = (bean.i * 1.0f / bean.g * 1000.0f).roundToInt() / 1000.0f
                val progress = (count * 100.00f)
                half_circle_progress.value = progress
            }
        }
    }

    private fun requestHtmlInfo() {
        RequestManager.getHtmlUrl(CacheData.mUserId, object : RequestBack() {
            override fun onSuccess(data: Any, msg: String, maxPage: Int, currentPage: Int) {
                super.onSuccess(data, msg, maxPage, currentPage)
                val info: HtmlInfo = data as HtmlInfo
                // Only superUserV2 is kept, in CacheData.qualityGoddessUrl; nothing on this screen
                // is updated.
                CacheData.qualityGoddessUrl = info.superUserV2
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The mask is dismissed and the image cleared before the bitmap is recycled, so the view
        // never holds a recycled bitmap.
        end_head_bg.dismissMask()
        try {
            if (end_head_bg != null) {
                end_head_bg.setImageBitmap(null)
            }
            if (soundBitmap != null) {
                if (soundBitmap != null) {
                    soundBitmap!!.recycle()
                }
                soundBitmap = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
