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
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.chatroom.app.dialog.BelvetiaCallOnlineDialog;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import talnobex.com.zysj.mjy.api.ApiService;

/**
 * The header shows the pair's intimacy and the chat task tip; an offline peer is summoned from the "+" panel for coins,
 * kept when she comes back and replies within its minutes: both see the summon's card and row, her card's reply turns his to success.
 */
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

        RecyclerView list = summon(page, me, peer);
        ConversationFragment his = ChatSetup.openConversationList();
        TestBackend.idleUntil(() -> ("[召唤上线]我召唤了" + peer.nickname).equals(ChatSetup.rowText(his, peer.imUserId())));

        ChatSetup.signInAsWoman(server, "13800000322"); // she opens her app in time: her row, her card's reply
        ConversationFragment hers = ChatSetup.openConversationList();
        TestBackend.idleUntil(() -> ("[召唤上线]" + me.nickname + "召唤你上线").equals(ChatSetup.rowText(hers, me.imUserId())));
        while (Shadows.shadowOf(hers.requireActivity()).getNextStartedActivity() != null) {
            // pages the home page started on its own
        }
        RecyclerView herList = ChatPageSetup.tapRow(hers, me).findViewById(R.id.chatPageRecyclerView);
        TestBackend.idleUntil(() -> "回应召唤".equals(label(herList, R.id.chatPageCallOnlineReplyBtn)));
        UserTap.tap(IMNChatGameTest.rowWith(herList, R.id.chatPageCallOnlineReplyBtn).findViewById(R.id.chatPageCallOnlineReplyBtn));
        TestBackend.idleUntil(() -> { // her reply reaches him
            List<V2TIMMessage> got = V2TIMServerState.get().received(me.imUserId());
            return "我来啦，刚刚在忙".equals(BelvetiaIMNMsgParser.getContent(got.get(got.size() - 1)));
        });
        TestBackend.signInNew(server, "13800000321"); // he opens his app again: his card shows she answered
        RecyclerView hisList = ChatPageSetup.tapRow(ChatSetup.openConversationList(), peer).findViewById(R.id.chatPageRecyclerView);
        TestBackend.idleUntil(() -> String.valueOf(icon(hisList)).contains("img/summon_success.png"));
        assertEquals(40, me.balance); // the coins come back only when she doesn't reply in time
    }

    /** She stays away past the summon's minutes, he joins her family meanwhile: his coins come back, his card offers 重新召唤. */
    @Test
    public void summonRunsOut() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000324");
        BackendServer.User me = TestBackend.signIn(server, "13800000323");
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class); // she made a family and wrote in its group
        String family = api.createFamily(new CreateFamilyReq(peer.userId, "她的家族", "")).blockingFirst().getData().getFamilyId();
        V2TIMServerState.get().sendText(peer.imUserId(), null, family, "大家好");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "你好呀");
        RecyclerView list = summon(page, me, peer);
        api.joinFamily(new FamilyJoinReq(me.userId, family, 0, 0)).blockingFirst();
        ChatPageSetup.summonsRunOut(server);
        UserTap.tap(entry(page.findViewById(R.id.chatPageMorePanel), "召唤上线")); // his next request settles it
        TestBackend.idleUntil(() -> me.balance == 50);
        TestBackend.idleUntil(() -> "重新召唤".equals(label(list, R.id.chatPageCallOnlineActionBtn)));
    }

    /** She leaves the app; he summons her from the "+" panel for 10 of his 50 coins; returns his chat list, his card 召唤中. */
    private static RecyclerView summon(IMNChatActivity page, BackendServer.User me, BackendServer.User peer) {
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
        RecyclerView list = page.findViewById(R.id.chatPageRecyclerView); // his card: 召唤中 until the server settles it
        TestBackend.idleUntil(() -> "召唤中".equals(label(list, R.id.chatPageCallOnlineActionBtn)));
        return list;
    }

    /** Glide's request (with its address) of the picture the summon card's status icon shows, while shown; else null. */
    private static Object icon(RecyclerView list) {
        View row = IMNChatGameTest.rowWith(list, R.id.chatPageCallOnlineStatusIcon);
        View icon = row == null ? null : row.findViewById(R.id.chatPageCallOnlineStatusIcon);
        return icon == null || !icon.isShown() ? null : icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
    }

    /** The word of the summon card's button, while shown; else null. */
    private static String label(RecyclerView list, int id) {
        View row = IMNChatGameTest.rowWith(list, id);
        return row == null || !row.findViewById(id).isShown() ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static BelvetiaCallOnlineDialog dialog(IMNChatActivity page) {
        return (BelvetiaCallOnlineDialog) page.getSupportFragmentManager().findFragmentByTag("BelvetiaCallOnlineDialog");
    }

    /** The "+" panel's entry of this title, on its first page as shown. */
    static View entry(RecyclerView panel, String title) {
        View pageView = ProfileSetup.row(panel, 0);
        List<View> found = new java.util.ArrayList<>();
        pageView.findViewsWithText((java.util.ArrayList<View>) found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent().getParent();
    }
}
