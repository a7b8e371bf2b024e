/*
 * Deletes stale user conversations once the cached conversation list holds more than 20 entries,
 * at most once per configured interval. init decides whether a run is due, stores the run time and
 * starts a background HandlerThread. Its handler scans a snapshot of
 * BelvetiaConversationDataHelper.cacheData and collects the keys of unpinned conversations with no
 * intimacy, no recent message and a zero b in the backend info. startDelete removes these keys in
 * batches through ConversationManager, and each successful batch posts message 2 back to the
 * handler for the next one. Outcomes are posted as BelvetiaConversationFilterEvent: 1 after the
 * last batch, and 2 when the run is skipped, finds nothing or fails.
 */
package com.tencent.imsdk.conversation

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.tencent.imsdk.DongcheConShowChatIconHelper
import com.tencent.imsdk.common.IMCallback
import com.tencent.imsdk.v2.V2TIMCallback
import talnobex.com.zysj.mjy.event.BelvetiaConversationFilterEvent
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.HomeInit
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.chat.app.utils.AppUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import com.tencent.imsdk.conversation.BelvetiaConversationInitHelper
object BelvetiaConFilterUnAvailable {
    /**
     * Used both ways: no scan at 20 or fewer cached rows, and picking stops once the rows left
     * would fall to 20.
     */
    private const val limitMin = 20
    private var lastCacheSize = 0
    private const val tag = "ConFilterUnAvailable_"
    private var threadTask: HandlerThread? = null
    /**
     * User ids picked for deletion in this run; its size bounds how many more may be picked.
     */
    private var filterUserIdMap: HashSet<Long>? = null
    /**
     * User ids decided to be kept, so later rows for the same user skip every check.
     */
    private var unFilterUserIdMap: HashSet<Long>? = null
    private var handler: Handler? = null
    /**
     * Keys still to delete; deleteConversation drains it batch by batch, and the run ends when it
     * is empty.
     */
    private var filterConversationKeyMap: HashSet<ConversationKey>? = null
    /**
     * While it stays true, later init calls return at once; quit does not reset it.
     */
    var hasInit = AtomicBoolean(false)

    /**
     * 会话过期时间（秒），最近消息距今小于该值的会话不清理
     */
    private var expireTime: Long = 0L

    /**
     * 本次扫描中是否存在缺少亲密度信息的会话
     */
    private var hasNoIntimacy: Boolean = false

    /**
     * Set to the success text only when the last batch is deleted.
     */
    var cleanMsg :String = ""

    fun init() {
        if (hasInit.get()) {
            return
        }
        hasInit.set(true)
        // Each skip below still initialises DongcheConShowChatIconHelper and posts event 2.
        if (!HomeInit.cleanMsgState()) {
            DongcheConShowChatIconHelper.init()
            EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
            return
        }
        val executeCleanMsgInterval = AppInit.getExecuteCleanMsgInterval()
        if (executeCleanMsgInterval <= 0L) {
            DongcheConShowChatIconHelper.init()
            EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
            return
        }
        // Age in seconds a last message must reach before its conversation can go; zero turns
        // cleanup off.
        expireTime = AppInit.getCleanMsgInterval()
        if (expireTime == 0L) {
            DongcheConShowChatIconHelper.init()
            EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
            return
        }

        val lastTime = SpUtils2.getLong(
            BelvetiaSpKey.KEY_CLEAN_MSG_TIME, 0
        )
        if (lastTime != 0L) {
            val intervalTime = System.currentTimeMillis() - lastTime
            // Example: interval 3600 and a last run 1800000 ms ago give 1800 <= 3600, so the run
            // is skipped.
            if (intervalTime / 1000 <= executeCleanMsgInterval) {
                EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
                DongcheConShowChatIconHelper.init()
                return
            }
        }
        // Stored before scanning, so a run that finds nothing or fails still delays the next one.
        SpUtils2.putLong(
            BelvetiaSpKey.KEY_CLEAN_MSG_TIME,
            System.currentTimeMillis()
        )
        // A thread or handler still set means an earlier run has not reached quit, so this call
        // only posts event 2.
        if (threadTask == null && handler == null) {
            initThreadTask()
            handler?.sendEmptyMessageDelayed(0, 0)
            DongcheConShowChatIconHelper.init()
        } else {
            EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
        }
    }

