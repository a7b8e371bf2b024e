/*
 * Shows the private chat with one peer and keeps it current. onCreate resolves the peer id from
 * the extras or the shared Constants fields, then builds the top bar, message list, input bar and
 * panels. After that it hands the id to the new-message helper and the presenter. Every result
 * IMMsgDataHelper delivers through its callback replaces the adapter's whole list, and MsgAdapter
 * turns each message into a kind and side that choose its row layout and holder. Answers to chat
 * page events arrive over EventBus and go to BelvetiaIMSendChatEvent.respond. This instance alone
 * is put in BelvetiaIMNAppUtil.chatPage and the Constants.chatPage* fields, and it clears them in
 * onDestroy only if it is still the current page.
 */
package belvetia.im.chat.chatpage

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import belvetia.acebecdc.fdacfbab.chatpage.send.BelvetiaIMSendMsgVoiceHelper
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew
import belvetia.app.chat.widget.BelvetiaChatFaceLayout
import belvetia.app.data.bean.AiBreakWordsBean
import belvetia.app.data.bean.AiBreakWordsList
import belvetia.app.data.bean.ChatBottomInfo
import belvetia.app.data.bean.GiftListInfo
import belvetia.app.data.bean.IncomeDiamondTaskInfo
import belvetia.app.data.bean.MyHelloContentCfg
import belvetia.app.data.bean.RedPkgTaskInfo
import belvetia.app.data.bean.UserReq
import belvetia.app.data.bean.VideoShowRespond
import belvetia.app.im.adapter.BelvetiaIMIncomeDiamondTaskAdapter
import belvetia.app.im.chatpage.BelvetiaIMNChatAdapterLoadHelper
import belvetia.app.im.chatpage.holder.BelvetiaIMLoadHolder
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgHolderText
import belvetia.app.im.chatpage.holder.BelvetiaIMQuestAnswerHolder
import belvetia.app.im.chatpage.holder.BelvetiaIMTopicThemeResultHolder
import belvetia.app.main.bean.emoteHotImgData
import belvetia.app.main.bean.emoteHotImgList
import belvetia.app.main.widget.BelvetiaIChatHandle
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import belvetia.chatroom.app.chatpage.emoji.BelvetiaNewIMFaceAdapter2
import belvetia.chatroom.app.data.IMMsgDataHelper
import belvetia.common.base.bean.impageinfo
import belvetia.im.chat.adapter.BelvetiaAIInspirationWordsAdapter
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderCallTime
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderGift
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderRevoke
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderTipsBgBlack
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderVoice
import belvetia.im.chat.chatpage.holder.IMNChatMsgHolderCall
import belvetia.im.chat.chatpage.send.BelvetiaIMSendMsgTextHelper
import belvetia.im.chat.data.BelvetiaIMNewMsgHelper
import belvetia.im.chat.databinding.LljytcblChatPageGiftBottomGuideViewBinding
import belvetia.im.chat.databinding.LljytcblChatPageRedPkTaskBoyBinding
import belvetia.im.chat.databinding.LljytcblChatPageTopViewBinding
import belvetia.im.chat.gift.BelvetiaIMGiftAgent
import belvetia.im.chat.util.BelvetiaIMNAppUtil
import belvetia.im.core.chatpage.holder.BelvetiaIMNChatMsgHolderImage
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper
import belvetia.im.ui.BelvetiaIMBaseActivity
import belvetia.im.ui.adapter.BelvetiaBottomMoreAdapter
import belvetia.module.im.chatpage.holder.BelvetiaIMConfessionHolder
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCardInfoUiFour
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderGIFImage
import belvetia.module.im.chatpage.holder.IMNChatMsgHolderQuestionMsg
import com.jaltavel.mjy.R
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import talnobex.belvetia.app.common.event.ShowGuideDialogEvent
import talnobex.belvetia.app.common.event.BelvetiaIMessageEvent
import org.greenrobot.eventbus.ThreadMode
import talnobex.belvetia.app.common.event.BelvetiaEventGiftDialog
import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting
import talnobex.belvetia.app.main.utils.BelvetiaQuickHelloHelper
import talnobex.belvetia.base.common.event.ChatPageEventRsp
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRecordVoiceMedia
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.chat.app.utils.HtmlHelper
import talnobex.com.zysj.mjy.utils.ToastUtil

/**
 * The private chat with one user. Started by BelvetiaIMNAgent.startChatActivity with the extras
 * chatUserId, chatUserName, chatUserIcon and source, or, by the JS bridge and rich-text links, with
 * no extras after they set Constants.chatPageUserId (and chatPageOpenGift to open the gift panel).
 * ChatPagePresenter loads the peer's card and history into IMMsgDataHelper and calls back through
 * BelvetiaChatPageView; the list binds each message with BelvetiaIMNChatAdapterLoadHelper.
 */
class IMNChatActivity : BelvetiaIMBaseActivity(), BelvetiaChatPageView, BelvetiaIChatHandle {

