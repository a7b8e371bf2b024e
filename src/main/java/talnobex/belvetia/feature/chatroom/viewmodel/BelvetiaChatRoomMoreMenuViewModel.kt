/*
 * Builds the two item lists for a chat room's "more" panel and loads the room's play
 * configuration. getFunctionMenuData and getOtherMenuData run synchronously and return a new list
 * on each call; their switch states come from flags the caller passes in or from per-room values
 * read through BelvetiaMMKVRoomConstant. getPlayMenuData runs asynchronously and reports only
 * through LiveData: the config goes to mLiveData4PlayConfig, and outcome and errors go to the
 * page-status and error LiveData inherited from the base view model.
 */
package talnobex.belvetia.feature.chatroom.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.feature.chatroom.R
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMoreMenuBean

import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ffbebece.adcffbeb.constant.BelvetiaMMKVRoomConstant
import talnobex.belvetia.chatroom.room.repository.BelvetiaChatRoomRepository

import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq

import kotlinx.coroutines.launch
import belvetia.chatroom.room.bean.BelvetiaChatRoomPlayCfgBean

class BelvetiaChatRoomMoreMenuViewModel : BelvetiaBaseViewModel() {

    /**
     * Holds the latest play config; a failed request posts null here, so observers drop any config
     * from an earlier success.
     */
    val mLiveData4PlayConfig = BelvetiaMutableResult<BelvetiaChatRoomPlayCfgBean?>()

    /**
     * Created on first access, so the repository is built only once getPlayMenuData runs.
     */
    private val mRepository : BelvetiaChatRoomRepository by lazy {
        BelvetiaChatRoomRepository()
    }

    /**
     * Items appear in the order they are added: room manage (admin only), then chat screen, gift
     * counter and room music (admin or member), then family and decoration for everyone. For
     * example, isAdmin false and isGuild false gives 2 items, and isAdmin true gives 6. Switch
     * rows take their enable value straight from the matching flag.
     */
    fun getFunctionMenuData(
        showMessageMute: Boolean,//聊天消息是否开启
        showGiftAmount: Boolean,//礼物计数器是否开启
        showSameRoom: Boolean,
        showSameRoomFunction: Boolean,
        showMusicOpen: Boolean,// 房间音乐开关
        isAdmin: Boolean,//是否是管理员及以上身份
        isGuild: Boolean//是否是房间成员
    ) : List<BelvetiaChatRoomMoreMenuBean>{
        val list = ArrayList<BelvetiaChatRoomMoreMenuBean>()
        if (isAdmin){
            list.add(
                BelvetiaChatRoomMoreMenuBean(
                    menuId = "menu_room_manage", icon = R.mipmap.chatroom_menu_room_manage_ic,
                    text = "房间管理", enable = false, showSwitch = false
                )
            )
        }
        // The chat screen, gift counter and room music items each repeat the same admin-or-member
        // check, so each can be gated on its own.
        if (isAdmin || isGuild){
            list.add(
                BelvetiaChatRoomMoreMenuBean(
                    menuId = "menu_room_message", icon = R.mipmap.chatroom_menu_room_message_ic,
                    text = "聊天公屏", enable = showMessageMute, showSwitch = true
                )
            )
        }
        if (isAdmin || isGuild){
            list.add(
                BelvetiaChatRoomMoreMenuBean(
                    menuId = "menu_gift_amount", icon = R.mipmap.chatroom_menu_gift_amount_ic,
                    text = "计数器", enable = showGiftAmount, showSwitch = true
                )
            )
        }
        if (isAdmin || isGuild){
            list.add(
                BelvetiaChatRoomMoreMenuBean(
                    menuId = "menu_room_music", icon = R.mipmap.chatroom_menu_room_music_ic,
                    text = "房间音乐", enable = showMusicOpen, showSwitch = true
                )
            )
        }
        // Family and decoration are added whatever the flags are, so the list is never empty.
        list.add(
            BelvetiaChatRoomMoreMenuBean(
                menuId = "menu_room_family", icon = R.mipmap.chatroom_function_family_icon,
                text = "家族", enable = false, showSwitch = false
            )
        )
        list.add(
            BelvetiaChatRoomMoreMenuBean(
                menuId = "menu_room_decoration", icon = R.mipmap.chatroom_function_dress_icon,
                text = "装扮", enable = false, showSwitch = false
            )
        )
        return list
    }

    /**
     * Returns five items in a fixed order. The gift effect and room sound switches are read from
     * values stored per roomId, so each call reflects whatever is stored at that moment.
     */
    fun getOtherMenuData(roomId: Long): List<BelvetiaChatRoomMoreMenuBean>{
        val list = ArrayList<BelvetiaChatRoomMoreMenuBean>()
        list.add(
            BelvetiaChatRoomMoreMenuBean(
                menuId = "menu_gift_effect", icon = R.mipmap.chatroom_menu_gift_effect_ic,
                text = "礼物特效", enable = BelvetiaMMKVRoomConstant.getChatRoomGiftEffects(roomId),
                showSwitch = true
            )
        )
        list.add(
            BelvetiaChatRoomMoreMenuBean(
                menuId = "menu_room_sound", icon = R.mipmap.chatroom_menu_room_sound_ic,
                text = "房间声音", enable = BelvetiaMMKVRoomConstant.getChatRoomSound(roomId),
                showSwitch = true
            )
        )
        list.add(
            BelvetiaChatRoomMoreMenuBean(
                menuId = "menu_room_feedback", icon = R.mipmap.chatroom_menu_feedback_ic,
                text = "意见反馈", enable = false, showSwitch = false
            )
        )
        list.add(
            BelvetiaChatRoomMoreMenuBean(
                menuId = "menu_room_report", icon = R.mipmap.chatroom_menu_report_ic,
                text = "举报", enable = false, showSwitch = false
            )
        )
        list.add(
            BelvetiaChatRoomMoreMenuBean(
                menuId = "menu_room_share", icon = R.mipmap.chatroom_menu_share_ic,
                text = "分享", enable = false, showSwitch = false
            )
        )
        return list
    }

    fun getPlayMenuData(roomId: Long, roomTag: String){
        // Launched in viewModelScope, so the request is cancelled if the view model is cleared
        // first; results are delivered with postValue.
        viewModelScope.launch {
            val request = BelvetiaChatRoomBaseReq().apply {
                this.userId = BelvetiaAppAccountHelper.userId
                this.roomId = roomId
                this.roomLogTag = roomTag
            }
            // On success the config is posted before SUCCESS, so a status observer can read the
            // new config.
            when (val result = mRepository.requestPlayCfgList(request)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4PlayConfig.postValue(result.data)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.SUCCESS)
                }
                is BelvetiaHttpResult.Failure -> {
                    // On failure, the cleared config and the error code/message pair are posted
                    // before the ERROR status.
                    mLiveData4PlayConfig.postValue(null)
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.ERROR)
                }
            }
        }
    }
}
