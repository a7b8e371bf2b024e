/*
 * Shows conversations with a per-row delete check mark whose state lives on each IMConversation as
 * its checkDelete flag. Toggling the mark flips that flag, then either asks a hosting
 * ConversationManagerPage to update or redraws the single row. Row click handling is passed to
 * ConversationManager.clickItemView, and item ids come from each peer's user ID.
 */
package talnobex.com.zysj.mjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.page.ConversationManager;
import com.jaltavel.mjy.page.ConversationManagerPage;
import com.tencent.imsdk.conversation.IMConversation;

import java.util.List;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

/**
 * Conversations of the batch-delete page: each row shows the peer and a check mark that marks
 * the conversation for deletion; tapping the rest of the row opens the chat.
 */
public class BelvetiaConversationManagerAdapter extends RecyclerView.Adapter<BelvetiaConversationManagerAdapter.VH> {

    /**
     * Stored as passed in and may be null, in which case getItemCount reports zero.
     */
    private final List<IMConversation> conversations;

    @SuppressWarnings("unchecked")
    public BelvetiaConversationManagerAdapter(List conversations) {
        this.conversations = conversations;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lljytcbl_item_conversation_manager, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        IMConversation info = conversations.get(position);
        vh.nameView.setText(info.getC2cNickname());
        GlideUtilNew.load(vh.iconView, info.getC2cFaceUrl());
        vh.checkView.setSelected(info.isCheckDelete());
        // The flag is read from info at click time, so repeated taps alternate it. The check view
        // shows the flag through its selected state on the next bind.
        vh.checkView.setOnClickListener(v -> {
            info.setCheckDelete(!info.isCheckDelete());
            Context context = v.getContext();
            // When ConversationManagerPage is the host, its update call takes over the refresh.
            // Any other host only rebinds this row at its current adapter position.
            if (context instanceof ConversationManagerPage) {
                ((ConversationManagerPage) context).update();
            } else {
                notifyItemChanged(vh.getBindingAdapterPosition());
            }
        });
        Context context = vh.itemView.getContext();
        // Row clicks are wired only when the row's context is an Activity. Otherwise this adapter
        // gives the row no click handling.
        if (context instanceof Activity) {
            ConversationManager.clickItemView((Activity) context, vh, info);
        }
    }

    @Override
    public long getItemId(int position) {
        // The peer's user ID string is converted by AppUtils.toLong to serve as the item id.
        return AppUtils.toLong(conversations.get(position).getC2cUserID());
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView checkView;
        public final ImageView iconView;
        public final TextView nameView;
        public final View containerViewRight;

        public VH(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.conversationManagerItemCheck);
            iconView = itemView.findViewById(R.id.conversationManagerItemIcon);
            nameView = itemView.findViewById(R.id.conversationManagerItemName);
            containerViewRight = itemView.findViewById(R.id.containerViewRight);
        }
    }
}
