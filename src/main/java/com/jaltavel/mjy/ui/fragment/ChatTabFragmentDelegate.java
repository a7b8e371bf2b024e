package com.jaltavel.mjy.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jaltavel.mjy.page.ConversationManagerPage;

/**
 * Actions of the chat tab: it holds the conversation list; the manage icon opens the conversation manager page; the unread count of
 * the intimate list is kept for the tab.
 */
public class ChatTabFragmentDelegate {
    private final ChatTabFragment fragment;
    private long intimateUnread;

    public ChatTabFragmentDelegate(ChatTabFragment fragment, View rootView) {
        this.fragment = fragment;
        // the tab's content: the conversation list below the tab's header (a list restored into an older view is replaced)
        if (rootView instanceof ViewGroup) {
            FrameLayout content = new FrameLayout(rootView.getContext());
            content.setId(View.generateViewId());
            ((ViewGroup) rootView).addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            Fragment old = fragment.getChildFragmentManager().findFragmentByTag(LIST_TAG);
            if (old != null) transaction.remove(old);
            transaction.add(content.getId(), new ConversationFragment(), LIST_TAG).commitNow();
        }
    }

    private static final String LIST_TAG = "conversationList";

    public void clickMoreIcon() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // type "1": the main conversation list ("2"/"3" are the no-reply groups)
        activity.startActivity(new Intent(activity, ConversationManagerPage.class).putExtra("type", "1"));
    }

    public void updateIntimateUnread(long count) {
        intimateUnread = count;
    }
}
