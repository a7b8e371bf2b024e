/*
 * Drives a chat room screen: it enters a room, loads the room config, the bottom menu and the
 * banners through the repository, and publishes each result through observable holders the screen
 * reads. Each network call runs in a viewModelScope coroutine, and the success or failure of its
 * BelvetiaHttpResult becomes page status, data or an error pair. The bottom menu list is first
 * built by initRoomMenu once requestRoomMenus returns. After that, updateBottomMicMenu and
 * onSelfSeatChange copy the current list, add or remove the cached microphone and face entries,
 * and publish the copy. Called before the base list exists, those two start from an empty list.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq as BelvetiaChatRoomBaseReqBean
import belvetia.feature.chatroom.tracker.BelvetiaChatRoomTrackUtils
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import com.tencent.imsdk.message.BelvetiaIMMessageUtil
import belvetia.chatroom.room.R
import belvetia.chatroom.room.bean.BelvetiaChatRoomBannerDataBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomBasicConfigBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.module.chatroom.bean.BelvetiaChatRoomBottomMenuBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomBannerListReq as BelvetiaChatRoomBannerListReqBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomDetailsReq as BelvetiaChatRoomDetailsReqBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomEnterRoomReq as BelvetiaChatRoomEnterRoomReqBean
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum as BelvetiaPageStatus
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.rtc.trtc.BelvetiaTRTCEngine
import talnobex.belvetia.chatroom.room.repository.BelvetiaChatRoomRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatRoomViewModel : BelvetiaBaseViewModel() {

    /**
     * Created on first use, so the repository is only built once a request method runs.
     */
    internal val mRepository: BelvetiaChatRoomRepository by lazy {
        BelvetiaChatRoomRepository()
    }

    /**
     * Nullable so that a failed enter can post null and observers can tell it apart from loaded
     * details.
     */
    val mLiveData4RoomDetails = BelvetiaMutableResult<BelvetiaChatRoomEnterDetailsBean?>()
    private val micManageViewModel: BelvetiaGlobalChatRoomMicManageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMicManageViewModel::class.java]
    }

    /**
     * Only set when the config request succeeds; a failure leaves any earlier value in place.
     */
    val mLiveData4RoomBasicConfig = BelvetiaMutableResult<BelvetiaChatRoomBasicConfigBean>()
    val mLiveData4RoomMenus = BelvetiaMutableResult<List<BelvetiaChatRoomBottomMenuBean>>()
    val mLiveData4BannerList = BelvetiaMutableResult<List<BelvetiaChatRoomBannerDataBean>>()

    /**
     * 引导关注是否成功
     */
    val mMoreGuideResult = BelvetiaMutableResult<Any>()

    /**
     * One cached instance, so changing its menuRes also changes the entry already sitting in a
     * published list, and the same object is re-added each time the user goes on seat.
     */
    private val menuMicrophoneBean by lazy {
        BelvetiaChatRoomBottomMenuBean(
            "menu_microphone",
            R.mipmap.lljytcbl_chatroom_menu_mic_turn_on_ic,
            "",
            "",
            0L
        )
    }
    /**
     * A single cached instance, so onSelfSeatChange can remove it from a copied list by matching
     * this same object.
     */
    private val menuMicFaceBean by lazy {
        BelvetiaChatRoomBottomMenuBean(
            "menu_mic_face",
            R.mipmap.lljytcbl_chatroom_menu_mic_face_ic,
            "",
            "",
            0L
        )
    }

    /**
     * Posts LOADING, waits 200 ms, then sends the enter request with the current user id. On
     * success it posts the details and SUCCESS. On failure it posts null details, an error pair
     * and a tracking event.
     */
    fun requestEnterRoom(roomId: Long, clickSource: Int, enterType: Int) {
        mLiveData4PageStatus.postValue(BelvetiaPageStatus.LOADING)
        viewModelScope.launch {
            delay(200)
            val requestEnterRoom = mRepository.requestEnterRoom(
                BelvetiaChatRoomEnterRoomReqBean(
                    BelvetiaAppAccountHelper.userId, roomId, enterType
                )
            )
            when (requestEnterRoom) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4RoomDetails.postValue(requestEnterRoom.data)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatus.SUCCESS)
                }
                is BelvetiaHttpResult.Failure -> {
                    mLiveData4RoomDetails.postValue(null)
                    // With error code 13 no ERROR status is posted, so the page status stays at
                    // the LOADING posted above, while the error pair and the tracking event are
                    // still sent.
                    if (requestEnterRoom.errorCode != 13) {
                        mLiveData4PageStatus.postValue(BelvetiaPageStatus.ERROR)
                    }
                    mLiveData4DataErrorOrEmpty.postValue(
                        Pair(
                            requestEnterRoom.errorCode, requestEnterRoom.errorMsg
                        )
                    )
                    trackEnterRoomFailedEvent(requestEnterRoom.errorCode)
                }
            }
        }
    }

    /**
     * Turns the error code into the tracking label: codes 1, 13 and 1004 each get a fixed label,
     * and any other code, such as 500, gets "其他".
     */
    internal fun trackEnterRoomFailedEvent(errorStatus: Int) {
        BelvetiaChatRoomTrackUtils.trackEnterRoomFailedEvent(
            when (errorStatus) {
                1 -> "房间已关播"
                13 -> "你已被踢出"
                1004 -> "网络异常"
                else -> "其他"
            }
        )
    }

    /**
     * Whatever the result, the menu list is built, so the bottom bar is never left without its
     * base entries.
     */
    fun requestRoomMenus(roomId: Long, clickSource: Int) {
        viewModelScope.launch {
            val requestRoomConfig = mRepository.requestRoomConfig(BelvetiaChatRoomBaseReqBean().apply {
                this.roomId = roomId
            })
            when (requestRoomConfig) {
                is BelvetiaHttpResult.Success -> {
                    // The menus are built from the config before the config itself is published.
                    initRoomMenu(requestRoomConfig.data)
                    mLiveData4RoomBasicConfig.value = requestRoomConfig.data
                }
                is BelvetiaHttpResult.Failure -> {
                    // With a null config the gift entry gets an empty corner mark URL, but all
                    // three entries are still listed.
                    initRoomMenu(null)
                }
            }
        }
    }

    /**
     * Replaces the whole menu list with gift, menu and chat, in that order. Any microphone or face
     * entry added earlier is dropped until the seat updates run again. The chat entry holds the
     * unread count read at build time.
     */
    internal fun initRoomMenu(basicConfig: BelvetiaChatRoomBasicConfigBean?) {

        val menuBeanList = ArrayList<BelvetiaChatRoomBottomMenuBean>()
        menuBeanList.add(
            BelvetiaChatRoomBottomMenuBean(
                "menu_gift",
                R.mipmap.lljytcbl_chatroom_menu_gift_ic,
                "chatroom_menu_gift.svga",
                basicConfig?.giftPanelCornerMarkURL ?: "",
                0L
            )
        )
        menuBeanList.add(
            BelvetiaChatRoomBottomMenuBean(
                "menu_menu",
                R.mipmap.lljytcbl_chatroom_menu_menu_ic,
                "",
                "",
                0L
            )
        )
        menuBeanList.add(
            BelvetiaChatRoomBottomMenuBean(
                "menu_chat",
                R.mipmap.lljytcbl_chatroom_menu_chat_ic,
                "",
                "",
                BelvetiaIMMessageUtil.chatUnReadCount
            )
        )
        mLiveData4RoomMenus.value = menuBeanList
    }

    fun updateBottomMicMenu(isOpenMic: Boolean, isOnSeat: Boolean, from: Int) {
        // Works on a copy, so the list that was last published is not changed in place.
        val menuBeanList = ArrayList<BelvetiaChatRoomBottomMenuBean>().also {
            it.addAll(mLiveData4RoomMenus.value ?: ArrayList())
        }
        val findMicMenu =
            menuBeanList.firstOrNull { it.menuType == "menu_microphone" }

        BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 updateMicSwitch 1，flag${from}_isOpenMic:${isOpenMic}")
        //切换麦克风状态
        BelvetiaTRTCEngine.getInstance().updateMicSwitch(!isOpenMic)
        // On a seat the icon follows isOpenMic: true gives the turn-on icon and false gives the
        // turn-off icon. Off a seat it is always the turn-on icon.
        val menuMicDrawableRes = if (isOnSeat) {
            if (isOpenMic) R.mipmap.lljytcbl_chatroom_menu_mic_turn_on_ic
            else R.mipmap.lljytcbl_chatroom_menu_mic_turn_off_ic
        } else {
            R.mipmap.lljytcbl_chatroom_menu_mic_turn_on_ic
        }
        // Because the list holds this same object, the new icon applies to an entry that is
        // already present without re-adding it.
        menuMicrophoneBean.menuRes = menuMicDrawableRes
        // Off a seat the microphone entry is removed, and the list is published only if that entry
        // was present; otherwise nothing is posted.
        if (!isOnSeat) {
            findMicMenu?.let {
                menuBeanList.remove(it)
                mLiveData4RoomMenus.value = menuBeanList
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 下麦移除")
                }
            }
        } else {
            // On a seat the entry is inserted at the front only when missing. The list is
            // published either way, so an icon change alone still reaches observers.
            findMicMenu ?: let {
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 上麦添加size:${mLiveData4RoomMenus.value?.size}")
                }
                menuBeanList.add(0, menuMicrophoneBean)
            }
            mLiveData4RoomMenus.value = menuBeanList
        }

    }

    fun updateBottomMicMenuByUpDownState(state: Int) {
    }

    fun onSelfSeatMuteStatusChange(isMute: Boolean) {

    }

    /**
     * Copies the current menus, removes the face entry when leaving a seat or puts it at the front
     * when taking one, and always publishes the result. When both seat updates insert at index 0,
     * the entry added last ends up first.
     */
    fun onSelfSeatChange(isOnMicSeat: Boolean) {
        val menuBeanList = ArrayList<BelvetiaChatRoomBottomMenuBean>().also {
            it.addAll(mLiveData4RoomMenus.value ?: ArrayList())
        }
        val findFaceMenu =
            menuBeanList.firstOrNull { it.menuType == "menu_mic_face" }
        findFaceMenu?.let {
            if (!isOnMicSeat) {
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 表情移除")
                menuBeanList.remove(menuMicFaceBean)
            }
        } ?: let {
            if (isOnMicSeat) {
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 表情添加size：${mLiveData4RoomMenus.value?.size}")
                }
                menuBeanList.add(0, menuMicFaceBean)
            }
        }
        mLiveData4RoomMenus.value = menuBeanList
    }

    /**
     * A null payload or null list still posts an empty list. A failure posts an empty list too and
     * shows the server error message as a toast.
     */
    fun requestBannerList(roomId: Long) {
        viewModelScope.launch {
            val requestBannerList = mRepository.bannerListReq(
                BelvetiaChatRoomBannerListReqBean(
                    userId = BelvetiaAppAccountHelper.userId,
                    roomId = roomId
                )
            )
            when (requestBannerList) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4BannerList.postValue(
                        requestBannerList.data?.list?.toMutableList()
                            ?: ArrayList()
                    )
                }
                is BelvetiaHttpResult.Failure -> {
                    mLiveData4BannerList.postValue(ArrayList())
                    ToastUtil.showToast(requestBannerList.errorMsg)
                }
            }
        }
    }

    /**
     * 发送引导关注消息
     */
    fun requestSendGuideAttentionMsg(roomId: Long) {
        // Sends the follow-guide message for this user and room, then reports the outcome as a
        // Boolean.
        viewModelScope.launch {
            val result4SendFollowRoomMsg = mRepository.sendFollowRoomMsg(
                BelvetiaChatRoomDetailsReqBean(
                    BelvetiaAppAccountHelper.userId,
                    roomId
                )
            )

            when (result4SendFollowRoomMsg) {
                is BelvetiaHttpResult.Success -> {
                    // Success posts true and failure posts false into a holder typed Any, so
                    // observers must check for the Boolean themselves.
                    mMoreGuideResult.postValue(true)
                }
                is BelvetiaHttpResult.Failure -> {
                    mMoreGuideResult.postValue(false)
                }
            }
        }
    }

}
