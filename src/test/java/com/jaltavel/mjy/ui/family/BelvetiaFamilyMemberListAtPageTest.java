/*
 * Checks that the patriarch can remove a member from the family's member list. The owner creates a
 * family, a second user joins it through the API, and the owner, signed in last, reaches the
 * member list from the family home page. The member's row is found by scrolling, then its more
 * menu and a confirmation dialog remove the member. The test checks both that no row shows the
 * member any more and that the server reports role -1 for that user.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import talnobex.com.zysj.mjy.api.ApiService;

/** The patriarch sees the members by role and puts one out of the family from the member list. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyMemberListAtPageTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void patriarchPutsAMemberOut() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User member = TestBackend.signIn(server, "13800003502");
        // The owner signs in after the member so the pages act as the patriarch; the member's join
        // goes through the API with the member's own id.
        BackendServer.User owner = TestBackend.signIn(server, "13800003501");
        // createFamily returns the new family's id, used both for the join and for opening the
        // home page.
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "青柠家族", "")).blockingFirst().getData().getFamilyId();
        api.joinFamily(new FamilyJoinReq(member.userId, familyId, 0, 0)).blockingFirst();

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilyHomeActivity(host, familyId);
        BelvetiaFamilyHomeActivity home = FamilyTestSupport.next(host, BelvetiaFamilyHomeActivity.class);
        // Waits for the home page's data before tapping the more link, so the member list opens
        // for a loaded family.
        idleUntil(() -> home.getFamilyHomeData() != null);
        UserTap.tap(home.findViewById(R.id.familyMemberMore));
        BelvetiaFamilyMemberListAtPage page = FamilyTestSupport.next(home, BelvetiaFamilyMemberListAtPage.class);
        View list = page.findViewById(R.id.familyMemberListRv);
        View[] row = new View[1];
        idleUntil(() -> (row[0] = row(list, member.nickname)) != null);
        // The title counts the members: the owner plus the one who joined gives 2.
        assertEquals("成员列表（2）", ((TextView) page.findViewById(R.id.topViewTitle)).getText().toString());
        UserTap.tap(find(row[0], v -> v.getId() == R.id.familyMoreIv));
        // Two dialogs in turn: the menu's put-out button, then the confirm button of the dialog it
        // raises, each taken as the latest dialog at the moment it is tapped.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOut));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm));
        // Waits until a full scan of the list finds no row with the member's name.
        idleUntil(() -> row(list, member.nickname) == null);
        // After the removal the server reports role -1 for the removed user in this family.
        assertEquals(-1, api.familyHomePage(new BelvetiaFamilyHomeReq(member.userId, familyId)).blockingFirst().getData().getRole());
    }

    /** The list row that shows this name, scrolled into view (placeholder rows are a screen high). */
    private static View row(View list, String name) {
        // The cast assumes the view passed in is the RecyclerView found by familyMemberListRv.
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the main looper is run for 20 ms so RecyclerView
            // lays that row out; without it, findViewHolderForAdapterPosition returns null for
            // rows off screen.
            rv.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The holder can still be null, and the name is matched on familyMemberNameTv within
            // the row's item view.
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, v -> v.getId() == R.id.familyMemberNameTv
                    && name.contentEquals(((TextView) v).getText())) != null) return holder.itemView;
        }
        // Null when no position shows the name, which is exactly what the wait after the removal
        // looks for.
        return null;
    }
}
