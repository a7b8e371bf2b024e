/*
 * Builds and shows the live room's pop-up dialogs: a gold prompt, three call-sound dialogs that
 * count down and close themselves, a paged gift picker with a quantity list and a local balance
 * check, and a user card with follow, unfollow and mute actions. Most dialogs are stored in the
 * shared `dialog` field, which the countdown timer and the page-listener callbacks read. Each show
 * method first tears down any tracked dialog through showDialog or resetDialog, and then registers
 * the new one with BusinessHelper.addPageDialog. The user card keeps a local dialog reference
 * instead, and its button results update the shown bean and are reported to a MsgCallback.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil as DialogUtil
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R

import belvetia.app.data.bean.CancelFollow
import belvetia.app.base.bean.BelvetiaHttpResult as HttpResult
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.GiftItem
import belvetia.app.data.bean.GiftList
import belvetia.common.network.bean.getLiveRoomUserInfoData
import belvetia.core.base.bean.muteLiveRoomUserReq
import belvetia.app.core.dialog.AlertDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper as ShenCeTrackHelper
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay as RetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils as SchedulerUtils
import belvetia.app.chat.widget.PageIndicatorView

import talnobex.com.zysj.mjy.adapter.BelvetiaGiftNumAdapter as GiftNumAdapter
import talnobex.com.zysj.mjy.adapter.GiftAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils as ImageLoaderUtils
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader as ChatResourceLoader
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger as DialogManger
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent as KBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

import java.text.DecimalFormat
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack as GiftClickCallBack
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener as LiveRoomListener

/**
 * Implements PagerGridLayoutManager.PageListener so the gift picker's grid can drive the page
 * indicator and tag dots of the dialog currently held in `dialog`; one instance tracks at most one
 * dialog at a time.
 */
class BelvetiaDialogHelper2 : PagerGridLayoutManager.PageListener {

    /**
     * The dialog that the timer, onPageSelect and onPageSizeChanged act on. Callers can read it
     * but only this class assigns it; showLiveUserCard never stores its card here, so those
     * callbacks cannot reach the card.
     */
    var dialog: AlertDialog? = null
        private set

    /**
     * The gift grid's layout manager; it is kept as a field so this helper can register itself as
     * its page listener, and it is set back to null when the gift dialog is dismissed.
     */
    private var mLayoutManager: PagerGridLayoutManager? = null

    /**
     * Created on first use, so the Retrofit service is only built once a follow, unfollow or mute
     * request is sent from the user card.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    // Counts down on the cancel button and closes the dialog automatically near the end
    private val timer = object : CountDownTimer(8000, 1000) {
        // `l` is the time left in milliseconds; integer division truncates it, so for example 5400
        // ms left shows as 5 on the cancel button.
        override fun onTick(l: Long) {
            (dialog?.getView<TextView>(R.id.cancel))?.text = "关闭 (${l / 1000})"
            // Fires once fewer than 2000 ms remain. The timer reads the `dialog` field at each
            // tick; showing another dialog cancels it first, so it only acts on its own dialog.
            if (l / 1000 <= 1 && dialog != null) {
                // A failure while dismissing is swallowed, so a tick never throws out of the timer
                // callback.
                try {
                    if (dialog!!.isShowing) {
                        DialogManger.dismiss ( dialog)
                    }

                } catch (e: Exception) {
                }
            }
        }

        // Nothing runs when the countdown ends, because onTick has already dismissed the dialog
        // during its last tick.
        override fun onFinish() {

        }
    }


    /**
     * Unlike resetDialog, this neither cancels the timer nor checks isShowing. A countdown that is
     * still running keeps ticking, but it finds `dialog` null and does nothing.
     */
    fun dismiss() {
        dialog?.let {
            DialogManger.dismiss ( dialog)
            dialog = null
        }
    }

    /**
     * The timer is cancelled first so that no pending tick can act on the dialog being dropped.
     * The dialog is dismissed only if it is showing, and the field is always cleared. Unlike
     * showDialog, exceptions here are not caught.
     */
    private fun resetDialog() {
        timer.cancel()
        dialog?.let {
            if (dialog!!.isShowing) {
                DialogManger.dismiss ( dialog)
            }
        }
        dialog = null
    }

    /**
     * The activity check runs before resetDialog, so when the activity is not running the previous
     * dialog is left untouched and nothing new is shown.
     */
    fun showgiftgoldDialog(
        context: Activity,
        title: String,
        lifebtn: String,
        liveRoomListener: LiveRoomListener
    ) {


        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()

        // The click lambdas read `dialog` at click time, which is after this assignment, so they
        // dismiss the dialog built here.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_close_live3)
            .setOnClickListener(R.id.btn_close_dialog) {
                DialogManger.dismiss ( dialog)
                // Every click handler in this class reports the clicked view to the Sensors
                // auto-tracker after doing its own work.
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
            }
            .setText(R.id.tv_title, title)
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel) {
               // The library-id button first tells the listener to open the live red action and
               // only then closes the dialog; its label comes from `lifebtn`.
               liveRoomListener.openLiveRed()
                DialogManger.dismiss ( dialog)
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .setText(com.open.hule.library.R.id.btn_cancel, lifebtn)
            .fromBottom(true)
            .show()
        // The Activity is passed along with the dialog.
        BusinessHelper.addPageDialog ( dialog, context )

    }

