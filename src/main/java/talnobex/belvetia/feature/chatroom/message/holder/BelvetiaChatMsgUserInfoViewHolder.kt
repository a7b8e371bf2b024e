/*
 * Fills the shared user header of a chat-room message row: avatar, name, identity badge, charm and
 * wealth levels, title-tag rows and a newbie mark. It also sets up long presses on the header and
 * on the message body. Subclasses set mAdapter and mOnLongClickListener in their own bind, then
 * call loadUserInfo. That method registers this holder as the long-click listener and stores the
 * row position in each registered view's tag. onLongClick reads that tag back and forwards the
 * press to the stored listener. For system messages every badge is hidden and no long-click
 * listener is attached. Each handler sets visibility in both branches, so a reused binding does
 * not keep an earlier row's badges.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.listener.OnItemChildLongClickListener

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.bfbcdeba.deaabaab.view.UserTagView
import belvetia.feature.chatroom.R
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgUserInfoBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.chatroom.app.databinding.PluginChatroomItemChatMsgUserInfoViewBinding as LljytcblChatroomItemChatMsgUserInfoViewBinding
import talnobex.belvetia.ffbebece.adcffbeb.utils.ChatRoomUtil

/**
 * Base holder for messages that contain user information
 */
abstract class BelvetiaChatMsgUserInfoViewHolder : View.OnLongClickListener {
    /**
     * Read only in onLongClick; a subclass must set it before a long press can be forwarded.
     */
    open var mAdapter: BelvetiaBaseViewBindingMultiAdapter<*>? = null
    open var mOnLongClickListener: OnItemChildLongClickListener? = null

    fun loadUserInfo(
        viewBinding: LljytcblChatroomItemChatMsgUserInfoViewBinding,
        userInfo: BelvetiaChatMsgUserInfoBean?,
        contentView: View,
        position: Int
    ) {
        // Null user info hides the header, clears long-click listeners from an earlier bind and
        // returns early.
        if (userInfo == null) {
            viewBinding.llUserInfoParent.gone()
            addLongClickListener(viewBinding, position, true)
            addContentLongClickListener(contentView, position, true)
            return
        } else {
            viewBinding.llUserInfoParent.visible()
        }
        GlideUtilNew.loadCircle(viewBinding.ivChatRoomMsgAvatar, userInfo.avatarUrl)
        viewBinding.chatRoomMsgName.text = userInfo.name
        // Long-click setup runs before the badges so tags and listeners always match this
        // position, even for system messages.
        addLongClickListener(viewBinding, position, userInfo.isSystemMsg)
        addContentLongClickListener(contentView, position, userInfo.isSystemMsg)
        handleIdentity(viewBinding, userInfo)
        handleCharmLevel(viewBinding, userInfo)
        handleWealthLevel(viewBinding, userInfo)
        handleNewTag(viewBinding, userInfo)
        handleCuteMark(viewBinding, userInfo)
    }

