/*
 * The peer posts two game invitations through the backend: a true-words question, which is
 * answered by tapping an option, and a dice invitation, which is rolled. For each, the test checks
 * the row in the chat list, the conversation tab's preview, and the custom message data that
 * V2TIMServerState records for the other side. Shared helpers find the newest list row holding a
 * given view id and read a user's last received message as a string. The dice faces shown are
 * matched against the digits in that message through FACES.
 */
package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A true-words question from the peer is answered with a tap and the answer reaches her; her dice invitation is rolled and both see the dice. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatGameTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void answerAndRollDice() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000402");
        BackendServer.User me = TestBackend.signIn(server, "13800000401");
        // The tab is handed to ChatPageSetup.open so that its row for the peer can be read later
        // for the preview checks.
        ConversationFragment tab = ChatSetup.openConversationList(); // my chat tab: the row reads my side's words
        IMNChatActivity page = ChatPageSetup.open(tab, server, me, peer, "来玩游戏吧");
        RecyclerView list = page.findViewById(R.id.chatPageRecyclerView);

        invite(peer, me, 3); // her app: the true-words entry of her "+" panel
        TestBackend.idleUntil(() -> rowWith(list, R.id.item_question_list) != null);
        RecyclerView answers = rowWith(list, R.id.item_question_list).findViewById(R.id.item_question_list);
        String question = ((TextView) rowWith(list, R.id.item_question_list).findViewById(R.id.item_question)).getText().toString();
        // Position 1, the second option, is the one tapped below, so its text is kept to check the
        // sent answer and the echoed row.
        String option = ((TextView) ProfileSetup.row(answers, 1).findViewById(R.id.item_answer_text)).getText().toString();
        assertEquals(me.nickname + "回答" + peer.nickname + "的真心话",
                ((TextView) rowWith(list, R.id.item_question_tip).findViewById(R.id.item_question_tip)).getText().toString());
        TestBackend.idleUntil(() -> ("[真心话]" + question).equals(ChatSetup.rowText(tab, peer.imUserId())));
        // The peer's received count is taken before the tap, so the wait below ends on the new
        // message and not on an older one.
        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        UserTap.tap(ProfileSetup.row(answers, 1));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() > had);
        // The received JSON is the assertion's message, so a failure prints what actually arrived.
        assertTrue(last(peer), last(peer).contains("\"answer\":\"" + option + "\""));
        TestBackend.idleUntil(() -> (question + "\n" + option).equals(((TextView) rowWith(list, R.id.item_question_re) // my answer, in my own chat
                .findViewById(R.id.chatPageContent)).getText().toString()));
        TestBackend.idleUntil(() -> ("[真心话]我回答了：" + option).equals(ChatSetup.rowText(tab, peer.imUserId())));

        invite(peer, me, 4); // her app: the chat-box (dice) entry
        TestBackend.idleUntil(() -> rowWith(list, R.id.questAnswerButton) != null);
        TextView roll = rowWith(list, R.id.questAnswerButton).findViewById(R.id.questAnswerButton);
        assertEquals("摇骰子", roll.getText().toString());
        String dare = peer.nickname + "邀请" + me.nickname + "摇骰子，点数大的人先回答";
        assertEquals(dare, ((TextView) rowWith(list, R.id.questAnswerTitleSub).findViewById(R.id.questAnswerTitleSub)).getText().toString());
        TestBackend.idleUntil(() -> ("[摇骰子]" + dare).equals(ChatSetup.rowText(tab, peer.imUserId())));
        UserTap.tap(roll);
        TestBackend.idleUntil(() -> rowWith(list, R.id.topicThemeResultSender) != null);
        String dice = last(me);
        assertTrue(dice, dice.contains("\"senderAnswer\""));
        assertEquals(1, ProfileSetup.rows(list, v -> v.findViewById(R.id.topicThemeResultSender) != null)); // shown once in my chat
        View result = rowWith(list, R.id.topicThemeResultSender); // each side shows its own number's face
        // The prefix "senderAnswer":" is 16 characters long, so the character at that offset is
        // the dice digit; subtracting '1' turns '4' into index 3, the dice_4 drawable. The
        // receiver prefix is 18 characters for the same reason.
        assertEquals(FACES[dice.charAt(dice.indexOf("\"senderAnswer\":\"") + 16) - '1'], face(result, R.id.topicThemeResultSender));
        assertEquals(FACES[dice.charAt(dice.indexOf("\"receiverAnswer\":\"") + 18) - '1'], face(result, R.id.topicThemeResultReceiver));
    }

    /**
     * This array is indexed by dice value minus one, so a digit outside 1 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] FACES = {R.drawable.lljytcbl_chat06_dice_1, R.drawable.lljytcbl_chat06_dice_2, R.drawable.lljytcbl_chat06_dice_3,
            R.drawable.lljytcbl_chat06_dice_4, R.drawable.lljytcbl_chat06_dice_5, R.drawable.lljytcbl_chat06_dice_6};

    private static int face(View row, int id) {
        // A Drawable carries no resource id, so Robolectric's shadow is asked which resource it
        // was created from.
        return Shadows.shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The invitation is posted to im/sendImInteractQA as the peer, with sender and receiver user
     * ids and the game number. This test passes 3 for true-words and 4 for dice.
     */
    private void invite(BackendServer.User from, BackendServer.User to, int game) {
        JsonObject req = new JsonObject();
        req.addProperty("a", from.userId);
        req.addProperty("b", to.userId);
        req.addProperty("c", game);
        req.addProperty("d", 1);
        ChatPageSetup.asPeer(server, "im/sendImInteractQA", req);
    }

    private static String last(BackendServer.User user) {
        // Throws if the user has received nothing yet, because get(size - 1) then asks for index
        // -1.
        List<V2TIMMessage> got = V2TIMServerState.get().received(user.imUserId());
        return new String(got.get(got.size() - 1).getCustomElem().getData());
    }

    /** The shown row (the list scrolled to it, newest first) holding a view of this id, or null. */
    static View rowWith(RecyclerView list, int id) {
        // The loop walks from the last adapter position down, so the first match is the highest
        // position. Positions for which ProfileSetup.row gives null are skipped.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            View v = ProfileSetup.row(list, i);
            if (v != null && v.findViewById(id) != null) return v;
        }
        // Callers poll on this null inside idleUntil until the row appears.
        return null;
    }
}