    /**
     * Intent extra keys. onCreate takes the name and icon from the extras only when EXTRA_USER_ID
     * is present, so pages opened without extras keep whatever their caller put in Constants.
     */
    companion object {
        const val EXTRA_USER_ID = "chatUserId"
        const val EXTRA_USER_NAME = "chatUserName"
        const val EXTRA_USER_ICON = "chatUserIcon"
        const val EXTRA_SOURCE = "source"
    }

    val presenter: ChatPagePresenter = ChatPagePresenter(this)
    /**
     * Sends the chat page events. Their answers come back through receiveChatPageEventRsp.
     */
    val chatHelper: IMNChatHelper = IMNChatHelper()
    /**
     * The one message store for this page. The new-message helper, the send helpers, the gift
     * agent and the row binder all get this same instance, so whatever they change shows up
     * through its result callback.
     */
    val dataHelper: IMMsgDataHelper = IMMsgDataHelper()
    private val newMsgHelper = BelvetiaIMNewMsgHelper()
    private val loadHelper = BelvetiaIMNChatAdapterLoadHelper()
    /**
     * Holds its own non-null copy of the messages. setData refreshes that copy from dataHelper's
     * results.
     */
    private val adapter = MsgAdapter()
    /**
     * Reused for every recording and released in onDestroy.
     */
    private val recordVoice = BelvetiaRecordVoiceMedia()
    private val incomeAdapter = BelvetiaIMIncomeDiamondTaskAdapter()
    private lateinit var topView: LljytcblChatPageTopViewBinding
    private lateinit var redPkgView: LljytcblChatPageRedPkTaskBoyBinding
    private lateinit var giftGuideView: LljytcblChatPageGiftBottomGuideViewBinding
    private lateinit var input: EditText
    private lateinit var list: RecyclerView
    /**
     * Set once in onCreate and used by the text, voice and GIF senders. Because it is a local
     * copy, it does not follow later writes to the shared Constants.chatPageUserId, which the
     * gift, red packet and more-panel requests read instead.
     */
    private var peerId: String = ""

    /** Where the page was opened from (tracking). */
    var source: String = ""
        /**
         * Written only in onCreate from EXTRA_SOURCE. It stays empty when the page is opened
         * without extras.
         */
        private set

    /** The peer's card, once loaded. */
    val userBaseInfo: impageinfo?
        get() = dataHelper.chatUserInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra wins, then the shared field, then empty. For example, a link that set
        // Constants.chatPageUserId to "123" and started the page without extras gives userId
        // "123".
        val userId = intent.getStringExtra(EXTRA_USER_ID) ?: Constants.chatPageUserId ?: ""
        // Without a peer there is nothing to load. Returning before setContentView means none of
        // the lateinit views are ever set.
        if (userId.isEmpty()) {
            finish()
            return
        }
        // Written back so that code reading the shared field sees this peer even when it came from
        // the extra.
        Constants.chatPageUserId = userId
        peerId = userId
        if (intent.hasExtra(EXTRA_USER_ID)) {
            Constants.chatPageUserName = intent.getStringExtra(EXTRA_USER_NAME) ?: ""
            Constants.chatPageUserIcon = intent.getStringExtra(EXTRA_USER_ICON) ?: ""
        }
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        // Marks this instance as the current chat page. onDestroy compares against it before
        // clearing the shared state.
        BelvetiaIMNAppUtil.chatPage = this

        // The layout must be set before the init steps, because each of them looks up its views
        // with findViewById. initTopView also binds topView, which loadHeader uses later.
        setContentView(R.layout.lljytcbl_activity_imn_chat)
        initTopView()
        initList()
        initInput()
        initPanels()

