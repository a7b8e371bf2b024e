/*
 * Seeds three chat messages through the same API call the chat page uses to check each send: two
 * to one woman and one to another, while a third woman gets none. It then runs the Mine tab's
 * guard jump from the home page, builds the companion page from the started intent, switches to
 * the intimate tab, and reads the companion fragment's list. The woman messaged twice must come
 * first with sweet value "2", the other woman must come second, and the woman never messaged must
 * not appear.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.MyLoveInfo;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.common.base.bean.sendImMessageRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaMineFragmentManager;
import com.jaltavel.mjy.ui.fragment.BelvetiaCompanionFragment;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import talnobex.com.zysj.mjy.api.ApiService;

/** The Mine tab's guard entry opens the companion page; its intimate friends tab lists the peers I chatted with, closest first. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaCompanionActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void intimateFriendsClosestFirst() {
        server = ChatSetup.start();
        BackendServer.User close = ChatSetup.signInWoman(server, "13800001202");
        BackendServer.User other = ChatSetup.signInWoman(server, "13800001203");
        ChatSetup.signInWoman(server, "13800001204"); // never chatted with
        BackendServer.User me = TestBackend.signIn(server, "13800001201");
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        // blockingFirst waits for each request to finish, so all three messages are counted on the
        // server before the page loads.
        for (BackendServer.User to : new BackendServer.User[]{close, other, close}) { // the chat page's send check of each message
            api.sendImMessageV2(new sendImMessageRequest(me.userId, to.userId, "u" + System.nanoTime(), "你好", 1, "", "")).blockingFirst();
        }

        // openConversationList leaves the home page running, so the guard jump's intent is queued
        // on it.
        HomePage home = (HomePage) ChatSetup.openConversationList().requireActivity();
        new BelvetiaMineFragmentManager().jumpToGuardPage(); // what the Mine tab's guard entry does (its tap: MineFragmentTest)
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        BelvetiaCompanionActivity page = Robolectric.buildActivity(BelvetiaCompanionActivity.class, opened).setup().get();
        UserTap.tap(page.findViewById(R.id.compLoveTab));

        // companions returns null until the fragment's view exists, so the null check must come
        // before reading the adapter.
        TestBackend.idleUntil(() -> companions(page) != null && companions(page).getAdapter().getItemCount() == 2);
        List<?> shown = ((BaseQuickAdapter<?, ?>) companions(page).getAdapter()).getData();
        assertEquals(close.userId, ((MyLoveInfo) shown.get(0)).getUserId());
        assertEquals("2", ((MyLoveInfo) shown.get(0)).getSweetValue());
        assertEquals(other.userId, ((MyLoveInfo) shown.get(1)).getUserId());
    }

    /**
     * Finds the fragment by type among the activity's fragments and returns null while none has a
     * view yet, which the waiting caller treats as not ready.
     */
    private static RecyclerView companions(BelvetiaCompanionActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BelvetiaCompanionFragment && f.getView() != null) return f.getView().findViewById(R.id.companionRl);
        }
        return null;
    }
}
