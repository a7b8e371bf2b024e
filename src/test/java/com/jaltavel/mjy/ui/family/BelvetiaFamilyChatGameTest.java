/*
 * Seats are filled through the game-join API before the chat opens, so the entries in the more
 * panel meet a room state already set on the server. The tapEntry helper reopens the more panel on
 * each call and waits for the named entry, because the entries load asynchronously. The final
 * check reads the WebView's last loaded URL, which proves the room and seat the server assigned
 * reach the game page.
 */
package com.jaltavel.mjy.ui.family;

import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.FamilyGameJoinReq;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.web.MyWebPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A mini game from the family chat's more panel: core/game/join seats me in the family's room of that game and the
 * game page opens (online: no offline bundle is installed); a full room is refused. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyChatGameTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void gameFromTheMorePanelOpensMySeat() {
        BackendServer.User a = signIn(server, "13800015901");
        BackendServer.User b = signIn(server, "13800015902");
        BackendServer.User me = signIn(server, "13800015903");
        String familyId = family(a, "棋牌家族", b, me);
        // Users a and b take the gobang room, which the chat then refuses as full, and b alone
        // sits in the gobangs room before me.
        api().gameJoin(new FamilyGameJoinReq(a.userId, 1, "gobang", familyId)).blockingFirst();
        api().gameJoin(new FamilyGameJoinReq(b.userId, 1, "gobang", familyId)).blockingFirst();
        api().gameJoin(new FamilyGameJoinReq(b.userId, 1, "gobangs", familyId)).blockingFirst();
        // Signing me in again makes me the current user for the chat opened next.
        signIn(server, "13800015903");

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        tapEntry(chat, "五子棋");
        idleUntil(() -> "游戏人数已满".equals(ShadowToast.getTextOfLatestToast()));
        tapEntry(chat, "多人五子棋");
        MyWebPage game = next(chat, MyWebPage.class);
        WebView web = (WebView) find(game.getWindow().getDecorView(), v -> v instanceof WebView);
        // The expected URL combines the server base, the game path, the family id as the room and
        // my id, so a wrong room or seat fails here.
        assertEquals(server.baseUrl() + "h5/game/gobangs?gameType=1&roomId=" + familyId + "&userId=" + me.userId + "&seat=2",
                shadowOf(web).getLastLoadedUrl());
    }

    private static void tapEntry(BelvetiaFamilyChatActivity chat, String name) {
        // The more button is tapped on every call, so each entry is reached from a freshly opened
        // panel.
        UserTap.tap(chat.findViewById(R.id.family_chat_more));
        RecyclerView entries = chat.findViewById(R.id.family_chat_bottom_list);
        View[] entry = new View[1];
        idleUntil(() -> (entry[0] = row(entries, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()))) != null);
        // The tap goes to the item's container view, which takes the click, rather than to the
        // label that was matched.
        UserTap.tap(entry[0].findViewById(R.id.item_lin));
    }
}
