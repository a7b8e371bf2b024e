package com.tencent.imsdk.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.mjy.R;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat tab's conversation list: header rows (system, secretary, ...) followed by the C2C
 * conversations. Rows are bound by ConversationLoader. type 1 is the list of the message fragment.
 */
public class BelvetiaConversationFraAdapterAbbbfcfc extends RecyclerView.Adapter<BelvetiaConversationFraAdapterAbbbfcfc.VH> {

    private final List<IMConversation> data = new CopyOnWriteArrayList<>();
    private final ConversationLoader loader = new ConversationLoader();
    private final int type;
    private boolean showEmptyBg;

    /** Row of the system message header. */
    public int systemPosition = 0;

    public static class VH extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nickName;
        public TextView msgContent;
        public TextView msgTime;
        public RelativeLayout unReadView;
        public TextView unReadCount;
        public RelativeLayout containerView;

        public VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_avatar);
            unReadView = itemView.findViewById(R.id.layout_unread_num);
            unReadCount = itemView.findViewById(R.id.tv_unread_num);
            nickName = itemView.findViewById(R.id.tv_nick);
            msgContent = itemView.findViewById(R.id.tv_content);
            msgTime = itemView.findViewById(R.id.tv_time);
            containerView = itemView.findViewById(R.id.msg_item);
        }
    }

    public BelvetiaConversationFraAdapterAbbbfcfc() {
        this(0);
    }

    public BelvetiaConversationFraAdapterAbbbfcfc(int type) {
        this.type = type;
    }

    public List<IMConversation> getData() {
        return data;
    }

    public void setData(List<IMConversation> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(List<IMConversation> list) {
        setData(list);
    }

    public void setShowEmptyBg(boolean showEmptyBg) {
        this.showEmptyBg = showEmptyBg;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        IMConversation conversation = data.get(position);
        if (conversation == null) {
            loader.toGoneView(holder);
            return;
        }
        if (position == systemPosition && conversation.isHeadConversation()) {
            loader.loadSystemMassage(holder, conversation);
        } else if (conversation.isHeadConversation()) {
            loader.loadHeadConversation(holder, conversation);
        } else {
            loader.loadConversation(holder, conversation);
            // a tap opens the chat, a long press the pin / delete / read sheet
            holder.itemView.setOnClickListener(v -> BelvetiaIMNAgent.startChatActivity(BelvetiaZyBaseAgent.getActivity(),
                    conversation.getC2cUserID(), conversation.getC2cNickname(), conversation.getC2cFaceUrl(), "消息列表"));
            holder.itemView.setOnLongClickListener(v -> {
                new ConversationLongCkDialog(v.getContext(), conversation).show();
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