        // Installed before newMsgHelper and the presenter are started, so results they deliver
        // already find it. Each result replaces the whole list, refreshes the header if the card
        // has loaded, and jumps to the newest row.
        dataHelper.setResultCallback { data, _ ->
            userBaseInfo?.let { loadHeader(it) }
            adapter.setData(data)
            // The guard skips scrolling when the list is empty.
            if (adapter.itemCount > 0) list.scrollToPosition(adapter.itemCount - 1)
        }
        newMsgHelper.init(dataHelper, userId)
        presenter.initUserInfo(userId, dataHelper, this)
        presenter.initRewardTaskRequest(this, true)
        // The flag is cleared before the panel opens, so it is used only once and a later chat
        // page will not open the gift panel again.
        if (Constants.chatPageOpenGift) {
            Constants.chatPageOpenGift = false
            showGiftDialog()
        }
        // the chat page's guide pop-up (page type 3), shown by the home page once a day
        EventBus.getDefault().post(ShowGuideDialogEvent(this, 3))
    }

    private fun initTopView() {
        topView = LljytcblChatPageTopViewBinding.bind(findViewById(R.id.chatPageTopView))
        topView.chatPageUserName.text = Constants.chatPageUserName
        topView.chatPageBackClick.setOnClickListener { finish() }
        topView.chatPageMoreClick.setOnClickListener {
            // Event 11 carries the card, which is null until it loads, and the peer id as its
            // text. It has no callback, so no answer is awaited.
            chatHelper.sendChatPageEvent(11, userBaseInfo, Constants.chatPageUserId, 0, null)
        }
        topView.chatPageIntimacyParent.setOnClickListener {
            chatHelper.sendChatPageEvent(42, HtmlHelper.intimacyUrl)
        }
        topView.chatPageIconLeft.setOnClickListener { chatHelper.sendChatPageEvent(7, Constants.chatPageUserId) }
        redPkgView = LljytcblChatPageRedPkTaskBoyBinding.bind(findViewById(R.id.redPkgTaskBoyParent))
        redPkgView.redPkgTaskClickView.setOnClickListener { presenter.reportRedPkgTask() }
        giftGuideView = LljytcblChatPageGiftBottomGuideViewBinding.bind(findViewById(R.id.chatPageGiftIconGuideParent))
        giftGuideView.chatPageGiftIconGuideParent.setOnClickListener { showGiftDialog() }
        // Claims the red packet for this peer. The button is hidden only on success, so after a
        // failure it can be tapped again. The server's message is shown as a toast in both cases.
        findViewById<View>(R.id.chat_red_re).setOnClickListener { view ->
            BelvetiaRequestManagerNew.redPacketReward(UserReq(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId)), object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, tag: Int) {
                    view.visibility = View.GONE
                    ToastUtil.showToast(msg)
                }

                override fun onFail(msg: String?, code: Int, tag: Int) {
                    ToastUtil.showToast(msg)
                }
            })
        }
        findViewById<View>(R.id.chat_gift_icon).setOnClickListener { showGiftDialog() }
        // A horizontal strip. loadDiamondTask fills it and toggles whether it is visible.
        val incomeList = findViewById<RecyclerView>(R.id.chatPageIncomeList)
        incomeList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        incomeList.adapter = incomeAdapter
    }

    private fun initList() {
        list = findViewById(R.id.chatPageRecyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Any touch on the list closes the open panels. Returning false leaves the event
        // unconsumed, so scrolling and row clicks still work.
        list.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) hidePanels()
            false
        }
    }

    /**
     * The touch listener on the voice button below handles presses itself and never calls
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initInput() {
        input = findViewById(R.id.chatPageInput)
        findViewById<View>(R.id.chatPageSend).setOnClickListener {
            val text = input.text.toString()
            // Blank input is ignored. Other text is sent exactly as typed, without trimming. The
            // field is cleared as soon as the text is handed to the sender, not after delivery.
            if (text.isBlank()) return@setOnClickListener
            BelvetiaIMSendMsgTextHelper().sendText(text, peerId, dataHelper)
            input.setText("")
        }
        val voiceBtn = findViewById<TextView>(R.id.chatPageVoiceBtn)
        findViewById<TextView>(R.id.chatPageVoiceIcon).setOnClickListener { icon ->
            val toVoice = voiceBtn.visibility != View.VISIBLE
            voiceBtn.visibility = if (toVoice) View.VISIBLE else View.GONE
            input.visibility = if (toVoice) View.GONE else View.VISIBLE
            (icon as TextView).setText(if (toVoice) R.string.chat06_keyboard else R.string.chat06_voice)
            if (toVoice) chatHelper.closeEmoJiSoftKeyBord(this)
            hidePanels()
        }
        recordVoice.setChatPageRecord(true)
        // DOWN installs the result callback and then starts recording, so the recorder's path
        // always reaches a receiver. UP ends the recording, which sends it through that callback
        // when the path is not empty, and CANCEL discards it. The listener returns true for every
        // event, and consuming DOWN is what lets the button receive the later UP or CANCEL.
        voiceBtn.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    (v as TextView).setText(R.string.chat06_release_to_send)
                    recordVoice.setCallback { path ->
                        if (!TextUtils.isEmpty(path)) {
                            BelvetiaIMSendMsgVoiceHelper().sendVoice(path, peerId, dataHelper, recordVoice)
                        }
                    }
                    recordVoice.start(this)
                }
                MotionEvent.ACTION_UP -> {
                    (v as TextView).setText(R.string.chat06_hold_to_talk)
                    recordVoice.endRecord()
                }
                MotionEvent.ACTION_CANCEL -> {
                    (v as TextView).setText(R.string.chat06_hold_to_talk)
                    recordVoice.cancel()
                }
            }
            true
        }
        findViewById<View>(R.id.chatPagePictureIcon).setOnClickListener {
            // Does nothing until the card has loaded. The true passed here differs from the false
            // in showPicturesWarningDialog, which calls the same method after the user confirms.
            userBaseInfo?.let { presenter.clickSendPictureIcon(this, it, dataHelper, true) }
        }
        findViewById<View>(R.id.chatPageGiftBtn).setOnClickListener { showGiftDialog() }
        findViewById<View>(R.id.chatPageAiIcon).setOnClickListener { requestAiWords() }
    }

    private fun initPanels() {
        val facePanel = findViewById<BelvetiaChatFaceLayout>(R.id.chatPageFaceLayout)
        facePanel.setOnIChatHandle(this)
        facePanel.initView(this)
        findViewById<View>(R.id.chatPageEmojiIcon).setOnClickListener {
            // Visibility is read before hidePanels, because hidePanels sets it to GONE. Reading it
            // afterwards would make every tap show the panel. For example, with the panel open,
            // show is false, so the tap only closes it.
            val show = facePanel.visibility != View.VISIBLE
            hidePanels()
            if (show) {
                chatHelper.closeEmoJiSoftKeyBord(this)
                facePanel.visibility = View.VISIBLE
                facePanel.checkData()
            }
        }
        val morePanel = findViewById<RecyclerView>(R.id.chatPageMorePanel)
        morePanel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Makes the horizontal list of tabs snap one page at a time.
        PagerSnapHelper().attachToRecyclerView(morePanel)
        findViewById<View>(R.id.chatPageAddIcon).setOnClickListener {
            val show = morePanel.visibility != View.VISIBLE
            hidePanels()
            if (!show) return@setOnClickListener
            chatHelper.closeEmoJiSoftKeyBord(this)
            morePanel.visibility = View.VISIBLE
            // The tab info is requested again on every open. The adapter is replaced only when the
            // result is a ChatBottomInfo, and any other result keeps the previous adapter.
            BelvetiaRequestManagerNew.requestChatBottomTabInfo(AppUtils.toLong(Constants.chatPageUserId), object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, tag: Int) {
                    val info = data as? ChatBottomInfo ?: return
                    morePanel.adapter = BelvetiaBottomMoreAdapter(info.list, info, 0)
                }
            })
        }
        // Only the layout managers are set here. The adapters are supplied later by
        // onFaceSearchClick and requestAiWords.
        val gifList = findViewById<RecyclerView>(R.id.chatgif_list)
        gifList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val aiList = findViewById<RecyclerView>(R.id.chatPageAiWordsList)
        aiList.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Closes the face, more and AI-word panels. It leaves the GIF search list and the keyboard as
     * they are.
     */
    private fun hidePanels() {
        findViewById<View>(R.id.chatPageFaceLayout).visibility = View.GONE
        findViewById<View>(R.id.chatPageMorePanel).visibility = View.GONE
        findViewById<View>(R.id.chatPageAiWordsList).visibility = View.GONE
    }

    /** The AI reply suggestions: a token first, then the words; a tapped one goes into the input. */
    private fun requestAiWords() {
        val aiList = findViewById<RecyclerView>(R.id.chatPageAiWordsList)
        presenter.requestAiContentToken(1) { code, msg, data ->
            val words = (data as? AiBreakWordsList)?.a
            // A non-zero code, a result of the wrong type or an empty list each show the server's
            // message and leave the panel as it was.
            if (code != 0 || words.isNullOrEmpty()) {
                ToastUtil.showToast(msg)
                return@requestAiContentToken
            }
            // Each successful request gets a new adapter built on a mutable copy of the words.
            val wordsAdapter = BelvetiaAIInspirationWordsAdapter(words.toMutableList())
            wordsAdapter.setOnItemClickListener { _, _, position ->
                val item: AiBreakWordsBean = wordsAdapter.getItem(position)
                input.setText(item.b)
                // Places the cursor after the inserted words so the user can keep typing from
                // there.
                input.setSelection(input.text.length)
                aiList.visibility = View.GONE
            }
            aiList.adapter = wordsAdapter
            aiList.visibility = View.VISIBLE
        }
    }

    override fun showGiftDialog() {
        // The gift list is requested again each time the panel opens. The result is dropped if it
        // is not a GiftListInfo or if the page is already finishing, so no dialog is shown over a
        // page that is going away.
        presenter.requestGiftInfo(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, name: String?, code: Int, status: Int?, map: Any?, index: Int) {
                if (data !is GiftListInfo || AppUtils.isPageFinish(this@IMNChatActivity)) return
                val agent = BelvetiaIMGiftAgent()
                agent.setDataHelper(dataHelper)
                agent.show(
                    this@IMNChatActivity, data, Constants.chatPageUserId, Constants.chatPageUserName,
                    0, BelvetiaIMNAppUtil.getGiftPlay()
                )
            }

            override fun onFail(message: String?, code: Int, data: Any?, index: Int) {
                ToastUtil.showToast(message)
            }
        })
    }

    /** Opens the quick-hello picker for the peer once the card is loaded. */
    override fun showQuickDialog(accessId: Int, nativeScope: Int) {
        // Both parameters are unused. Nothing happens before the card has loaded.
        userBaseInfo?.let { presenter.loadQuickHelleGirl(it) }
    }

    // ---------------------------------------------------------------- the presenter's view

    override fun initUerInfoSuccess(userInfo: impageinfo?) {
        // A null card is ignored here and in the two callbacks below.
        userInfo ?: return
        loadHeader(userInfo)
    }

    override fun initUerInfoSuccess2(userInfo: impageinfo?) {
        userInfo ?: return
        // Rebinds every row without changing the list.
        adapter.notifyDataSetChanged()
    }

    override fun updateUerInfoSuccess(userInfo: impageinfo?) {
        userInfo ?: return
        loadHeader(userInfo)
        loadGuard(userInfo)
    }

    private fun loadHeader(userInfo: impageinfo) {
        // A blank name keeps the previous one. The icon is filled only when empty, so an icon
        // taken from the extras or the bridge is kept, while the avatar image itself is loaded
        // every time.
        if (!TextUtils.isEmpty(userInfo.tName)) {
            Constants.chatPageUserName = userInfo.tName
            topView.chatPageUserName.text = userInfo.tName
        }
        if (TextUtils.isEmpty(Constants.chatPageUserIcon)) Constants.chatPageUserIcon = userInfo.avatar ?: ""
        GlideUtilNew.load(topView.chatPageIconLeft, userInfo.avatar)
        topView.chatPageOnlineIcon.visibility = if (userInfo.isOnline) View.VISIBLE else View.GONE
        // The intimacy value is formatted into a string resource.
        topView.chatPageIntimacyCount.text = getString(R.string.chat06_intimacy, userInfo.intimacy.toString())
        // Cleared when the card has no risk tip.
        topView.chatInputText.text = userInfo.riskTip ?: ""
    }

    override fun updateMoveOperationPosition() {}

    override fun loadSendPictureIcon(userInfo: impageinfo) {
        findViewById<View>(R.id.chatPagePictureIcon).visibility = View.VISIBLE
    }

    /** The home page asks for more intimacy first; its first button (code 0) opens the gift panel. */
    override fun showPicturesIntimacyDialog() {
        // The text is formatted with the card's u, or with 0 while no card has loaded. Only answer
        // code 0 opens the gift panel, and any other code does nothing.
        chatHelper.sendChatPageEvent(22, getString(R.string.chat06_picture_intimacy, userBaseInfo?.u ?: 0L)) { _, _, code, _ -> if (code == 0) showGiftDialog() }
    }

    /** The home page warns about pictures; once confirmed (code 2) the album opens. */
    override fun showPicturesWarningDialog() {
        chatHelper.sendChatPageEvent(21, getString(R.string.chat06_picture_warning)) { _, _, code, _ ->
            val info = userBaseInfo
            // The card is checked when the answer arrives, not when the question is asked. Without
            // a card, a confirmation does nothing.
            if (code == 2 && info != null) presenter.clickSendPictureIcon(this, info, dataHelper, false)
        }
    }

    override fun updateInputHintBoy(contentBelvetiaEditText: String) {
        input.hint = contentBelvetiaEditText
    }

    override fun loadGiftIconGuide(userInfo: impageinfo) {
        val tip = userInfo.h2
        // The guide is shown only when the card has a non-empty h2, and that text becomes its
        // label.
        giftGuideView.chatPageGiftIconGuideParent.visibility = if (TextUtils.isEmpty(tip)) View.GONE else View.VISIBLE
        giftGuideView.chatPageGiftIconGuideText.text = tip
    }

    override fun showQuickHelloGuide(userInfo: impageinfo) {}

    override fun loadQuickMessage(userInfo: impageinfo) {}

    override fun loadGuard(userInfo: impageinfo) {
        val guard = userInfo.guardInfo
        // Shown only when guard info exists and isGuarding is true.
        topView.chatPageGuardContainer.visibility = if (guard == null || !guard.isGuarding) View.GONE else View.VISIBLE
    }

    override fun loadChatFreelyEntra(userInfo: impageinfo) {}

    override fun loadNextUnReadUser(conversationInfo: BelvetiaIMConversationBean.Conversation?) {}

    override fun initRewardTask(isStartPlay: Boolean) {
        presenter.initRewardTaskRequest(this, isStartPlay)
    }

    override fun loadRedPkgTask(saveResultData: RedPkgTaskInfo?) {
        // Hidden when there is no task or it is finished. Otherwise g is shown as the content and
        // f as the count.
        if (saveResultData == null || saveResultData.getL_Finish()) {
            redPkgView.redPkgTaskBoyParent.visibility = View.GONE
            return
        }
        redPkgView.redPkgTaskBoyParent.visibility = View.VISIBLE
        redPkgView.redPkgTaskContent.text = saveResultData.g
        redPkgView.redPkgTaskCount.text = saveResultData.f.toString()
    }

    override fun loadVideoShow(videoShowRespond: VideoShowRespond?) {}

    override fun loadDiamondTaskShrink(incomeDiamondTaskInfo: IncomeDiamondTaskInfo?) {
        // The shrunken form is drawn exactly like the full one.
        loadDiamondTask(incomeDiamondTaskInfo)
    }

    override fun loadDiamondTask(incomeDiamondTaskInfo: IncomeDiamondTaskInfo?) {
        val incomeList = findViewById<View>(R.id.chatPageIncomeList)
        val items = incomeDiamondTaskInfo?.list
        // Hidden for a missing or empty list. The adapter gets the task info before the list, so
        // the rows can read it as they are bound.
        if (items.isNullOrEmpty()) {
            incomeList.visibility = View.GONE
            return
        }
        incomeAdapter.incomeTaskInfo = incomeDiamondTaskInfo
        incomeAdapter.setList(items)
        incomeList.visibility = View.VISIBLE
    }

    override fun loadQuickHelloGirl(
        quickHelloInfo: MyHelloContentCfg?,
        quickHelloHelper: BelvetiaQuickHelloHelper,
        isLoadQuickMsgTip: Boolean,
        hideQuickMsg: Boolean,
        isLoadExitStatus: Boolean,
        useNewExpConfig: Boolean
    ) {}

    override fun refreshQuickHelloQuickMsgEnterView(isInit: Boolean, isOnResume: Boolean) {}

    override fun hideQuickHelloGirl() {}

    // ---------------------------------------------------------------- the emoji and GIF panel

    override fun onInputChange(content: String, maxCount: Int) {}

    override fun onFaceClick(faceId: String) {
        // selectionStart is -1 when the field has no cursor. The coercion then inserts at the
        // start: with no cursor and text "hi", the face goes in front of "h".
        input.text.insert(input.selectionStart.coerceAtLeast(0), faceId)
    }

    /** Searches GIF stickers for the typed words; a tapped one is sent. */
    override fun onFaceSearchClick() {
        val gifList = findViewById<RecyclerView>(R.id.chatgif_list)
        // The current input text is used as the search words. An empty or wrong-typed result hides
        // the GIF list and shows the server's message.
        BelvetiaRequestManagerNew.getCuteEmoJi(input.text.toString(), object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, tag: Int) {
                val items = (data as? emoteHotImgList)?.list
                if (items.isNullOrEmpty()) {
                    gifList.visibility = View.GONE
                    ToastUtil.showToast(msg)
                    return
                }
                gifList.adapter = BelvetiaNewIMFaceAdapter2(this@IMNChatActivity, items.toMutableList())
                gifList.visibility = View.VISIBLE
            }
        })
    }

    override fun onFaceDelete() {
        val end = input.selectionEnd
        if (end <= 0) return
        // Deletes one code point before the cursor, so an emoji stored as a surrogate pair is
        // removed whole. For example, with an emoji at 3..5 and the cursor at 5, chars 3..5 go. A
        // cursor at 0, or -1 when there is none, leaves nothing to delete.
        input.text.delete(Character.offsetByCodePoints(input.text, end, -1), end)
    }

    override fun onFaceGifSend(faceGif: emoteHotImgData) {
        // Nothing is sent before the card has loaded. The GIF's a is sent as a MSG_GIF message.
        val info = userBaseInfo ?: return
        BelvetiaIMSendMsgHelper().startSendMessage1(info, peerId, faceGif.a, BelvetiaIMSendMsgHelper.MSG_GIF, "", null)
    }

    override fun onFaceGifLongClick(faceGifUrl: String, view: View?) {}

    // ---------------------------------------------------------------- IM (through the app's message listener)

    fun onRecvNewMessage(msg: V2TIMMessage) {
        // The helper is given the page's current peer id, so it can match the message to this
        // conversation.
        newMsgHelper.onRecvNewMessage(msg, Constants.chatPageUserId, dataHelper)
    }

    fun onRecvMessageRevoked(msgID: String?) {
        newMsgHelper.onRecvMessageRevoked(msgID, dataHelper)
    }

    fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
        newMsgHelper.onRecvC2CReadReceipt(receiptList, dataHelper)
    }

    fun onRecvMessageModified(msg: V2TIMMessage) {
        newMsgHelper.onRecvMessageModified(msg)
    }

    // ---------------------------------------------------------------- events

    /** The home page's answer to a chat page event goes to the callback that asked for it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChatPageEventRsp(event: ChatPageEventRsp) {
        // respond removes the waiting callback before calling it, so each callback runs at most
        // once. An answer whose flag has no callback waiting is dropped.
        BelvetiaIMSendChatEvent.respond(event.flag, event.data, event.msg, event.code)
    }

    /** Types 1 and 2 ask for the chat / video price picker, 3 is the picked price. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePriceSetting(event: BelvetiaEventPriceSetting) {
        // Any other type is ignored.
        when (event.type) {
            1, 2 -> presenter.priceSetting(event)
            3 -> presenter.priceReport(event)
        }
    }

    /** A message the server changed (a summon's state, see BelvetiaIMNewMsgHelper.onRecvMessageModified) is drawn again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveModified(event: BelvetiaIMessageEvent) {
        // Replaces the stored copy of the changed message, and the data helper's callback then
        // redraws the list.
        dataHelper.updateMessage(event.message, 5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveGiftDialog(event: BelvetiaEventGiftDialog) {
        showGiftDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A newer chat page may already have replaced this one. In that case the shared fields
        // belong to it and are left alone, while this page's own helpers are still released below.
        if (BelvetiaIMNAppUtil.chatPage === this) {
            BelvetiaIMNAppUtil.chatPage = null
            Constants.chatPageUserId = ""
            Constants.chatPageUserName = ""
            Constants.chatPageUserIcon = ""
        }
        recordVoice.recycle()
        newMsgHelper.removeReceiveListener()
        dataHelper.release()
        presenter.onDestroy()
    }

    // ---------------------------------------------------------------- the message list

    /**
     * One row per message; its kind picks the holder and layout, the peer's rows on the left and
     * the user's own on the right. BelvetiaIMNChatAdapterLoadHelper binds every row.
     */
    private inner class MsgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<V2TIMMessage>()

        /**
         * Null entries are dropped. Every call rebuilds and redraws the whole list.
         */
        fun setData(data: List<V2TIMMessage?>) {
            items.clear()
            data.forEach { if (it != null) items.add(it) }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            val msg = items[position]
            // The view type packs the kind and the side together as kind * 2 + side, with 1 for
            // the user's own messages. For example, one's own gift (kind 4) gives 9, which
            // onCreateViewHolder splits back into kind 9 / 2 = 4 and own side 9 % 2 = 1.
            return kindOf(msg) * 2 + if (msg.isSelf) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val kind = viewType / 2
            // Placeholders get a bare View with no layout, so nothing is drawn for them.
            if (kind == KIND_NONE) return object : RecyclerView.ViewHolder(View(parent.context)) {}
            // Image, voice, GIF and text rows all use the shared message layout from the else
            // branch.
            val layout = when (kind) {
                KIND_GIFT -> R.layout.lljytcbl_imn_chat_item_gift
                KIND_QUESTION -> R.layout.lljytcbl_imn_chat_item_question
                KIND_TOPIC -> R.layout.lljytcbl_imn_chat_item_topic
                KIND_TOPIC_RESULT -> R.layout.lljytcbl_imn_chat_item_topic_result
                KIND_AI_WORDS -> R.layout.lljytcbl_imn_chat_item_ai_words
                KIND_CONFESSION -> R.layout.lljytcbl_imn_chat_item_confession
                KIND_CARD -> R.layout.lljytcbl_imn_chat_item_card
                KIND_JOIN_FAMILY -> R.layout.lljytcbl_imn_chat_item_join_family
                KIND_CALL, KIND_CALL_TIME -> R.layout.lljytcbl_imn_chat_item_call
                KIND_SUMMON -> R.layout.lljytcbl_imn_chat_item_summon
                KIND_REVOKE, KIND_TIPS -> R.layout.lljytcbl_imn_chat_item_tips
                else -> R.layout.lljytcbl_imn_chat_item_msg
            }
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            val row = view.findViewById<LinearLayout>(R.id.chatPageItemParent)
            // Removes the row's children and adds them back in reverse order, so [avatar, bubble]
            // becomes [bubble, avatar], and aligns the row to the end. Layouts without
            // chatPageItemParent are left unchanged.
            if (viewType % 2 == 1 && row != null) { // the user's own rows: avatar on the right
                val children = (0 until row.childCount).map { row.getChildAt(it) }
                row.removeAllViews()
                children.reversed().forEach { row.addView(it) }
                row.gravity = Gravity.END
            }
            // a summon's card: its sender's action button, its target's reply button
            view.findViewById<View>(if (viewType % 2 == 1) R.id.chatPageCallOnlineReplyBtn else R.id.chatPageCallOnlineActionBtn)?.visibility = View.GONE
            // The icon is shown for image, GIF and call kinds. The text view is hidden only for
            // images and GIFs.
            view.findViewById<View>(R.id.contentIcon)?.visibility =
                if (kind in listOf(KIND_IMAGE, KIND_GIF, KIND_CALL, KIND_CALL_TIME)) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.content)?.visibility = if (kind == KIND_IMAGE || kind == KIND_GIF) View.GONE else View.VISIBLE
            return when (kind) {
                KIND_IMAGE -> BelvetiaIMNChatMsgHolderImage(view)
                KIND_VOICE -> BelvetiaIMNChatMsgHolderVoice(view)
                KIND_GIF -> BelvetiaIMNChatMsgHolderGIFImage(view)
                KIND_GIFT -> BelvetiaIMNChatMsgHolderGift(view)
                KIND_QUESTION -> IMNChatMsgHolderQuestionMsg(view)
                KIND_TOPIC -> BelvetiaIMQuestAnswerHolder(view)
                KIND_TOPIC_RESULT -> BelvetiaIMTopicThemeResultHolder(view)
                // The number given to BelvetiaIMLoadHolder matches the message type noted on the
                // kind constants for family invites (67) and summons (73).
                KIND_AI_WORDS -> BelvetiaIMLoadHolder(view, 72)
                KIND_CONFESSION -> BelvetiaIMConfessionHolder(view)
                KIND_CARD -> BelvetiaIMNChatMsgHolderCardInfoUiFour(view)
                KIND_JOIN_FAMILY -> BelvetiaIMLoadHolder(view, 67)
                KIND_CALL -> IMNChatMsgHolderCall(view)
                KIND_CALL_TIME -> BelvetiaIMNChatMsgHolderCallTime(view)
                KIND_SUMMON -> BelvetiaIMLoadHolder(view, 73)
                KIND_REVOKE -> BelvetiaIMNChatMsgHolderRevoke(view)
                KIND_TIPS -> BelvetiaIMNChatMsgHolderTipsBgBlack(view)
                else -> BelvetiaIMNChatMsgHolderText(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each row is bound together with the message before it, which is null for the first
            // row.
            loadHelper.load(holder, dataHelper, items[position], items.getOrNull(position - 1), position, false)
        }
    }

    private fun kindOf(msg: V2TIMMessage): Int {
        // A locally revoked message is drawn as a revoke row, whatever its element type.
        if (msg.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) return KIND_REVOKE
        return when (msg.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> KIND_TEXT
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> KIND_IMAGE
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> KIND_VOICE
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                // Kinds are chosen by plain substring checks on the raw custom JSON. Only the
                // compact form without spaces matches, and the first matching branch wins. A
                // ChatDiceQ message that contains "senderAnswer" becomes a topic result. Any
                // custom message that matches nothing is drawn as a tip.
                val content = BelvetiaIMNMsgParser.customContent(msg)
                when {
                    content.contains("\"businessID\":\"chatGift\"") -> KIND_GIFT
                    content.contains("\"businessID\":\"ChatGIF\"") -> KIND_GIF
                    content.contains("\"businessID\":\"FunQuestion\"") -> KIND_QUESTION
                    content.contains("\"businessID\":\"ChatDiceQ\"") ->
                        if (content.contains("\"senderAnswer\"")) KIND_TOPIC_RESULT else KIND_TOPIC
                    content.contains("\"businessID\":\"LoveShack\"") -> KIND_CONFESSION
                    content.contains("\"type\":\"AI_CHAT_ASSISTANT\"") -> KIND_AI_WORDS
                    content.contains("\"type\":\"familyInvite\"") -> KIND_JOIN_FAMILY
                    content.contains("\"businessID\":\"1v1_call\"") ->
                        if ((BelvetiaIMNMsgParser.callInfo(content)?.calledTime ?: -1) >= 0) KIND_CALL_TIME else KIND_CALL
                    content.contains("\"businessID\":\"SUMMON_ONLINE\"") -> KIND_SUMMON
                    else -> KIND_TIPS
                }
            }
            else -> when (BelvetiaIMNMsgParser.getMsgLocalBean(msg)?.msgType) {
                37 -> KIND_TEXT
                11 -> KIND_CARD
                50, 54 -> KIND_NONE
                else -> KIND_TIPS
            }
        }
    }
}

