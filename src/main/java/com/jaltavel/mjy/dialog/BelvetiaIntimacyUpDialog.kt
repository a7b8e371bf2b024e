/*
 * Shows a one-at-a-time dialog with a row of user avatars and a two-column grid of greeting
 * options, and sends the chosen greeting to all listed users. The companion show builds the dialog
 * over the top activity, fills both adapters through initData, and keeps the instance in a static
 * field that dismiss clears. Tapping a greeting makes it the single checked item and restyles the
 * send button. Tapping the button reads the checked item's id and every user id, posts one
 * request, then closes the dialog on success or toasts the failure message.
 */
package com.jaltavel.mjy.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import belvetia.app.data.bean.HelloCfgDTO
import belvetia.app.data.bean.IntimacyWarmUpMessage
import belvetia.app.data.bean.IntimacyWarmUpMessageBody
import belvetia.app.data.bean.UserDTO
import belvetia.lib.common.bean.sendchatupHttpResultV2
import belvetia.app.core.dialog.BaseDialog
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.BelvetiaDoubleUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.lib.common.extras.getString
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.lib.common.utils.decorate.BelvetiaGridItemSpaceDecoration
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 亲密度提升弹窗
 */
class BelvetiaIntimacyUpDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Avatar adapter; its data is also the source of the user ids sent in the request and of the
     * count shown in the header text.
     */
    private val userAdapter = IntimacyUpUserAdapter()
    /**
     * Greeting adapter; the selection lives in each item's isChecked flag, so the checked id is
     * read back from this list rather than kept in a field.
     */
    private val helloAdapter = IntimacyHelloAdapter()
    /**
     * Send button; its background shows whether a greeting is checked.
     */
    private var yuanFenGirlHello: TextView? = null

    override fun getLayoutRes(): Int {
        return R.layout.lljytcbl_dialog_intimacy_up
    }

    override fun initView() {
        // Returning true consumes every key event, back included, so the dialog closes only
        // through the close icon or a successful send.
        setOnKeyListener { _, _, _ ->
            return@setOnKeyListener true
        }
        findViewById<View>(R.id.closeIv).setOnClickListener {
            if (isShowing)
                dismiss()
        }

        yuanFenGirlHello = findViewById(R.id.yuanFenGirlHello)
        yuanFenGirlHello?.setOnClickListener {
            // Ignores taps within 1000 ms of the previous one, so one press does not post the
            // request twice.
            if (BelvetiaDoubleUtils.isFastDoubleClick(1000)) return@setOnClickListener

            sayHello()
        }


        findViewById<RecyclerView>(R.id.userAvatarList)?.apply {
            layoutManager = BelvetiaLayoutManagerUtil.getHorizontalLinearLayoutManager(
                context
            )
            adapter = this@BelvetiaIntimacyUpDialog.userAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val itemPosition: Int = parent.getChildAdapterPosition(view)
                    val itemCount: Int = parent.adapter?.itemCount ?: 0
                    // Top offsets form an arch in dp4 steps, so middle avatars sit lowest; with 5
                    // items (middle 2) the tops are 0, 1, 2, 1, 0 times dp4.
                    val middle: Int = itemCount / 2

                    val dp4 = AutoSizeUtils.dp2px(view.context, 4f)

                    when (itemCount % 2 == 0) {                                      //偶数
                        // With an even count, positions middle - 1 and middle are both middle
                        // items and share the top (middle - 1) * dp4; for 4 items (middle 2) the
                        // tops are 0, 1, 1, 0 times dp4.
                        true -> when (itemPosition != middle && itemPosition + 1 != middle) {  //非中间两项
                            true -> when (itemPosition <= middle) {                          //在中间项上面
                                true -> {
                                    outRect.top = itemPosition * dp4
                                }
                                else -> {               //在中间项下面(不包括中间项)
                                    outRect.top = (itemCount - itemPosition - 1) * dp4
                                }
                            }
                            else -> {
                                outRect.top = (middle - 1) * dp4
                            }
                        }

                        else -> {              //奇数
                            when (itemPosition <= middle) {                              //在中间项上面
                                true -> {
                                    outRect.top = itemPosition * dp4
                                }
                                else -> {               //在中间项下面
                                    outRect.top = (itemCount - itemPosition - 1) * dp4
                                }
                            }
                        }
                    }

                    // Negative offsets on inner edges pull neighbours 4dp into each other from
                    // each side, so adjacent avatars overlap; the first item's left and the last
                    // item's right stay at zero.
                    if (itemPosition != 0) {
                        outRect.left = -dp4
                    }
                    if (itemPosition != itemCount - 1) {
                        outRect.right = -dp4
                    }
                }
            })
        }
        findViewById<RecyclerView>(R.id.callList).apply {
            layoutManager =
                BelvetiaLayoutManagerUtil.getGridLayoutManager(context, 2)
            adapter = this@BelvetiaIntimacyUpDialog.helloAdapter
            // Spacing is derived from 9dp, with the last argument doubled to 18dp.
            val dpV = AutoSizeUtils.dp2px(context, 9f)
            addItemDecoration(
                BelvetiaGridItemSpaceDecoration(
                    2,
                    dpV,
                    0,
                    dpV * 2
                )
            )
        }

        // Checking an item unchecks all others, and the button style is recomputed right away.
        helloAdapter.setOnItemClickListener { _, _, position ->
            helloAdapter.setCheck(position)
            updateButtonState()
        }

        // Done on show so the header count and button state use the lists passed to initData,
        // which the companion calls before show.
        setOnShowListener {
            val s =
                "推荐与你熟悉的${userAdapter.data.size}位用户"
            findViewById<TextView>(R.id.upInfoTv)?.text = s
            updateButtonState()
        }

    }

    /**
     * Replaces both adapters' lists with the body's lists; a null body passes null to each
     * setList. Returns the dialog so the companion can chain show.
     */
    fun initData(body: IntimacyWarmUpMessageBody?): BaseDialog {
        userAdapter.setList(body?.userList)
        helloAdapter.setList(body?.helloCfgList)
        return this
    }

    private fun updateButtonState() {
        val textId = getCheckTextId()
        // No checked greeting gives the unselected background; otherwise the background depends on
        // the configured UI type, and UI12 resolves its drawable by name at runtime.
        if (textId.isNullOrEmpty()) {
            yuanFenGirlHello?.setBackgroundResource(R.drawable.lljytcbl_btn_yuanfen_unchose)
        } else {
            if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12) {
                yuanFenGirlHello?.setBackgroundResource(AppUtils.getDrawableId("lljytcbl_bg_dynamic_other"))
            } else {
                yuanFenGirlHello?.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg)
            }
        }
    }

    private fun sayHello() {
        val userIds = getUserIds()
        // With no users there is nobody to greet, so the tap does nothing and no toast appears.
        if (userIds.isEmpty()) return
        val textId = getCheckTextId().getString()
        // A missing selection stops the send and prompts the user to choose a greeting.
        if (textId.isEmpty()) {
            ToastUtil.showToast("请选择招呼语哦~")
            return
        }
        // One request carries every user id, with the checked greeting's id as msgId.
        val result = sendchatupHttpResultV2(
            userId = AppUtils.getUserId(),
            userIds = userIds,
            groupId = "",
            msgId = textId,
            type = 1,
            finish = false, outOfKc = ""
        )

        RequestManager.sendAutoSayHello(
            result,
            null,
            0,
            object : RequestBack() {
                override fun onSuccess(
                    `object`: Any,
                    msg: String,
                    extra: Int,
                    imCount: Int
                ) {
                    // The isShowing check avoids dismissing a dialog that was already closed
                    // before the response arrived.
                    if (isShowing) dismiss()
                }

                override fun onFail(msg: String?, code: Int, imCount: Int) {
                    super.onFail(msg, code, imCount)
                    // Shows the failure message and leaves the dialog open, so the user can tap
                    // again.
                    ToastUtil.showToast(msg)
                }

            }
        )
    }

    /**
     * Collects ids in adapter order; duplicates in the list are kept.
     */
    private fun getUserIds(): List<Long> {
        val result = mutableListOf<Long>()
        userAdapter.data.forEach {
            result.add(it.userId)
        }
        return result
    }

    /**
     * Returns the id of the first checked greeting, or null when none is checked or the list is
     * empty.
     */
    private fun getCheckTextId(): String? {
        return helloAdapter.data.firstOrNull {
            it.isChecked
        }?.id
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the static reference lets the next show call build a fresh dialog.
        intimacyUpDialog = null
    }

    inner class IntimacyUpUserAdapter :
        BaseQuickAdapter<UserDTO, BaseViewHolder>(R.layout.lljytcbl_holder_item_intimacy_up_user) {
        override fun convert(holder: BaseViewHolder, item: UserDTO) {
            GlideUtilNew.loadCircleIcon(
                holder.getView(R.id.avatarIv),
                item.headImg
            )
        }
    }

    inner class IntimacyHelloAdapter :
        BaseQuickAdapter<HelloCfgDTO, BaseViewHolder>(R.layout.lljytcbl_holder_item_intimacy_up_hello) {
        /**
         * Holders are recycled, so each branch sets stroke and text colour explicitly: main colour
         * when checked, and a transparent stroke with black text otherwise.
         */
        override fun convert(holder: BaseViewHolder, item: HelloCfgDTO) {

            val rootLayout = holder.getView<RoundFrameLayout>(R.id.rootLayout)

            if (item.isChecked) {
                rootLayout.delegate.setStrokeColor(
                    ContextCompat.getColor(context, R.color.main_color)
                )
                holder.setTextColor(
                    R.id.helloTv,
                    ContextCompat.getColor(context, R.color.main_color)
                )
            } else {
                rootLayout.delegate.setStrokeColor(Color.TRANSPARENT)
                holder.setTextColor(
                    R.id.helloTv,
                    ContextCompat.getColor(context, R.color.main_color_black)
                )
                rootLayout.setBackgroundResource(R.drawable.lljytcbl_imsond_btn1)
            }

            holder.setText(R.id.helloTv, item.content)
        }

        /**
         * Writes every item's flag, so at most one stays checked; a position outside the list
         * leaves all unchecked. notifyDataSetChanged rebinds every row so the previous selection
         * loses its highlight.
         */
        fun setCheck(position: Int) {
            data.forEachIndexed { index, helloCfgDTO ->
                helloCfgDTO.isChecked = position == index
            }
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Holds the single live dialog, so a second show call while it is visible is ignored.
         */
        private var intimacyUpDialog: BaseDialog? = null
        fun show(message: IntimacyWarmUpMessage) {
            if (intimacyUpDialog?.isShowing == true) return
            val activity = ActivityUtils.getTopActivity()
            // Without a foreground activity nothing is shown and the message is dropped.
            activity ?: return
            intimacyUpDialog =
                BelvetiaIntimacyUpDialog(activity).initData(message.body)
            intimacyUpDialog?.show()
        }
    }
}
