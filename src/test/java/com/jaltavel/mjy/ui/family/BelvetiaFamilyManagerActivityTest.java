/*
 * Runs one join-and-promote flow against the in-process test backend. A family is built with its
 * owner and one member. A third user applies from the family home page's chest reward preview. The
 * owner is then signed in again and follows the system secretary's notice into the applications
 * page. Agreeing there is checked both on screen and by the role the server reports, and the
 * member list's more menu then changes that role. Every step waits with idleUntil for the
 * asynchronous page or server state instead of assuming it has arrived.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import belvetia.app.data.bean.JumpInfo;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import belvetia.app.data.bean.SystemSecretaryRes;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;

/**
 * A user asks to join from the family home page; the patriarch, sent to the applications by the link of the system
 * secretary's notice the server sends, agrees, then names the newcomer vice patriarch in the member list.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyManagerActivityTest {
    /**
     * A fresh backend for each test instance: JUnit builds one instance per test method, so each
     * test gets its own users and families, and stop() shuts that backend down afterwards.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void patriarchAgreesToAnApplicationAndSetsARole() {
        // The flow relies on the latest signIn deciding whose session the app uses: the newcomer,
        // signed in last, is the one who applies, and signing the owner in again hands the pages
        // back to the patriarch.
        BackendServer.User owner = signIn(server, "13800004001");
        BackendServer.User member = signIn(server, "13800004002");
        String familyId = family(owner, "月光家族", member);
        // blockingFirst waits for the server's reply, so both sign-ins are settled before any page
        // opens.
        api().executeFamilySign(new BelvetiaFamilyHomeReq(owner.userId, familyId)).blockingFirst();
        api().executeFamilySign(new BelvetiaFamilyHomeReq(member.userId, familyId)).blockingFirst();
        BackendServer.User newcomer = signIn(server, "13800004003");

        // A bare activity serves only as the launcher; next() is then asked for the family home
        // page it was told to start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilyHomeActivity(host, familyId);
        BelvetiaFamilyHomeActivity home = next(host, BelvetiaFamilyHomeActivity.class);
        RecyclerView chests = home.findViewById(R.id.rvActiveChest);
        // The first chest row is tapped only once the adapter reports three items, so the tap
        // cannot land on a list that is still loading.
        idleUntil(() -> chests.getAdapter() != null && chests.getAdapter().getItemCount() == 3);
        tapRow(chests, 0);
        // One-element arrays let the idleUntil lambdas hand back what they found, since a lambda
        // cannot assign a local variable.
        DialogFragment[] preview = new DialogFragment[1];
        // The dialog must be found by its tag and also have a view, because a fragment can be
        // added before its view is created.
        idleUntil(() -> (preview[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyChestRewardPreviewDialog")) != null
                && preview[0].getView() != null);
        TextView apply = preview[0].getView().findViewById(R.id.btnKnow);
        // For a user outside the family, the preview's button offers to apply to join rather than
        // to acknowledge the reward.
        assertEquals("立即申请加入家族", apply.getText().toString());
        UserTap.tap(apply);

        signIn(server, "13800004001");
        HomePage top = Robolectric.buildActivity(HomePage.class).setup().get();
        // Drains every activity the home page started on its own, so the next started activity
        // read from top is the one the notice link opens.
        while (org.robolectric.Shadows.shadowOf(top).getNextStartedActivity() != null) {
            // pages the home page started on its own
        }
        // the system secretary's notice of the application: its link is what the patriarch taps
        SystemSecretaryRes notice = null;
        // Keeps the last message the owner's IM account received whose content mentions
        // SystemSecretaryNotice, parsed from its JSON body member; if none matches, notice stays
        // null and the next assertion throws.
        for (V2TIMMessage m : V2TIMServerState.get().received(owner.imUserId())) {
            String content = BelvetiaIMNMsgParser.getContent(m);
            if (content.contains("SystemSecretaryNotice")) notice = new Gson().fromJson(JsonParser.parseString(content).getAsJsonObject().get("body"), SystemSecretaryRes.class);
        }
        // The notice text carries the newcomer's nickname and the family name, and its highlight
        // map keys the tappable link by the link's own text.
        assertEquals(newcomer.nickname + "申请加入月光家族，去审核", notice.getContent());
        // Runs the rich text's own click handling for that highlight, so the page opened comes
        // from the jump info the server sent, not from the test.
        BelvetiaRichTextUtil.doClickLogic(notice.getHighlightJumpMap().get("去审核"), 0, "系统小秘书");
        BelvetiaFamilyManagerActivity applies = next(top, BelvetiaFamilyManagerActivity.class);
        RecyclerView list = applies.findViewById(R.id.familyManagerRv);
        View[] application = new View[1];
        // The application is picked by the row whose name view shows the newcomer's nickname, and
        // the agree button is tapped inside that row.
        idleUntil(() -> (application[0] = row(list, v -> v.getId() == R.id.managerMemberNameTv && newcomer.nickname.contentEquals(((TextView) v).getText()))) != null);
        UserTap.tap(application[0].findViewById(R.id.managerAgreeBtn));
        // Waits until the row's status text reads 已同意, then asks the server directly: the
        // newcomer's role in the family is now 40.
        idleUntil(() -> "已同意".contentEquals(((TextView) row(list, v -> v.getId() == R.id.managerTv).findViewById(R.id.managerTv)).getText()));
        assertEquals(40, api().familyHomePage(new BelvetiaFamilyHomeReq(newcomer.userId, familyId)).blockingFirst().getData().getRole());

        // The member list is started from the manager page, so next() looks for it among the
        // activities applies started.
        BelvetiaMFGT.INSTANCE.gotoFamilyMemberListAt(applies, familyId, 0);
        BelvetiaFamilyMemberListAtPage members = next(applies, BelvetiaFamilyMemberListAtPage.class);
        RecyclerView memberList = members.findViewById(R.id.familyMemberListRv);
        View[] newRow = new View[1];
        idleUntil(() -> (newRow[0] = row(memberList, v -> v.getId() == R.id.familyMemberNameTv && newcomer.nickname.contentEquals(((TextView) v).getText()))) != null);
        // The more icon is looked up inside the newcomer's own row, so the menu acts on that
        // member.
        UserTap.tap(find(newRow[0], v -> v.getId() == R.id.familyMoreIv));
        // The role menu is a plain dialog, taken as the latest dialog shown.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPatriarch));
        // The role change is checked on the server, polled until the newcomer's role reads 20.
        idleUntil(() -> api().familyHomePage(new BelvetiaFamilyHomeReq(newcomer.userId, familyId)).blockingFirst().getData().getRole() == 20);
    }
}
