/*
 * RecyclerView adapter that keeps its rows in its own list, which is replaced whole through
 * setData or setList and then redrawn in full. Every row uses the same item layout, and
 * ConversationLoader fills its views. Header rows (isHeadConversation) are filled by head type and
 * get a tap target for that type but no long press. Ordinary conversation rows open the chat on
 * tap and a ConversationLongCkDialog on long press, and null entries are hidden through
 * toGoneView.
 */
package com.tencent.imsdk.conversation;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.page.ConversationManagerPage;
import com.jaltavel.mjy.ui.activity.BelvetiaAccostAideManActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaAccost_AideActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaSystemSecretaryActivity;
import com.jaltavel.mjy.ui.activity.VisiterActivity;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat tab's conversation list: header rows (system, secretary, ...) followed by the C2C
 * conversations. Rows are bound by ConversationLoader; a tap on a header row opens its page (family chat, visitors,
 * online notice, official accounts, no-reply groups). type 1 is the list of the message fragment.
 */
public class BelvetiaConversationFraAdapter extends RecyclerView.Adapter<BelvetiaConversationFraAdapter.VH> {

    /**
     * Copy-on-write, so a caller iterating getData(), as the data helper's loadMessageCount does,
     * iterates a snapshot while setData clears and refills the list.
     */
    private final List<IMConversation> data = new CopyOnWriteArrayList<>();
    /**
     * One loader shared by all rows; it only writes into the holder it is given.
     */
    private final ConversationLoader loader = new ConversationLoader();
    private final int type;
    private boolean showEmptyBg;

    /** Row of the system message header. */
    public int systemPosition = BelvetiaConversationHeadConfig.getShowPosition(BelvetiaConversationHeadType.SYSTEM_MESSAGE);

    /**
     * Views are looked up once per inflated item_chat_list. Header and conversation rows share
     * this holder, so a recycled holder may have been bound to either kind.
     */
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

    /**
     * Type 0 is the default list.
     */
    public BelvetiaConversationFraAdapter() {
        this(0);
    }

    public BelvetiaConversationFraAdapter(int type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy. Changes made to its items show up only after a notify, as
     * loadMessageCount does with notifyDataSetChanged after changing unreadCount.
     */
    public List<IMConversation> getData() {
        return data;
    }

    /**
     * Copies the elements of list into data, and a null list leaves it empty. The full notify
     * rebinds every visible row.
     */
    public void setData(List<IMConversation> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setData; loadCacheData fills the list through this name.
     */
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
        // A null entry is hidden and gets no listeners of its own.
        if (conversation == null) {
            loader.toGoneView(holder);
            return;
        }
        if (conversation.isHeadConversation()) {
            loadHead(holder, conversation);
        } else {
            loader.loadConversation(holder, conversation);
            // a tap opens the chat, a long press the pin / delete / read sheet
            holder.itemView.setOnClickListener(v -> BelvetiaIMNAgent.startChatActivity(BelvetiaZyBaseAgent.getActivity(),
                    conversation.getC2cUserID(), conversation.getC2cNickname(), conversation.getC2cFaceUrl(), "消息列表"));
            // Returning true consumes the long press, so the tap listener does not fire after it.
            holder.itemView.setOnLongClickListener(v -> {
                new ConversationLongCkDialog(v.getContext(), conversation).show();
                return true;
            });
        }
    }

    /** A header row: filled by its kind, a tap opens its page. */
    private void loadHead(VH holder, IMConversation conversation) {
        // A holder recycled from a conversation row still carries its long-press sheet, so it is
        // cleared here. Each branch below also sets or clears the click listener for the same
        // reason.
        holder.itemView.setOnLongClickListener(null);
        BelvetiaConversationHeadType headType = conversation.getHeadType();
        // A header row without a head type is filled as a plain header and does nothing on tap.
        if (headType == null) {
            loader.loadHeadConversation(holder, conversation);
            holder.itemView.setOnClickListener(null);
            return;
        }
        switch (headType) {
            case FAMILY:
                loader.loadFamily(holder, conversation);
                // getFamilyData() is read when the row is tapped, not when it is bound, so a tap
                // uses the family data the row holds at that moment.
                holder.itemView.setOnClickListener(v -> BelvetiaMFGT.INSTANCE.gotoFamilyChatActivity(BelvetiaZyBaseAgent.getActivity(),
                        conversation.getFamilyData().getF(), "消息列表", null));
                break;
            case VISITOR:
                loader.loadVisitor(holder, conversation);
                holder.itemView.setOnClickListener(v -> AppUtils.startActivity(v.getContext(), VisiterActivity.class, false));
                break;
            case ONLINE_NOTIFY:
                loader.loadOnlineNotify(holder, conversation);
                // men: the women online now; women: the men who came online (the accost assistant)
                holder.itemView.setOnClickListener(v -> AppUtils.startActivity(v.getContext(),
                        CacheData.INSTANCE.getMSex() == 1 ? BelvetiaAccostAideManActivity.class : BelvetiaAccost_AideActivity.class, false));
                break;
            case SYSTEM_MESSAGE:
                loader.loadSystemMassage(holder, conversation);
                // the official accounts: system notices and the secretary
                holder.itemView.setOnClickListener(v -> AppUtils.startActivity(v.getContext(), BelvetiaSystemSecretaryActivity.class, false));
                break;
            case NO_REPLY:
            case NO_REPLY2:
                // Both no-reply rows open the same page but are filled by their own loader method.
                if (headType == BelvetiaConversationHeadType.NO_REPLY) {
                    loader.loadNoReplyMassage(holder, conversation);
                } else {
                    loader.loadNoReplyMassage2(holder, conversation);
                }
                // Example: NO_REPLY passes "2" and NO_REPLY2 passes "3" as the "type" extra of
                // ConversationManagerPage. The value is held in a local variable so the click
                // lambda can capture it.
                String group = headType == BelvetiaConversationHeadType.NO_REPLY ? "2" : "3";
                holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                        new Intent(v.getContext(), ConversationManagerPage.class).putExtra("type", group)));
                break;
            default:
                // Any other head type, such as OFFICIAL_MESSAGE, is filled as a plain header with
                // no tap action.
                loader.loadHeadConversation(holder, conversation);
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Header rows count as items, so with two header rows and five conversations the count is
        // 7.
        return data.size();
    }
}
