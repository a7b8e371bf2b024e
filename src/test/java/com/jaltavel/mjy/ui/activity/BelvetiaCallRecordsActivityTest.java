package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.CallSetup;
import backend.ChatSetup;
import backend.TestBackend;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 31: the chat tab's call records list the calls the backend let through, newest first; a row opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaCallRecordsActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void listsCallsAndOpensChat() {
        server = ChatSetup.start();
        BackendServer.User first = ChatSetup.signInWoman(server, "13800001102");
        BackendServer.User second = ChatSetup.signInWoman(server, "13800001103");
        BackendServer.User me = TestBackend.signIn(server, "13800001101");
        me.balance = 100; // the man pays for the calls (recharges stay unpaid here)
        CallSetup.post(server, "core/callToUser", "a", first.userId, "b", me.userId, "c", 2); // she called me
        CallSetup.post(server, "core/cancelCall", "a", first.userId, "b", me.userId, "c", 2); // and gave up
        CallSetup.post(server, "core/callToUser", "a", me.userId, "b", second.userId, "c", 2); // I called her

        ConversationFragment list = ChatSetup.openConversationList();
        list.requireView().findViewById(R.id.chat_call_records_lin).performClick();
        Intent opened = Shadows.shadowOf(list.requireActivity()).getNextStartedActivity();
        BelvetiaCallRecordsActivity page = Robolectric.buildActivity(BelvetiaCallRecordsActivity.class, opened).setup().get();
        RecyclerView rows = page.findViewById(R.id.call_records_rl);
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        assertEquals(second.nickname, ((TextView) rows.getChildAt(0).findViewById(R.id.call_records_tv_nick)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.call_records_status_txt).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.call_records_status_txt).getVisibility()); // her call, missed

        rows.getChildAt(1).performClick();
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(String.valueOf(first.userId), chat.getStringExtra(IMNChatActivity.EXTRA_USER_ID));
    }
}
