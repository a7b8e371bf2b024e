/*
 * Plays the whole love-house flow on one chat page against a backend started for this test and
 * stopped in tearDown. The peer's confession is posted through the server and appears as a chat
 * row; the local user's tap on it makes the pair lovers. The "+" panel entry then loads the pair's
 * H5 address into a WebView dialog. The test invokes the JavaScript objects registered under
 * "android" directly, so the page opening and the relation removal run without any web content.
 * Every wait goes through TestBackend.idleUntil, so each step relies on the previous asynchronous
 * result having landed.
 */
package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import belvetia.acebecdc.fdacfbab.lovehouse.BelvetiaLoveHouseEnterDialog;
import belvetia.acebecdc.fdacfbab.lovehouse.BelvetiaLoveHouseMainPageFdadadfb;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Her confession (from her love-house page) shows in the chat; accepting it puts the pair in a love house and
 * pays the accepted side; the "+" panel's love house opens its page, whose H5 (WebView stand-in: the test calls what
 * it calls) opens the house page, where leaving ends the pair's house.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNChatLoveHouseTest {
    /**
     * Kept in a field so tearDown can stop the backend even when an assertion fails partway
     * through the test.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        // Stays null when ChatSetup.start() throws before assigning it, so there is nothing to
        // stop.
        if (server != null) server.stop();
    }

    @Test
    public void acceptConfession() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000412");
        BackendServer.User me = TestBackend.signIn(server, "13800000411");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "我有话对你说");
        RecyclerView list = page.findViewById(R.id.chatPageRecyclerView);

        JsonObject confess = new JsonObject(); // her app: the confess button of the love-house page
        // The confession goes from her to him: the peer's id under a, the local user's id under b.
        confess.addProperty("a", peer.userId);
        confess.addProperty("b", me.userId);
        confess.addProperty("c", 0);
        ChatPageSetup.asPeer(server, "im/executeLoveShackConfessions", confess);
        // rowWith returns null until the confession row is bound, so the row is looked up again
        // once the wait ends.
        TestBackend.idleUntil(() -> IMNChatGameTest.rowWith(list, R.id.confessionAgreeParent) != null);
        View row = IMNChatGameTest.rowWith(list, R.id.confessionAgreeParent);
        // Before acceptance the agree control reads 同意.
        assertEquals("同意", ((TextView) row.findViewById(R.id.confessionAgree)).getText().toString());
        // The tap goes to the parent container, the view the row listens on, not to the inner
        // text.
        UserTap.tap(row.findViewById(R.id.confessionAgreeParent));

        // Waits on the server's pair state rather than the UI, so the income check below sees a
        // finished acceptance.
        TestBackend.idleUntil(() -> ChatPageSetup.lovers(server, me, peer));
        // The acceptance is the only thing that credits the local user in this test, so income is
        // exactly 10.
        assertEquals(10, me.income);
        // The row is fetched anew on each poll, because the RecyclerView may rebind it while the
        // label changes to 已同意.
        TestBackend.idleUntil(() -> "已同意".equals(((TextView) IMNChatGameTest.rowWith(list, R.id.confessionAgreeParent).findViewById(R.id.confessionAgree)).getText().toString()));

        UserTap.tap(page.findViewById(R.id.chatPageAddIcon));
        RecyclerView panel = page.findViewById(R.id.chatPageMorePanel);
        // The panel's adapter is attached asynchronously after the tap, so the entry lookup must
        // wait for it.
        TestBackend.idleUntil(() -> panel.getAdapter() != null);
        UserTap.tap(IMNChatHeaderTest.entry(panel, "爱情小屋"));
        WebView enter = TestBackend.dialogWith(R.id.loveHouseWebEnter).findViewById(R.id.loveHouseWebEnter);
        // Example: with base URL B, userId 11 and otherId 12, the expected address is
        // Bh5/love-shack.html?userId=11&otherId=12.
        assertEquals(server.baseUrl() + "h5/love-shack.html?userId=" + me.userId + "&otherId=" + peer.userId, Shadows.shadowOf(enter).getLastLoadedUrl()); // the server's love-house page for the pair
        ((BelvetiaLoveHouseEnterDialog.JsFace) Shadows.shadowOf(enter).getJavascriptInterface("android")).openPage("https://h5.example/loveShack/house");
        // The bridge's openPage starts the house activity from the chat page, so the started
        // intent is taken from the chat page's shadow.
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        // Building the activity from the captured intent passes along whatever extras openPage put
        // in it.
        BelvetiaLoveHouseMainPageFdadadfb house = Robolectric.buildActivity(BelvetiaLoveHouseMainPageFdadadfb.class, opened).setup().get();
        WebView main = house.findViewById(R.id.loveHouseWebMain);
        ((BelvetiaLoveHouseMainPageFdadadfb.JsFace) Shadows.shadowOf(main).getJavascriptInterface("android")).removeLoverRelation();
        // Removing the relation finishes the house page, and the test waits for that before
        // checking the server.
        TestBackend.idleUntil(house::isFinishing);
        // The server no longer reports the pair as lovers.
        assertTrue(!ChatPageSetup.lovers(server, me, peer));
    }
}
