/*
 * Handles taps on one linked range inside a system message's rendered HTML and draws that range as
 * blue underlined text. On each tap it reads its href entry from the message by index and routes
 * on the entry's numeric page code. Depending on the code, it opens a web URL, starts a screen,
 * sends a bottom-tab event, or opens a user page. The adapter supplies the activity and context
 * used for navigation.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.manager.BelvetiaLoginManger
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity
import com.jaltavel.mjy.ui.activity.BelvetiaEditMyInfoPage
import com.jaltavel.mjy.ui.activity.BelvetiaFateAngelSetActivity
import com.jaltavel.mjy.ui.activity.BelvetiaSoundSignActivity
import com.jaltavel.mjy.ui.activity.VerifyCentrePage
import com.jaltavel.mjy.ui.activity.VideoCoverActivity
import com.jaltavel.mjy.web.BelvetiaMyInComeActivity

import belvetia.app.data.bean.SystemMsg

import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex

/**
 * One instance is created per href entry, and index points into the message's contentHrefList.
 */
class SystemMessageLinkSpan(private val item: SystemMsg, private val index: Int, private val adapter: BelvetiaSystemMessageAdapter) : ClickableSpan(){
    override fun onClick(view: View) {
        // The page code is tested by a chain of independent ifs, and at most one of them can
        // match. Codes without a branch, such as 9, open nothing, but the click is still tracked
        // at the end.
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 0) {
            AppUtil.jumpToMyWebPage(adapter.mactivity, item!!.getBody().getContentHrefList().get(index).getUrl(), "", false)
        }
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 1) {
            // Code 1 opens the real-person page when CacheData.verifyType is 1. Otherwise it goes
            // through the login manager with argument 3.
            if (CacheData.verifyType == 1) {
                AppUtil.startRealPersonPage()
            } else {
                BelvetiaLoginManger.startActivity(
                    adapter.mactivity,
                    3,
                    false
                )
            }
        }
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 2) {
            // Code 2 takes the woman's verification flow only when mSex is 0 and verifyType is 1.
            // Every other combination takes the man's flow.
            if (CacheData.mSex == 0 && CacheData.verifyType == 1) {
                AppUtil.goToRealNameVerifyWoman(adapter.mactivity, "", "系统消息")
            } else {
                AppUtil.goToRealNameVerifyMan(adapter.mactivity, "", "系统消息", false, "")
            }
        }
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 3) {
            AppUtils.startActivity(adapter.mactivity, BelvetiaEditMyInfoPage::class.java, false)
        }
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 4) {
            AppUtils.startActivity(adapter.mactivity, VideoCoverActivity::class.java, false)
        }
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 5) {
            AppUtils.startActivity(adapter.mactivity, BelvetiaSoundSignActivity::class.java, false)
        }
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 6) {
            // Code 6 does nothing when the entry's URL is null. Otherwise the URL is stored in
            // CacheData.incomeUrl, not in an intent, before the activity starts.
            if (item!!.getBody().getContentHrefList().get(index).getUrl() != null) {
                CacheData.incomeUrl = item!!.getBody().getContentHrefList().get(index).getUrl()
                AppUtils.startActivity(
                    adapter.mactivity,
                    BelvetiaMyInComeActivity::class.java,
                    false
                )
            }
        }
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 7) {
            AppUtils.startActivity(adapter.mactivity, BelvetiaFateAngelSetActivity::class.java, false)
        }
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 8) {
            AppUtils.startActivity(adapter.mactivity, VerifyCentrePage::class.java, false)
        }
        //动态页
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 10) {
            // Code 10 sends a bottom-tab event for the dynamic page, then finishes the current
            // activity.
            AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.DYNAMIC)
            if (adapter.mactivity != null) {
                adapter.mactivity.finish()
            }
        }
        //打招呼语
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 11) {
            BelvetiaMFGT.gotoEditHelloAt(adapter.mactivity)
        }

        //用户主页
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 12) {
            var user_id = item!!.getBody().getContentHrefList().get(index).getUserId()
            // Code 12 opens the user page only for a non-empty user id. The id is parsed with
            // toLong, which throws on non-numeric text. This branch uses the adapter's context
            // rather than mactivity.
            if (!TextUtils.isEmpty(user_id)) {
                BelvetiaMFGT.gotoUserInfoActivity(adapter.context, user_id.toLong(), "系统消息")
            }
        }
        //每日福利
        if (item!!.getBody().getContentHrefList().get(index).getPage() == 13) {
            AppUtils.startActivity(adapter.mactivity, BelvetiaDailyRewardActivity::class.java, false)
        }
        // Every tap is reported to the tracking helper, whichever page code matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The default link style is applied first, and then the colour is replaced with a fixed blue
     * and underlining is set.
     */
    override fun updateDrawState(ds: TextPaint) { //文字设为蓝色并加下划线
        super.updateDrawState(ds)
        ds.setColor(Color.parseColor("#2D4DF9"))
        ds.isUnderlineText = true
    }
}
