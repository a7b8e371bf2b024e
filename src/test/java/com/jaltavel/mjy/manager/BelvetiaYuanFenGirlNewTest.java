/*
 * Two tests cover the daily match pop-up that appears after the home page's earlier prompts. In
 * the woman's test, three men exist and her text greeting is registered. She grants location,
 * passes the teen prompt and closes the newcomer dialog, and then the match dialog lists the three
 * men. Every slot starts picked, so tapping each one unpicks it and sending is refused. After she
 * re-picks two men, the dialog closes and only those two receive her text. In the man's test, two
 * women are listed, he unpicks one, and his default greeting goes to the other, who then leaves
 * the list. The greetings helper counts received IM messages with an exact text.
 */
package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** After her home pop-ups a woman gets today's men and greets the ones she keeps picked. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaYuanFenGirlNewTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aWomanGreetsTheMenSheKeepsPicked() {
        List<BackendServer.User> men = new ArrayList<>();
        // This signs in three men with numbers ending 1801 to 1803.
        for (int i = 1; i <= 3; i++) men.add(TestBackend.signIn(server, "1380000180" + i));
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13800001809");
        // Fields a, b and c are posted as they stand, with c holding the text that the men should
        // receive later.
        JsonObject hello = new JsonObject(); // her text greeting, set up earlier
        hello.addProperty("a", me.userId);
        hello.addProperty("b", 2);
        hello.addProperty("c", "你好呀，交个朋友吧");
        ChatPageSetup.asPeer(server, "im/addHelloContent", hello);
        // Location is granted before the home page starts, so the match step is not blocked on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION); // she allows her location
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.passTeenPrompt();
        // The newcomer dialog comes before the match dialog, and closing it is what lets the match
        // dialog appear.
        DialogFragment newcomers = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaFateGuideNewPeopleDialog"); // the pop-up before
        UserTap.tap(newcomers.requireView().findViewById(R.id.newpeopleClose));

        Dialog dialog = TestBackend.dialogWith(R.id.yuanFenContent);
        // Non-empty rule text shows that the dialog's data has arrived before anything is tapped.
        TestBackend.idleUntil(() -> ((TextView) dialog.findViewById(R.id.quickHelloRuleTv)).length() > 0);
        UserTap.tap(dialog.findViewById(R.id.yuanFenTextLl)); // her text greetings open: the one she set up; a second tap closes them
        RecyclerView texts = dialog.findViewById(R.id.yuanFenChoseItemRl);
        TestBackend.idleUntil(() -> texts.getChildCount() == 1);
        assertEquals("你好呀，交个朋友吧", ((TextView) texts.getChildAt(0).findViewById(R.id.yuanHiTxt)).getText().toString());
        UserTap.tap(dialog.findViewById(R.id.yuanFenTextLl));
        List<View> slots = new ArrayList<>();
        // The rows hold a fixed set of slot views, and only visible ones belong to listed men, so
        // hidden slots are skipped.
        ViewGroup rows = dialog.findViewById(R.id.yuanFenContent);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) if (row.getChildAt(c).getVisibility() == View.VISIBLE) slots.add(row.getChildAt(c));
        }
        // One visible slot for each of the three men.
        assertEquals(3, slots.size());
        for (View slot : slots) UserTap.tap(slot); // none picked: refused
        UserTap.tap(dialog.findViewById(R.id.yuanFenGirlHello));
        assertEquals("至少选择一个用户进行打招呼哦~", ShadowToast.getTextOfLatestToast());
        for (View slot : slots) { // she picks the first two again
            String name = ((TextView) slot.findViewById(R.id.yuanFenItemName)).getText().toString();
            // Men are matched by nickname because the test does not rely on the order of the
            // slots.
            if (name.equals(men.get(0).nickname) || name.equals(men.get(1).nickname)) UserTap.tap(slot);
        }
        UserTap.tap(dialog.findViewById(R.id.yuanFenGirlHello));

        // The dialog closes once the greeting has been sent, which is the point to check the toast
        // and the messages.
        TestBackend.idleUntil(() -> !dialog.isShowing());
        assertEquals("已向2位用户打招呼", ShadowToast.getTextOfLatestToast());
        assertEquals(1, greetings(men.get(0), "你好呀，交个朋友吧"));
        assertEquals(1, greetings(men.get(1), "你好呀，交个朋友吧"));
        // The third man, left unpicked, gets nothing.
        assertEquals(0, greetings(men.get(2), "你好呀，交个朋友吧"));
    }

    /** The men's side (TodayFateHelper): after his pop-ups a man gets today's women; the one he keeps picked gets his greeting, and the list then holds the other. */
    @Test
    public void aManGreetsTodaysWomen() {
        BackendServer.User first = ChatSetup.signInWoman(server, "13800001811");
        BackendServer.User second = ChatSetup.signInWoman(server, "13800001812");
        // The man signs in last and is the one who sees the two women.
        TestBackend.signIn(server, "13800001813");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(HomePage.class).setup();
        TestBackend.passTeenPrompt();

        Dialog dialog = TestBackend.dialogWith(R.id.chat_up_rcl);
        RecyclerView list = dialog.findViewById(R.id.chat_up_rcl);
        // Both women must be bound as rows before the loop reads the first two children.
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            if (second.nickname.equals(((TextView) row.findViewById(R.id.chatup_name)).getText().toString())) UserTap.tap(row); // not her
        }
        UserTap.tap(dialog.findViewById(R.id.chatup_btn));

        // The greeted woman drops out of the list, so its size falls from 2 to 1.
        TestBackend.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(second.nickname, ((TextView) list.getChildAt(0).findViewById(R.id.chatup_name)).getText().toString());
        assertEquals(1, greetings(first, "你好，很高兴认识你~")); // his default greeting (he set none)
        assertEquals(0, greetings(second, "你好，很高兴认识你~"));
    }

    /**
     * This counts the messages the IM test server recorded for the user whose text element equals
     * the given text exactly; non-text messages are skipped, and it returns 0 when none match.
     */
    private static int greetings(BackendServer.User to, String text) {
        int n = 0;
        for (V2TIMMessage m : V2TIMServerState.get().received(to.imUserId())) {
            if (m.getTextElem() != null && text.equals(m.getTextElem().getText())) n++;
        }
        return n;
    }
}
