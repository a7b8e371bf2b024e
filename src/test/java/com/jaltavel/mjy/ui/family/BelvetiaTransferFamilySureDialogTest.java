/*
 * Walks the ownership hand-over from the settings page. The owner picks the member in the member
 * list, cancels the confirm dialog once and sees their role unchanged, then confirms and the roles
 * are checked on both sides. FamilyTestSupport supplies the sign-in, which also waits for the IM
 * login. It also builds the family, and next builds each started activity from its intent. A local
 * helper waits for the tagged dialog fragment to have a view.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

/** The patriarch hands the family to a member from the settings: cancel first keeps it, confirm hands it over. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaTransferFamilySureDialogTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void patriarchTransfersTheFamily() {
        BackendServer.User owner = signIn(server, "13800004201");
        BackendServer.User member = signIn(server, "13800004202");
        // The family is created by the owner and the member joins through the API before any
        // screen opens.
        String familyId = family(owner, "白鹿家族", member);
        // The owner signs in again after the member so the app runs as the owner; each signIn
        // waits for the IM login callback to report code 1.
        signIn(server, "13800004201");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilySettingActivity(host, familyId);
        BelvetiaFamilySettingActivity settings = next(host, BelvetiaFamilySettingActivity.class);
        // The transfer row is awaited until visible before it is tapped, so the tap never lands on
        // a row that isn't shown yet.
        idleUntil(() -> settings.findViewById(R.id.transferFamilyLayout).getVisibility() == View.VISIBLE);
        UserTap.tap(settings.findViewById(R.id.transferFamilyLayout));
        BelvetiaFamilyMemberAtActivity pick = next(settings, BelvetiaFamilyMemberAtActivity.class);
        RecyclerView list = pick.findViewById(R.id.familyMemberListRv);
        // A one-slot array lets the lambda hand the matched row out, since lambdas can only
        // capture effectively final locals.
        View[] memberRow = new View[1];
        // row steps through the adapter positions and returns the row whose name view holds the
        // member's nickname.
        idleUntil(() -> (memberRow[0] = row(list, v -> v.getId() == R.id.familyMemberNameTv && member.nickname.contentEquals(((TextView) v).getText()))) != null);

        UserTap.tap(memberRow[0]);
        DialogFragment sure = dialog(pick);
        assertEquals(member.nickname, ((TextView) sure.getView().findViewById(R.id.tvTitle)).getText().toString());
        UserTap.tap(sure.getView().findViewById(R.id.tvCancel));
        // Cancel is proven by the fragment leaving the manager under its tag, and the owner's role
        // staying 10 shows nothing moved.
        idleUntil(() -> pick.getSupportFragmentManager().findFragmentByTag("BelvetiaTransferFamilySureDialog") == null);
        assertEquals(10, api().familyHomePage(new BelvetiaFamilyHomeReq(owner.userId, familyId)).blockingFirst().getData().getRole());

        UserTap.tap(memberRow[0]);
        // The dialog is looked up afresh, as the cancelled one was removed.
        UserTap.tap(dialog(pick).getView().findViewById(R.id.tvConfirm));
        // The hand-over lands asynchronously, so the member's role is polled until it reaches 10,
        // the owner's earlier role; the owner then reads 40.
        idleUntil(() -> api().familyHomePage(new BelvetiaFamilyHomeReq(member.userId, familyId)).blockingFirst().getData().getRole() == 10);
        assertEquals(40, api().familyHomePage(new BelvetiaFamilyHomeReq(owner.userId, familyId)).blockingFirst().getData().getRole());
    }

    /**
     * Polls until the fragment tagged BelvetiaTransferFamilySureDialog is added and has created
     * its view, so callers can reach its buttons.
     */
    private static DialogFragment dialog(Activity pick) {
        DialogFragment[] d = new DialogFragment[1];
        idleUntil(() -> (d[0] = (DialogFragment) ((androidx.fragment.app.FragmentActivity) pick).getSupportFragmentManager()
                .findFragmentByTag("BelvetiaTransferFamilySureDialog")) != null && d[0].getView() != null);
        return d[0];
    }
}
