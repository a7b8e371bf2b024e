package com.jaltavel.mjy.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.mjy.page.ConversationManagerPage;

/**
 * Actions of the chat tab: the manage icon opens the conversation manager page; the unread count of
 * the intimate list is kept for the tab.
 */
public class ChatTabFragmentDelegate {
    private final ChatTabFragment fragment;
    private long intimateUnread;

    public ChatTabFragmentDelegate(ChatTabFragment fragment, View rootView) {
        this.fragment = fragment;
    }

    public void clickMoreIcon() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, ConversationManagerPage.class));
    }

    public void updateIntimateUnread(long count) {
        intimateUnread = count;
    }
}
