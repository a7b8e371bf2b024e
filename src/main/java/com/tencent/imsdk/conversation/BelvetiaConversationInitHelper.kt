/*
 * Preloads base info for every cached one-to-one conversation on a dedicated HandlerThread and
 * stores each record as JSON in SpUtils2. init() starts the thread and posts MSG_CHECK.
 * checkConversation waits for the cache to stop growing and splits the user IDs into batches of
 * 30, then MSG_REQUEST sends one batch at a time until the queue is empty. At that point update()
 * starts accepting single-user refreshes that also raise UI events. getConversationInfo reads a
 * stored record back, and quit() tears everything down so init() can run again; all messages
 * posted through handler run in order on that one thread.
 */
package com.tencent.imsdk.conversation

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.google.gson.Gson
import belvetia.app.data.bean.EventUpdateConversation
import belvetia.app.data.bean.IntimacyInfoRespond
import belvetia.app.data.bean.IntimacyLevelInfo
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.belvetia.app.common.event.BelvetiaConversationEvent
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object BelvetiaConversationInitHelper {
    private var threadTask: HandlerThread? = null
    /**
     * Null until initThreadTask runs and again after quitConversation; sends made through
     * handler?. while it is null do nothing.
     */
    internal var handler: Handler? = null
    private val tag = "ConversationInitHelper_"
    /**
     * Set by init() and cleared only by quitConversation, so a second init() before a quit returns
     * at once.
     */
    var hasInit = AtomicBoolean(false)
    internal val gson = Gson()
    /**
     * Cache size seen at the previous MSG_CHECK, used to tell when the cache has stopped growing.
     */
    private var lastCacheSize = 0
    /**
     * Gates update(); init() and quitConversation set it back to false.
     */
    private var isInitSuccess = AtomicBoolean(false)
    /**
     * Queue of pending ID batches, each holding at most 30 IDs; requestConversation consumes it
     * from the front.
     */
    private val userList = ArrayList<List<String>>()
    /**
     * One shared event object; each update overwrites its mUserId and posts the same instance
     * again.
     */
    internal val eventConversation = EventUpdateConversation("")

    /**
     * Message codes dispatched by the handler that initThreadTask builds.
     */
    internal const val MSG_CHECK = 0x01
    internal const val MSG_REQUEST = 0x02
    internal const val MSG_UPDATE = 0x03
    internal const val MSG_QUIT = 0x04

    /**
     * 进来部分缓存加载完才开始执行下面的操作
     */
    fun init() {
        if (hasInit.get()) return
        userList.clear();
        hasInit.set(true)
        isInitSuccess.set(false)

        initThreadTask()
        handler?.sendEmptyMessage(MSG_CHECK)
    }

    fun update(userId: List<String>) {
        // Calls made before the initial batch run has finished are dropped, not queued.
        if (!isInitSuccess.get()) return
        initThreadTask()

        val message = Message()
        message.what = MSG_UPDATE
        message.obj = userId
        // Even with a delay of 0 the list is handed to the worker thread, where updateConversation
        // runs.
        handler?.sendMessageDelayed(message, 0)
    }

    fun quit() {
        // Creating the thread first means a quit with no running thread still reaches
        // quitConversation and resets the flags.
        initThreadTask()
        handler?.sendEmptyMessage(MSG_QUIT)
    }

    private fun initThreadTask() {
        // Only one worker thread exists at a time; later calls return here until quitConversation
        // nulls it.
        if (null != threadTask) return

        threadTask = HandlerThread("ConversationInitTask")
        threadTask?.run {
            start()
            // The handler is bound to the new thread's looper, so every check, request, update and
            // quit runs serially on that thread.
            handler = object : Handler(threadTask!!.looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    when (msg.what) {
                        MSG_CHECK -> {
                            checkConversation()
                        }
                        MSG_REQUEST -> {
                            requestConversation()
                        }
                        MSG_UPDATE -> {
                            val userId = msg.obj
                            userId?.let {
                                // update() posts MSG_UPDATE with a List<String> as obj, which this
                                // cast relies on.
                                updateConversation(userId as List<String>)
                            }
                        }
                        MSG_QUIT -> {
                            quitConversation()
                        }
                    }
                }
            }
        }
    }

    internal fun checkConversation() {
        val cacheData = BelvetiaConversationDataHelper.getCacheData()
        // An empty cache ends the whole run through quit(), which resets hasInit so init() can be
        // tried again later.
        if (cacheData.size == 0) {
            quit()
            return
        }
        // The loop and the size check work on this copy rather than on the list that getCacheData
        // returned.
        val copyOnList = CopyOnWriteArrayList<IMConversation>().apply { addAll(cacheData) }
        val size = copyOnList.size
        // Polls once a second while the cache is still filling. Example: sizes 40, 55, 55 on three
        // checks give two re-checks, and batching starts on the third.
        if (size > lastCacheSize) {
            lastCacheSize = size
            handler?.sendEmptyMessageDelayed(MSG_CHECK, 1000)
            return
        }
        lastCacheSize = size

        var userListTemp = ArrayList<String>()
        copyOnList.forEach {
            // Null entries and IDs that AppUtils.toLong turns into 0 are left out of every batch.
            if (null == it) return@forEach

            val userId = it.c2cUserID
            if (AppUtils.toLong(userId) == 0L) return@forEach

            userListTemp.add(userId)
            // Batches close at 30 IDs; 65 usable IDs become batches of 30, 30 and 5, the last one
            // added after the loop.
            if (userListTemp.size >= 30) {
                userList.addAll(listOf(userListTemp))
                userListTemp = ArrayList()
            }
        }
        if (userListTemp.size > 0) {
            userList.addAll(listOf(userListTemp))
        }
        // Starts the request chain; each response posts the next MSG_REQUEST until the queue is
        // empty.
        handler?.sendEmptyMessage(MSG_REQUEST)
    }

    internal fun requestConversation() {
        // All batches are done. Only now does update() accept work, and
        // BelvetiaConFilterUnAvailable is started after that.
        if (userList.size == 0) {
            isInitSuccess.set(true)

            BelvetiaConFilterUnAvailable.init()
            return
        }
        // The batch is removed before the call, so a failed request is not resent and onFail only
        // delays the move to the next batch.
        val requestList = userList[0]
        userList.removeAt(0)
        // Without a presenter the chain stops here with no further message, and isInitSuccess
        // stays false.
        val presenter = HomePageData.getPresenter()?: return
        presenter.requestConversationBaseInfo(requestList, object :
            BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                // A null result still moves on to the next batch.
                if (resultData == null) {
                    handler?.sendEmptyMessage(MSG_REQUEST)
                    return
                }
                resultData?.run {
                    if (resultData is IntimacyInfoRespond) {
                        resultData.a.let {
                            if (it.size > 0) {
                                it.forEach { conversation ->
                                    val json = gson.toJson(conversation)
                                    // Each record is stored under KEY_CONVERSATION_BASE_INFO keyed
                                    // by its a value, the key getConversationInfo looks up.
                                    SpUtils2.putString(
                                        BelvetiaSpKey.KEY_CONVERSATION_BASE_INFO,
                                        conversation.a,
                                        json
                                    )
                                }
                            }
                        }
                    }
                }

                handler?.sendEmptyMessage(MSG_REQUEST)
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                // Waits 3 s before sending the next batch.
                handler?.sendEmptyMessageDelayed(MSG_REQUEST, 3000)
            }
        })
    }

    internal fun updateConversation(userId: List<String>) {
        val presenter = HomePageData.getPresenter()?: return
        // IDs may arrive with or without the "c2c_" prefix; every occurrence is removed, so
        // "c2c_1001" and "1001" both become "1001".
        val strId = ArrayList<String>()
        userId.forEach {
            if (it.contains("c2c_")) {
                strId.add(it.replace("c2c_", ""))
            } else {
                strId.add(it)
            }
        }
        presenter.requestConversationBaseInfo(strId, object :
            BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                // A null result, or a call to onFail, leaves stored records and UI untouched, and
                // no retry is made.
                if (resultData == null) return
                resultData?.run {
                    if (resultData is IntimacyInfoRespond) {
                        val respond = resultData
                        resultData.a.let {
                            if (it.size > 0) {
                                it.forEach { conversation ->
                                    val json = gson.toJson(conversation)
                                    SpUtils2.putString(
                                        BelvetiaSpKey.KEY_CONVERSATION_BASE_INFO,
                                        conversation.a,
                                        json
                                    )
                                }
                            }
                        }

                        //通知 新增加了未回复的会话
                        BelvetiaEventBusUtils.postEvent(
                            BelvetiaConversationEvent.UnReplyView(
                                respond.b
                            )
                        )

                        //通知 会话基础数据变化了
                        respond.a.let {
                            if (it.size > 0) {
                                // Only the first returned record's user is announced, even when
                                // several IDs were requested.
                                val strId: String = AppUtils.longToStr(it[0].a)
                                eventConversation.mUserId = strId
                                EventBus.getDefault().post(eventConversation)
                            }
                        }
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {

            }
        })
    }

    /**
     * Returns null when nothing is stored for userId or the JSON cannot be parsed;
     * startSortConversation reads fields from this result.
     */
    fun getConversationInfo(userId: Long): IntimacyLevelInfo? {
        try {
            val json =
                SpUtils2.getString(BelvetiaSpKey.KEY_CONVERSATION_BASE_INFO, userId, "")
            if (!TextUtils.isEmpty(json)) {
                return gson.fromJson(json, IntimacyLevelInfo::class.java)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Resets every piece of state so init() starts fresh. quitSafely lets messages that are
     * already due finish before the looper stops, and responses that arrive after handler is
     * nulled post nothing.
     */
    internal fun quitConversation() {
        hasInit.set(false)
        isInitSuccess.set(false)
        threadTask?.quitSafely()
        threadTask = null
        handler = null
        lastCacheSize = 0
        userList.clear()
    }
}
