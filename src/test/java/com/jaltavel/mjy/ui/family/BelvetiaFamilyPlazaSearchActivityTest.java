/*
 * Tests the plaza's search page, reached from the plaza's search icon after dismissing the dialog
 * the plaza shows when it opens on 我的. One test searches with the search button, joins an open
 * family and checks the started chat and the server's membership. It then signs in another user,
 * searches the family whose patriarch reviews joins, and checks that joining files one application
 * instead. The other test fills the field and sends the keyboard's search action. The helpers
 * search and searchPage build a fresh host and plaza on every call.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.JoinFamilyApplyListReq;
import belvetia.app.data.bean.UserId;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import talnobex.com.zysj.mjy.api.ApiService;

/** Searching the plaza by name finds the family; joining it from the result opens its group chat; a family its patriarch reviews takes an application instead. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyPlazaSearchActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void searchFindsFamilyAndJoinOpensItsChat() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User owner = TestBackend.signIn(server, "13800003101");
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "星河家族", "")).blockingFirst().getData().getFamilyId();
        BackendServer.User reviewer = TestBackend.signIn(server, "13800003102");
        String reviewed = api.createFamily(new CreateFamilyReq(reviewer.userId, "海盐家族", "")).blockingFirst().getData().getFamilyId();
        // This settings edit must take effect before any search, because the second half expects
        // this family to take an application instead of a direct join.
        api.editFamilySettings(new belvetia.app.data.bean.FamilyEditSettingReq(reviewer.userId, reviewed, null, null, 1, null, null, null)).blockingFirst();
        BackendServer.User me = TestBackend.signIn(server, "13800003103");
        // Joining opens a group chat, so the IM login callback must report code 1 first.
        AtomicBoolean imIn = new AtomicBoolean();
        BelvetiaIMLoginManager.checkLogin(code -> imIn.set(code == 1));
        TestBackend.idleUntil(imIn::get);

        BelvetiaFamilyPlazaSearchActivity page = search("星河");
        View list = page.findViewById(R.id.familyPlazaSearchRv);
        View[] row = new View[1];
        // Waits for any name row, then checks that it is the searched family and the only result:
        // 星河 matches 星河家族 but not 海盐家族.
        idleUntil(() -> (row[0] = find(list, v -> v.getId() == R.id.familyPlazaName)) != null);
        assertEquals("星河家族", ((TextView) row[0]).getText().toString());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount());
        UserTap.tap(find(list, v -> v.getId() == R.id.familyPlazaJoin));

        Intent[] chat = new Intent[1];
        idleUntil(() -> (chat[0] = Shadows.shadowOf(page).peekNextStartedActivity()) != null);
        assertEquals(BelvetiaFamilyChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // The started chat is the joined family's: its chatId extra equals the family id.
        assertEquals(familyId, chat[0].getStringExtra("chatId"));
        assertEquals(familyId, api.getUserFamilyInfo(new UserId(me.userId)).blockingFirst().getData().getId());

        // a family its patriarch reviews: the app offers to apply instead
        TestBackend.signIn(server, "13800003104");
        BelvetiaFamilyPlazaSearchActivity other = search("海盐");
        View results = other.findViewById(R.id.familyPlazaSearchRv);
        idleUntil(() -> find(results, v -> v.getId() == R.id.familyPlazaJoin) != null);
        UserTap.tap(find(results, v -> v.getId() == R.id.familyPlazaJoin));
        // Joining a family that reviews raises a dialog; dialogWith picks the one holding
        // dialogSure, and tapping it sends the application.
        UserTap.tap(TestBackend.dialogWith(R.id.dialogSure).findViewById(R.id.dialogSure));
        // The reviewer's application list for that family must come to hold exactly one item, the
        // application just sent.
        idleUntil(() -> api.joinFamilyApplyList(new JoinFamilyApplyListReq(reviewer.userId, reviewed, 1)).blockingFirst().getData().getItems().size() == 1);
    }

    @Test
    public void keyboardSearchKeyFindsFamily() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User owner = TestBackend.signIn(server, "13800003105");
        api.createFamily(new CreateFamilyReq(owner.userId, "星河家族", "")).blockingFirst();
        TestBackend.signIn(server, "13800003106");

        BelvetiaFamilyPlazaSearchActivity page = searchPage();
        EditText field = page.findViewById(R.id.familyPlazaSearchEt);
        UserTap.tap(field);
        // setText alone starts no search; onEditorAction with IME_ACTION_SEARCH delivers what the
        // keyboard's search key sends, so only the field's editor action handling can start the
        // search here.
        field.setText("星河");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        View list = page.findViewById(R.id.familyPlazaSearchRv);
        View[] row = new View[1];
        idleUntil(() -> (row[0] = find(list, v -> v.getId() == R.id.familyPlazaName)) != null);
        assertEquals("the family the keyboard's search key found", "星河家族", ((TextView) row[0]).getText().toString());
    }

    /** The plaza's search page, opened from the plaza's search icon, with a search run. */
    private static BelvetiaFamilyPlazaSearchActivity search(String text) {
        BelvetiaFamilyPlazaSearchActivity page = searchPage();
        ((EditText) page.findViewById(R.id.familyPlazaSearchEt)).setText(text);
        UserTap.tap(page.findViewById(R.id.familyPlazaSearchTv));
        return page;
    }

    /** The plaza's search page, opened from the plaza's search icon. */
    private static BelvetiaFamilyPlazaSearchActivity searchPage() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The plaza opened on 我的 shows a dialog recommending a family, which has to be dismissed
        // before the search icon can be tapped.
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "我的");
        BelvetiaFamilyPlazaActivity plaza = FamilyTestSupport.next(host, BelvetiaFamilyPlazaActivity.class);
        UserTap.tap(TestBackend.dialogWith(R.id.dialogCancel).findViewById(R.id.dialogCancel)); // not now to the family the plaza recommends
        UserTap.tap(plaza.findViewById(R.id.plazaSearchIcon));
        // The search page is looked up among the activities the plaza started.
        return FamilyTestSupport.next(plaza, BelvetiaFamilyPlazaSearchActivity.class);
    }
}
