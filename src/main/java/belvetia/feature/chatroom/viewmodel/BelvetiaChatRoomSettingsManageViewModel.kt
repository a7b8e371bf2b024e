/*
 * Holds a chat room's setting flags and sends changes to the modify-info repository.
 * initRoomSwitchStatus copies the flags from the room details; until it runs they all read false.
 * Each update method builds a request with the current user id and room id, and updateRoomSettings
 * sends it in viewModelScope. On success handleSwitchStatus posts the caller's position to
 * changeResult and flips the matching flag, then the server's tip is shown. On failure only the
 * error text is shown.
 */
package belvetia.feature.chatroom.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomModifyInfoReq
import belvetia.feature.chatroom.repository.BelvetiaChatRoomModifyInfoRepository
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.launch

class BelvetiaChatRoomSettingsManageViewModel : BelvetiaBaseViewModel() {

  /**
   * Created on first use, then kept for the ViewModel's lifetime.
   */
  private val mRepository by lazy { BelvetiaChatRoomModifyInfoRepository() }

  /**
   * Carries the position argument of each update that succeeded; name changes post it too, even
   * though they flip no flag.
   */
  val changeResult = BelvetiaMutableResult<Int>()

  /**
   * 公屏开关开启状态
   */
  var chatSwitchStatus : Boolean = false

  /**
   * Written only by initRoomSwitchStatus, so it stays empty until that call gets a non-null bean.
   */
  var groupId: String = ""
    private set

  /**
   * 计数牌开关开启状态
   */
  var counterSwitchStatus: Boolean = false
    private set

  /**
   * 麦上开关开启状态
   */
  var linkMicSwitchStatus: Boolean = false
    private set

  /**
   * 背景音乐开关开启状态
   */
  var musicSwitchStatus: Boolean = false

  /**
   * 房间口令开关开启状态
   */
  var passwordSwitchStatus: Boolean = false
    private set

  fun initRoomSwitchStatus(roomConfigBean: BelvetiaChatRoomEnterDetailsBean?) {
    // A null bean leaves every flag and groupId as they were; nothing is reset.
    if (roomConfigBean == null) return
    chatSwitchStatus = roomConfigBean.chatSwitch
    counterSwitchStatus = roomConfigBean.counterSwitch
    linkMicSwitchStatus = roomConfigBean.linkMicSwitch
    musicSwitchStatus = roomConfigBean.musicSwitch
    passwordSwitchStatus = roomConfigBean.passwordSwitch
    groupId = roomConfigBean.groupId
  }

  /**
   * 设置房间配置开关(其中包含设置 房间 言论 口令 ktv)的接口
   *
   * @param optType
   */
  private fun updateRoomSettings(
    optType: Int,
    modifyParams: BelvetiaChatRoomModifyInfoReq, position: Int
  ) {
    // The request is tied to viewModelScope, so if the ViewModel is cleared mid-request, no result
    // is handled and no flag changes.
    viewModelScope.launch {
      val result = mRepository.requestModifyRoomInfo(modifyParams)
      when (result) {
        is BelvetiaHttpResult.Success -> {
          handleSwitchStatus(optType, position)
          ToastUtil.showToast(result.tipsMsg)
        }
        is BelvetiaHttpResult.Failure -> {
          // A failed request leaves the flags and changeResult untouched.
          ToastUtil.showToast(result.errorMsg)
        }
      }
    }
  }

  /**
   * OPT_TYPE_ROOM_NAME has no branch in handleSwitchStatus, so a successful rename only posts the
   * position.
   */
  fun updateRoomName(roomId: Long, roomName: String, position: Int, labelMain: String?, labelSub: String?) {
    val modifyParams = BelvetiaChatRoomModifyInfoReq().apply {
      this.userId = BelvetiaAppAccountHelper.getUserId()
      this.roomId = roomId
      this.roomName = roomName
      this.labelMain = labelMain
      this.labelSub = labelSub
    }
    updateRoomSettings(
      OPT_TYPE_ROOM_NAME,
      modifyParams,
      position
    )
  }

  /**
   * On success, passwordSwitchStatus is flipped, whatever password text was sent.
   */
  fun updateRoomPassword(roomId: Long, roomPassword: String, position: Int) {
    val modifyParams = BelvetiaChatRoomModifyInfoReq().apply {
      this.userId = BelvetiaAppAccountHelper.getUserId()
      this.roomId = roomId
      this.password = roomPassword
    }
    updateRoomSettings(
      OPT_TYPE_PASSWORD,
      modifyParams,
      position
    )
  }

