/*
 * Sets up call history through direct backend posts: a call from the first woman that she cancels,
 * then a call he places to the second woman. It then opens the records page from the conversation
 * list's entry. The list must hold exactly those two calls, with his outgoing call at row 0 and
 * her cancelled one at row 1, which shows a status marker and the time of the call. Tapping her
 * row must start the chat page with her user id as a string extra.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.CallSetup;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The chat tab's call records list the calls the backend let through, newest first; a row opens the chat. */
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
        UserTap.tap(list.requireView().findViewById(R.id.chat_call_records_lin));
        // The tap only queues an intent; building the page from it gives the page the same extras
        // the app sent.
        Intent opened = Shadows.shadowOf(list.requireActivity()).getNextStartedActivity();
        BelvetiaCallRecordsActivity page = Robolectric.buildActivity(BelvetiaCallRecordsActivity.class, opened).setup().get();
        RecyclerView rows = page.findViewById(R.id.call_records_rl);
        // Rows load from the backend asynchronously, so the test waits until the adapter holds
        // both calls before reading any row.
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Row 0 is the newer call, the one he placed, and row 1 is her earlier call.
        View mine = ProfileSetup.row(rows, 0), hers = ProfileSetup.row(rows, 1);
        assertEquals(second.nickname, ((TextView) mine.findViewById(R.id.call_records_tv_nick)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.call_records_status_txt).getVisibility());
        assertEquals(View.VISIBLE, hers.findViewById(R.id.call_records_status_txt).getVisibility()); // her call, missed
        assertEquals(View.VISIBLE, hers.findViewById(R.id.call_records_date).getVisibility()); // when she called
        // The time shows two digits, a dash, two digits, a space and a two-digit hour and minute,
        // with no year or seconds.
        assertTrue(((TextView) hers.findViewById(R.id.call_records_date)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        UserTap.tap(hers);
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        // The chat page receives the id as a String extra, so the long userId is compared through
        // String.valueOf.
        assertEquals(String.valueOf(first.userId), chat.getStringExtra(IMNChatActivity.EXTRA_USER_ID));
    }
}