    /**
     * 可爱标识处理
     *
     * @param viewBinding
     * @param userInfo
     */
    private fun handleCuteMark(
        viewBinding: LljytcblChatroomItemChatMsgUserInfoViewBinding,
        userInfo: BelvetiaChatMsgUserInfoBean
    ) {
        if (userInfo.isSystemMsg) {
            viewBinding.ivUserNewbie.gone()
        } else {
            // "可爱标识"
            viewBinding.ivUserNewbie.visibility = if (userInfo.senderNewTagV2.isNoEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The load runs only when the mark is shown, so a hidden mark triggers no image
            // request.
            if (userInfo.senderNewTagV2.isNoEmpty()) {
                BelvetiaImageLoaderUtils.loadRoundIcon(viewBinding.ivUserNewbie, userInfo.senderNewTagV2!!)
            }
        }
    }

    /**
     * Levels below 1 hide the badge. For example, wealthLevel 5 shows the text "5" and the
     * background from getChatRoomWealthLevelBg(5). tvLevelNum and ivLevelIcon are looked up inside
     * this parent, since the charm badge uses the same ids.
     */
    private fun handleWealthLevel(
        viewBinding: LljytcblChatroomItemChatMsgUserInfoViewBinding,
        userInfo: BelvetiaChatMsgUserInfoBean
    ) {
        // "财富等级"
        if (userInfo.wealthLevel < 1 || userInfo.isSystemMsg) {
            viewBinding.chatRoomMsgWealthLevelParent.gone()
        } else {
            viewBinding.chatRoomMsgWealthLevelParent.visible()
            viewBinding.chatRoomMsgWealthLevelParent.findViewById<TextView>(R.id.tvLevelNum).text =
                userInfo.wealthLevel.toString()
            BelvetiaImageLoaderUtils.loadRoundIcon(
                viewBinding.chatRoomMsgWealthLevelParent.findViewById<ImageView>(R.id.ivLevelIcon),
                BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(userInfo.wealthLevel),
                0f,
                R.mipmap.lljytcbl_mine_grade_default_bg
            )
        }
    }

    /**
     * Same rule as the wealth badge: charmLevel 0 or below, or a system message, hides it.
     * Otherwise the number and the background from getChatRoomCharmLevelBg are shown.
     */
    private fun handleCharmLevel(
        viewBinding: LljytcblChatroomItemChatMsgUserInfoViewBinding,
        userInfo: BelvetiaChatMsgUserInfoBean
    ) {
        // "魅力等级"
        if (userInfo.charmLevel < 1 || userInfo.isSystemMsg) {
            viewBinding.chatRoomMsgCharmLevelParent.gone()
        } else {
            viewBinding.chatRoomMsgCharmLevelParent.visible()
            viewBinding.chatRoomMsgCharmLevelParent.findViewById<TextView>(R.id.tvLevelNum).text =
                userInfo.charmLevel.toString()
            BelvetiaImageLoaderUtils.loadRoundIcon(
                viewBinding.chatRoomMsgCharmLevelParent.findViewById<ImageView>(R.id.ivLevelIcon),
                BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(userInfo.charmLevel),
                0f,
                R.mipmap.lljytcbl_mine_grade_default_bg
            )
        }
    }

    /**
     * 认证标识
     *
     * @param viewBinding
     * @param userInfo
     */
    private fun handleIdentity(
        viewBinding: LljytcblChatroomItemChatMsgUserInfoViewBinding,
        userInfo: BelvetiaChatMsgUserInfoBean
    ) {
        if (userInfo.isSystemMsg) {
            viewBinding.ivUserIdentity.gone()
            // Resource 0 clears the drawable, so a system row does not keep an identity icon from
            // an earlier bind.
            viewBinding.ivUserIdentity.setImageResource(0)
        } else {
            if (userInfo.altLabel.isNoEmpty()) {
                viewBinding.ivUserIdentity.visible()
                BelvetiaImageLoaderUtils.loadIconNoBg(
                    viewBinding.ivUserIdentity,
                    userInfo.altLabel!!
                )
            } else {
                viewBinding.ivUserIdentity.gone()
            }
        }
    }

    private fun handleNewTag(
        viewBinding: LljytcblChatroomItemChatMsgUserInfoViewBinding,
        userInfo: BelvetiaChatMsgUserInfoBean
    ) {
        if (userInfo.isSystemMsg) {
            viewBinding.ivUserTagFirst.gone()
            viewBinding.hsUserTagView.gone()
        } else {
            // getFamilyMedalList turns the sender's titles into icon URLs. That list may still
            // come back empty, and setupNewTags handles that case by hiding both rows.
            if (userInfo.senderTitleList.isNullOrEmpty().not()) {
                // 找出所有适当的标签
                val titleIconUrl = BelvetiaChatResourceLoader.getFamilyMedalList(userInfo.senderTitleList)
                setupNewTags(viewBinding, titleIconUrl, userInfo)
            } else {
                viewBinding.ivUserTagFirst.visibility = View.GONE
                viewBinding.hsUserTagView.visibility = View.GONE
            }
        }
    }

    /**
     * 根据标签列表显示或隐藏 UI 元素的帮助方法。
     */
    private fun setupNewTags(
        viewBinding: LljytcblChatroomItemChatMsgUserInfoViewBinding,
        titleIconUrl: List<String>,
        userInfo: BelvetiaChatMsgUserInfoBean
    ) {
        // calculateTitleLines in ChatRoomUtil splits the URLs into two lists. The first always
        // fills ivUserTagFirst, and hsUserTagView appears only when the second list is not empty.
        if (titleIconUrl.isEmpty() || userInfo.isSystemMsg) {
            viewBinding.ivUserTagFirst.visibility = View.GONE
            viewBinding.hsUserTagView.visibility = View.GONE
        } else {
            // 标签存在且不是系统消息
            viewBinding.ivUserTagFirst.visibility = View.VISIBLE
            // divide labels
            val (firstSetTags, secondSetTags) = ChatRoomUtil
                .calculateTitleLines(titleIconUrl)
            // 更新第一行
            viewBinding.ivUserTagFirst.setTagImages(firstSetTags)
            // 如果有标签进入第二行，则显示第二行。
            if (secondSetTags.isEmpty()) {
                viewBinding.hsUserTagView.visibility = View.GONE
            } else {
                viewBinding.hsUserTagView.visibility = View.VISIBLE
                // Update the second row
                viewBinding.ivUserTagSecond.setTagImages(secondSetTags)
            }
        }
    }

    /**
     * Returns true in every case, so the press counts as handled even when the adapter or listener
     * is missing.
     */
    override fun onLongClick(view: View?): Boolean {
        if (view != null && mAdapter != null && mOnLongClickListener != null) {
            // Only views registered by the two add methods below get this listener, and both store
            // the Int position in the tag first, so the cast matches them.
            val positionTag: Int = view.tag as Int
            mOnLongClickListener!!.onItemChildLongClick(mAdapter!!, view, positionTag)
        }
        return true
    }

    private fun addLongClickListener(
        viewBinding: LljytcblChatroomItemChatMsgUserInfoViewBinding,
        position: Int,
        isSystemMsg: Boolean
    ) {
        // Tags are updated even for system messages so they never hold a stale position from a
        // previous bind.
        viewBinding.ivChatRoomMsgAvatar.tag = position
        viewBinding.llChatRoomMsgTop.tag = position
        if (isSystemMsg) {
            viewBinding.ivChatRoomMsgAvatar.setOnLongClickListener(null)
            viewBinding.llChatRoomMsgTop.setOnLongClickListener(null)
        } else {
            viewBinding.ivChatRoomMsgAvatar.setOnLongClickListener(this)
            viewBinding.llChatRoomMsgTop.setOnLongClickListener(this)
        }
    }

    /**
     * A null content view is skipped; only the header then gets long-press handling.
     */
    private fun addContentLongClickListener(view: View?, position: Int, isSystemMsg: Boolean) {
        view?.let { itemView ->
            itemView.tag = position
            if (isSystemMsg) {
                itemView.setOnLongClickListener(null)
            } else {
                itemView.setOnLongClickListener(this)
            }
        }
    }
}
