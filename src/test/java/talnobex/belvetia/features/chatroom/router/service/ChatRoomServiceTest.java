/*
 * Walks through creating a voice room from the home page. A user signed in with IM is marked
 * verified and put in a family, the room list is opened, the create entry is tapped, and
 * BelvetiaChatRoomCreateRoomDialog is filled in. After create, the room id of the started
 * ChatRoomActivity is looked up on the server, and its name, owner and labels are compared with
 * what the dialog sent.
 */
package talnobex.belvetia.features.chatroom.router.service;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.api.ApiService;

/** The Entertainment tab's "create room" (the router's room service checks the user may) creates the room and lands in it. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomServiceTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aVerifiedHostInAFamilyCreatesARoomAndLandsInIt() {
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000081");
        // a host verified with real name and real person (the verification state) and in a family (made through the app's request)
        SettingsPaths.verify(server, me.userId).realName = 1;
        SettingsPaths.verify(server, me.userId).realPerson = 1;
        // blockingFirst waits for the answer, so the family exists on the server before the home
        // page loads.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).createFamily(new CreateFamilyReq(me.userId, "读书家族", "")).blockingFirst();
        HomePage home = RoomSetup.openHome();
        RoomSetup.openRoomList(home);
        TextView create = home.findViewById(com.jaltavel.mjy.R.id.home_start_room);
        // The entry only turns visible once the page has its config answer; tapping it earlier
        // would do nothing.
        TestBackend.idleUntil(() -> create.getVisibility() == android.view.View.VISIBLE);
        UserTap.tap(create);
        DialogFragment dialog = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaChatRoomCreateRoomDialog");

        RecyclerView categories = dialog.getDialog().findViewById(R.id.rvGameplayCategory);
        // The dialog's children exist only after the category list has bound and laid them out, so
        // the count of 2 is awaited rather than read at once.
        TestBackend.idleUntil(() -> categories.getChildCount() == 2);
        assertEquals("交友", ((TextView) categories.getChildAt(0).findViewById(R.id.tvCategoryName)).getText().toString());
        assertEquals("娱乐", ((TextView) categories.getChildAt(1).findViewById(R.id.tvCategoryName)).getText().toString());
        UserTap.tap(categories.getChildAt(1).findViewById(R.id.ivCategoryIcon)); // the second room label (娱乐)
        EditText title = dialog.getDialog().findViewById(R.id.edRoomTitle);
        title.setText("周末读书会");
        UserTap.tap(dialog.getDialog().findViewById(R.id.btnCreate));
        ChatRoomActivity page = RoomSetup.startedRoom(home);
        RoomPaths.Room room = RoomPaths.room(server, page.mRoomId);
        assertEquals("周末读书会", room.name);
        // User does not override equals, so this compares the server's own User object by
        // identity.
        assertEquals(me, room.owner);
        assertEquals("娱乐", room.labelMain);
        assertEquals("唱歌", room.labelSub);
        // The room page's title view must show the same name the server stored.
        assertEquals("周末读书会", ((TextView) page.findViewById(R.id.tvRoomName)).getText().toString());
    }
}
