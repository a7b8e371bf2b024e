/*
 * Shows a recommended group-chat entry in the conversation list and opens a chat room from the
 * recommendations it receives. updateInfo fills the avatar, the optional badge, the title and the
 * subtitle from a RoomBean. A tap calls recommendRoom on a view model taken from the app-level
 * provider. Once the view is attached, a coroutine in the view tree's lifecycle scope collects
 * recommendRoomFlow and, for each non-null value whose recGroupId ends in a number, launches that
 * room through the routed chat-room service.
 */
package belvetia.module.conversation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService
import com.therouter.TheRouter
import talnobex.belvetia.module.conversation.databinding.ConversationItemHeaderChatRoomBinding
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import kotlinx.coroutines.launch

/**
 * @description 向用户推荐群消息视图
 */
class BelvetiaChatRoomHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child. The first
     * access is the click setup in init, so inflation happens during construction. The NONE lazy
     * mode is only correct for main-thread access.
     */
    private val binding: ConversationItemHeaderChatRoomBinding by lazy(LazyThreadSafetyMode.NONE) {
        ConversationItemHeaderChatRoomBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val viewModel: BelvetiaConversationViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaConversationViewModel::class.java)
    }
    /**
     * This lookup can yield null, so it is checked before every launch.
     */
    private val chatRoomRouter by lazy {
        TheRouter.get(BelvetiaIChatRoomService::class.java)
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, BelvetiaArmsUtils.dp2px(66))
        // findViewTreeLifecycleOwner only resolves after attachment. A view that is still being
        // constructed is normally detached, so the listener branch is the usual path.
        if (ViewCompat.isAttachedToWindow(this)) {
            findViewTreeLifecycleOwner()?.let {
                it.lifecycleScope.launch {
                    viewModel.recommendRoomFlow.collect {
                        if (it == null) return@collect
                        // The text after the last underscore is taken as the room id. "room_12345"
                        // gives 12345. "12345", which has no underscore, is kept whole and gives
                        // 12345. "room_abc" gives null, and the value is ignored.
                        val roomId = it.recGroupId?.substringAfterLast("_")?.toLongOrNull()
                        val router = chatRoomRouter
                        if (roomId != null && router != null) {
                            router.launchChatRoomActivity(
                                roomId,
                                1,
                                "聊天列表"
                            )
                        }
                    }
                }
            }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener first means reattaching never starts a second
                    // collector.
                    removeOnAttachStateChangeListener(this)
                    findViewTreeLifecycleOwner()?.let {
                        it.lifecycleScope.launch {
                            viewModel.recommendRoomFlow.collect {
                                if (it == null) return@collect
                                val roomId = it.recGroupId?.substringAfterLast("_")?.toLongOrNull()
                                val router = chatRoomRouter
                                if (roomId != null && router != null) {
                                    router.launchChatRoomActivity(
                                        roomId,
                                        1,
                                        "聊天列表"
                                    )
                                }
                            }
                        }
                    }
                }

                // Collection is not stopped here. It ends only when the lifecycle owner's scope is
                // cancelled.
                override fun onViewDetachedFromWindow(v: View) {
                }

            })
        }
        binding.root.click {
            viewModel.recommendRoom()
        }
    }

    /**
     * A null room returns early and leaves the previous content. A null or empty inletIcon keeps
     * whatever avatar is already shown.
     */
    fun updateInfo(room: BelvetiaSwitchImTabBean.RoomBean?) {
        if (room == null) return
        room.inletIcon?.takeIf { it.isNotEmpty() }?.let {
            BelvetiaImageLoaderUtils.loadCircleIcon(binding.ivAvatar, it)
        }
        // The badge is visible only for a non-empty recIcon and is hidden otherwise.
        room.recIcon?.takeIf { it.isNotEmpty() }?.let {
            binding.ivRecIcon.visibility = View.VISIBLE
            BelvetiaImageLoaderUtils.loadCircleIcon(binding.ivRecIcon, it)
        } ?: run {
            binding.ivRecIcon.visibility = View.GONE
        }
        // The title and subtitle are assigned even when null, which clears old text.
        binding.tvName.text = room.mainTitle
        binding.tvContent.text = room.subTitle
    }
}
