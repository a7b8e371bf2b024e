/*
 * Tests the video quick-match page, started directly with the "type" extra 2 as a menu entry would
 * start it. Each test gets its own RoomSetup server, and CallPaths reads that server's
 * quickMatching map, keyed by user id, and its recorded calls. The first test waits until the page
 * shows its price, checks that the server holds his match with type 2, and checks that stopping
 * removes him and closes the page. The second test has a woman's request pair with his, finds the
 * offer card among the window manager's views, accepts it, and follows the started CallActivity
 * until she receives his IM invitation.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import backend.BackendServer;
import backend.CallPaths;
import backend.CallSetup;
import backend.ChatSetup;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's own code opens no BelvetiaCallMatchActivity (the home menu's "BelvetiaCallMatchActivityFbdcbdad" entry goes to
 * speed dating, HomeFraTopMenuHelper.startQuickCallVideo), so the tests start it as an entry would.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaCallMatchActivityTest {
    /**
     * A field initializer runs once for each test-method instance, so every test starts with a
     * fresh server that stop() shuts down.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void waitsInTheQuickMatchUntilStopped() {
        BackendServer.User me = TestBackend.signIn(server, "13900000111");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelvetiaCallMatchActivity.class).putExtra("type", 2);
        BelvetiaCallMatchActivity page = Robolectric.buildActivity(BelvetiaCallMatchActivity.class, intent).setup().get();
        TextView text = page.findViewById(R.id.call_match_text);
        TestBackend.idleUntil(() -> "今日缘分 30金币/分钟".contentEquals(text.getText()));
        // Element 1 of the stored match entry equals the type extra given in the intent.
        assertEquals(2, CallPaths.of(server).quickMatching.get(me.userId)[1]);

        UserTap.tap(page.findViewById(R.id.call_match_stop));
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("已退出视频速配", ShadowToast.getTextOfLatestToast());
        assertTrue(CallPaths.of(server).quickMatching.isEmpty());
    }

    /** A second user waiting pairs with him; both are offered the match; he takes it and calls her. */
    @Test
    public void twoWaitingUsersArePairedAndTheOneWhoTakesItCalls() {
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000551");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000552");
        // Gives him coins before a paid call is started from the match.
        me.balance = 100;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelvetiaCallMatchActivity.class).putExtra("type", 2);
        BelvetiaCallMatchActivity page = Robolectric.buildActivity(BelvetiaCallMatchActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> CallPaths.of(server).quickMatching.containsKey(me.userId));

        // Once two users are waiting, the server pairs them, so the map empties at once. Her last
        // IM message is a custom element whose JSON data names his userId.
        CallSetup.post(server, "core/startQuickMatch", "a", her.userId, "b", 2); // her phone starts matching too
        assertTrue(CallPaths.of(server).quickMatching.isEmpty());
        List<V2TIMMessage> hers = V2TIMServerState.get().received(her.imUserId());
        assertTrue(new String(hers.get(hers.size() - 1).getCustomElem().getData()).contains("\"userId\":" + me.userId));

        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        AtomicReference<View> card = new AtomicReference<>();
        TestBackend.idleUntil(() -> {
            // The offer card is a view added through WindowManager, not part of the activity's
            // layout, so the test scans the shadow window manager's views. The loop keeps the last
            // view whose price text is filled in.
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                TextView price = v.findViewById(R.id.match_base_text2);
                if (price != null && price.getText().length() > 0) card.set(v); // the card, not a page that has the same ids
            }
            return card.get() != null;
        });
        assertEquals("30金币/分钟", ((TextView) card.get().findViewById(R.id.match_base_text2)).getText().toString());
        CallSetup.awaitCallGuard();
        UserTap.tap(card.get().findViewById(R.id.call_match_accept));
        // Accepting queues a CallActivity intent on the match page. Robolectric does not launch
        // it, so the test builds the call page from that intent.
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        Robolectric.buildActivity(CallActivity.class, call).setup();
        TestBackend.idleUntil(() -> CallSetup.lastInvitation(her) != null);
        assertEquals(me.imUserId(), CallSetup.lastInvitation(her).inviter);
        // The first call the server records has type 4, which differs from the type 2 used for
        // matching.
        assertEquals(4, CallPaths.calls(server).get(0).type);
    }
}
