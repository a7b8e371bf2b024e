/*
 * Binds system-message rows in a RecyclerView, showing one of four sections per row according to
 * the body's system message type. "TEXT", "IMAGE" and "ACTIVE_REPORT" each convert the untyped
 * message body into their own bean and fill a dedicated section. Any other type, including a null
 * one, renders the body's HTML content, puts a SystemMessageLinkSpan over each listed href range,
 * and can show a clickable banner image. Every row also gets a whole-row click that runs the
 * global jump config, and the last row gets extra bottom padding.
 */
package talnobex.com.zysj.mjy.adapter

import android.app.Activity
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R

import belvetia.lib.ui.widget.TextBannerViewCustom
import belvetia.app.data.bean.ActiveReportBody
import belvetia.app.data.bean.ImageBody
import belvetia.app.data.bean.SystemMsg
import belvetia.app.data.bean.Textbody

import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.DateTimeUtil
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew

import java.util.Date

/**
 * The data list is handed to BaseQuickAdapter, and convert reads its size for the last-row
 * padding. msgType is fixed for the adapter's lifetime and only changes the row icon.
 */
class BelvetiaSystemMessageAdapter(activity: Activity, data: MutableList<SystemMsg>, msgType: String?) : BaseQuickAdapter<SystemMsg, BaseViewHolder>(R.layout.lljytcbl_system_msg_item, data) {
    /**
     * Public because SystemMessageLinkSpan reaches it through the adapter to launch pages and to
     * finish the screen. It is assigned once in init.
     */
    val mactivity: Activity
    private val mMsgType: String?
    protected override fun convert(helper: BaseViewHolder, item: SystemMsg) {
        // Any exception thrown while binding is caught and dropped, so binding stops at that point
        // and the rest of the row keeps whatever its views held before.
        try {
            // Only the "system_activity" list swaps the icon. For any other value the icon is not
            // set here.
            if (TextUtils.equals(mMsgType, "system_activity")) {
                // The drawable is looked up by resource name at run time, not through a generated
                // R field.
                val imgId: Int = AppUtils.getImageId("lljytcbl_activity_helper_icon")
                helper.getView<ImageView>(R.id.system_msg_img).setImageResource(imgId)
            }
            // Views for every section are looked up on each bind, even though only one section is
            // shown per row.
            val list_item: RecyclerView = helper.getView(R.id.system_item_list)
            val system_msg_banner: ImageView = helper.getView(R.id.system_msg_banner)
            val system_lin1: LinearLayout = helper.getView(R.id.system_lin1)
            val system_lin2: LinearLayout = helper.getView(R.id.system_lin2)
            val system_lin3: ImageView = helper.getView(R.id.system_lin3)
            val system_lin4: LinearLayout = helper.getView(R.id.system_lin4)

            //活跃报告UI
            val text1: TextView = helper.getView(R.id.active_text1)
            val text2: TextView = helper.getView(R.id.active_text2)
            val text3: TextView = helper.getView(R.id.active_text3)
            val text4: TextView = helper.getView(R.id.active_text4)
            val text5: TextView = helper.getView(R.id.active_text5)
            val text6: TextView = helper.getView(R.id.active_text6)
            val text7: TextView = helper.getView(R.id.active_text7)
            val text8: TextBannerViewCustom = helper.getView(R.id.active_text8)
            val text9: TextView = helper.getView(R.id.active_text9)
            val headtext1: TextView = helper.getView(R.id.active_headtext1)
            val headtext2: TextView = helper.getView(R.id.active_headtext2)
            val headtext3: TextView = helper.getView(R.id.active_headtext3)
            val img1: ImageView = helper.getView(R.id.active_img1)
            val img2: ImageView = helper.getView(R.id.active_img2)
            val img3: ImageView = helper.getView(R.id.active_img3)
            val headimg1: ImageView = helper.getView(R.id.active_headimg1)
            val headimg2: ImageView = helper.getView(R.id.active_headimg2)
            val headimg3: ImageView = helper.getView(R.id.active_headimg3)
            val headimg4: ImageView = helper.getView(R.id.active_headimg4)
            val headimg5: ImageView = helper.getView(R.id.active_headimg5)
            val headimg6: ImageView = helper.getView(R.id.active_headimg6)
            val headimg7: ImageView = helper.getView(R.id.active_headimg7)
            val headimg8: ImageView = helper.getView(R.id.active_headimg8)
            val headimg9: ImageView = helper.getView(R.id.active_headimg9)
            //-----------------------

            //TEXT消息UI
            val system_msg_title: TextView = helper.getView(R.id.system_msg_title)
            val system_msg_content: TextView = helper.getView(R.id.system_msg_content)
            val system_msg_banner2: ImageView = helper.getView(R.id.system_msg_banner2)
            //-----------------------
            val time: Long = item.getBody().getTimeStamp()
            // The body timestamp is in seconds and Date expects milliseconds, so it is multiplied
            // by 1000. For example, 90 becomes 90000 ms.
            helper.setText(R.id.system_msg_time, DateTimeUtil.getTimeFormatText(Date(time * 1000)))
            // The type comparisons are case-sensitive. A null type, or a value such as "text",
            // falls through to the HTML branch at the end.
            if (item.getBody().getSystemMsgType() != null && item.getBody().getSystemMsgType().equals("TEXT")) {
                system_lin1.setVisibility(View.GONE)
                system_lin2.setVisibility(View.GONE)
                system_lin3.setVisibility(View.GONE)
                system_lin4.setVisibility(View.VISIBLE)
                // Serializing the body to JSON and parsing it back turns the untyped payload into
                // a Textbody. Fields absent from the payload keep the bean's defaults.
                val body: Textbody = Gson().fromJson(Gson().toJson(item.getBody().getSystemMsgBody()), Textbody::class.java)
                // A null or empty title hides the title view, so no blank line is left above the
                // content.
                if (body.getTitle() != null && body.getTitle() != "") {
                    system_msg_title.setVisibility(View.VISIBLE)
                    system_msg_title.setText(body.getTitle())
                } else {
                    system_msg_title.setVisibility(View.GONE)
                }
                if (body.getContent() != null && body.getContent() != "") {
                    system_msg_content.setVisibility(View.VISIBLE)
                    // Content is rendered through BelvetiaRichTextUtil together with the body's
                    // local map config.
                    BelvetiaRichTextUtil.loadRichText(system_msg_content, body.getContent(), body.getLocalMapConfig(), AppUtils.dip2px(20F), true, 0, "系统消息富文本")
                } else {
                    system_msg_content.setVisibility(View.GONE)
                }
                // The top image is shown only when a non-empty URL is present. Otherwise the view
                // is hidden so a recycled row cannot show a stale image.
                if (body.getTopImgUrl() != null && body.getTopImgUrl() != "") {
                    system_msg_banner2.setVisibility(View.VISIBLE)
                    GlideUtilNew.loadRound(system_msg_banner2, body.getTopImgUrl(), BelvetiaGlideEnum.TOP, 10)
                } else {
                    system_msg_banner2.setVisibility(View.GONE)
                }
            } else if (item.getBody().getSystemMsgType() != null && item.getBody().getSystemMsgType().equals("IMAGE")) {
                // Only system_lin3, which is itself an ImageView, is shown. The image URL is
                // loaded straight into it.
                system_lin1.setVisibility(View.GONE)
                system_lin2.setVisibility(View.GONE)
                system_lin3.setVisibility(View.VISIBLE)
                system_lin4.setVisibility(View.GONE)
                val body: ImageBody = Gson().fromJson(Gson().toJson(item.getBody().getSystemMsgBody()), ImageBody::class.java)
                GlideUtilNew.loadRound(system_lin3, body.getUrl(), BelvetiaGlideEnum.ALL, 15)
            } else if (item.getBody().getSystemMsgType() != null && item.getBody().getSystemMsgType().equals("ACTIVE_REPORT")) {
                // The same JSON round trip as the TEXT branch, here producing an ActiveReportBody.
                val body: ActiveReportBody = Gson().fromJson(Gson().toJson(item.getBody().getSystemMsgBody()), ActiveReportBody::class.java)
                // Each bind creates a new nested adapter and vertical layout manager for the
                // middle list. A null or empty list hides the nested RecyclerView.
                if (body.getMiddleDataList() != null && body.getMiddleDataList().size > 0) {
                    list_item.setVisibility(View.VISIBLE)
                    val adapter = Dongcheactive_centerAdapter(mactivity, body.getMiddleDataList())
                    list_item.setAdapter(adapter)
                    val layoutManager1 = LinearLayoutManager(list_item.getContext())
                    layoutManager1.orientation = LinearLayoutManager.VERTICAL
                    list_item.setLayoutManager(layoutManager1)
                } else {
                    list_item.setVisibility(View.GONE)
                }
                system_lin1.setVisibility(View.GONE)
                // Only the active-report section, system_lin2, is shown for this type.
                system_lin2.setVisibility(View.VISIBLE)
                system_lin3.setVisibility(View.GONE)
                system_lin4.setVisibility(View.GONE)
                text1.setText(body.getTitle())
                // Only the first top-data entry is used. An empty list clears the six text views.
                if (body.getTopDataList().size > 0) {
                    text2.setText(body.getTopDataList().get(0).getLeftLabel())
                    text3.setText(body.getTopDataList().get(0).getLeftValue())
                    text4.setText(body.getTopDataList().get(0).getLeftUnit())
                    text5.setText(body.getTopDataList().get(0).getRightLabel())
                    text6.setText(body.getTopDataList().get(0).getRightValue())
                    text7.setText(body.getTopDataList().get(0).getRightUnit())
                } else {
                    listOf(text2, text3, text4, text5, text6, text7).forEach { it.setText("") }
                }
                // The tip banner receives data when the list is non-empty and is emptied otherwise.
                if (body != null && body.getTipData() != null && !body.getTipData().isEmpty()) {
                    //轮播
                    text8.setDatas(body.getTipData())
                } else {
                    text8.setDatas(null)
                }
                // The bottom section needs at least three entries, and any beyond the third are
                // ignored. With fewer than three, the level icons and counts are cleared and the
                // nine avatars are hidden.
                if (body.getBottomDataList().size >= 3) {
                    GlideUtilNew.load(img1, body.getBottomDataList().get(0).getLevelUrl())
                    GlideUtilNew.load(img2, body.getBottomDataList().get(1).getLevelUrl())
                    GlideUtilNew.load(img3, body.getBottomDataList().get(2).getLevelUrl())
                    // Each count label is the number of avatar URLs for that entry followed by
                    // "人". For example, 4 URLs give "4人".
                    headtext1.setText("" + body.getBottomDataList().get(0).getTargetIconUrl().size + "人")
                    headtext2.setText("" + body.getBottomDataList().get(1).getTargetIconUrl().size + "人")
                    headtext3.setText("" + body.getBottomDataList().get(2).getTargetIconUrl().size + "人")
                    // The first entry's URL count picks how many of avatars 1 to 3 are shown. 0
                    // shows only a placeholder, 1 and 2 show that many, and 3 or more show three,
                    // so URLs past the third are not drawn. With 5 URLs the label reads "5人" and
                    // three avatars are shown.
                    when (body.getBottomDataList().get(0).getTargetIconUrl().size) {
                        0 -> {
                            headimg3.setVisibility(View.GONE)
                            headimg2.setVisibility(View.GONE)
                            headimg1.setVisibility(View.VISIBLE)
                            // With no URLs, the first slot shows a fixed placeholder drawable, and
                            // the label set above as "0人" is replaced with "暂无".
                            headimg1.setImageResource(R.mipmap.lljytcbl_active_intimacy_bg)
                            headtext1.setText("暂无")
                        }
                        1 -> {
                            headimg1.setVisibility(View.VISIBLE)
                            headimg2.setVisibility(View.GONE)
                            headimg3.setVisibility(View.GONE)
                            GlideUtilNew.loadCircle(headimg1, body.getBottomDataList().get(0).getTargetIconUrl().get(0))
                        }
                        2 -> {
                            headimg1.setVisibility(View.VISIBLE)
                            headimg2.setVisibility(View.VISIBLE)
                            headimg3.setVisibility(View.GONE)
                            GlideUtilNew.loadCircle(headimg1, body.getBottomDataList().get(0).getTargetIconUrl().get(0))
                            GlideUtilNew.loadCircle(headimg2, body.getBottomDataList().get(0).getTargetIconUrl().get(1))
                        }
                        else -> {
                            headimg1.setVisibility(View.VISIBLE)
                            headimg2.setVisibility(View.VISIBLE)
                            headimg3.setVisibility(View.VISIBLE)
                            GlideUtilNew.loadCircle(headimg1, body.getBottomDataList().get(0).getTargetIconUrl().get(0))
                            GlideUtilNew.loadCircle(headimg2, body.getBottomDataList().get(0).getTargetIconUrl().get(1))
                            GlideUtilNew.loadCircle(headimg3, body.getBottomDataList().get(0).getTargetIconUrl().get(2))
                        }
                    }
                    // Same rule as the first entry, applied to the second entry with avatars 4 to
                    // 6 and the second label.
                    when (body.getBottomDataList().get(1).getTargetIconUrl().size) {
                        0 -> {
                            headimg6.setVisibility(View.GONE)
                            headimg5.setVisibility(View.GONE)
                            headimg4.setVisibility(View.VISIBLE)
                            headimg4.setImageResource(R.mipmap.lljytcbl_active_intimacy_bg)
                            headtext2.setText("暂无")
                        }
                        1 -> {
                            headimg4.setVisibility(View.VISIBLE)
                            headimg5.setVisibility(View.GONE)
                            headimg6.setVisibility(View.GONE)
                            GlideUtilNew.loadCircle(headimg4, body.getBottomDataList().get(1).getTargetIconUrl().get(0))
                        }
                        2 -> {
                            headimg4.setVisibility(View.VISIBLE)
                            headimg5.setVisibility(View.VISIBLE)
                            headimg6.setVisibility(View.GONE)
                            GlideUtilNew.loadCircle(headimg4, body.getBottomDataList().get(1).getTargetIconUrl().get(0))
                            GlideUtilNew.loadCircle(headimg5, body.getBottomDataList().get(1).getTargetIconUrl().get(1))
                        }
                        else -> {
                            headimg4.setVisibility(View.VISIBLE)
                            headimg5.setVisibility(View.VISIBLE)
                            headimg6.setVisibility(View.VISIBLE)
                            GlideUtilNew.loadCircle(headimg4, body.getBottomDataList().get(1).getTargetIconUrl().get(0))
                            GlideUtilNew.loadCircle(headimg5, body.getBottomDataList().get(1).getTargetIconUrl().get(1))
                            GlideUtilNew.loadCircle(headimg6, body.getBottomDataList().get(1).getTargetIconUrl().get(2))
                        }
                    }
                    // Same rule again, applied to the third entry with avatars 7 to 9 and the
                    // third label.
                    when (body.getBottomDataList().get(2).getTargetIconUrl().size) {
                        0 -> {
                            headimg9.setVisibility(View.GONE)
                            headimg8.setVisibility(View.GONE)
                            headimg7.setVisibility(View.VISIBLE)
                            headimg7.setImageResource(R.mipmap.lljytcbl_active_intimacy_bg)
                            headtext3.setText("暂无")
                        }
                        1 -> {
                            headimg7.setVisibility(View.VISIBLE)
                            headimg8.setVisibility(View.GONE)
                            headimg9.setVisibility(View.GONE)
                            GlideUtilNew.loadCircle(headimg7, body.getBottomDataList().get(2).getTargetIconUrl().get(0))
                        }
                        2 -> {
                            headimg7.setVisibility(View.VISIBLE)
                            headimg8.setVisibility(View.VISIBLE)
                            headimg9.setVisibility(View.GONE)
                            GlideUtilNew.loadCircle(headimg7, body.getBottomDataList().get(2).getTargetIconUrl().get(0))
                            GlideUtilNew.loadCircle(headimg8, body.getBottomDataList().get(2).getTargetIconUrl().get(1))
                        }
                        else -> {
                            headimg7.setVisibility(View.VISIBLE)
                            headimg8.setVisibility(View.VISIBLE)
                            headimg9.setVisibility(View.VISIBLE)
                            GlideUtilNew.loadCircle(headimg7, body.getBottomDataList().get(2).getTargetIconUrl().get(0))
                            GlideUtilNew.loadCircle(headimg8, body.getBottomDataList().get(2).getTargetIconUrl().get(1))
                            GlideUtilNew.loadCircle(headimg9, body.getBottomDataList().get(2).getTargetIconUrl().get(2))
                        }
                    }
                } else {
                    listOf(img1, img2, img3).forEach { it.setImageDrawable(null) }
                    listOf(headtext1, headtext2, headtext3).forEach { it.setText("") }
                    listOf(headimg1, headimg2, headimg3, headimg4, headimg5, headimg6, headimg7, headimg8, headimg9).forEach { it.gone() }
                }
            } else {
                // The fallback section handles every type not matched above. The banner is hidden
                // first and shown again only when an image URL exists.
                system_lin1.setVisibility(View.VISIBLE)
                system_lin2.setVisibility(View.GONE)
                system_lin3.setVisibility(View.GONE)
                system_lin4.setVisibility(View.GONE)
                system_msg_banner.gone()
                // The image getter returns null for every source, so <img> tags in the content
                // produce no drawable. No tag handler is given.
                val htmlText: Spanned = Html.fromHtml(item.getBody().getContent(), { source -> null }, null)
                // The HTML result is copied into a builder so the link spans can be attached to
                // it.
                val style: SpannableStringBuilder = SpannableStringBuilder(htmlText)
                // Each contentHrefList entry is covered by its own span, which keeps only the
                // entry's index and reads the entry again when tapped. Start and end are offsets
                // into the rendered text, not into the HTML source. An offset outside that text
                // throws, and the catch below then stops the bind. SPAN_EXCLUSIVE_INCLUSIVE lets
                // text inserted at a span's end join that span.
                for (i in 0 until item.getBody().getContentHrefList().size) {
                    style.setSpan(SystemMessageLinkSpan(item, i, this@BelvetiaSystemMessageAdapter), item.getBody().getContentHrefList().get(i).getStart(), item.getBody().getContentHrefList().get(i).getEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                helper.getView<TextView>(R.id.system_msg_text).setText(style)
                // Without LinkMovementMethod, taps on the TextView would not reach the
                // ClickableSpan.onClick handlers.
                helper.getView<TextView>(R.id.system_msg_text).setMovementMethod(LinkMovementMethod.getInstance())
                // The banner's click listener is set only when an image URL exists. Tapping it
                // opens imgJumpUrl in the in-app web page.
                if (item.getBody().getImgUrl() != null && item.getBody().getImgUrl() != "") {
                    system_msg_banner.visible()
                    GlideUtilNew.loadRound(system_msg_banner, item.getBody().getImgUrl(), BelvetiaGlideEnum.ALL, 5)
                    system_msg_banner.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            AppUtil.jumpToMyWebPage(mactivity, item.getBody().getImgJumpUrl(), "", false)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                }
            }
            // The whole-row click is set for every message type and runs the body's global jump
            // config, whatever section is shown.
            helper.getView<RelativeLayout>(com.jaltavel.mjy.R.id.layout_item).setOnClickListener {
                BelvetiaRichTextUtil.doClickLogic(item.getBody().getGlobalJumpConfig(), 0, "系统消息")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // Only the last position gets 100 px of bottom padding. Every other row is reset to 0
            // because holders are reused. For example, with 5 items, position 4 is padded.
            if (data.size - 1 == helper.getPosition()) {
                helper.getView<RelativeLayout>(com.jaltavel.mjy.R.id.layout_item).setPadding(0, 0, 0, 100)
            } else {
                helper.getView<RelativeLayout>(com.jaltavel.mjy.R.id.layout_item).setPadding(0, 0, 0, 0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs after the primary constructor and stores the constructor values in the fields that
     * convert and the link spans read.
     */
    init {
        mactivity = activity
        mMsgType = msgType
    }
}
