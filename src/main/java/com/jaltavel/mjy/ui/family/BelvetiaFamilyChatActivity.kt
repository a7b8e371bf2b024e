/*
 * Runs one IM group chat: onCreate takes the group id, builds the views, registers an IM listener,
 * clears the group's unread count and starts three loads (history, page info, online list).
 * Incoming messages and sent texts both go through addMessage into MsgAdapter. There, typeOf reads
 * each custom message's JSON type to pick a row holder and any side effect, such as the flying
 * gift or the reward dialog. Dialogs and message holders talk back through EventBus subscribers,
 * which reopen panels, reload the history or edit the input. onDestroy removes the listener and
 * releases the presenters, gift agent and play helper.
 */
package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageBaseHolder
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaFamilyGiftMessageBean
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaLiveShareMessageBean
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaOneSelfMessageBean
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaRedPackMessageBean
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder.BelvetiaCustomOneSelfMessageHolder
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder.BelvetiaLiveShareMessageHolder
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder.BelvetiaRedGiftMessageHolder
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder.BelvetiaRedPackgeMessageHolder
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser
import belvetia.app.chat.widget.BelvetiaSendGiftBean
import belvetia.app.chat.widget.RewardLayout
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.FamilyGiftData
import belvetia.app.data.bean.FamilyGiftItem
import belvetia.app.data.bean.FamilyImPageInfoData
import belvetia.app.data.bean.FamilyImPageInfoReq
import belvetia.app.data.bean.FamilyRedPackageInfoData
import belvetia.app.data.bean.FamilyShareInfoRepo
import belvetia.app.data.bean.GiveFamilyGiftReq
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.common.base.bean.FamilySignData
import belvetia.lib.common.bean.getFamilyOnlineListData
import com.google.gson.Gson
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.ui.family.dialog.BelvetiaFamilyGiveRedPacketsDialog
import com.jaltavel.mjy.ui.family.dialog.BelvetiaFamilyGuideDialog
import com.jaltavel.mjy.ui.family.dialog.BelvetiaFamilyRewardUpdateDialog
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import belvetia.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import talnobex.belvetia.app.common.event.CreanMsgEvent
import talnobex.belvetia.app.common.event.EventFamilyGuideHello
import talnobex.belvetia.app.common.event.FamilyChatBottomEvent
import talnobex.belvetia.app.common.event.FamilyGiftEvent
import talnobex.belvetia.app.common.event.FamilyJoinLiveEvent
import talnobex.belvetia.app.common.event.FamilyMemberAtEvent
import talnobex.belvetia.app.common.event.FamilyMemberItemEvent
import talnobex.belvetia.app.common.event.FamilyScollBottomEvent
import talnobex.belvetia.app.common.event.GotoPerhomePage3Event
import talnobex.belvetia.app.common.event.OpenRedPackgeEvent
import talnobex.belvetia.app.common.event.openRedEve
import talnobex.belvetia.app.common.event.openRedEve2
import talnobex.belvetia.app.common.event.openRedEve3
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.com.zysj.mjy.adapter.BelvetiaFamilyChatActiveAdapter
import talnobex.com.zysj.mjy.adapter.BelvetiaFamilyChatBottomAdapter
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaFamilyNoticeEvent
import talnobex.com.zysj.mjy.event.BelvetiaRedpackgeHistoryEvent
import talnobex.com.zysj.mjy.ui.family.gift.BelvetiaFamilyGiftAgent
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.ToastUtil

/**
 * The family group chat (started with the extras chatId = group id, source, unread_msg, at_group_list): the family's name,
 * notice and who is online, the group's messages from the IM service (texts, red packets, gifts, newcomers' cards), the
 * operation slots above the input, the more panel (the server's entries, sign-in, invite, share), the gift panel, red
 * packets, the @ picker and the first-visit guide.
 */
class BelvetiaFamilyChatActivity : BasePage(), BelvetiaFamilyChatView {

    private val TAG = "FamilyChatActivity_"

    val mFamilyChatPresenter: BelvetiaFamilyChatPresenter by lazy { BelvetiaFamilyChatPresenter(this) }

