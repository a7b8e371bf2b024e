/*
 * Both tests set up the same way. Families are created and joined directly through the ApiService
 * client rather than the UI, and pages are then opened from a bare host activity through the
 * navigation helper. The first test blacklists through the member list's more menu and its
 * confirmation fragment, unblocks from settings, and proves it with a successful join. The second
 * reaches the blacklist through a kick-out call and checks the page's empty placeholder once the
 * only entry is removed. Rows are found by searching view trees with predicates, because list
 * children appear only after asynchronous loads.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import belvetia.app.data.bean.OutFamilyReq;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.api.ApiService;

/** The patriarch blacklists a member from the member list (after confirming), sees the blacklist and takes them off it; they may join again. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyBlacklistActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void patriarchRemovesAUserFromTheBlacklist() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User member = TestBackend.signIn(server, "13800003602");
        BackendServer.User owner = TestBackend.signIn(server, "13800003601");
        // An empty cover string is accepted, and the returned id drives every later request and
        // page.
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "橘子家族", "")).blockingFirst().getData().getFamilyId();
        api.joinFamily(new FamilyJoinReq(member.userId, familyId, 0, 0)).blockingFirst();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilyMemberListAt(host, familyId, 0);
        BelvetiaFamilyMemberListAtPage members = FamilyTestSupport.next(host, BelvetiaFamilyMemberListAtPage.class);
        RecyclerView memberList = members.findViewById(R.id.familyMemberListRv);
        // A one-element array lets the lambda store the row it finds, because captured locals must
        // be effectively final.
        View[] row = new View[1];
        idleUntil(() -> (row[0] = FamilyTestSupport.row(memberList, v -> v.getId() == R.id.familyMemberNameTv && member.nickname.contentEquals(((TextView) v).getText()))) != null);
        UserTap.tap(find(row[0], v -> v.getId() == R.id.familyMoreIv));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnBlacklist));
        DialogFragment[] sure = new DialogFragment[1];
        // The fragment is looked up by tag and must also have a view, because it exists before its
        // layout is inflated.
        idleUntil(() -> (sure[0] = (DialogFragment) members.getSupportFragmentManager().findFragmentByTag("BlackUserDialog")) != null && sure[0].getView() != null);
        TextView yes = sure[0].getView().findViewById(R.id.tvCancel); // the button that blacklists
        // The label check confirms that this id carries the confirm text.
        assertEquals("确定", yes.getText().toString());
        UserTap.tap(yes);
        // A role of -1 from the family home lookup is how the member's blacklisting is confirmed
        // on the server.
        idleUntil(() -> api.familyHomePage(new BelvetiaFamilyHomeReq(member.userId, familyId)).blockingFirst().getData().getRole() == -1);

        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilySettingActivity(host, familyId);
        BelvetiaFamilySettingActivity settings = FamilyTestSupport.next(host, BelvetiaFamilySettingActivity.class);
        // The test waits until the blacklist row is visible before tapping it, because settings
        // fill in asynchronously.
        idleUntil(() -> settings.findViewById(R.id.familyBlackListLayout).getVisibility() == View.VISIBLE);
        UserTap.tap(settings.findViewById(R.id.familyBlackListLayout));
        BelvetiaFamilyBlacklistActivity page = FamilyTestSupport.next(settings, BelvetiaFamilyBlacklistActivity.class);
        View list = page.findViewById(R.id.familyBlacklistRv);
        idleUntil(() -> find(list, v -> v.getId() == R.id.managerMemberNameTv && member.nickname.contentEquals(((TextView) v).getText())) != null);
        // The first delete button belongs to the blacklisted member, since they are the only
        // entry.
        UserTap.tap(find(list, v -> v.getId() == R.id.managerDeleteBtn));
        idleUntil(() -> find(list, v -> v.getId() == R.id.managerMemberNameTv) == null);
        // A join that now returns the family's group id proves the member was taken off the
        // blacklist.
        assertEquals(familyId, api.joinFamily(new FamilyJoinReq(member.userId, familyId, 0, 0)).blockingFirst().getData().getGroupId());
    }

    @Test
    public void theEmptyBlacklistShowsItsHintOnceTheLastUserIsTakenOff() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User member = TestBackend.signIn(server, "13800003612");
        BackendServer.User owner = TestBackend.signIn(server, "13800003611");
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "柚子家族", "")).blockingFirst().getData().getFamilyId();
        api.joinFamily(new FamilyJoinReq(member.userId, familyId, 0, 0)).blockingFirst();
        // This kick-out leaves the member on the blacklist, as the page below then lists them.
        api.kickOut(new OutFamilyReq(owner.userId, familyId, Collections.singletonList(member.userId), 1)).blockingFirst();

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilySettingActivity(host, familyId);
        BelvetiaFamilySettingActivity settings = FamilyTestSupport.next(host, BelvetiaFamilySettingActivity.class);
        idleUntil(() -> settings.findViewById(R.id.familyBlackListLayout).getVisibility() == View.VISIBLE);
        UserTap.tap(settings.findViewById(R.id.familyBlackListLayout));
        BelvetiaFamilyBlacklistActivity page = FamilyTestSupport.next(settings, BelvetiaFamilyBlacklistActivity.class);
        View list = page.findViewById(R.id.familyBlacklistRv);
        View hint = page.findViewById(R.id.mPlaceholderView);
        idleUntil(() -> find(list, v -> v.getId() == R.id.managerMemberNameTv && member.nickname.contentEquals(((TextView) v).getText())) != null);
        assertEquals("no empty hint while a user is blacklisted", View.GONE, hint.getVisibility());
        UserTap.tap(find(list, v -> v.getId() == R.id.managerDeleteBtn));
        // Once no name view remains, the list has rebuilt after the delete, so the placeholder can
        // be checked.
        idleUntil(() -> find(list, v -> v.getId() == R.id.managerMemberNameTv) == null);
        assertEquals("the empty hint once the last user is taken off", View.VISIBLE, hint.getVisibility());
        // The hint is compared against the string resource, so a change in the wording does not
        // break the test.
        assertEquals("the empty blacklist's hint", page.getString(R.string.family_blacklist_empty),
                ((TextView) hint.findViewById(R.id.contentTv)).getText().toString());
    }
}
