package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 47: her confession (from her love-house page) shows in the chat; accepting it puts the pair in a love house and pays the accepted side. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatLoveHouseTest {
    private BackendServer server;

    @After
    public void tearDown() {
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
        confess.addProperty("a", peer.userId);
        confess.addProperty("b", me.userId);
        confess.addProperty("c", 0);
        ChatPageSetup.asPeer(server, "im/executeLoveShackConfessions", confess);
        TestBackend.idleUntil(() -> IMNChatGameTest.rowWith(list, R.id.confessionAgreeParent) != null);
        View row = IMNChatGameTest.rowWith(list, R.id.confessionAgreeParent);
        assertEquals("同意", ((TextView) row.findViewById(R.id.confessionAgree)).getText().toString());
        row.findViewById(R.id.confessionAgreeParent).performClick();

        TestBackend.idleUntil(() -> ChatPageSetup.lovers(server, me, peer));
        assertEquals(10, me.income);
        TestBackend.idleUntil(() -> "已同意".equals(((TextView) IMNChatGameTest.rowWith(list, R.id.confessionAgreeParent).findViewById(R.id.confessionAgree)).getText().toString()));
    }
}
