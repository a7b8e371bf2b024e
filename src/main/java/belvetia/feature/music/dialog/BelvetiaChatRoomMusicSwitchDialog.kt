/*
 * Bottom-sheet dialog for room audio settings: a lyric show/hide toggle, microphone and music
 * volume sliders, and a room-music on/off button shown only to the room owner or a manager. The
 * lyric choice and both volumes are saved to MMKV and read back in initView. Lyric clicks post an
 * event to the activity-scoped music view model. The room-music button sends the change through a
 * view model scoped to the parent fragment and then closes the dialog.
 */
package belvetia.feature.music.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomSettingsManageViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaMusicActionType
import talnobex.belvetia.chatroom.rtc.trtc.BelvetiaTRTCEngine
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper
import talnobex.belvetia.chatroom.feature.databinding.ChatroomDialogChatRoomMusicSwitchBinding
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomMusicViewModel

class BelvetiaChatRoomMusicSwitchDialog : BelvetiaBaseDialogFragment() {

    private lateinit var mBinding: ChatroomDialogChatRoomMusicSwitchBinding
    /**
     * Activity-scoped, so it is shared with the screen hosting the dialog; it supplies
     * musicSwitchInfo and roomInfo and receives the lyric-switch events.
     */
    private val lrcViewModel by activityViewModels<BelvetiaChatRoomMusicViewModel>()
    /**
     * Taken from the app-wide provider rather than this fragment, so the owner/manager checks read
     * room state shared across the app.
     */
    private val globalRoomViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomViewModel::class.java)
    }
    private val dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogWidth(): Int {
        return this.dialogWidth
    }

    /**
     * Both entries are the same color, so the selected lyric button gets a single flat fill from
     * the two-color backgroundColors array.
     */
    private val lrcBgColorLight by lazy {
        intArrayOf(
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#FFFFFFFF")
        )
    }
    private val lrcBgColorDark by lazy {
        intArrayOf(
            Color.parseColor("#1A389CFF"),
            Color.parseColor("#1AB4C0FF")
        )
    }
    private val lrcTextColorLight by lazy {
        Color.parseColor("#E6000000")
    }
    private val lrcTextColorDark by lazy {
        Color.WHITE
    }

    private var mSource: String = ""

    companion object {
        /**
         * Builds the dialog with the open source in its arguments and a bottom style that can be
         * cancelled by back or by an outside tap, with dimAmount 0 so the screen behind is not
         * darkened.
         */
        fun newInstance(
            source: String = ""
        ): BelvetiaChatRoomMusicSwitchDialog = BelvetiaChatRoomMusicSwitchDialog()
            .apply {
                arguments = Bundle().apply {
                    putString("intent_open_source", source)
                }
                config = ConfigStyle.BOTTOM.apply {
                    cancelable = true
                    isCanceledOnTouchOutside = true
                    dimAmount = 0.0F
                }
            }
    }

    /**
     * Resolved lazily, on the first room-switch click; requireParentFragment throws there if the
     * dialog was not shown as a child of another fragment.
     */
    private val modifyViewModel by viewModels<BelvetiaChatRoomSettingsManageViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogChatRoomMusicSwitchBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The listeners are registered before the sliders are restored, so setting progress below
        // fires onProgressChanged when the stored value differs from the bar's current value, and
        // the saved volume is re-applied to the engine and player.
        initArgs()
        registerViewClick()
        // Passing isInit = true only restyles the buttons without writing back to storage; a
        // missing key defaults to lyrics shown.
        handleLrcSwitch(
            BelvetiaMMKVCommonUtils.getBoolean(
                BelvetiaMMKVCommonKey.LRC_SWITCH,
                true
            ), true
        )
        mBinding.micSeekBar.progress = BelvetiaMMKVCommonUtils.getInt(
            BelvetiaMMKVCommonKey.CHAT_ROOM_MIC_VOLUME,
            100
        )
        mBinding.musicSeekBar.progress = BelvetiaMMKVCommonUtils.getInt(
            BelvetiaMMKVCommonKey.CHAT_ROOM_MUSIC_VOLUME,
            100
        )
        // If no switch info is available yet, the room-music button keeps the visibility set in
        // the layout.
        lrcViewModel.musicSwitchInfo?.let {
            handleMusicSwitch(it.switchStatus)
        }
    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun initArgs() {
        arguments?.let {
            // Keeps the empty default when the argument is absent.
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    // 点击
    private fun registerViewClick() {
        addClickLrcSwitch()
        addMicSeekBarScrollListener()
        addMusicSeekBarScrollListener()
        addRoomSwitchButtonListener()
        addBackClickListener()
    }

    private fun addClickLrcSwitch() {
        mBinding.showLrcButton.setOnClickListener {
            handleLrcSwitch(true, false)
            lrcViewModel.postEvent(
                BelvetiaMusicActionType.CLICK_MUSIC_LRC_SWITCH,
                null
            )
        }
        mBinding.hideLrcButton.setOnClickListener {
            handleLrcSwitch(false, false)
            lrcViewModel.postEvent(
                BelvetiaMusicActionType.CLICK_MUSIC_LRC_SWITCH,
                null
            )
        }
    }

    private fun handleLrcSwitch(
        isShow: Boolean,
        isInit: Boolean
    ) {
        // Only user clicks persist the choice; the initial restore leaves storage untouched.
        if (!isInit) {
            BelvetiaMMKVCommonUtils.putBoolean(
                BelvetiaMMKVCommonKey.LRC_SWITCH,
                isShow
            )
        }
        // The chosen button gets the "light" background and text values and the other button gets
        // the "dark" ones, so exactly one side looks selected.
        if (isShow) {
            mBinding.showLrcButton.setTextColor(lrcTextColorLight)
            mBinding.hideLrcButton.setTextColor(lrcTextColorDark)
            mBinding.hideLrcButton.delegate.backgroundColors = lrcBgColorDark
            mBinding.showLrcButton.delegate.backgroundColors = lrcBgColorLight
        } else {
            mBinding.hideLrcButton.delegate.backgroundColors = lrcBgColorLight
            mBinding.showLrcButton.delegate.backgroundColors = lrcBgColorDark
            mBinding.hideLrcButton.setTextColor(lrcTextColorLight)
            mBinding.showLrcButton.setTextColor(lrcTextColorDark)
        }
    }

    private fun handleMusicSwitch(switchOn: Boolean) {
        // Non-owners who fail isRoomManager(10) never see the button, so they cannot trigger the
        // room update.
        if (globalRoomViewModel.isRoomOwner() ||
            globalRoomViewModel.isRoomManager(10)
        ) {
            mBinding.musicRoomSwitch.visible()
            // The label offers the opposite action: "close" when music is currently on, "open"
            // when it is off.
            if (switchOn) {
                mBinding.musicRoomSwitch.text = "关闭房间音乐"
            } else {
                mBinding.musicRoomSwitch.text = "打开房间音乐"
            }
        } else {
            mBinding.musicRoomSwitch.gone()
        }
    }

    // 麦克音量
    private fun addMicSeekBarScrollListener() {
        mBinding.micSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // This runs for both programmatic and user changes because fromUser is
                    // ignored, so every step is applied to capture volume and saved at once.
                    BelvetiaTRTCEngine.getInstance()
                        .setAudioCaptureVolume(progress)
                    BelvetiaMMKVCommonUtils.putInt(
                        BelvetiaMMKVCommonKey.CHAT_ROOM_MIC_VOLUME,
                        progress
                    )
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            }
        )
    }

    // 音乐音量
    private fun addMusicSeekBarScrollListener() {
        mBinding.musicSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // As with the mic bar, each progress change updates the player volume and is
                    // persisted immediately.
                    BelvetiaMusicPlayerHelper.getInstance().updateVolume(progress)
                    BelvetiaMMKVCommonUtils.putInt(
                        BelvetiaMMKVCommonKey.CHAT_ROOM_MUSIC_VOLUME,
                        progress
                    )
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            }
        )
    }

    private fun addRoomSwitchButtonListener() {
        mBinding.musicRoomSwitch.click {
            // Nothing happens, and the dialog stays open, unless both switch info and room info
            // are present. The current status and click position are passed through unchanged, and
            // the dialog closes right after the request is issued.
            lrcViewModel.musicSwitchInfo?.let {
                lrcViewModel.roomInfo?.let { roomInfo ->
                    modifyViewModel.updateRoomMusicSwitch(
                        roomInfo.roomId,
                        it.switchStatus,
                        it.clickPosition
                    )
                    dismiss()
                }
            }
        }
    }

    private fun addBackClickListener() {
        mBinding.titleBar.setOnBackClickListener {
            dismiss()
        }
    }

    /**
     * 观察数据变化
     */
    private fun observeLiveDataChange() {

    }

    override fun lazyLoad() {

    }
}
