/*
 * Builds a bottom sheet for one conversation, offering pin or unpin, delete, mark all messages
 * read, and cancel. Delete and mark-all-read each open a second confirmation dialog and act only
 * when its confirm button is tapped. Every click handler also reports the tapped view to
 * SensorsDataAutoTrackHelper.
 */
package com.tencent.imsdk.conversation;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import talnobex.com.zysj.mjy.event.ConversationOperation;
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog;
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger;
import org.greenrobot.eventbus.EventBus;

public class BelvetiaConversationLongCkDialog extends BelvetiaYuJDialog {

    public BelvetiaConversationLongCkDialog(Context context, IMConversation imConversation){
        super(context);
        // The sheet content is built inside the constructor, so callers only construct the object.
        show(context,imConversation);
    }

    private void show(Context context, IMConversation imConversation){
        View convertView = LayoutInflater.from(context).inflate(R.layout.lljytcbl_dialog_conversation_long_click_view,null,false);
        // A full-screen FrameLayout holds a full-size RelativeLayout plus the inflated content;
        // taps that miss the content land on that filler, which closes the sheet.
        FrameLayout bottomParentLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        bottomParentLayout.setLayoutParams(layoutParams);
        RelativeLayout dissLayout = new RelativeLayout(context);
        dissLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The filler is added before the content, so the content is drawn on top and receives its
        // own taps.
        bottomParentLayout.addView(dissLayout);
        bottomParentLayout.addView(convertView);
        setContentView(bottomParentLayout);

        fromBottom();

        // The label follows the state when the sheet is built: a pinned conversation shows the
        // unpin text, any other shows the pin text.
        updateTopState(imConversation.isPinned());

        dissLayout.setOnClickListener( view-> {
            bottomParentLayout.removeAllViews();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        setOnClick(R.id.conversationTopBt, view-> {
            IMAgent.setPinned(imConversation);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        setOnClick(R.id.conversationDeleteBt,the-> {
            // delete() and allRead() only open a confirmation; this sheet closes right away while
            // the confirmation stays up.
            delete(imConversation);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(the);
        });

        setOnClick(R.id.conversationReadBt, view-> {
            allRead();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        setOnClick(R.id.conversationCancelBt, view-> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }
    private void updateTopState(boolean isTop){
        TextView textView = (TextView) getItemView(R.id.conversationTopText);
        if (isTop){
            textView.setText("取消置顶");
        }else{
            textView.setText("消息置顶");
        }
    }

    private void allRead(){
        // Reuses the confirmation layout that delete() uses and changes only the title. Confirm
        // marks the IM conversations and BelvetiaSystemMessageHelper as read, then posts
        // ConversationOperation with code 2 and no conversation.
        BelvetiaYuJDialog dialog = new BelvetiaYuJDialog(getContext(), R.layout.lljytcbl_dialog_close_live);
        dialog.show();
        TextView tvTitle= (TextView) dialog.getView(R.id.tv_title);
        tvTitle.setText("标记全部消息已读后，消息提示会清除。确定标记全部消息为已读吗？");
        TextView btnSure= (TextView) dialog.getView(R.id.btn_sure);
        btnSure.setOnClickListener(v->{
            // The confirmation is dismissed through BelvetiaDialogManger before any read calls
            // run.
            BelvetiaDialogManger.dismiss(dialog);
            IMAgent.setAllRead();
            BelvetiaSystemMessageHelper.INSTANCE.allRead();
            // 发送全部已读事件
            EventBus.getDefault().post(new ConversationOperation(2, null));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The cancel id comes from com.open.hule.library's R class, while the other ids come from
        // the app's R.
        TextView btnCancel= (TextView) dialog.getView(com.open.hule.library.R.id.btn_cancel);
        btnCancel.setOnClickListener(v->{
            BelvetiaDialogManger.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void delete(IMConversation conversation){
        BelvetiaYuJDialog dialog = new BelvetiaYuJDialog(getContext(), R.layout.lljytcbl_dialog_close_live);
        dialog.show();
        TextView tvTitle= (TextView) dialog.getView(R.id.tv_title);
        tvTitle.setText("确定删除此信息吗?");
        TextView btnSure= (TextView) dialog.getView(R.id.btn_sure);
        btnSure.setOnClickListener(v->{
            BelvetiaDialogManger.dismiss(dialog);
            // Only the confirm button deletes; cancel just closes the confirmation.
            IMAgent.deleteConversation(conversation);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView btnCancel= (TextView) dialog.getView(com.open.hule.library.R.id.btn_cancel);
        btnCancel.setOnClickListener(v->{
            BelvetiaDialogManger.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


}
