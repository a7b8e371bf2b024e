/*
 * Queues incoming IM messages that carry float-screen data and hands them out one at a time as
 * EventFloatScreen events on a background HandlerThread. receive() checks that a message parses,
 * then sends it to the handler, which appends it to dataList and calls play(). play() sends a play
 * request that takes the head of the list, parses it again and posts the event. hasPlay stays set
 * after an event is posted, so later messages only queue until it is cleared and play() runs
 * again; an empty list makes quick() shut the thread down.
 */
package talnobex.belvetia.chat.base.manager

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.imsdk.v2.V2TIMMessage

import belvetia.app.data.bean.FloatScreenInfo

import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.EventFloatScreen
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.EventBus

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

class BelvetiaHomePageFloatScreenHelper {

    private val TAG = "HomePageFloatScreenHelper_"

    private var handler: Handler? = null

    private var threadTask: HandlerThread? = null

    private val typeAdd = 1
    private val typePlay = 2
    /**
     * Set when a play request is sent; within this class it is cleared only when the list is empty
     * or a queued entry yields no info.
     */
    val hasPlay = AtomicBoolean(false)
    /**
     * While true, receive, play and the handler all do nothing; quick() sets it back to false.
     */
    val isStop = AtomicBoolean(false)

    private val tag = "FloatScreenHelper_"

    /**
     * Adds and removals both run on the handler thread, while play() reads its size on whatever
     * thread calls it.
     */
    private val dataList: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()


    fun receive(conversation: V2TIMMessage) {
        if (AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
            return
        }
        val floatScreenInfo = getFlatFloatInfo(conversation)
        if (floatScreenInfo == null) {
            //不能解析出飘屏信息的消息，则过滤掉不播放了。
            return
        }
        if (isStop.get()) return
        // Creates the thread lazily, so the first message after quick() starts a fresh thread and
        // handler.
        initThreadTask()
        val message = Message()
        val bundle = Bundle()
        bundle.putSerializable("floatScreenConversation", conversation)
        message.data = bundle
        message.what = typeAdd
        handler?.sendMessage(message)
    }

    fun play() {
        if (hasPlay.get()) {
            return
        }
        if (isStop.get()) return
        // With nothing queued there is nothing to wait for, so the state is reset and the thread
        // stopped.
        if (dataList.size == 0) {
            hasPlay.set(false)
            quick()
            return
        }
        hasPlay.set(true)
        initThreadTask()
        handler?.sendEmptyMessage(typePlay)
    }


    /**
     * Rebuilds only when the thread or handler is missing; all queue work then runs in order on
     * that one looper.
     */
    private fun initThreadTask() {
        if (threadTask != null && handler != null) return
        threadTask = HandlerThread("FloatScreenTask")
        threadTask!!.start()
        //多线程异步
        handler = object :
            Handler(threadTask!!.looper) {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (isStop.get()) return
                when (msg.what) {
                    typeAdd -> {
                        run {
                            val extendParams = msg.data
                            val bundleData =
                                extendParams.getSerializable("floatScreenConversation")
                                    ?: return
                            if (bundleData is V2TIMMessage) {
                                dataList.add(bundleData)
                                // If a message is already playing, play() returns at once and the
                                // new message just waits in the list.
                                play()
                            }
                        }
                    }
                    typePlay -> {
                        if (dataList.size <= 0) {
                            hasPlay.set(false)
                            quick()
                            return
                        }
                        // Takes the oldest entry first, so messages play in arrival order.
                        val conversationView = dataList[0] as V2TIMMessage?
                        dataList.removeAt(0)
                        if (conversationView == null) {
                            hasPlay.set(false)
                            play()
                            return
                        }
                        //数据解析
                        val floatScreenInfo = getFlatFloatInfo(conversationView)
                        // Only the raw message was queued, so it is parsed again here; a failure
                        // clears hasPlay and moves straight on to the next entry.
                        if (floatScreenInfo == null) {
                            hasPlay.set(false)
                            play()
                            return
                        } else {
                            EventBus.getDefault()
                                .post(EventFloatScreen(floatScreenInfo))
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the message text as JSON, takes its "body" string and decodes that with Gson; empty
     * text or malformed JSON gives null.
     */
    private fun getFlatFloatInfo(conversationView: V2TIMMessage): FloatScreenInfo? {
        val text = BelvetiaConversationParseUtil.getContent(conversationView)
        if (!TextUtils.isEmpty(text) && text != null) {
            try {
                val jsonData = JSONObject(text)
                val body = jsonData.optString("body")
                val gson = Gson()
                val floatScreenInfo = gson.fromJson(
                    body,
                    FloatScreenInfo::class.java
                )
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.print(TAG, "当前接收到的飘屏信息 1:$text")
                    BelvetiaLogUtil.print(TAG, "当前接收到的飘屏信息 2:$body")
                    BelvetiaLogUtil.print(TAG, "当前接收到的飘屏信息 3:$floatScreenInfo")
                }

                return floatScreenInfo
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        return null
    }


    /**
     * Quits the thread once messages already due are handled, drops the handler so the next
     * receive() or play() rebuilds it, and resets both flags.
     */
    fun quick() {
        threadTask?.quitSafely()
        threadTask = null
        handler = null
        hasPlay.set(false)
        isStop.set(false)
    }
}
