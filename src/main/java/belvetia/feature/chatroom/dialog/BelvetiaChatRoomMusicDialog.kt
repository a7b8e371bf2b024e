/*
 * Shows a bottom music panel for one chat room: a pager with two item-fragment tabs (playing, and
 * picking songs) plus a search box that swaps the pager for a separate search-result fragment.
 * initView reads the room id from the arguments first, because every child fragment and list
 * request needs it, then wires clicks, tabs, the search fragment and the keyboard listener.
 * initData then subscribes to the activity-scoped music view model and the app-wide room message
 * view model. Tab selection and each search edit ask the music view model for list type 0, 1 or 2.
 * Returned list sizes retitle the first tab, and a room message with the music switch at 0 closes
 * the panel.
 */
package belvetia.feature.chatroom.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.feature.chatroom.R
import belvetia.chatroom.music.fragment.BelvetiaChatRoomMusicItemFragment
import belvetia.resource.tab.R as TabR

import talnobex.belvetia.badabcfd.dbbfecad.helper.BelvetiaCommonTabLayoutHelper
import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.KeyboardUtils
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaMusicActionType
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogMusicBinding as ChatroomDialogMusicBinding
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomMusicViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaGlobalChatRoomMessageViewModel

import java.util.ArrayList
import belvetia.feature.music.dialog.BelvetiaChatRoomMusicSwitchDialog

/**
 * 描述：音乐弹窗
 *
 */
class BelvetiaChatRoomMusicDialog : BelvetiaBaseDialogFragment() {

    private var mSource: String = ""
    /**
     * Room id read from the "intent_room_id" argument. It is passed to every child fragment and
     * every getMusicInfoList call, and stays 0 if the argument is missing.
     */
    private var mRoomId: Long = 0L
    /**
     * Index of the last selected tab. onTabSelected sets it before onTabStatusChange reads it to
     * choose which list to load. It starts at 0 to match the tab the mediator marks checked.
     */
    private var mCurrTabPos = 0

    /**
     * Assigned in onCreateContentView, so every view access must come after that call or it
     * throws.
     */
    private lateinit var mBinding: ChatroomDialogMusicBinding