/**
 * Each kind goes into the view type as kind * 2 + side, so the values must stay distinct and
 * non-negative. A new kind also needs a branch in kindOf, a layout and a holder.
 */
private const val KIND_TEXT = 0
private const val KIND_IMAGE = 1
private const val KIND_VOICE = 2
private const val KIND_GIF = 3
private const val KIND_GIFT = 4
private const val KIND_QUESTION = 5
private const val KIND_TOPIC = 6
private const val KIND_TOPIC_RESULT = 7
private const val KIND_AI_WORDS = 8
private const val KIND_REVOKE = 9
private const val KIND_TIPS = 10
private const val KIND_CONFESSION = 11
/** The data helper's local placeholders (half-screen mark, empty hint): no row is drawn for them. */
private const val KIND_NONE = 12
/** The peer's card the data helper puts above the history. */
private const val KIND_CARD = 13
/** A family's invitation (message type 67): its card, with a join button for the one invited. */
private const val KIND_JOIN_FAMILY = 14
/** The record of a call that ended: its words (cancelled, rejected, missed), or its title and length once it was answered. */
private const val KIND_CALL = 15
/**
 * An answered call, detected by a parsed calledTime of 0 or more. It shares the call layout with
 * KIND_CALL but is bound by the call-time holder.
 */
private const val KIND_CALL_TIME = 16
/** A summon (message type 73): its card on both sides, its state changed by the server. */
private const val KIND_SUMMON = 17