    /** The presenter used by the H5 family-box sign. */
    val familyChatPresenter: BelvetiaFamilyChatPresenter?
        get() = mFamilyChatPresenter

    /**
     * Each of these is built by the initializer given to lazy on first access. A collaborator the
     * page never touches is not built, except the ones onDestroy calls.
     */
    private val apiService by lazy(BelvetiaFamilyChatActivityApiService2)
    val familyGiftAgent: BelvetiaFamilyGiftAgent? by lazy(BelvetiaFamilyChatActivityFamilyGiftAgent2)
    private val giftPlayHelper by lazy(BelvetiaFamilyChatActivityGiftPlayHelper2)
    private val guideDialogPre by lazy(BelvetiaFamilyChatActivityGuideDialogPre2)
    private val htmlDialogWeb by lazy(BelvetiaFamilyChatActivityHtmlDialogWeb2)
    private val mFamilyHomePresenter by lazy(BelvetiaFamilyChatActivityMFamilyHomePresenter2)
    private val mGiftDanmuUtils by lazy(BelvetiaFamilyChatActivityMGiftDanmuUtils2)
    private val onlineAdapter by lazy(BelvetiaFamilyChatActivityOnlineAdapter2)
    private val redDialog by lazy(BelvetiaFamilyChatActivityRedDialog2)

    /**
     * Empty until onCreate reads it. The IM listener matches incoming messages against it, and the
     * unread calls use it as "group_" plus the id.
     */
    var groupId: String = ""
    var source: String? = null

    /** The page info (name, notice, role, entries), once the server answered. */
    var pageInfo: FamilyImPageInfoData? = null

    /** VIP entries waiting for the banner, and whether one is showing. */
    val viplist = ArrayList<String>()
    /**
     * playVipAnim sets this and returns early while it is true; nothing in this class clears it.
     */
    var isplay = false

    /** Who the text being typed mentions: name -> IM user id. */
    private val atUsers = LinkedHashMap<String, String>()
    private val adapter = MsgAdapter()
    private val activeAdapter = BelvetiaFamilyChatActiveAdapter(ArrayList())
    private val bottomAdapter = BelvetiaFamilyChatBottomAdapter(ArrayList())
    /**
     * Both are set in initView, which onCreate runs before the IM listener is added or any load
     * starts.
     */
    private lateinit var list: MessageRecyclerView
    private lateinit var input: EditText
    /**
     * Stays null until the first positive combo count inflates the ViewStub. A stub inflates once,
     * so the inflated view is kept and reused.
     */
    private var giftDeliveringView: View? = null