    private fun initThreadTask() {
        threadTask = HandlerThread("ConFilterUnAvailableTask")
        threadTask?.start()
        handler =
            object : Handler(threadTask!!.looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // Message 2 comes from startDelete after a successful batch and deletes the
                    // next batch without rescanning.
                    if (msg.what == 2) {
                        //删除会话
                        deleteConversation()
                        return
                    }

                    hasNoIntimacy = false

                    // A copy, so cacheData can change while this thread iterates.
                    val copyOnWriteArrayList = CopyOnWriteArrayList<IMConversation>()
                    val cacheData = BelvetiaConversationDataHelper.cacheData
                    if (cacheData.size == 0) {
                        EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
                        quit()
                        return
                    }
                    copyOnWriteArrayList.addAll(cacheData)
                    val cacheSize = copyOnWriteArrayList.size
                    //条数不超过限制时不执行过滤
                    if (cacheSize > limitMin) {
                        //执行过滤
                        for (imConversation in copyOnWriteArrayList) {
                            val conversation = imConversation.conversation ?: continue
                            //置顶会话 跳过
                            if (conversation.isPinned) {
                                continue
                            }
                            //验证用户ID
                            val toUserId = AppUtils.toLong(conversation.userID)
                            if (toUserId == 0L) {
                                continue
                            }
                            if (filterUserIdMap == null) {
                                filterUserIdMap = HashSet()
                            }
                            if (unFilterUserIdMap == null) {
                                unFilterUserIdMap = HashSet()
                            }
                            //无需过滤集合中 跳过
                            if (unFilterUserIdMap!!.contains(toUserId)) {
                                continue
                            }
                            //已扫描的跳过
                            if (filterUserIdMap!!.contains(toUserId)) {
                                continue
                            }
                            if (imConversation.intimacyNum > 0) {
                                //如果是亲密度大于0 将用户ID存入无需过滤集合
                                unFilterUserIdMap!!.add(toUserId)
                                continue
                            }
                            //过滤之后剩余会话不超过限制 退出循环
                            if ((cacheSize - filterUserIdMap!!.size) <= limitMin) {
                                break
                            }
                            //如果上一条消息是小于 expireTIme的 将用户ID存入无需过滤集合
                            val lastMessage = conversation.lastMessage
                            if (lastMessage != null) {
                                val messageTime: Long = lastMessage.timestamp
                                // Compared in seconds. Example: with an expireTime of 86400, a
                                // message 3600 s old keeps the conversation.
                                val intervalTime = System.currentTimeMillis() / 1000 - messageTime
                                if (intervalTime < expireTime) {
                                    //最近消息未过期，不清理该会话
                                    unFilterUserIdMap!!.add(toUserId)
                                    continue
                                }
                            }

                            //无亲密度信息，跳过该会话
                            val conversationInfo =
                                BelvetiaConversationInitHelper.getConversationInfo(toUserId)
                            // No backend info for this user yet, so the row stays and only
                            // hasNoIntimacy records it.
                            if (conversationInfo == null) {
                                //设置无亲密度关系
                                hasNoIntimacy = true
                                continue
                            } else {
                                // A non-zero b keeps the conversation.
                                if (conversationInfo.b != 0L) {
                                    continue
                                }
                                //无亲密度，加入过滤的集合中
                                filterUserIdMap!!.add(toUserId)
                            }

                            //得到会话的唯一key
                            if (filterConversationKeyMap == null) {
                                filterConversationKeyMap = HashSet()
                            }
                            // Without a conversation ID no key is added, yet the user stays in
                            // filterUserIdMap and counts toward the limit.
                            val conversationID = imConversation.conversation?.conversationID
                            if (!TextUtils.isEmpty(conversationID)) {
                                val conversationKey =
                                    getConversationKey(conversationID!!)
                                filterConversationKeyMap!!.add(conversationKey)
                            }
                        }
                    }
                    // Also runs when no key was collected; deleteConversation then ends the run
                    // with event 2.
                    deleteConversation()
                }
            }
    }

    fun quit() {
        // Clearing thread and handler lets the worker check in init pass again.
        threadTask?.quitSafely()
        threadTask = null
        handler = null
        lastCacheSize = 0

        filterUserIdMap?.clear()
        unFilterUserIdMap?.clear()
        filterConversationKeyMap?.clear()
        filterUserIdMap = null
        unFilterUserIdMap = null
        filterConversationKeyMap = null
    }

    /**
     * 根据会话ID解析出会话类型和对应的用户ID/群ID
     */
    fun getConversationKey(conversationID: String): ConversationKey {
        val conversationKey = ConversationKey()
        if (TextUtils.isEmpty(conversationID)) {
            return conversationKey
        }
        // Example: c2c_10086 gives type 1 and id 10086, and group_abc gives type 2 and id abc.
        if (conversationID.indexOf("c2c_") == 0) {
            val userID = conversationID.substring(4)
            conversationKey.conversationType = 1
            conversationKey.conversationID = userID
        } else if (conversationID.indexOf("group_") == 0) {
            val groupId = conversationID.substring(6)
            conversationKey.conversationType = 2
            conversationKey.conversationID = groupId
        } else if (conversationID == "c2c") {
            conversationKey.conversationType = 1
            conversationKey.conversationID = ""
        } else if (conversationID == "group") {
            conversationKey.conversationType = 2
            conversationKey.conversationID = ""
        } else if (conversationID.length == 0) {
            conversationKey.conversationType = 3
            conversationKey.conversationID = ""
        } else {
            conversationKey.conversationType = 0
            conversationKey.conversationID = ""
        }
        return conversationKey
    }

    private fun deleteConversation() {
        if (filterConversationKeyMap == null) {
            EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
            quit()
            return
        }
        if (filterConversationKeyMap!!.size == 0) {
            EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
            quit()
            return
        }
        val dataList = ArrayList<ConversationKey>()
        // A snapshot, because keys are removed from the set inside the loop.
        val snapshot: List<ConversationKey> = ArrayList(filterConversationKeyMap!!)
        for (conversationKey in snapshot) {
            dataList.add(conversationKey)
            filterConversationKeyMap?.remove(conversationKey)
            // Checked after adding, so a batch holds up to 51 keys; the rest wait for the next
            // message 2.
            if (dataList.size > 50) {
                break
            }
        }
        startDelete(dataList)
    }

    private fun startDelete(dataList: List<ConversationKey>) {
        ConversationManager.getInstance().deleteConversationList(dataList, true,
            object :
                IMCallback<V2TIMCallback>(
                    object : V2TIMCallback {
                        override fun onSuccess() {
                            // An empty set means every key is gone; otherwise message 2 sends the
                            // next batch through the worker thread.
                            if (filterConversationKeyMap!!.size == 0) {
                                cleanMsg = "已帮您清理无效消息"
                                quit()
                                EventBus.getDefault().post(BelvetiaConversationFilterEvent(1))
                            } else {
                                handler?.sendEmptyMessage(2)
                            }
                        }

                        // One failed batch stops the whole run, and quit drops the keys not yet
                        // sent.
                        override fun onError(i: Int, s: String?) {
                            quit()
                            EventBus.getDefault().post(BelvetiaConversationFilterEvent(2))
                        }
                    })
            {
            })
    }
}
