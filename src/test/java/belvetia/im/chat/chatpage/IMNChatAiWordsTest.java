/*
 * Opens a chat whose peer's last message is a given text and opens the AI words list from its
 * icon. It checks that the list offers three suggestions and that the first one quotes that
 * message. Tapping that suggestion must copy its text into the input and hide the list.
 */
package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AI words answer the peer's last message; a tapped one goes into the input. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatAiWordsTest {
    private BackendServer server;

    @After
    public void tearDown() {
        // The null check covers a test that failed before ChatSetup.start returned, so no server
        // was stored.
        if (server != null) server.stop();
    }

    @Test
    public void wordsFollowPeerMessage() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000342");
        BackendServer.User me = TestBackend.signIn(server, "13800000341");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "周末去爬山吗");

        UserTap.tap(page.findViewById(R.id.chatPageAiIcon));
        RecyclerView words = page.findViewById(R.id.chatPageAiWordsList);
        // The item count below is read only once the list is on screen.
        TestBackend.idleUntil(() -> words.getVisibility() == View.VISIBLE);
        assertEquals(3, words.getAdapter().getItemCount());
        View first = ProfileSetup.row(words, 0);
        String text = ((TextView) first.findViewById(R.id.tv_question_text)).getText().toString();
        assertTrue(text.contains("周末去爬山吗"));
        UserTap.tap(first);
        // The input must equal the row's text exactly, not merely contain it.
        assertEquals(text, ((EditText) page.findViewById(R.id.chatPageInput)).getText().toString());
        assertEquals(View.GONE, words.getVisibility());
    }
}