    /**
     * showDialog clears any earlier dialog and timer and reports whether the activity can still
     * host a dialog. Both buttons cancel the countdown and then dismiss, so no later tick updates
     * a closed dialog. The other call-sound variants follow the same pattern with a different
     * layout.
     */
    fun showCallSound(context: Activity) {
        if (!showDialog(context)) return
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_call_sound)
            .setOnClickListener(R.id.btn_close_dialog) {
                timer.cancel()
                DialogManger.dismiss ( dialog)
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .setOnClickListener(R.id.cancel) {
                timer.cancel()
                DialogManger.dismiss ( dialog)
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .show()
        BusinessHelper.addPageDialog ( dialog, context )
        // The timer starts only after `dialog` holds the new dialog, because each tick writes the
        // countdown text into whatever the field holds at that moment.
        timer.start()
    }

    fun showCallSound2(context: Activity) {

        if (!showDialog(context)) return

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_call_sound2)
            .setOnClickListener(R.id.btn_close_dialog) {
                timer.cancel()
                DialogManger.dismiss ( dialog)
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .setOnClickListener(R.id.cancel) {
                DialogManger.dismiss ( dialog)
                // In this variant the cancel button dismisses first and cancels the timer second.
                // Both steps happen in the same click, so no tick can run between them.
                timer.cancel()
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .show()
        BusinessHelper.addPageDialog ( dialog, context )
        timer.start()
    }

    /**
     * The teardown runs even when the activity is gone, so a false result still leaves the helper
     * without a dialog. If dismiss throws, the exception is printed and the null assignment is
     * skipped.
     */
    private fun showDialog(activity: Activity): Boolean {
        timer.cancel()
        try {
            dialog?.let {
                if (dialog!!.isShowing) {
                    DialogManger.dismiss ( dialog)
                }
            }
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return AppUtil.isActivityRunning(activity)

    }

    fun showCallSound3(context: Activity) {

        if (!showDialog(context)) return

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_call_sound3)
            .setOnClickListener(R.id.btn_close_dialog) {
                timer.cancel()
                DialogManger.dismiss ( dialog)
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .setOnClickListener(R.id.cancel) {
                timer.cancel()
                DialogManger.dismiss ( dialog)
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .show()
        BusinessHelper.addPageDialog ( dialog, context )
        // Starts the same shared timer, so the cancel button of this layout shows the countdown
        // and the dialog auto-closes.
        timer.start()
    }
    /**
     * Returns null without showing anything when the activity is not running; otherwise it returns
     * the shown gift dialog. The selection state, quantity list and balance all live in local
     * variables captured by the click lambdas.
     */
    fun showGiftDialog(
        context: Activity,
        giftList: GiftList,
        listener: GiftClickCallBack,
        i: Int,
        source: String
    ): AlertDialog? {


        if (!showDialog(context)) return null

        resetDialog()

        // Stays empty until the loop further down fills it. Every lambda that reads it runs later,
        // on user input, so the list is already filled by then.
        val giftItems = ArrayList<GiftItem>()

        val numberList = ArrayList<Int>()
        val numberAdapter = GiftNumAdapter(numberList)
        // Holds the adapter position of the last tapped gift. The quantity button reads it to load
        // that gift's numbers; it starts at 0, the first gift.
        var selectPostion = 0

        // This local shadows the field. The lambdas below capture the local, and the field is set
        // to the same object right after registration.
        val dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_gift)
            .setText(R.id.tv_user_gold_num, "" + giftList.gold)
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
        BusinessHelper.addPageDialog ( dialog, context )

        this.dialog = dialog


        // Drawable alpha runs from 0 to 255, so 230 leaves the panel background about 90% opaque.
        dialog?.getView<RelativeLayout>(R.id.gift_bg_rl)?.background?.alpha = 230

        // Each time it opens, the quantity list is rebuilt from the currently selected gift's
        // numbers in reverse order; for example, [1, 10, 99] is shown as 99, 10, 1.
        dialog.setOnClickListener(R.id.layout_num) {
            dialog!!.getView<RelativeLayout>(R.id.layout_rcl_num).visibility = View.VISIBLE
            numberList.clear()
            numberList.addAll(giftList.gifts[selectPostion].numbers)
            if (numberList.size > 0) {
                numberList.reverse()
            }
            numberAdapter.notifyDataSetChanged()
            it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

        }

        val tagBg1 = dialog.getView<ImageView>(R.id.dialog_gift_tagbg1)
        val tagBg2 = dialog.getView<ImageView>(R.id.dialog_gift_tagbg2)
        val tagBg3 = dialog.getView<ImageView>(R.id.dialog_gift_tagbg3)
        val tagBg4 = dialog.getView<ImageView>(R.id.dialog_gift_tagbg4)
        val tagBg5 = dialog.getView<ImageView>(R.id.dialog_gift_tagbg5)
        val tagBg6 = dialog.getView<ImageView>(R.id.dialog_gift_tagbg6)

        // The grid shows 8 gifts per page (2 rows × 4 columns), so each threshold adds one dot.
        // For example, 20 gifts fall in the ≤24 branch, which gives three dots for three pages.
        // With more than 48 gifts no branch runs and the dots keep their layout defaults.
        if (giftList.gifts.size <= 8) {
            AppUtil.setGiftTagStatus(1, tagBg1)
            AppUtil.setGiftTagStatus(0, tagBg2)
            AppUtil.setGiftTagStatus(0, tagBg3)
            AppUtil.setGiftTagStatus(0, tagBg4)
            AppUtil.setGiftTagStatus(0, tagBg5)
            AppUtil.setGiftTagStatus(0, tagBg6)
        }else if(giftList.gifts.size <= 16){
            AppUtil.setGiftTagStatus(1, tagBg1)
            AppUtil.setGiftTagStatus(1, tagBg2)
            AppUtil.setGiftTagStatus(0, tagBg3)
            AppUtil.setGiftTagStatus(0, tagBg4)
            AppUtil.setGiftTagStatus(0, tagBg5)
            AppUtil.setGiftTagStatus(0, tagBg6)
        }else if(giftList.gifts.size<=24){
            AppUtil.setGiftTagStatus(1, tagBg1)
            AppUtil.setGiftTagStatus(1, tagBg2)
            AppUtil.setGiftTagStatus(1, tagBg3)
            AppUtil.setGiftTagStatus(0, tagBg4)
            AppUtil.setGiftTagStatus(0, tagBg5)
            AppUtil.setGiftTagStatus(0, tagBg6)
        }else if(giftList.gifts.size<=32){
            AppUtil.setGiftTagStatus(1, tagBg1)
            AppUtil.setGiftTagStatus(1, tagBg2)
            AppUtil.setGiftTagStatus(1, tagBg3)
            AppUtil.setGiftTagStatus(1, tagBg4)
            AppUtil.setGiftTagStatus(0, tagBg5)
            AppUtil.setGiftTagStatus(0, tagBg6)
        }else if(giftList.gifts.size<=40){
            AppUtil.setGiftTagStatus(1, tagBg1)
            AppUtil.setGiftTagStatus(1, tagBg2)
            AppUtil.setGiftTagStatus(1, tagBg3)
            AppUtil.setGiftTagStatus(1, tagBg4)
            AppUtil.setGiftTagStatus(1, tagBg5)
            AppUtil.setGiftTagStatus(0, tagBg6)
        }else if(giftList.gifts.size<=48){
            AppUtil.setGiftTagStatus(1, tagBg1)
            AppUtil.setGiftTagStatus(1, tagBg2)
            AppUtil.setGiftTagStatus(1, tagBg3)
            AppUtil.setGiftTagStatus(1, tagBg4)
            AppUtil.setGiftTagStatus(1, tagBg5)
            AppUtil.setGiftTagStatus(1, tagBg6)
        }


        // The recharge link records two analytics events and then opens the recharge dialog with
        // the caller's `source`.
        dialog.setOnClickListener(R.id.tv_go_etc) {
            val allGoldNum = dialog.getView<TextView>(R.id.tv_user_gold_num)?.text?.toString() ?: ""
            AppUtil.trackEvent(context, "tocharge_gift_inRoom")
            AppUtil.trackEvent(context,"click_RechargeBT_inGiftPanel")
            DialogUtil.showRechargeDialog(source)
            it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

        }

        // Tapping the quantity overlay itself hides it again without changing the chosen count.
        dialog.setOnClickListener(R.id.layout_rcl_num) {
            it.visibility = View.GONE
            it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        }

        // The item-click handler calls setSelect(position) on every item, so reading item 0 yields
        // the selected position.
        dialog.setOnClickListener(R.id.btn_send_gift) {
            val selectGiftPostion = giftItems[0].isSelect()
            val layoutNum = dialog.getView<LinearLayout>(R.id.layout_num)
            // The count is parsed from tv_send_num only while the quantity row is visible;
            // otherwise one gift is sent.
            val giftCount = if (layoutNum != null && layoutNum.visibility == View.VISIBLE) {
                dialog.getView<TextView>(R.id.tv_send_num).text.toString().toInt()
            } else {
                1
            }

            // A one-part price is used whole, and with two or more parts the second is used. For
            // example, "100" gives 100 and "50:80" gives 80; any parts after the second are
            // ignored.
            val goldSplit = giftItems[selectGiftPostion].price.split(":")
            var price = 0
            if (goldSplit.size == 1) {
                price = goldSplit[0].toInt()
            }
            if (goldSplit.size >= 2) {
                price = goldSplit[1].toInt()
            }
            // Int multiplication: a price of 80 times a count of 10 gives 800.
            val totalGoldNum = price * giftCount
            val tvGoldNum = dialog.getView<TextView>(R.id.tv_user_gold_num)
            var userCurrentGoldNum = 0L

            // The balance is read back from the on-screen text, not from giftList. Successful
            // sends therefore lower it for later sends in the same dialog.
            if (tvGoldNum != null) {
                userCurrentGoldNum = tvGoldNum?.text?.toString()?.toLong() ?: 0
            } else Log.i(
                "userCurrentGoldNum",
                "tvGoldNum is null,dialog=null : ${dialog == null}"
            )
            Log.i("userCurrentGoldNum", "userCurrentGoldNum=" + "$userCurrentGoldNum")

            // A total equal to the balance is allowed. For example, a balance of 1000 and a send
            // of 800 leaves 200 on screen; a second send of 800 then fails this check and opens
            // the recharge dialog instead.
            if (totalGoldNum <= userCurrentGoldNum) {
                dialog.getView<TextView>(R.id.tv_user_gold_num)?.text =
                    "${userCurrentGoldNum - totalGoldNum}"
                listener.clickGift(selectGiftPostion, giftItems[selectGiftPostion], giftCount)
            } else {
                DialogUtil.showRechargeDialog(source)
            }
            // This event is recorded on every tap, whether the gift was sent or the recharge
            // dialog opened.
            AppUtil.trackEvent(KBaseAgent.context, "click_sentgift_Live")
            it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        }
        val layoutNum = dialog.getView<LinearLayout>(R.id.layout_num)//选礼物页面数量的选项
        val list = giftList.gifts
        for (i in 0 until list.size) {
            val bean = list[i]
            // Gifts are copied into giftItems in list order. That keeps adapter positions equal to
            // indexes into both giftItems and giftList.gifts, which the selection and quantity
            // code rely on.
            val giftItem = GiftItem(
                i,
                0,
                bean.id,
                bean.icon,
                bean.name,
                bean.price,
                bean.effect,
                bean.type,
                bean.tag,
                bean.extra
            )
            giftItems.add(giftItem)
        }
        // Two rows and four columns per horizontal page give the 8-gifts-per-page figure that the
        // tag thresholds above assume.
        mLayoutManager = PagerGridLayoutManager(
            2,
            4, PagerGridLayoutManager.HORIZONTAL
        )
        // From here on, page changes in the grid call onPageSelect and onPageSizeChanged, which
        // find their views through the `dialog` field.
        mLayoutManager?.setPageListener(this)
        mLayoutManager?.setChangeSelectInScrolling(true)
        // The snap helper makes a swipe settle on whole pages, so a page index always matches one
        // full set of 8 gifts.
        val mSnapHelper = PagerGridSnapHelper()
        val giftRv = dialog.getView<RecyclerView>(R.id.rcl_gift)
        val rclNum = dialog.getView<RecyclerView>(R.id.rcl_count)
        mSnapHelper.attachToRecyclerView(giftRv)

        val giftAdapter = GiftAdapter(giftItems)
        giftRv.run {
            isNestedScrollingEnabled = true
            layoutManager = mLayoutManager
            adapter = giftAdapter
            setHasFixedSize(true)
        }

        // The first quantity list comes from gift 0 in its stored order. Only the refresh on the
        // quantity button reverses it.
        numberList.clear()
        numberList.addAll(giftList.gifts[selectPostion].numbers)

        rclNum?.run {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = numberAdapter
            setHasFixedSize(true)
        }

        // A tap stores the position for the quantity button and marks every item with it; the full
        // refresh then redraws every item's selected state.
        giftAdapter.setOnItemChildClickListener { adapter, view, position ->
            selectPostion = position
            for (i in 0 until giftItems.size) {
                giftItems[i].setSelect(position)
            }
            giftAdapter.notifyDataSetChanged()
        }

        // The chosen number is written to tv_send_num, which the send button later parses, and the
        // overlay is closed.
        numberAdapter.setOnItemChildClickListener { adapter, view, position ->
            dialog.getView<TextView>(R.id.tv_send_num)?.text = numberList[position].toString()
            dialog.getView<RelativeLayout>(R.id.layout_rcl_num)?.visibility = View.GONE
        }

        // When the gift dialog closes, the helper drops its layout manager reference; `dialog`
        // itself is left as is.
        dialog.setOnDismissListener {
            mLayoutManager = null
        }

        return dialog
    }

    /**
     * Moves the indicator to the new page and highlights the matching dot: page 2, for example,
     * selects tagbg3. Pages above 5 only move the indicator.
     */
    override fun onPageSelect(pageIndex: Int) {
        Log.i("66666666", "pageSelect = $pageIndex" + dialog)
        (dialog?.getView<PageIndicatorView>(R.id.indicator_rcl))?.setSelectedPage(pageIndex)
        when (pageIndex) {
            0 -> {
                selectTagChangeTagColor(
                    R.id.dialog_gift_tagbg1,
                    R.id.dialog_gift_tagbg2,
                    R.id.dialog_gift_tagbg3,
                    R.id.dialog_gift_tagbg4,
                    R.id.dialog_gift_tagbg5,
                    R.id.dialog_gift_tagbg6
                )

            }
            1 -> {
                selectTagChangeTagColor(
                    R.id.dialog_gift_tagbg2,
                    R.id.dialog_gift_tagbg1,
                    R.id.dialog_gift_tagbg3,
                    R.id.dialog_gift_tagbg4,
                    R.id.dialog_gift_tagbg5,
                    R.id.dialog_gift_tagbg6
                )

            }
            2 -> {
                selectTagChangeTagColor(
                    R.id.dialog_gift_tagbg3,
                    R.id.dialog_gift_tagbg1,
                    R.id.dialog_gift_tagbg2,
                    R.id.dialog_gift_tagbg4,
                    R.id.dialog_gift_tagbg5,
                    R.id.dialog_gift_tagbg6
                )
            }
            3 -> {
                selectTagChangeTagColor(
                    R.id.dialog_gift_tagbg4,
                    R.id.dialog_gift_tagbg1,
                    R.id.dialog_gift_tagbg2,
                    R.id.dialog_gift_tagbg3,
                    R.id.dialog_gift_tagbg5,
                    R.id.dialog_gift_tagbg6
                )

            }
            4 -> {
                selectTagChangeTagColor(
                    R.id.dialog_gift_tagbg5,
                    R.id.dialog_gift_tagbg1,
                    R.id.dialog_gift_tagbg2,
                    R.id.dialog_gift_tagbg3,
                    R.id.dialog_gift_tagbg4,
                    R.id.dialog_gift_tagbg6
                )
            }
            5 -> {
                selectTagChangeTagColor(
                    R.id.dialog_gift_tagbg6,
                    R.id.dialog_gift_tagbg1,
                    R.id.dialog_gift_tagbg2,
                    R.id.dialog_gift_tagbg3,
                    R.id.dialog_gift_tagbg4,
                    R.id.dialog_gift_tagbg5
                )
            }
        }

    }

    /**
     * The first id receives the selected dot image and the other five the normal one, whatever the
     * parameter names say. Views missing from the current dialog are skipped through the safe
     * calls.
     */
    private fun selectTagChangeTagColor(
        tagBg1: Int, tagBg2: Int,
        tagBg3: Int, tagBg4: Int,
        tagBg5: Int, tagBg6: Int,
    ) {
        (dialog?.getView<ImageView>(tagBg1))?.setImageResource(R.mipmap.lljytcbl_gift_icon_piont)
        (dialog?.getView<ImageView>(tagBg2))?.setImageResource(R.mipmap.lljytcbl_gift_icon_piont_normal)
        (dialog?.getView<ImageView>(tagBg3))?.setImageResource(R.mipmap.lljytcbl_gift_icon_piont_normal)
        (dialog?.getView<ImageView>(tagBg4))?.setImageResource(R.mipmap.lljytcbl_gift_icon_piont_normal)
        (dialog?.getView<ImageView>(tagBg5))?.setImageResource(R.mipmap.lljytcbl_gift_icon_piont_normal)
        (dialog?.getView<ImageView>(tagBg6))?.setImageResource(R.mipmap.lljytcbl_gift_icon_piont_normal)
    }

    /**
     * Rebuilds the indicator for the new page count. It does nothing while no dialog is tracked.
     */
    override fun onPageSizeChanged(pageSize: Int) {
        dialog?.let {
            (it.getView<PageIndicatorView>(R.id.indicator_rcl))?.initIndicator(pageSize)
        }
    }

    /**
     * Any tracked dialog is closed first, but the card itself is built on a local reference, so
     * the field stays null afterwards. Visibility depends on three ids compared against each
     * other: CacheData.mUserId, anchorId and curruentUserId, along with bean.userId and
     * bean.viewerRole.
     */
    fun showLiveUserCard(
        curruentUserId: Long,
        anchorId: Long,
        data: getLiveRoomUserInfoData,
        context: Context,
        callback: MsgCallback
    ) {

        resetDialog()


        var fans = 0L
        val fansStr : String
        var fllow = 0L
        val fllowStr: String
        val bean = data
        // Both counts are copied out of the bean so they can be formatted further down, after the
        // dialog is shown.
        fans = bean.fansCount
        fllow = bean.followCount

        // The user card keeps its own dialog reference, separate from the helper's dialog
        var dialog: AlertDialog? = null
        // The click lambdas capture this local var, which is assigned once show() returns and
        // therefore before any click can happen.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_live_userinfo_card)
            .setText(R.id.usercard_name, bean.nickname)
            .setText(R.id.usercard_country, bean.country)
            .setText(R.id.usercard_sign, "${bean.sign}")
            .setText(R.id.usercard_id, "UID: ${bean.userId}")
            .setOnClickListener(R.id.usercard_report) {
                // The card is closed before the report page opens on the top activity; an empty or
                // null reportUrl only shows a toast.
                if (!TextUtils.isEmpty(bean.reportUrl)) {
                    DialogManger.dismiss ( dialog)
                    AppUtil.jumpToMyWebPage(ActivityUtils.getTopActivity(), bean.reportUrl, "举报", false)
                } else ToastUtil.showToast("举报页面未下发")
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .setOnClickListener(R.id.live_manage_btm_lin2) {
                // This button has three roles. If the viewer's role is 2 and the card is not the
                // anchor's, it toggles mute. Otherwise it unfollows when the bean says followed,
                // and follows when it does not.
                if (bean.viewerRole == 2 && bean.userId != anchorId) {
                    (dialog?.getView<ImageView>(R.id.live_manage_btm_img2))?.setImageResource(R.mipmap.lljytcbl_live_no_speak_icon)
                    (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.setTextColor(Color.BLACK)
                    if (bean.muted) {
                        // The current muted flag decides the request value: a muted user gets 0,
                        // and a success result clears the flag. An unmuted user gets -1, and a
                        // success sets the flag.
                        apiService.muteLiveRoomUser(
                            muteLiveRoomUserReq(
                                CacheData.mUserId,
                                anchorId,
                                curruentUserId,
                                0
                            )
                        )
                            .compose(SchedulerUtils.ioToMain())
                            .retryWhen(RetryWithDelay())
                            .subscribe({ result ->
                                val result = (result as HttpResult<*>)
                                Log.e("muteLiveRoomUser", result.toString())
                                // Only code 0 counts as success, and the bean is updated only
                                // then. A failed request leaves the flag, so the next tap sends
                                // the same request again.
                                if (result.code == 0) {
                                    ToastUtil.showToast(result.msg)
                                    bean.muted = false
                                    (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.text =
                                        "禁止发言"
                                } else
                                    ToastUtil.showToast(result.msg)
                            }, {
                                ToastUtil.showToast(it.message)
                            })
                    } else {
                        apiService.muteLiveRoomUser(
                            muteLiveRoomUserReq(
                                CacheData.mUserId,
                                anchorId,
                                curruentUserId,
                                -1
                            )
                        )
                            .compose(SchedulerUtils.ioToMain())
                            .retryWhen(RetryWithDelay())
                            .subscribe({ result ->
                                val result = (result as HttpResult<*>)
                                Log.e("muteLiveRoomUser", result.toString())
                                if (result.code == 0) {
                                    ToastUtil.showToast(result.msg)
                                    bean.muted = true
                                    (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.text =
                                        "撤销禁言"
                                } else
                                    ToastUtil.showToast(result.msg)
                            }, {
                                ToastUtil.showToast(it.message)
                            })
                    }
                } else if (bean.followed) {
                    // Unfollow. On success the icon and text are reset and onUpdate(2) is sent,
                    // but only when the card's user equals curruentUserId.
                    apiService.cancelFollow(
                        CancelFollow(
                            CacheData.mUserId,
                            bean.userId
                        )
                    )
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({ result ->
                            val result = (result as HttpResult<*>)
                            Log.e("follow", result.toString())
                            if (result.code == 0) {
                                ToastUtil.showToast("已取消关注TA")
                                (dialog?.getView<ImageView>(R.id.live_manage_btm_img2))?.setImageResource(R.mipmap.lljytcbl_live_like_icon1)
                                (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.setTextColor(Color.BLACK)
                                bean.followed = false
                                if (bean.userId == curruentUserId)
                                    callback.onUpdate(2)
                            } else
                                ToastUtil.showToast(result.msg)
                        }, {
                            ToastUtil.showToast(it.message)
                        })
                } else {
                    // Follow sends a one-element user list; a success updates the icon and colour,
                    // records a follow event and sends onUpdate(1) under the same user check.
                    apiService.follow(Follow(CacheData.mUserId, mutableListOf(bean.userId)))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({ result ->
                            val result = (result as HttpResult<*>)
                            Log.e("follow", result.toString())
                            if (result.code == 0) {
                                ShenCeTrackHelper.follow("直播间用户卡")
                                ToastUtil.showToast("已成功关注TA")
                                (dialog?.getView<ImageView>(R.id.live_manage_btm_img2))?.setImageResource(
                                    R.mipmap.lljytcbl_live_like_icon2
                                )
                                (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.setTextColor(
                                    KBaseAgent.context.getColor(R.color.main_color)
                                )
                                bean.followed = true
                                if (bean.userId == curruentUserId)
                                    callback.onUpdate(1)
                            } else
                                ToastUtil.showToast(result.msg)
                        }, {
                            ToastUtil.showToast(it.message)
                        })
                }
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .setOnClickListener(R.id.live_manage_btm_lin1) {
                // Opens the management dialog from a new DialogHelper. Its callback only rewrites
                // the bean: 1 sets role 2, 2 sets role 0, 3 clears muted and 4 sets it. Other
                // values are ignored, and the card's views are not redrawn.
                DialogHelper().showLiveManageDialog2(curruentUserId,
                    anchorId,
                    bean,
                    context,
                    object : MsgCallback {
                        override fun onUpdate(msgState: Int) {
                            when (msgState) {
                                1 -> {
                                    bean.role = 2
                                }
                                2 -> {
                                    bean.role = 0
                                }
                                3 -> {
                                    bean.muted = false
                                }
                                4 -> {
                                    bean.muted = true
                                }
                            }
                        }
                    })
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .setOnClickListener(R.id.usercard_close) {
                DialogManger.dismiss ( dialog)
                it?.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }

            }
            .fullWidth()
            .setCancelable(true)
            .location()
            .fromBottom(true)
            .show()
        // The card is registered with the one-argument form, without a context.
        BusinessHelper.addPageDialog ( dialog )

        // The country icon and text are shown only for a non-null, non-empty country.
        if (bean.country != null && bean.country != "") {
            (dialog?.getView<ImageView>(R.id.usercard_country_icon))?.visibility = View.VISIBLE
            (dialog?.getView<TextView>(R.id.usercard_country))?.visibility = View.VISIBLE
        } else {
            (dialog?.getView<ImageView>(R.id.usercard_country_icon))?.visibility = View.GONE
            (dialog?.getView<TextView>(R.id.usercard_country))?.visibility = View.GONE
        }



        // Exactly 100000 prints as "10w". Larger counts are divided by 10000 and formatted to one
        // decimal with "w" appended, so 123456 becomes "12.3w". Smaller counts print as plain
        // digits, for example 99999.
        if (fans >= 100000) {
            if (fans == 100000L) {
                fansStr = "10w"
                (dialog?.getView<TextView>(R.id.usercard_fans_num))?.text = fansStr
            } else {
                fansStr = DecimalFormat("0.0").format(fans.toDouble() / 10000)
                (dialog?.getView<TextView>(R.id.usercard_fans_num))?.text = "$fansStr" + "w"
            }
        } else {
            fansStr = "" + fans
            (dialog?.getView<TextView>(R.id.usercard_fans_num))?.text = fansStr
        }
        // The follow count uses the same rule: 100000 gives "10w", 250000 gives "25.0w" and 4321
        // stays "4321".
        if (fllow >= 100000) {
            if (fllow == 100000L) {
                fllowStr = "10w"
                (dialog?.getView<TextView>(R.id.usercard_followed_num))?.text = fllowStr
            } else {
                fllowStr = DecimalFormat("0.0").format(fllow.toDouble() / 10000)
                (dialog?.getView<TextView>(R.id.usercard_followed_num))?.text = "$fllowStr" + "w"
            }
        } else {
            fllowStr = "" + fllow
            (dialog?.getView<TextView>(R.id.usercard_followed_num))?.text = fllowStr
        }
        GlideUtilNew.loadCircle(dialog?.getView(R.id.usercard_img), bean.avatar)
        // The follow button's initial icon and colour mirror the followed flag; the click handlers
        // later change them after each successful request.
        if (data.followed) {
            (dialog?.getView<ImageView>(R.id.live_manage_btm_img2))?.setImageResource(R.mipmap.lljytcbl_live_like_icon2)
            (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.setTextColor(
                KBaseAgent.context.getColor(R.color.main_color)
            )
        } else {
            (dialog?.getView<ImageView>(R.id.live_manage_btm_img2))?.setImageResource(R.mipmap.lljytcbl_live_like_icon1)
            (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.setTextColor(Color.BLACK)
        }
        // If the viewer is the anchor, the management bar is hidden on the viewer's own card and
        // shows both buttons on anyone else's. If the card belongs to the anchor, only the follow
        // button shows. Otherwise the mute button shows only for viewer role 2, labelled from the
        // muted flag, and the bar is hidden for every other role.
        if (CacheData.mUserId == anchorId) {
            if (CacheData.mUserId == curruentUserId) {
                (dialog?.getView<LinearLayout>(R.id.live_manage_lin))?.visibility = View.GONE
            } else {
                (dialog?.getView<LinearLayout>(R.id.live_manage_lin))?.visibility = View.VISIBLE
                (dialog?.getView<LinearLayout>(R.id.live_manage_btm_lin1))?.visibility =
                    View.VISIBLE
                (dialog?.getView<LinearLayout>(R.id.live_manage_btm_lin2))?.visibility =
                    View.VISIBLE
                (dialog?.getView<TextView>(R.id.live_manage_btm_line))?.visibility =
                    View.VISIBLE
            }
        } else if (curruentUserId == anchorId) {
            (dialog?.getView<LinearLayout>(R.id.live_manage_lin))?.visibility = View.VISIBLE
            (dialog?.getView<LinearLayout>(R.id.live_manage_btm_lin2))?.visibility = View.VISIBLE
            (dialog?.getView<LinearLayout>(R.id.live_manage_btm_lin1))?.visibility = View.GONE
            (dialog?.getView<TextView>(R.id.live_manage_btm_line))?.visibility = View.GONE
        } else {
            if (bean.viewerRole == 2) {
                (dialog?.getView<LinearLayout>(R.id.live_manage_lin))?.visibility = View.VISIBLE
                (dialog?.getView<LinearLayout>(R.id.live_manage_btm_lin2))?.visibility = View.VISIBLE
                (dialog?.getView<LinearLayout>(R.id.live_manage_btm_lin1))?.visibility = View.GONE
                (dialog?.getView<TextView>(R.id.live_manage_btm_line))?.visibility = View.GONE
                (dialog?.getView<ImageView>(R.id.live_manage_btm_img2))?.setImageResource(R.mipmap.lljytcbl_live_no_speak_icon)
                if (bean.muted)
                    (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.text = "撤销禁言"
                else
                    (dialog?.getView<TextView>(R.id.live_manage_btm_text2))?.text = "禁止发言"
            } else {
                (dialog?.getView<LinearLayout>(R.id.live_manage_lin))?.visibility = View.GONE
            }
        }
        // The anchor level row is set here from the user check, but the anchorLevel check below
        // always sets it again, so that later branch decides.
        if (bean.userId == curruentUserId) {
            (dialog?.getView<RelativeLayout>(R.id.usercard_anchor_level_lin))?.visibility =
                View.VISIBLE
        } else {
            (dialog?.getView<RelativeLayout>(R.id.usercard_anchor_level_lin))?.visibility =
                View.GONE
        }
        // On the viewer's own card the report link is hidden and the management bar is hidden
        // again, overriding whatever the earlier role checks set.
        if (CacheData.mUserId == bean.userId) {
            (dialog?.getView<TextView>(R.id.usercard_report))?.visibility = View.GONE
            (dialog?.getView<LinearLayout>(R.id.live_manage_lin))?.visibility = View.GONE
        } else {
            (dialog?.getView<TextView>(R.id.usercard_report))?.visibility = View.VISIBLE
        }
        (dialog?.getView<TextView>(R.id.usercard_sex))?.text = "" + bean.age
        // Sex 1 gets one background; every other value, including 0, gets the other.
        if (bean.sex == 1) {
            (dialog?.getView<TextView>(R.id.usercard_sex))?.setBackgroundResource(R.mipmap.lljytcbl_sex_icon_1)
        } else {
            (dialog?.getView<TextView>(R.id.usercard_sex))?.setBackgroundResource(R.mipmap.lljytcbl_sex_icon_0)
        }
        if (bean.anchorLevel > 0) {
            (dialog?.getView<RelativeLayout>(R.id.usercard_anchor_level_lin))?.visibility =
                View.VISIBLE
            GlideUtilNew.load(
                dialog?.getView<ImageView>(R.id.usercard_anchor_level_icon),
                bean.anchorLevelIcon
            )
            (dialog?.getView<TextView>(R.id.usercard_anchor_level))?.text = "" + bean.anchorLevel
        } else {
            (dialog?.getView<RelativeLayout>(R.id.usercard_anchor_level_lin))?.visibility =
                View.GONE
        }
        // Both level blocks use the same child ids (tvLevelNum, ivLevelIcon), so each child is
        // looked up inside its own container rather than through the dialog.
        val userCardRichFl = dialog?.getView<View>(R.id.userCardRichFl)
        val userCardCharmFl = dialog?.getView<View>(R.id.userCardCharmFl)
        userCardRichFl?.findViewById<TextView>(R.id.tvLevelNum)?.text = "" + bean.wealthLevel
        userCardCharmFl?.findViewById<TextView>(R.id.tvLevelNum)?.text = "" + bean.charmLevel

        // The level text is set for any value, but the level icon is loaded only for levels of 0
        // or higher, with a default placeholder while it loads.
        if (userCardRichFl != null && bean.wealthLevel >= 0) {
            ImageLoaderUtils.loadRoundIcon(
                (userCardRichFl.findViewById(R.id.ivLevelIcon)),
                ChatResourceLoader.getChatRoomWealthLevelBg(bean.wealthLevel),
                placeholder = R.mipmap.lljytcbl_mine_grade_default_bg
            )
        }
        if (userCardCharmFl != null && bean.charmLevel >= 0) {
            ImageLoaderUtils.loadRoundIcon(
                (userCardCharmFl.findViewById(R.id.ivLevelIcon)),
                ChatResourceLoader.getChatRoomCharmLevelBg(bean.charmLevel),
                placeholder = R.mipmap.lljytcbl_mine_grade_default_bg
            )
        }

        if (bean.vip)
            (dialog?.getView<ImageView>(R.id.usercard_vip))?.visibility = View.VISIBLE
        else
            (dialog?.getView<ImageView>(R.id.usercard_vip))?.visibility = View.GONE


    }

    /** The live room's older callback shapes. */
    interface IdentificationOption2 {
        fun finish()
    }

    /**
     * Older callback that receives a gift's position, count, type and a checked view id.
     */
    interface OnGiftSelectListener {
        fun getSend(poisition: Int, count: Int, type: Int, checkedViewId: Int)
    }

    /** The chosen gift's position, count and type go to listener.getSend (no checked view: 0). */
    fun showGiftDialog(context: Activity, giftList: GiftList, listener: OnGiftSelectListener, i: Int, source: String): AlertDialog? =
        showGiftDialog(context, giftList, object : GiftClickCallBack {
            // Reorders clickGift's position, item and number into getSend's position, count and
            // type arguments.
            override fun clickGift(position: Int, giftMode: GiftItem, number: Int) =
                listener.getSend(position, number, giftMode.e, 0)
        }, i, source)
}