    /** 订阅全局的事件：房间设置 */
    private val globalRoomMessageViewModel =
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMessageViewModel::class.java]

    /**
     * dialogWidth is MATCH_PARENT, so the panel spans the full screen width.
     */
    override fun getDialogWidth(): Int {
        return dialogWidth
    }

    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogMusicBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * The order matters: initArgs must run before initTabLayout and initSearchMusicFragment,
     * otherwise their fragments would be built with room id 0.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
        initTabLayout()
        initSearchMusicFragment()
        initKeyboardListener()
    }

    override fun lazyLoad() {

    }

    override fun initData() {
        observeLiveDataChange()
    }

    /**
     * Any missing key keeps the current default: an empty source or room id 0.
     */
    private fun initArgs() {
        arguments?.apply {
            mSource = getString("intent_open_source", mSource)
            mRoomId = getLong("intent_room_id", mRoomId)
        }
    }

    private fun registerViewClick() {
        addSearchInputListener()
        addClickMoreListener()
        addClearListener()
    }

    private fun observeLiveDataChange() {
        observeMusicAction()
        observeMusicPlayList()
        observerMusicSwitchModify()
    }

    private val TAG = "ChatRoomMusicDialog_"

    /**
     * 初始化添加搜索的fragment
     */
    private fun initSearchMusicFragment() {
        // The search-result fragment uses list type 2, the same type the search box requests. Its
        // container is shown only while the search text is non-empty.
        childFragmentManager.beginTransaction()
            .add(
                R.id.fraContainerMusicSearchResult, BelvetiaChatRoomMusicItemFragment.newInstance(
                    mRoomId, 2, "音乐弹窗"
                )
            )
            .commit()
    }

    /**
     * 初始化TabLayout
     */
    private fun initTabLayout() {
        // Titles and fragments share the same index order: 0 is playing, 1 is picking songs. The
        // adapter takes its item count from titleArray, so both lists must stay the same length.
        val titleArray: MutableList<String> = ArrayList()
        titleArray.add("当前播放 \u00a0\u00a0\u00a0\u00a0 ")
        titleArray.add("去点歌")
        val fragmentList: MutableList<Fragment> = ArrayList()
        //播放
        fragmentList.add(
            BelvetiaChatRoomMusicItemFragment.newInstance(
                mRoomId, 0, "音乐弹窗"
            )
        )
        //点歌
        fragmentList.add(
            BelvetiaChatRoomMusicItemFragment.newInstance(mRoomId, 1, "音乐弹窗")
        )

        // createFragment hands back the instances built above rather than creating new ones per
        // position.
        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return titleArray.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }

        mBinding.viewPager2.isUserInputEnabled = true

        // At attach, the mediator builds a custom view for each tab and restyles it, with only
        // position 0 checked. Because mCurrTabPos is still 0, this also hides the search bar and
        // requests list 0 for the first tab.
        TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager2
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = titleArray[position]
            //设置为自定义
            val checked = position == 0
            tab.customView = BelvetiaCommonTabLayoutHelper.getTabCustomView2(titleArray[position], checked)
            onTabStatusChange(tab.customView, checked)
        }.attach()

        // Reselection is ignored, so tapping the active tab does not reload its list.
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mCurrTabPos = tab.position
                onTabStatusChange(tab.customView, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

    }

    /**
     * Restyles a tab view and, when selected, loads data for it. On tab 0 the search bar is hidden
     * and list 0 is refreshed; on any other tab the search bar is shown and list 1 is refreshed,
     * always with an empty keyword. An unselected title turns semi-transparent, normal weight and
     * 16dp, while the subtitle stays white, bold and 18dp in both states. A null view does
     * nothing.
     */
    private fun onTabStatusChange(tabView: View?, selected: Boolean) {
        tabView?.apply {
            val title = findViewById<TextView>(TabR.id.tvTabTitle)
            val titleSub = findViewById<TextView>(TabR.id.tvTabTitleSub)
            // The indicator image is set on every call, but it is visible only while the tab is
            // selected.
            val indictor = this.findViewById<ImageView>(R.id.ivTabIndicator)
            indictor.setImageResource(R.mipmap.chatroom_music_tab_icon)
            if (selected) {
                if (mCurrTabPos == 0) {
                    gone(mBinding.musicSearchParent)
                    lrcViewModel.getMusicInfoList(mRoomId, true, 0, "")
                } else {
                    visible(mBinding.musicSearchParent)
                    lrcViewModel.getMusicInfoList(mRoomId, true, 1, "")
                }

                visible(indictor)
                title.setTextColor(Color.WHITE)
                title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                titleSub.setTextColor(Color.WHITE)
                titleSub.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            } else {
                gone(indictor)
                title.setTextColor(Color.parseColor("#B3FFFFFF"))
                title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                titleSub.setTextColor(Color.WHITE)
                titleSub.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }
        }
    }

    /**
     * 添加搜索的监听
     */
    private fun addSearchInputListener() {
        // afterTextChanged fires on every edit, including the clear button's setText("").
        // Non-empty text hides the pager and shows the clear button and results; empty text
        // reverses this. Either way, list type 2 is requested with the current keyword, so
        // clearing also sends a request with an empty keyword.
        mBinding.musicInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val keyWord = AppUtils.getEditText(mBinding.musicInput)
                if (!TextUtils.isEmpty(keyWord)) {
                    gone(mBinding.viewPager2)
                    visible(mBinding.musicSearchClear)
                    visible(mBinding.fraContainerMusicSearchResult)
                } else {
                    gone(mBinding.musicSearchClear)
                    visible(mBinding.viewPager2)
                    gone(mBinding.fraContainerMusicSearchResult)
                }
                lrcViewModel.getMusicInfoList(mRoomId, true, 2, keyWord)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * This is a lazy delegate, so it resolves on first use, which happens during initView via the
     * tab setup. It is scoped to the host activity, not this dialog.
     */
    private val lrcViewModel by activityViewModels<BelvetiaChatRoomMusicViewModel>()

    /**
     * 监听音乐指令变化:切换tab<br>
     */
    private fun observeMusicAction() {
        // Only GO_CHOOSE_MUSIC_BUTTON is handled. Moving the pager to page 1 selects tab 1 through
        // the mediator, which fires onTabSelected and loads list 1.
        lrcViewModel.mActionTypeResult.observe(this) {
            when (it.actionType) {
                BelvetiaMusicActionType.GO_CHOOSE_MUSIC_BUTTON -> { //点击去点歌->去点歌tab
                    mBinding.viewPager2.setCurrentItem(1, true)
                }
                else -> {}
            }
        }
    }

    /**
     * 监听当前播放的资源更变：音乐播放列表变更
     */
    private fun observeMusicPlayList() {
        // Refresh and load-more results both retitle tab 0 using the size of the list they carry.
        // For example, 3 items gives "当前播放 3" and 0 items gives "当前播放".
        lrcViewModel.mMusicPlayRefreshResult.observe(this) {
            BelvetiaLogUtil.d(TAG, "刷新当前的资源回调：xx")
            handlePlayTabTitle(it.size)
        }
        lrcViewModel.mMusicPlayMoreResult.observe(this) {
            BelvetiaLogUtil.d(TAG, "刷新当前的资源回调：yy")
            handlePlayTabTitle(it.size)
        }
    }

    /**
     * 更新当前播放tab的title
     */
    private fun handlePlayTabTitle(size: Int) {
        // Nothing changes if the tab, its custom view or the title view is missing.
        val tab = mBinding.tabLayout.getTabAt(0)
        var tabTitleTV: TextView? = null
        if (tab != null) {
            tabTitleTV = tab.customView?.findViewById(R.id.tvTabTitle)
        }
        val title = getPlayTitle2(size)
        if (tabTitleTV != null) {
            tabTitleTV.text = title
            BelvetiaLogUtil.d(TAG, "刷新当前的资源回调,刷新：$title")
        }
    }

    /**
     * A size of 0 drops the count, so the title never reads "当前播放 0".
     */
    private fun getPlayTitle2(size: Int): String {
        return if (size == 0) {
            "当前播放"
        } else {
            "当前播放 $size"
        }
    }

    private val dialogWidth = ConstraintLayout.LayoutParams.MATCH_PARENT
    /**
     * Computed once when the dialog object is constructed. The container returns to this height
     * whenever the keyboard height reported is not positive.
     */
    private val originalContainerHeight = dp2px(520)
    private fun addClickMoreListener() {
        // The switch dialog is shown with the child fragment manager, so it is tied to this
        // dialog.
        mBinding.ivHelp.setOnClickListener {
            val dialog = BelvetiaChatRoomMusicSwitchDialog.newInstance()
            dialog.show(childFragmentManager, "音乐面板更多按钮")
        }
    }

    private fun addClearListener() {
        mBinding.musicSearchClear.setOnClickListener {
            // The empty text goes through the TextWatcher, which hides the results and restores
            // the pager.
            mBinding.musicInput.setText("")
        }
    }

    /**
     * 监听房间设置的音乐开关：关闭时关闭弹窗
     */
    private fun observerMusicSwitchModify() {
        // Only results whose optType is 112 are checked, and the panel closes when their
        // musicSwitch is 0.
        globalRoomMessageViewModel.modifyResult.observe(this) { result ->
            if (result.optType == 112) {
                if (result.voiceRoomInfo.musicSwitch == 0) {
                    dismiss()
                }
            }
        }
    }

    /**
     * ADJUST_NOTHING stops the window from resizing itself, so the height change comes only from
     * adjustContainerHeight. If the dialog or its window is null, no listener is added.
     */
    private fun initKeyboardListener() {
        // 软键盘弹出时窗口不做调整
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // 添加防抖限制
        var lastAdjustTime = 0L
        // lastAdjustTime is captured by the callback. A height change arriving within 100 ms of
        // the last applied one is dropped, not deferred.
        val debounceTime = 100L // 防抖时间阈值，单位毫秒

        dialog?.window?.decorView?.let { view ->
            KeyboardUtils.BelvetiaSoftKeyBoardListener(view) { keyboardHeight -> // 限制：防抖控制
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastAdjustTime > debounceTime) {
                    lastAdjustTime = currentTime
                    adjustContainerHeight(keyboardHeight)
                }
            }
        }
    }

    /**
     * A positive keyboard height sets the container to the screen height minus the keyboard minus
     * 50dp. For example, a 2400px screen with a 900px keyboard at density 3 gives 2400 − 900 − 150
     * = 1350px. Otherwise the container goes back to the 520dp height.
     */
    internal fun adjustContainerHeight(keyboardHeight: Int) {
        val newHeight = if (keyboardHeight > 0) {
            val screenHeight = resources.displayMetrics.heightPixels
            screenHeight - keyboardHeight - dp2px(50)
        } else {
            originalContainerHeight
        }
        val containerParams = mBinding.cosRankContainer.layoutParams
        containerParams.height = newHeight
        mBinding.cosRankContainer.layoutParams = containerParams
    }

    companion object {
        /**
         * Stores source and room id under the keys initArgs reads. It applies the bottom style,
         * which closes on back or an outside tap and has no background dim.
         */
        fun newInstance(roomId: Long, source: String): BelvetiaChatRoomMusicDialog {
            val fragment = BelvetiaChatRoomMusicDialog()
            val bundle = Bundle().apply {
                putString("intent_open_source", source)
                putLong("intent_room_id", roomId)
            }
            fragment.arguments = bundle
            fragment.config = ConfigStyle.getBOTTOM().apply {
                cancelable = true
                canceledOnTouchOutside = true
                dimAmount = 0f
            }
            return fragment
        }
    }
}
