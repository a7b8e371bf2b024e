/*
 * Binds interaction notices (likes, comments and @ mentions) to rows. Each row shows the sender's
 * avatar, name and time, then either a deleted-post marker or the post preview chosen by
 * contentType, then the block chosen by notifyType: a like marker, the comment block with reply
 * texts and deleted-reply markers, or an @ marker. Taps on the preview and on the comment block go
 * through gotoDynamicDetailPage, which stops at a toast for deleted posts. The avatar opens the
 * sender's profile under the checks below, and the reply view is left to the adapter's child-click
 * listener.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.DynamicNotifyMsg

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 互动通知
 */
class BelvetiaDynamicNotifyAdapter(data: MutableList<DynamicNotifyMsg>, private val viewTag: Int) :
    BaseQuickAdapter<DynamicNotifyMsg, BaseViewHolder>(R.layout.chatroom_item_dynamic_notify, data) {

    override fun convert(holder: BaseViewHolder, item: DynamicNotifyMsg) {
        val contentImg = holder.getView<ImageView>(R.id.avatarIv)
        GlideUtilNew.loadRoundIcon(contentImg, item.avatar, BelvetiaGlideEnum.ALL, 3)
        holder.setText(R.id.notifyName, item.nickName)
            .setText(R.id.notifyTime, item.time)
        // A deleted post hides both preview parts, shows only the deleted marker, and sets no
        // click listener on notifyPic in this bind.
        if (item.dynamicDeleted) {
//            已删除
            holder.setGone(R.id.notifyPicBg,true)
            holder.setGone(R.id.notifyContent,true)
            holder.setGone(R.id.dynamicDeleted,false)
        } else {
            holder.setGone(R.id.dynamicDeleted,true)

            // contentType 1 shows text. Types 2 and 3 load content as an image. When content is
            // empty, both the text and the picture are hidden.
            when(item.contentType){
                1->{
                    if (!TextUtils.isEmpty(item.content)) {
                        holder.setGone(R.id.notifyPicBg, true)
                        holder.setGone(R.id.notifyContent, false)
                        holder.setText(R.id.notifyContent, item.content)
                    } else {
                        holder.setGone(R.id.notifyPicBg, true)
                        holder.setGone(R.id.notifyContent, true)
                    }
                }
                2,3->{
//                    有图
                    if (!TextUtils.isEmpty(item.content)) {
                        holder.setGone(R.id.notifyPicBg, false)
                        holder.setGone(R.id.notifyContent, true)
                        GlideUtilNew.loadRound(holder.getView<ImageView>(R.id.notifyIv), item.content, BelvetiaGlideEnum.ALL, 9)
                        // Type 3 adds the play icon on top of the image, and type 2 hides it.
                        if (item.contentType == 3) {
                            holder.setGone(R.id.notifyPlayIv, false)
                        } else {
                            holder.setGone(R.id.notifyPlayIv, true)
                        }
                    } else {
                        holder.setGone(R.id.notifyPicBg, true)
                        holder.setGone(R.id.notifyContent, true)
                    }
                }
            }

            // The listener captures this item, so the deleted check in gotoDynamicDetailPage runs
            // against the item bound here.
            holder.getView<LinearLayout>(R.id.notifyPic).setOnClickListener {
                gotoDynamicDetailPage(item)
            }
        }

        holder.getView<FrameLayout>(R.id.avatarFl).setOnClickListener {
            // The profile opens only for a positive userId that is not the current user and whose
            // sex differs from CacheData.mSex; for any other sender, an avatar tap does nothing.
            if (item.sex!=CacheData.mSex && item.userId!=CacheData.mUserId && item.userId>0){
//                跳转主页
                BelvetiaMFGT.gotoUserInfoActivity(context,item.userId,"互动通知")
            }
        }

        when(item.notifyType){
//            1,点赞
            1->{
                // Like and @ rows only switch which marker and block are visible; they set no
                // click listener on notifyComment.
                holder.setGone(R.id.notifyComment,true)
                holder.setGone(R.id.notifyZan,false)
                holder.setGone(R.id.notifyAit,true)
                holder.setGone(R.id.notifyReplay,true)
            }
//            2,评论
            2->{
                holder.getView<LinearLayout>(R.id.notifyComment).setOnClickListener {
                    gotoDynamicDetailPage(item)
                }
                holder.setGone(R.id.notifyComment,false)
                holder.setGone(R.id.notifyZan,true)
                holder.setGone(R.id.notifyAit,true)
                holder.setGone(R.id.notifyReplay,false)

                // Each reply line is shown only when its text is non-empty, so a comment with only
                // a first-level reply hides notifyReplyTxt2.
                if (!TextUtils.isEmpty(item.replyText)){
                    holder.setGone(R.id.notifyReplyTxt,false)
                    holder.setText(R.id.notifyReplyTxt,item.replyText)
                }else{
                    holder.setGone(R.id.notifyReplyTxt,true)
                }

                if (!TextUtils.isEmpty(item.secondReplyText)){
                    holder.setGone(R.id.notifyReplyTxt2,false)
                    holder.setText(R.id.notifyReplyTxt2,item.secondReplyText)
                }else{
                    holder.setGone(R.id.notifyReplyTxt2,true)
                }

                // At most one deleted-reply marker is shown. Both flags set shows replyDeleted,
                // only secondReplyDeleted shows replyDeleted2, only replyDeleted shows
                // replyDeleted, and neither hides both.
                if (item.secondReplyDeleted && item.replyDeleted){
                    holder.setGone(R.id.replyDeleted,false)
                    holder.setGone(R.id.replyDeleted2,true)
                }else if (item.secondReplyDeleted){
                    holder.setGone(R.id.replyDeleted2,false)
                    holder.setGone(R.id.replyDeleted,true)
                }else if (item.replyDeleted){
                    holder.setGone(R.id.replyDeleted,false)
                    holder.setGone(R.id.replyDeleted2,true)
                }else{
                    holder.setGone(R.id.replyDeleted2,true)
                    holder.setGone(R.id.replyDeleted,true)
                }
            }
//            3,@通知
            3->{
                holder.setGone(R.id.notifyComment,true)
                holder.setGone(R.id.notifyZan,true)
                holder.setGone(R.id.notifyAit,false)
                holder.setGone(R.id.notifyReplay,true)
            }
        }

        // Registers notifyReplay as a child-click view; the reply action itself is handled by the
        // child-click listener set on this adapter, not in this class.
        addChildClickViewIds(R.id.notifyReplay)
        bindViewClickListener(holder, R.id.notifyReplay)
    }

    /**
     * Shared by the preview and comment-block taps. commentId is parsed with toLongOrNull, so an
     * empty or non-numeric id such as "abc" is passed as 0L.
     */
    private fun gotoDynamicDetailPage(msg: DynamicNotifyMsg){
        if (msg.dynamicDeleted) {
//            该动态已被删除
            ToastUtil.showToast("该动态已被删除")
            return
        }

        // Navigation uses the activity from BelvetiaZyBaseAgent, not the adapter's context, and
        // passes commentId along with dynamicId.
        BelvetiaMFGT.gotoDynamicDetailAt(BelvetiaZyBaseAgent.getActivity(),msg.dynamicId,msg.commentId.toLongOrNull() ?: 0L)
    }
}
