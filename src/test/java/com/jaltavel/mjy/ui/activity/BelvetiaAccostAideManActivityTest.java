/*
 * Drives the man's side of the accost assistant against a local test backend. One woman and two
 * men sign in, and the last sign-in is the viewing man. The conversation list's header then opens
 * the assistant page from the intent it started. The test reads the banner's inner ViewPager2
 * adapter to check that only the woman is listed, then taps her card and checks that her profile
 * opens with her user id.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import backend.BackendServer;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.QuickAccostUserManBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A man opens the accost assistant from the chat tab header and sees the women online, not the men. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAccostAideManActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        // Stopping only a started server keeps a failure inside ChatSetup.start from being hidden
        // by a NullPointerException here.
        if (server != null) server.stop();
    }

    @Test
    public void listsWomenOnline() {
        server = ChatSetup.start();
        BackendServer.User woman = ChatSetup.signInWoman(server, "13800000902");
        TestBackend.signIn(server, "13800000903"); // another man
        // This man signs in last, so he is the current user the following screens act as.
        TestBackend.signIn(server, "13800000901");
        ConversationFragment list = ChatSetup.openConversationList();
        UserTap.tap(list.requireView().findViewById(R.id.chat_accost_aide));
        Intent opened = Shadows.shadowOf(list.requireActivity()).getNextStartedActivity();
        // Building the page from the captured intent carries any extras the header tap put in,
        // instead of launching it bare.
        BelvetiaAccostAideManActivity page = Robolectric.buildActivity(BelvetiaAccostAideManActivity.class, opened).setup().get();

        // The banner widget holds its ViewPager2 as its first child, so the adapter is reached
        // through getChildAt(0).
        ViewPager2 pager = (ViewPager2) ((ViewGroup) page.findViewById(R.id.accostAideManBanner)).getChildAt(0);
        // The list arrives asynchronously, so the wait is for a non-empty adapter rather than one
        // read after setup.
        TestBackend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        List<?> shown = ((BaseQuickAdapter<?, ?>) pager.getAdapter()).getData();
        // A single entry shows that both men, the other one and the viewer himself, are left out.
        assertEquals(1, shown.size());
        assertEquals(woman.userId, ((QuickAccostUserManBean) shown.get(0)).getUserId());

        // ViewPager2's own first child is its RecyclerView, and the holder at the current item is
        // the visible card.
        View card = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        assertEquals(woman.nickname, ((TextView) card.findViewById(R.id.accostAideManName)).getText().toString());
        UserTap.tap(card.findViewById(R.id.accostAideManItem)); // her card: her profile
        Intent profile = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(woman.userId, profile.getLongExtra("userId", 0));
    }
}
