/*
 * Adapter that always shows a single system-message row in a RecyclerView. getItemCount returns
 * one, so binding only ever sees position 0 and reads the first entry of the conversation list.
 * Binding sets just the avatar background to the system icon; the other views cached in the holder
 * are left as the layout defines them.
 */
package com.tencent.imsdk.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import com.jaltavel.mjy.R;

import java.util.concurrent.CopyOnWriteArrayList;

import zyxd.fish.live.ui.view.TextViewVip;
import zyxd.fish.live.ui.view.TextViewVip2;

public class SystemMsgAdapter extends RecyclerView.Adapter<SystemMsgAdapter.VH> {
    /**
     * The list is kept by reference, not copied, so changes the caller makes to it are seen at the
     * next bind.
     */
    private CopyOnWriteArrayList<Conversation> mConversations;//消息列表

    public static class VH extends RecyclerView.ViewHolder {//创建静态的内部类ViewHolder，ViewHolder的作用是缓存已经find到到的view，避免重复查找方法
        public ImageView icon;
        public TextView nickName;
        public TextViewVip nickNameVip;
        public TextViewVip2 nickNameSVip;
        public RelativeLayout containerView;
        public TextView msgContent;
        public TextView msgTime;
        public ImageView chatTag;
        public RelativeLayout unReadView;
        public TextView unReadCount;

        public VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_avatar);
            unReadView = itemView.findViewById(R.id.layout_unread_num);
            unReadCount = itemView.findViewById(R.id.tv_unread_num);
            nickName = itemView.findViewById(R.id.tv_nick);
            nickNameVip = itemView.findViewById(R.id.tv_nick2);
            msgContent = itemView.findViewById(R.id.tv_content);
            msgTime = itemView.findViewById(R.id.tv_time);
            chatTag = itemView.findViewById(R.id.chat_item_ic);
            containerView = itemView.findViewById(R.id.msg_item);
        }
    }

    public SystemMsgAdapter(CopyOnWriteArrayList<Conversation> conversations) {
        mConversations = conversations;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {//在视图中去填充并返回view
        // Inflates with the context from BelvetiaZyBaseAgent.getActivity() instead of viewGroup's
        // context. viewGroup is still passed so the row gets matching layout params.
        View v = LayoutInflater.from(BelvetiaZyBaseAgent.getActivity()).inflate(R.layout.item_chat_list, viewGroup, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(final VH viewHolder, int position) {//绘制数据到视图中
        // With a null or empty list the row is left unbound, even though getItemCount still
        // reports one row.
        if (mConversations == null || mConversations.size() == 0) {
            return;
        }
        // position is always 0 here, because getItemCount returns 1.
        Conversation currentConversation = mConversations.get(position);
        if (currentConversation == null) {
            return;
        }
        viewHolder.icon.setBackgroundResource(R.mipmap.system_icon);
    }

    @Override
    public int getItemCount() {
        // Fixed at one, whatever the size of mConversations.
        return 1;
    }
}
