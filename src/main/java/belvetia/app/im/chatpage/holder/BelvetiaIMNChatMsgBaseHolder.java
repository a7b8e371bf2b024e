/*
 * Caches the views that chat message rows share once per holder, so binding code reads fields
 * instead of calling findViewById on every bind. The constructor looks up each id in the inflated
 * item view. Subclasses call super first and then find their own extra views.
 */
package belvetia.app.im.chatpage.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import belvetia.acebecdc.fdacfbab.R;

/**
 * Base of the chat list item holders: the views most message items share (avatar, bubble,
 * send state, diamond income, tips). A view the item's layout lacks stays null.
 */
public class BelvetiaIMNChatMsgBaseHolder extends BaseViewHolder {

    /**
     * The fields are public and not final, so loaders and subclasses read them directly and can
     * reassign them.
     */
    public ImageView icon;
    public ImageView iconCoverVip;
    public ImageView iconCoverSVip;
    public View contentBg;
    public ImageView contentIcon;
    public TextView content;
    public TextView chatpage_unread_text;
    public LinearLayout diamondParent;
    public TextView diamondCount;
    public ImageView chatPageDiamond;
    public FrameLayout chatPageTipsThreeBg;
    public TextView tipsContent;
    public CardView chatPageTipsThreeBg_card;
    public ImageView sendStateFailIcon;
    public ProgressBar sendStateProgress;

    /**
     * findViewById searches the item view's whole subtree and returns the first match it finds, so
     * an id used twice in one layout binds to the first view found.
     */
    public BelvetiaIMNChatMsgBaseHolder(@NonNull View itemView) {
        super(itemView);
        // Each assignment casts through findViewById's generic return type, so a view of the wrong
        // class under one of these ids throws ClassCastException here, when the holder is built.
        icon = itemView.findViewById(R.id.icon);
        iconCoverVip = itemView.findViewById(R.id.iconCoverVip);
        iconCoverSVip = itemView.findViewById(R.id.iconCoverSVip);
        contentBg = itemView.findViewById(R.id.contentBg);
        contentIcon = itemView.findViewById(R.id.contentIcon);
        content = itemView.findViewById(R.id.content);
        chatpage_unread_text = itemView.findViewById(R.id.chatpage_unread_text);
        diamondParent = itemView.findViewById(R.id.diamondParent);
        diamondCount = itemView.findViewById(R.id.diamondCount);
        chatPageDiamond = itemView.findViewById(R.id.chatPageDiamond);
        chatPageTipsThreeBg = itemView.findViewById(R.id.chatPageTipsThreeBg);
        tipsContent = itemView.findViewById(R.id.tipsContent);
        chatPageTipsThreeBg_card = itemView.findViewById(R.id.chatPageTipsThreeBg_card);
        sendStateFailIcon = itemView.findViewById(R.id.sendStateFailIcon);
        sendStateProgress = itemView.findViewById(R.id.sendStateProgress);
    }
}
