package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.chatroom.app.dialog.BelvetiaCallOnlineDialog;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 42: the header shows the pair's intimacy and the chat task tip; an offline peer is summoned from the "+" panel for coins, returned when she stays away past its minutes. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatHeaderTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void headerAndSummon() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000322");
        BackendServer.User me = TestBackend.signIn(server, "13800000321");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "你好呀");

        TextView intimacy = page.findViewById(R.id.chatPageIntimacyCount);
        assertEquals("1℃", intimacy.getText().toString()); // her first message
        TextView tip = page.findViewById(R.id.rewardTasksDesc);
        TestBackend.idleUntil(() -> page.findViewById(R.id.rewardTasksTopView).getVisibility() == View.VISIBLE);
        assertTrue(tip.getText().toString().contains("1</font>/3") || tip.getText().toString().contains("1/3"));

        page.<TextView>findViewById(R.id.chatPageInput).setText("你好");
        UserTap.tap(page.findViewById(R.id.chatPageSend));
        TestBackend.idleUntil(() -> "2℃".equals(intimacy.getText().toString()));

        peer.loggedIn = false; // she leaves the app
        me.balance = 50;
        UserTap.tap(page.findViewById(R.id.chatPageAddIcon));
        RecyclerView panel = page.findViewById(R.id.chatPageMorePanel);
        TestBackend.idleUntil(() -> panel.getAdapter() != null);
        UserTap.tap(entry(panel, "召唤上线"));
        TestBackend.idleUntil(() -> dialog(page) != null && dialog(page).getSelectedOption() != null);
        BelvetiaCallOnlineDialog dialog = dialog(page);
        UserTap.tap(dialog.requireView().findViewById(R.id.tvQuickCall));
        TestBackend.idleUntil(() -> me.balance == 40);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        assertTrue(new String(got.get(got.size() - 1).getCustomElem().getData()).contains("SUMMON_ONLINE"));

        ChatPageSetup.summonsRunOut(server); // she stays away past the minutes the dialog named
        UserTap.tap(entry(panel, "召唤上线"));
        TestBackend.idleUntil(() -> me.balance == 50); // the coins come back
    }

    private static BelvetiaCallOnlineDialog dialog(IMNChatActivity page) {
        return (BelvetiaCallOnlineDialog) page.getSupportFragmentManager().findFragmentByTag("BelvetiaCallOnlineDialogDdbacbcd");
    }

    /** The "+" panel's entry of this title, on its first page as shown. */
    static View entry(RecyclerView panel, String title) {
        View pageView = ProfileSetup.row(panel, 0);
        List<View> found = new java.util.ArrayList<>();
        pageView.findViewsWithText((java.util.ArrayList<View>) found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent().getParent();
    }
}