  /**
   * 修改公屏聊天的开关状态
   *
   * @param roomId
   * @param showChatSwitch
   */
  fun updateChatSwitch(roomId: Long, showChatSwitch: Boolean, position: Int) {
    val modifyParams = BelvetiaChatRoomModifyInfoReq().apply {
      this.userId = BelvetiaAppAccountHelper.getUserId()
      this.roomId = roomId
      // The argument is the state now shown, and the request asks for its opposite: passing true
      // sends chatSwitch = false.
      this.chatSwitch = !showChatSwitch
    }
    updateRoomSettings(
      OPT_TYPE_CHAT_SWITCH,
      modifyParams,
      position
    )
  }

  /**
   * 修改计数牌的开关状态
   *
   * @param roomId
   * @param showCounterSwitch
   */
  fun updateCounterSwitch(roomId: Long, showCounterSwitch: Boolean, position: Int) {
    val modifyParams = BelvetiaChatRoomModifyInfoReq().apply {
      this.userId = BelvetiaAppAccountHelper.getUserId()
      this.roomId = roomId
      // Same inversion as the chat switch: a shown state of false requests true.
      this.counterSwitch = !showCounterSwitch
    }
    updateRoomSettings(
      OPT_TYPE_COUNTER_SWITCH,
      modifyParams,
      position
    )
  }


  /**
   * 修改 麦上开关状态
   *
   * @param roomId
   * @param showLinkMicSwitch
   */
  fun updateLinkMicSwitch(roomId: Long, showLinkMicSwitch: Boolean, position: Int) {
    val modifyParams = BelvetiaChatRoomModifyInfoReq().apply {
      this.userId = BelvetiaAppAccountHelper.getUserId()
      this.roomId = roomId
      // Inverted like the other switches, so pass the state before the change.
      this.linkMicSwitch = !showLinkMicSwitch
    }
    updateRoomSettings(
      OPT_TYPE_LINK_MIC_SWITCH,
      modifyParams,
      position
    )
  }

  /**
   * 修改房间音乐开关状态
   *
   * @param roomId
   * @param showMusicSwitch
   */
  fun updateRoomMusicSwitch(roomId: Long, showMusicSwitch: Boolean, position: Int) {
    val modifyParams = BelvetiaChatRoomModifyInfoReq().apply {
      this.userId = BelvetiaAppAccountHelper.getUserId()
      this.roomId = roomId
      // Inverted like the other switches: true requests the music switch off.
      this.musicSwitch = !showMusicSwitch
    }
    updateRoomSettings(
      OPT_TYPE_MUSIC_SWITCH,
      modifyParams,
      position
    )
  }


  private fun handleSwitchStatus(optType: Int, position: Int) {
    changeResult.postValue(position)
    when (optType) {
      OPT_TYPE_CHAT_SWITCH -> {
        // Each flag is flipped, not set from the request, so it stays correct only while it
        // matches the shown state the request was built from.
        chatSwitchStatus = !chatSwitchStatus
      }

      OPT_TYPE_COUNTER_SWITCH -> {
        counterSwitchStatus = !counterSwitchStatus
      }

      OPT_TYPE_LINK_MIC_SWITCH -> {
        linkMicSwitchStatus = !linkMicSwitchStatus
      }

      OPT_TYPE_PASSWORD -> {
        passwordSwitchStatus = !passwordSwitchStatus
      }

      OPT_TYPE_MUSIC_SWITCH -> {
        musicSwitchStatus = !musicSwitchStatus
      }
    }
  }

  private companion object {
    // 房间配置修改类型
    const val OPT_TYPE_ROOM_NAME = 104
    const val OPT_TYPE_CHAT_SWITCH = 107
    const val OPT_TYPE_COUNTER_SWITCH = 108
    const val OPT_TYPE_LINK_MIC_SWITCH = 109
    const val OPT_TYPE_PASSWORD = 110
    /**
     * These codes never go into the request; they only pick the branch in handleSwitchStatus.
     */
    const val OPT_TYPE_MUSIC_SWITCH = 112
  }
}