    private val msgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            // The listener gets messages from every conversation, so only this group's are kept; a
            // one-to-one message has no group id and fails the check. The row is added through the
            // handler, and the unread count is cleared so the open chat does not build one up.
            if (msg != null && msg.groupID == groupId) {
                BelvetiaZyBaseAgent.HANDLER.post { addMessage(msg) }
                V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("group_$groupId", 0, 0, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a chatId the page finishes at once; the return skips the layout, the listener
        // and the loads.
        groupId = intent.getStringExtra("chatId") ?: ""
        if (groupId.isEmpty()) {
            finish()
            return
        }
        source = intent.getStringExtra("source")
        setContentView(R.layout.lljytcbl_activity_family_chat)
        initView()
        // Added after initView, so addMessage always finds the list and adapter; onDestroy removes
        // it.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("group_$groupId", 0, 0, null)
        // The three loads run independently and may answer in any order.
        loadHistory()
        getPageInfo()
        mFamilyChatPresenter.getFamilyOnlineList(groupId)
    }

    private fun initView() {
        findViewById<View>(R.id.family_chat_back).setOnClickListener { finish() }
        findViewById<View>(R.id.family_chat_home).setOnClickListener {
            BelvetiaMFGT.gotoFamilyHomeActivity(this, groupId)
        }
        findViewById<TextView>(R.id.family_chat_notice).setOnClickListener { clickNotice() }
        list = findViewById<MessageRecyclerView>(R.id.family_chat_recycler).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<RecyclerView>(R.id.family_chat_online_list).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = onlineAdapter
        }
        findViewById<RecyclerView>(R.id.family_chat_active_list).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = activeAdapter
        }
        findViewById<RecyclerView>(R.id.family_chat_bottom_list).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = bottomAdapter
        }
        mGiftDanmuUtils.initGiftListener(findViewById<RewardLayout>(R.id.family_chat_gift_content), this)
        input = findViewById(R.id.family_chat_input)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            // A typed "@" opens the member picker; its pick comes back as FamilyMemberAtEvent.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A count of 1 means a single character was inserted at start. Typing "@"
                // therefore opens the picker, while pasting "@Ann" (count 4) or the picker's own
                // insert of a name does not.
                if (count == 1 && s != null && s[start] == '@') {
                    BelvetiaMFGT.gotoFamilyMemberAtActivity(this@BelvetiaFamilyChatActivity, groupId, 2)
                }
            }
        })
        findViewById<View>(R.id.family_chat_send).setOnClickListener {
            val text = input.text.toString()
            // Blank text is ignored. The field is cleared right after the send starts, before the
            // IM service answers.
            if (text.isBlank()) return@setOnClickListener
            sendText(text)
            input.setText("")
        }
        findViewById<View>(R.id.family_chat_gift).setOnClickListener {
            // Gift type 0 with zero ids and empty names opens the panel with no receiver chosen.
            showGiftDialog(0, 0L, 0, "", "")
        }
        findViewById<View>(R.id.family_chat_more).setOnClickListener {
            val more = findViewById<RelativeLayout>(R.id.family_chat_moreRe)
            more.visibility = if (more.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.family_chat_sign).setOnClickListener {
            mFamilyChatPresenter.executeFamilySign(groupId, BelvetiaFamilyChatActivityInitView71(this))
        }
        findViewById<View>(R.id.family_chat_invite).setOnClickListener {
            mFamilyHomePresenter.invitePanelListFirst(null)
        }
        findViewById<View>(R.id.family_chat_share).setOnClickListener {
            mFamilyHomePresenter.familyShareInfo(groupId, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    // Only code 0 with share data opens the share dialog; any other answer is
                    // dropped without a message.
                    if (code == 0 && data is FamilyShareInfoRepo) FamilyDialog().shareFamilyChatDialog(this@BelvetiaFamilyChatActivity, data)
                }
            })
        }
        // A null count is treated as 0, which hides the combo button.
        mFamilyChatPresenter.sendGiftTimes.observe(this) { showGiftDelivering(it ?: 0) }
    }

    /** The name, notice, slots and entries; the first visit also shows the guide, and a member not signed in today the sign dialog. */
    private fun getPageInfo() {
        // Failures go through BelvetiaRetryWithDelay first; errors that still reach subscribe are
        // only logged.
        apiService.getFamilyImPageInfo(FamilyImPageInfoReq(CacheData.mUserId, groupId))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                if (it.code != 0) {
                    // A nonzero code is handed to errorCode, and the page info stays as it was.
                    BelvetiaSettingUtil.errorCode(it.code, this, it.msg)
                    return@subscribe
                }
                val info = it.data
                pageInfo = info
                // The title is a followed by d in brackets; for example, a null a and a d of 12
                // give "(12)".
                findViewById<TextView>(R.id.family_chat_title).text = "${info.a ?: ""}(${info.d})"
                showNotice(info.b)
                activeAdapter.setList(info.b1 ?: emptyList())
                bottomAdapter.setList(info.b2 ?: emptyList())
                findViewById<TextView>(R.id.family_chat_sign).text = if (info.e) "已签到" else "签到"
                // The guide wins over the sign dialog: while the guide flag is unset, the sign
                // dialog is not shown even when e is false. This method never sets the flag.
                if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_FAMILY_GUIDE, false)) {
                    BelvetiaFamilyGuideDialog.newInstance(info, source ?: "").show(supportFragmentManager, "BelvetiaFamilyGuideDialog")
                } else if (!info.e) {
                    redDialog.showFamilySign(this, FamilySignData("今日还未签到", "签到领取家族活跃，一起开宝箱"),
                        BelvetiaFamilyChatActivitySignInCallback(this))
                }
            }, { Log.e(TAG, "page info ${it.message}") })
    }

    private fun showNotice(notice: String?) {
        findViewById<TextView>(R.id.family_chat_notice).text =
            if (notice.isNullOrEmpty()) "公告：暂无家族公告" else "公告：$notice"
    }

    /** The patriarch and vice patriarchs edit the notice; the others read it whole. */
    private fun clickNotice() {
        // Taps before page info arrives do nothing. A c of 10 or 20 opens the editor with the
        // current notice. Any other c shows the notice dialog, and only when the notice is not
        // empty.
        val info = pageInfo ?: return
        if (info.c == 10 || info.c == 20) {
            startActivity(android.content.Intent(this, BelvetiaEditFamilyNoticeActivity::class.java)
                .putExtra("editSign", info.b ?: "")
                .putExtra("FamilyId", groupId))
        } else if (!info.b.isNullOrEmpty()) {
            redDialog.showFamilyNotice(this, info.b)
        }
    }

    override fun updateFamilyOnlineInfo(bean: getFamilyOnlineListData?) {
        // A null bean leaves the list and count as they were; otherwise, for example, a b of 5
        // shows "5人在线".
        if (bean == null) return
        onlineAdapter.setList(bean.a)
        findViewById<TextView>(R.id.family_chat_online_num).text = "${bean.b}人在线"
    }

    override fun getViewScope(): CoroutineScope = lifecycleScope

    private fun loadHistory() {
        // Fetches the 50 newest messages (null means from the latest) and replaces every row, so
        // rows appended since the last load are redrawn from this page.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 50, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(msgs: List<V2TIMMessage>?) {
                    BelvetiaZyBaseAgent.HANDLER.post {
                        // the service answers newest first
                        // a reward change shows only as its dialog, when it comes
                        adapter.setData((msgs ?: emptyList()).reversed()
                            .filter { typeOf(BelvetiaIMNMsgParser.customContent(it)) != TYPE_REWARD })
                        // Runs after setData so the last of the new rows is shown.
                        scrollToBottom()
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    Log.e(TAG, "history $code $desc")
                }
            })
    }

    /** Sends the text; the members it mentions with @ are told so by the IM service. */
    private fun sendText(text: String) {
        val manager = V2TIMManager.getMessageManager()
        // Only names whose "@name" still appears in the text count. With atUsers {Ann -> 7, Bob ->
        // 9} and the text "@Ann hi", the list is [7]. The map is cleared on every send, whatever
        // the result.
        val mentioned = atUsers.filterKeys { text.contains("@$it") }.values.toList()
        atUsers.clear()
        val msg = if (mentioned.isEmpty()) manager.createTextMessage(text)
        else manager.createAtSignedGroupMessage(manager.createTextMessage(text), mentioned)
        // Sent to the group with no single receiver, at default priority, not limited to online
        // users and with no offline push info.
        manager.sendMessage(msg, null, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
            false, null, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}

                override fun onSuccess(t: V2TIMMessage?) {
                    // The returned message is added, or the created one if it is null.
                    // MsgAdapter.add skips a message whose id is already listed, so a second
                    // delivery of it adds no row.
                    BelvetiaZyBaseAgent.HANDLER.post { addMessage(t ?: msg) }
                }

                override fun onError(code: Int, desc: String?) {
                    BelvetiaZyBaseAgent.HANDLER.post { ToastUtil.showToast("发送失败：$desc") }
                }
            })
    }

    private fun addMessage(msg: V2TIMMessage) {
        // typeOf gives TYPE_TEXT for content that is not family JSON, so plain messages are only
        // added and scrolled to.
        val content = BelvetiaIMNMsgParser.customContent(msg)
        val type = typeOf(content)
        if (type != TYPE_REWARD) adapter.add(msg) // a reward change shows as its dialog, not as a row
        scrollToBottom()
        when (type) {
            // a gift sent in the group flies over the list
            TYPE_GIFT -> Gson().fromJson(content, FamilyGiftData::class.java)?.body?.let {
                findViewById<RewardLayout>(R.id.family_chat_gift_content).put(
                    BelvetiaSendGiftBean(msg.faceUrl, msg.sender?.toLongOrNull() ?: 0L, it.giftId, msg.nickName,
                        it.giftDesc, it.giftIcon, 3000).apply { setTheSendGiftSize(it.giftNum) })
            }
            TYPE_REWARD -> {
                // The Type taken from that object lets Gson build the generic bean with a
                // FamilyRewardChangeBean body; a null bean or body shows nothing.
                val bean: CommonNewCustomImMsgBean<belvetia.app.data.bean.FamilyRewardChangeBean>? =
                    Gson().fromJson(content, BelvetiaFamilyChatActivityInitView1OnRecvGroupCustomMessageInfo1().type)
                bean?.body?.let {
                    BelvetiaFamilyRewardUpdateDialog.newInstance(it, "家族聊天").show(supportFragmentManager, "BelvetiaFamilyRewardUpdateDialog")
                }
            }
        }
    }

    private fun scrollToBottom() {
        // With no rows nothing scrolls; otherwise it goes to the last index, for example 9 for 10
        // rows.
        if (adapter.itemCount > 0) list.scrollToPosition(adapter.itemCount - 1)
    }

    /** Sign-in done or the box tapped: the more panel closes and the family box opens. */
    fun clickFamilyBox() {
        findViewById<RelativeLayout>(R.id.family_chat_moreRe)?.visibility = View.GONE
        // Before page info arrives, the box opens with an empty f.
        htmlDialogWeb.show(groupId, pageInfo?.f ?: "")
    }

    /** The red packets changed (sent, grabbed, recalled): the list shows their state again. */
    fun getRedpackgeHistory() {
        // A full reload that also drops the adapter's bean cache, so red-packet rows are rebuilt
        // from the fresh messages.
        loadHistory()
    }

    fun setTrackEvent(name: String?) {
        Log.i(TAG, "click $name")
    }

    fun playGiftAnimation(gift: FamilyGiftItem, count: Int) {
        // At least one animation is queued: a count of 0 or less plays once, and 3 plays three
        // times.
        for (i in 0 until maxOf(1, count)) {
            mFamilyChatPresenter.addGiftAnimation(giftPlayHelper, this, gift)
        }
    }

    /** Shows the first waiting VIP entry for 3 s, then the next (BelvetiaFamilyChatActivityPlayVipAnim11). */
    fun playVipAnim() {
        // Shows one banner at a time; the shown entry is read but not removed here.
        if (isplay || viplist.isEmpty()) return
        isplay = true
        val banner = findViewById<LinearLayout>(R.id.family_chat_system_lin)
        findViewById<TextView>(R.id.family_chat_system_text).text = viplist[0]
        banner.visibility = View.VISIBLE
        BelvetiaZyBaseAgent.HANDLER.postDelayed({
            // The next step is skipped if the page is finishing when the 3 s delay ends.
            if (!isFinishing) BelvetiaFamilyChatActivityPlayVipAnim11(this).callback()
        }, 3000)
    }

    /**
     * Opens the gift panel: type 1 for a member (their family card first), 0 for no receiver yet (the panel asks for one).
     */
    fun showGiftDialog(giftType: Int, userId: Long, giftId: Int, name: String, avatar: String) {
        // The gift list is fetched on every open, and the callback gets all the arguments it needs
        // to build the panel.
        mFamilyChatPresenter.getFamilyGiftList(groupId,
            BelvetiaFamilyChatActivityShowGiftDialogCallback(giftType, this, userId, giftId, name, avatar))
    }

    /** The combo button stays on the page while a gift's combo window runs; a tap sends the same gift again. */
    private fun showGiftDelivering(times: Int) {
        // Inflates only once, on the first positive count. A tap continues the current combo
        // through the presenter.
        if (giftDeliveringView == null && times > 0) {
            giftDeliveringView = findViewById<android.view.ViewStub>(R.id.family_chat_gift_deliver).inflate().also {
                it.setOnClickListener {
                    mFamilyChatPresenter.continueGiveFamilyGift(BelvetiaFamilyChatActivityInflatedGiftDeliveringView111(this))
                }
            }
        }
        // For example, 3 shows "x3". A count of 0 hides the button but keeps the view for the next
        // combo.
        giftDeliveringView?.visibility = if (times > 0) View.VISIBLE else View.GONE
        giftDeliveringView?.findViewById<TextView>(R.id.tv_gift_deliver_times)?.text = "x$times"
    }

    private fun openGiveRedPackets() {
        // The request reuses FamilyImPageInfoReq with the group id; only code 0 opens the send
        // dialog.
        apiService.sendFamilyRedPackagePage(FamilyImPageInfoReq(CacheData.mUserId, groupId))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                if (it.code == 0) {
                    BelvetiaFamilyGiveRedPacketsDialog.newInstance(it.data, groupId, "家族聊天")
                        .show(supportFragmentManager, "BelvetiaFamilyGiveRedPacketsDialog")
                } else {
                    BelvetiaSettingUtil.errorCode(it.code, this, it.msg)
                }
            }, { Log.e(TAG, "red packet page ${it.message}") })
    }

    /** A red packet this member opened already: who sent it and what it said, with its details. */
    private fun openRedpackge(logId: String, msg: V2TIMMessage) {
        // The request carries the packet's logId where other calls put the group id. Code 0 opens
        // the details dialog with the info; any other code falls back to the plain red-packet
        // dialog.
        apiService.getFamilyRedPackageInfo(FamilyImPageInfoReq(CacheData.mUserId, logId))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                if (it.code == 0) {
                    redDialog.showFamilyRed2(this, logId, msg, list, it.data as FamilyRedPackageInfoData,
                        mFamilyChatPresenter, BelvetiaFamilyChatActivityOpenRedpackge11(this))
                } else {
                    redDialog.showFamilyRed(this, logId, msg, list, mFamilyChatPresenter, BelvetiaFamilyChatActivityOpenRedpackge12(this))
                }
            }, { Log.e(TAG, "red packet ${it.message}") })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openRedEve(event: openRedEve) {
        val logId = event.data?.logId
        val msg = event.message ?: return
        // Both a message and a logId are needed. Type 2 goes through the info lookup in
        // openRedpackge; every other type opens the plain dialog.
        if (logId.isNullOrEmpty()) return
        if (event.type == 2) {
            openRedpackge(logId, msg)
        } else {
            redDialog.showFamilyRed(this, logId, msg, list, mFamilyChatPresenter, BelvetiaFamilyChatActivityOpenRedEve11(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OpenRedPackgeEvent(event: OpenRedPackgeEvent) {
        val logId = event.redPacketId
        // Only messages still in the adapter are found, so after a clear the event does nothing. A
        // localCustomData of "已领取" sends the tap to the info lookup.
        val msg = adapter.find(event.msgId) ?: return
        if (logId.isNullOrEmpty()) return
        if ("已领取" == msg.localCustomData) {
            openRedpackge(logId, msg)
        } else {
            redDialog.showFamilyRed(this, logId, msg, list, mFamilyChatPresenter, BelvetiaFamilyChatActivityOpenRedPackgeEvent11(this))
        }
    }

    /** My own red-packet tip: send one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openRedEve2(event: openRedEve2) {
        openGiveRedPackets()
    }

    /** Another member's red-packet tip: where it points to. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openRedEve3(event: openRedEve3) {
        // The action type is passed with an empty second argument and this group's id.
        guideDialogPre.jumpPage(event.actionType, "", groupId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun redpackgeHistoryEvent(event: BelvetiaRedpackgeHistoryEvent) {
        getRedpackgeHistory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyChatBottomEvent(event: FamilyChatBottomEvent) {
        // The more panel closes for every type. Types 1, 2 and 5 act; any other type only closes
        // the panel.
        findViewById<RelativeLayout>(R.id.family_chat_moreRe).visibility = View.GONE
        when (event.type) {
            1 -> openGiveRedPackets()
            2 -> showGiftDialog(0, 0L, 0, "", "")
            5 -> mFamilyChatPresenter.joinFamilyGame(1, event.gameId, groupId)
        }
    }

    /**
     * A gift from a message's button (source 0: the panel for that member) or from the H5 gift wall (source 1: checked, then
     * sent at once).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyGiftEvent(event: FamilyGiftEvent) {
        if (event.source != 1) {
            // A userId above 0 opens the panel on that member with type 1; otherwise it opens with
            // type 0 and only the gift id.
            if (event.userId > 0) showGiftDialog(1, event.userId, event.giftId, event.name, event.avatar)
            else showGiftDialog(0, 0L, event.giftId, "", "")
            return
        }
        // The receiver list holds only the event's user. Only a check code of 0 sends the gift;
        // other codes end here with no message.
        val req = GiveFamilyGiftReq(CacheData.mUserId, groupId, 1, listOf(event.userId), event.giftId.toLong(),
            event.giftNum, event.giftType.toLong(), 0)
        mFamilyChatPresenter.checkSendGiftParams(req) { code, _, _ ->
            if (code == 0) {
                mFamilyChatPresenter.giveFamilyGift(event, FamilyGiftItem(a = event.giftId, e = event.giftIcon), event.giftNum, req,
                    BelvetiaFamilyChatActivityFamilyGiftEvent1onBack1())
            }
        }
    }

    /** The gift panel's receiver, picked from the member list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyMemberItemEvent(event: FamilyMemberItemEvent) {
        // Nothing happens while the agent is null.
        familyGiftAgent?.updateAddUser(event.memberInfo)
    }

    /** The member picked in the @ picker goes after the typed "@". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyMemberAtEvent(event: FamilyMemberAtEvent) {
        // Keyed by name, so when two members share a name only the later id is kept.
        atUsers[event.userName] = event.userId
        val text = input.text
        // With no cursor (selectionStart below 0) the name goes at the end. If the character
        // before the cursor is "@", only the name is added: "hi @" with the cursor at 4 becomes
        // "hi @Ann ". With the cursor after "hi", it becomes "hi@Ann ".
        val at = input.selectionStart.let { if (it < 0) text.length else it }
        val insert = if (at > 0 && text[at - 1] == '@') "${event.userName} " else "@${event.userName} "
        text.insert(at, insert)
        // The cursor lands after the inserted space.
        input.setSelection(at + insert.length)
    }

    /** A live shared into the family (its row's 去看看, a tips card's live): the member goes into that live. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyJoinLiveEvent(event: FamilyJoinLiveEvent) {
        BelvetiaMFGT.gotoLiveActivity(this, event.userid, event.type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyScollBottomEvent(event: FamilyScollBottomEvent) {
        scrollToBottom()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun creanMsgEvent(event: CreanMsgEvent) {
        // Clears every row and the bean cache; nothing comes back until the next history load.
        adapter.setData(emptyList())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotoPerhomePage3Event(event: GotoPerhomePage3Event) {
        BelvetiaMFGT.goToPersonaHomePage3Own(this, CacheData.mUserId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyNoticeEvent(event: BelvetiaFamilyNoticeEvent) {
        // Page info is fetched again only when it was loaded before. The event's notice shows
        // right away either way.
        pageInfo?.let { getPageInfo() }
        showNotice(event.notice)
    }

    /** The guide's greeting goes to the group as the newcomer's first words. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventFamilyGuideHello(event: EventFamilyGuideHello) {
        sendText(event.content)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the add in onCreate, so later messages no longer reach this page.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener)
        mFamilyChatPresenter.onDestroy()
        mFamilyHomePresenter.onDestroy()
        familyGiftAgent?.recycle()
        giftPlayHelper.quit()
    }

    /** Texts in a row of their own; the family's custom messages in the chat kit's holders. */
    private inner class MsgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<V2TIMMessage>()
        /**
         * Beans are cached by message id, so each custom row builds its bean and calls
         * setCommonAttribute only once. setData clears the cache together with the rows.
         */
        private val beans = HashMap<String, TUIMessageBean>()

        inner class TextVH(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById(R.id.family_chat_item_text)
        }

        fun setData(data: List<V2TIMMessage>) {
            items.clear()
            beans.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        fun add(msg: V2TIMMessage) {
            // A message whose msgID is already listed is skipped, found by a linear scan over the
            // rows.
            if (items.any { it.msgID == msg.msgID }) return
            items.add(msg)
            notifyItemInserted(items.size - 1)
        }

        fun find(msgId: String?): V2TIMMessage? = items.firstOrNull { it.msgID == msgId }

        /**
         * The view type is typeOf's value for custom messages and TYPE_TEXT otherwise. A custom
         * message of unknown type also becomes TYPE_TEXT.
         */
        override fun getItemViewType(position: Int): Int =
            if (items[position].elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) typeOf(BelvetiaIMNMsgParser.customContent(items[position])) else TYPE_TEXT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // TYPE_TEXT, and any type without a holder of its own such as TYPE_REWARD, gets the
            // plain text row.
            return when (viewType) {
                TYPE_RED -> BelvetiaRedPackgeMessageHolder(inflater.inflate(R.layout.lljytcbl_redpackge_message, parent, false))
                TYPE_ONE_SELF -> BelvetiaCustomOneSelfMessageHolder(inflater.inflate(R.layout.lljytcbl_custom_oneself_message_layout, parent, false))
                TYPE_GIFT -> BelvetiaRedGiftMessageHolder(inflater.inflate(R.layout.lljytcbl_redgift_message, parent, false))
                TYPE_LIVE -> BelvetiaLiveShareMessageHolder(inflater.inflate(R.layout.lljytcbl_message_liveshare_layout, parent, false))
                else -> TextVH(inflater.inflate(R.layout.lljytcbl_item_family_chat_text, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val msg = items[position]
            if (holder is MessageBaseHolder) {
                // Holders from the chat kit get a bean built on first bind. A gift row falls to
                // the else branch and gets the gift bean.
                val bean = beans.getOrPut(msg.msgID ?: "") {
                    when (getItemViewType(position)) {
                        TYPE_RED -> BelvetiaRedPackMessageBean()
                        TYPE_ONE_SELF -> BelvetiaOneSelfMessageBean()
                        TYPE_LIVE -> BelvetiaLiveShareMessageBean()
                        else -> BelvetiaFamilyGiftMessageBean()
                    }.apply { setCommonAttribute(msg) }
                }
                holder.layoutViews(bean, position)
                return
            }
            // A text element wins, then the parser's content, then "". The name is "我" for own
            // messages, else the nick, else the sender id, so a row reads like "Ann：hello".
            val content = msg.textElem?.text ?: BelvetiaIMNMsgParser.getContent(msg) ?: ""
            val name = if (msg.isSelf) "我" else (msg.nickName ?: msg.sender ?: "")
            (holder as TextVH).text.text = "$name：$content"
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        /**
         * These values are both the adapter's view types and typeOf's results, so each must stay
         * unique.
         */
        const val TYPE_TEXT = 0
        const val TYPE_RED = 1
        const val TYPE_ONE_SELF = 2
        const val TYPE_GIFT = 3
        const val TYPE_REWARD = 4
        const val TYPE_LIVE = 5

        /** The type of a family custom message ({"type", "body"}). */
        fun typeOf(content: String): Int {
            // Invalid JSON or a missing "type" gives "" and so TYPE_TEXT; for example,
            // {"type":"Family:Biz:Gift"} gives 3.
            val type = try {
                JSONObject(content).optString("type")
            } catch (e: Exception) {
                ""
            }
            return when (type) {
                "Family:Biz:RedPackage" -> TYPE_RED
                "Family:Biz:Tip", "Family:Biz:IntroduceOneself" -> TYPE_ONE_SELF
                "Family:Biz:Gift" -> TYPE_GIFT
                "Family:Biz:activeRewardChange" -> TYPE_REWARD
                "Family:Biz:LiveShare" -> TYPE_LIVE
                else -> TYPE_TEXT
            }
        }
    }
}
