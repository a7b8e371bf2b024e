/*
 * Builds an action sheet for one conversation with pin/unpin, delete, mark-all-read and cancel
 * actions. All content and click handlers are set up inside the constructor. Pin calls IMAgent at
 * once, while delete and mark-all-read each open a second confirmation dialog and act only when
 * its confirm button is tapped. Every handler on the sheet dismisses it and reports the click
 * through SensorsDataAutoTrackHelper.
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

import talnobex.belvetia.base.common.manager.BelvetiaDialogManger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import org.greenrobot.eventbus.EventBus;

import talnobex.com.zysj.mjy.event.ConversationOperation;
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog;

public class ConversationLongCkDialog extends BelvetiaYuJDialog {
    /**
     * mConversation must be non-null, because its pinned flag is read while the content is built.
     */
    public ConversationLongCkDialog(Context context, IMConversation mConversation) {
        super(context);
        show(context, mConversation);
    }

    private void show(Context context, IMConversation mConversation) {

        // Inflated with a null parent, so the XML layout_ attributes on the layout's root are
        // ignored; it gets FrameLayout's default params when added below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_conversation_long_click_view, null);
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.BOTTOM;
        frameLayout.setLayoutParams(layoutParams1);
        // Fills the frame behind the inflated content, so taps that miss the content land on it
        // and close the sheet.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams2);
        frameLayout.addView(relativeLayout);
        // Added after the RelativeLayout so it draws on top; reversing the two calls would put the
        // tap-to-close layer over the buttons.
        frameLayout.addView(inflate);
        setContentView(frameLayout);
        fromBottom();
        // The pinned flag is read once here, so the label is not refreshed while the sheet stays
        // open.
        updateTopState(mConversation.isPinned());
        relativeLayout.setOnClickListener(view -> {
            frameLayout.removeAllViews();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setOnClick(R.id.conversationTopBt, view -> {
            // Acts immediately with no confirmation step, unlike delete and mark-all-read.
            IMAgent.setPinned(mConversation);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setOnClick(R.id.conversationDeleteBt, view -> {
            // delete only opens the confirmation dialog. This sheet is dismissed right away while
            // that dialog stays open.
            delete(mConversation);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setOnClick(R.id.conversationReadBt, view -> {
            allRead();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setOnClick(R.id.conversationCancelBt, view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Shows the unpin label when top is true and the pin label otherwise.
     */
    private void updateTopState(boolean top) {
        TextView conversationTopText = (TextView) getItemView(R.id.conversationTopText);
        if (top) {
            //  置顶
            conversationTopText.setText("取消置顶");
        } else {
            //  未置顶
            conversationTopText.setText("消息置顶");
        }
    }

    /**
     * 标记全部已读
     */
    private void allRead() {
        // Reuses the dialog_close_live layout, filling its tv_title, btn_sure and btn_cancel views
        // for this prompt.
        BelvetiaYuJDialog yuJDialog = new BelvetiaYuJDialog(getContext(), R.layout.dialog_close_live);
        yuJDialog.show();
        TextView mTitleText = (TextView) yuJDialog.getView(R.id.tv_title);
        mTitleText.setText("标记全部消息已读后，消息提示会清除。确定标记全部消息为已读吗？");
        TextView btnSure = (TextView) yuJDialog.getView(R.id.btn_sure);
        btnSure.setOnClickListener(v -> {
            // The confirmation closes first; then unread state is cleared through both IMAgent and
            // BelvetiaSystemMessageHelper.
            BelvetiaDialogManger.dismiss(yuJDialog);
            IMAgent.setAllRead();
            BelvetiaSystemMessageHelper.INSTANCE.allRead();
            // operation type 2: all conversations marked as read
            EventBus.getDefault().post(new ConversationOperation(2, null));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView btnCancel = (TextView) yuJDialog.getView(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> {
            BelvetiaDialogManger.dismiss(yuJDialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 删除消息
     */
    private void delete(IMConversation mConversation) {
        // Same confirmation layout as allRead, with a delete prompt.
        BelvetiaYuJDialog yuJDialog = new BelvetiaYuJDialog(getContext(), R.layout.dialog_close_live);
        yuJDialog.show();
        TextView mTitleText = (TextView) yuJDialog.getView(R.id.tv_title);
        mTitleText.setText("确定删除此信息吗?");
        TextView btnSure = (TextView) yuJDialog.getView(R.id.btn_sure);
        btnSure.setOnClickListener(v -> {
            BelvetiaDialogManger.dismiss(yuJDialog);
            // The conversation is removed only on confirm. Unlike allRead, no
            // ConversationOperation event is posted here.
            IMAgent.deleteConversation(mConversation);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView btnCancel = (TextView) yuJDialog.getView(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> {
            BelvetiaDialogManger.dismiss(yuJDialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
