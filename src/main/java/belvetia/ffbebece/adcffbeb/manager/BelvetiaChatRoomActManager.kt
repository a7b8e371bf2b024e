/*
 * Queues chat-room guide steps and operation popups, then plays them in order while the owner's
 * lifecycle is started. Callers push items through addTask, and the loop started in init takes one
 * item at a time. For dialog types it suspends in handleTask until the dismiss listener signals
 * dialogCloseChannel, so only one queued dialog is open at a time. Timed guide types instead post
 * an EventBus event that carries elapsed milliseconds. Guide progress lives in MMKV flags and
 * timestamps, which the mark methods write and the show methods read.
 */
package belvetia.ffbebece.adcffbeb.manager

import android.text.TextUtils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import belvetia.app.data.bean.banner
import belvetia.chatroom.room.bean.BelvetiaChatRoomActBean
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomActivityDialog
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomGuideDialog

import talnobex.belvetia.app.common.event.EventMicGuideInfo
import talnobex.belvetia.app.common.event.EventsMoreFunctionGuideInfo
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.belvetia.room.common.manager.BelvetiaChatRoomActType
import kotlinx.coroutines.channels.Channel
import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BelvetiaChatRoomActManager(
    lifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager
) : DefaultLifecycleObserver {

    /**
     * Unbounded queue, so addTask's trySend never suspends and fails only if the channel is
     * closed; if this is null, the loop ends at its next receive.
     */
    private var channel: Channel<BelvetiaChatRoomActBean>? = Channel(Channel.Factory.UNLIMITED)
    /**
     * One-shot signal: handleTask waits in receive after showing a dialog, and the listener's send
     * can only complete against that waiting receive, so each dismissal resumes one task.
     */
    internal val dialogCloseChannel = Channel<Unit>(Channel.RENDEZVOUS)
    /**
     * Read only by checkGuideInfo; set it before addTask(null, ...) so that owners get no guide
     * step.
     */
    private var isOwner = false
    /**
     * Milliseconds; the mic-guide event carries the gap since the newcomer guide only while the
     * gap is below this.
     */
    private val MIC_GUIDE_INTERVEL_TIME = 5000L
    /**
     * Milliseconds; the gap after the mic guide before showMoreFunctionGuide returns true, and the
     * cap on the gap carried by the more-function event.
     */
    private val MORE_FUNTION__GUIDE_INTERVEL_TIME = 20000L

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        // launchWhenStarted pauses this block while the owner is below STARTED, so queued items
        // wait until it starts again.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            while (isActive) {
                // A closed channel gives a failed result rather than an exception, and getOrNull
                // turns that, or a null channel, into the break.
                val info = channel?.receiveCatching()?.getOrNull() ?: break
                ensureActive()
                when (info.type) {
                    BelvetiaChatRoomActType.NEW_COMER_GUIDE,
                    BelvetiaChatRoomActType.OPERATION_POPUP -> {
                        // Suspends until the dialog is dismissed, so the next item is not taken
                        // before then.
                        handleTask(info, fragmentManager, lifecycleOwner)
                    }
                    BelvetiaChatRoomActType.MIC_GUIDE -> {
                        val time = BelvetiaMMKVCommonUtils.getLong(BelvetiaMMKVCommonKey.COMPLETE_NEW_COMER_GUIDE_TIME, 0)
                        val currentTime = BelvetiaServerTimeUtil.now()
                        // Example: newcomer guide done at 100000 and now 103000 gives 3000; now
                        // 106000 gives 6000, which becomes 0, as does a negative gap or a missing
                        // timestamp read as 0.
                        var differentTime = currentTime - time
                        //容错处理
                        if (differentTime < 0 || differentTime >= MIC_GUIDE_INTERVEL_TIME) {
                            differentTime = 0
                        }
                        EventBus.getDefault().post(EventMicGuideInfo(differentTime))
                    }
                    BelvetiaChatRoomActType.MORE_FUNCTION_GUIDE -> {
                        val time = BelvetiaMMKVCommonUtils.getLong(BelvetiaMMKVCommonKey.COMPLETE_MIC_GUIDE_TIME, 0)
                        val currentTime = BelvetiaServerTimeUtil.now()
                        // Same rule with a 20000 cap: mic guide at 100000 and now 112000 posts
                        // 12000, while now 125000 posts 0.
                        var differentTime = currentTime - time
                        //容错处理
                        if (differentTime < 0 || differentTime >= MORE_FUNTION__GUIDE_INTERVEL_TIME) {
                            differentTime = 0
                        }
                        EventBus.getDefault().post(EventsMoreFunctionGuideInfo(differentTime))
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        }
    }

    fun setOwner(isOwner: Boolean) {
        this.isOwner = isOwner
    }

    /**
     * 记录等级引导已展示
     */
    fun markLevelGuide() {
        if (BelvetiaConfigValue.showChatRoomGuide()) {
            if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_LEVEL_DESC, false)) {
                BelvetiaMMKVCommonUtils.putBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_LEVEL_DESC, true)
            }
        }
    }

    /**
     * This both checks and records. An empty stored date stores today and returns true, a stored
     * date equal to today returns false, and any other stored value is overwritten and returns
     * true. It ignores showChatRoomGuide.
     */
    fun showOperationPopup(): Boolean {
        val date = AppUtils.getDate()
        val showDate = BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.SHOW_CHAT_ROOM_OPERATION_POPUP_DATE, "")
        if (TextUtils.isEmpty(showDate)) {
            BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.SHOW_CHAT_ROOM_OPERATION_POPUP_DATE, date)
            return true
        } else {
            if (TextUtils.equals(date, showDate)) {
                return false
            } else {
                BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.SHOW_CHAT_ROOM_OPERATION_POPUP_DATE, date)
                return true
            }
        }
    }

    /**
     * True only while the guide feature is on and markLevelGuide has not yet set the flag.
     */
    fun showLevelGuide(): Boolean {
        if (!BelvetiaConfigValue.showChatRoomGuide())
            return false
        return !BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_LEVEL_DESC, false)
    }

    /**
     * 记录麦位guide展示的时间戳
     */
    fun markMicGuide() {
        // Only the first call stores the server time and sets the flag; that timestamp later
        // drives showMoreFunctionGuide and the more-function event's gap.
        if (BelvetiaConfigValue.showChatRoomGuide()) {
            if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_MIC_GUIDE, false)) {
                BelvetiaMMKVCommonUtils.putLong(BelvetiaMMKVCommonKey.COMPLETE_MIC_GUIDE_TIME, BelvetiaServerTimeUtil.now())
                BelvetiaMMKVCommonUtils.putBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_MIC_GUIDE, true)
                EventBus.getDefault().post(EventsMoreFunctionGuideInfo(MORE_FUNTION__GUIDE_INTERVEL_TIME))
            }
        }
    }

    /**
     * 记录更多功能guide已展示
     */
    fun markMoreFunctionGuide() {
        if (BelvetiaConfigValue.showChatRoomGuide()) {
            if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_MORE_FUNCTION_GUIDE, false)) {
                BelvetiaMMKVCommonUtils.putBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_MORE_FUNCTION_GUIDE, true)
                EventBus.getDefault().post(EventsMoreFunctionGuideInfo(-1))
            }
        }
    }

    fun markOperationPopup() {
        if (BelvetiaConfigValue.showChatRoomGuide()) {
            // Storing today makes showOperationPopup return false for the rest of that date;
            // unlike that method, this does nothing while the guide feature is off.
            val date = AppUtils.getDate()
            BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.SHOW_CHAT_ROOM_OPERATION_POPUP_DATE, date)
        }
    }

    fun showMoreFunctionGuide(): Boolean {
        if (!BelvetiaConfigValue.showChatRoomGuide())
            return false
        if (BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_MORE_FUNCTION_GUIDE, false))
            return false
        //没有展示新人，麦位
        if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_NEW_COMER_GUIDE, false))
            return false
        if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_MIC_GUIDE, false))
            return false
        // Example: mic guide at 100000 and now 115000 gives 15000, so the result is false; from
        // 120000 on, it is true.
        val time = BelvetiaMMKVCommonUtils.getLong(BelvetiaMMKVCommonKey.COMPLETE_MIC_GUIDE_TIME, 0)
        val currentTime = BelvetiaServerTimeUtil.now()
        val differentTime = currentTime - time
        if (differentTime >= MORE_FUNTION__GUIDE_INTERVEL_TIME)
            return true
        return false
    }

    /**
     * For an operation popup whose info is not a banner, or for any other type, this returns at
     * once without waiting.
     */
    private suspend fun handleTask(
        info: BelvetiaChatRoomActBean,
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner
    ) {
        when (info.type) {
            BelvetiaChatRoomActType.NEW_COMER_GUIDE -> {
                val dialogFragment = BelvetiaChatRoomGuideDialog.newInstance(
                    "新人引导"
                )
                dialogFragment.setOnDismissListener {
                    // The listener cannot suspend, so send runs in a new coroutine and completes
                    // once the receive below is waiting.
                    lifecycleOwner.lifecycleScope.launch {
                        dialogCloseChannel.send(Unit)
                    }
                }
                dialogFragment.show(fragmentManager, "BelvetiaChatRoomGuideDialog")
                dialogCloseChannel.receive()
            }
            BelvetiaChatRoomActType.OPERATION_POPUP -> {
                val activityInfo = info.info
                if (activityInfo is banner) {
                    val dialogFragment = BelvetiaChatRoomActivityDialog.newInstance(
                        activityInfo,
                        "运营弹窗"
                    )
                    dialogFragment.setOnDismissListener {
                        lifecycleOwner.lifecycleScope.launch {
                            dialogCloseChannel.send(Unit)
                        }
                    }
                    dialogFragment.show(fragmentManager, "BelvetiaChatRoomActivityDialog")
                    dialogCloseChannel.receive()
                }
            }
            else -> {
                //do nothing
            }
        }

    }

    /**
     * When data is null, type is ignored and the next unshown guide step, if any, is queued; when
     * data is present, only OPERATION_POPUP is queued and other types are dropped.
     */
    fun addTask(data: Any?, type: BelvetiaChatRoomActType) {
        if (data == null) {
            val info = checkGuideInfo() ?: return
            channel?.trySend(info)
        } else {
          when(type) {
              BelvetiaChatRoomActType.OPERATION_POPUP -> {
                  val info = BelvetiaChatRoomActBean(
                      data,
                      type
                  )
                  channel?.trySend(info)
              }
              else -> {
                  //do nothing
              }
          }
        }
    }

    /**
     * Returns the first unflagged step in the order newcomer, mic, more function; returns null for
     * owners, when the feature is off, or when all three steps are flagged.
     */
    private fun checkGuideInfo(): BelvetiaChatRoomActBean? {
        if (isOwner)
            return null
        if (!BelvetiaConfigValue.showChatRoomGuide())
            return null
        if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_NEW_COMER_GUIDE, false)) {
            return BelvetiaChatRoomActBean(
                null,
                BelvetiaChatRoomActType.NEW_COMER_GUIDE
            )
        } else if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_MIC_GUIDE, false)) {
            return BelvetiaChatRoomActBean(
                null,
                BelvetiaChatRoomActType.MIC_GUIDE
            )
        } else if (!BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_MORE_FUNCTION_GUIDE, false)) {
            return BelvetiaChatRoomActBean(
                null,
                BelvetiaChatRoomActType.MORE_FUNCTION_GUIDE
            )
        } else {
            return null
        }
    }


}
