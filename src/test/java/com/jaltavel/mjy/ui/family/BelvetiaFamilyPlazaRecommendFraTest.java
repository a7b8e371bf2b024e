/*
 * Tests the family plaza when it opens on its recommend tab. One test checks that the tab strip
 * lies above the pages and that joining a listed family starts that family's chat. One recreates
 * the activity and counts the plaza fragments. One seeds a banner on the test server and reads it
 * back from the banner's adapter. A row counts only when it is shown and part of it is visible, so
 * a matching row on a page that is off screen does not pass.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.data.bean.CreateFamilyReq;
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
import org.robolectric.android.controller.ActivityController;
import talnobex.com.zysj.mjy.api.ApiService;

/** The plaza (its tab strip above its pages) opens on the recommend tab, which lists the server's families; joining one from the list opens its group chat. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyPlazaRecommendFraTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsFamiliesAndJoinOpensTheFamilyChat() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User owner = TestBackend.signIn(server, "13800003001");
        // The owner creates the family; the next user signed in is the one the plaza is shown to.
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "星河家族", "")).blockingFirst().getData().getFamilyId();
        BackendServer.User me = TestBackend.signIn(server, "13800003002");
        // Joining leads into a group chat, so the test first waits until the IM login callback
        // reports code 1.
        AtomicBoolean imIn = new AtomicBoolean();
        BelvetiaIMLoginManager.checkLogin(code -> imIn.set(code == 1));
        TestBackend.idleUntil(imIn::get);

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "娱乐");
        BelvetiaFamilyPlazaActivity plaza = FamilyTestSupport.next(host, BelvetiaFamilyPlazaActivity.class);
        View root = plaza.getWindow().getDecorView();
        // Window locations mean nothing before layout, so the test waits until the pager has a
        // height.
        idleUntil(() -> plaza.findViewById(R.id.familyViewPager2) != null && plaza.findViewById(R.id.familyViewPager2).getHeight() > 0);
        // getLocationInWindow fills x then y, and only the two y values are compared.
        int[] tabs = new int[2], pager = new int[2];
        plaza.findViewById(R.id.familyTab).getLocationInWindow(tabs);
        plaza.findViewById(R.id.familyViewPager2).getLocationInWindow(pager);
        org.junit.Assert.assertTrue("the tab strip sits above the pages", tabs[1] < pager[1]);
        View[] row = new View[1];
        // A row qualifies when it and its ancestors are shown, part of it is visible in the
        // window, and it holds a TextView reading 星河家族.
        idleUntil(() -> (row[0] = find(root, v -> v.getId() == R.id.familyPlazaItem && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()) && find(v, t -> t instanceof TextView
                && "星河家族".contentEquals(((TextView) t).getText())) != null)) != null);
        UserTap.tap(find(row[0], v -> v.getId() == R.id.familyPlazaJoin));

        Intent[] chat = new Intent[1];
        // peekNextStartedActivity reads the started intent without taking it off the queue.
        idleUntil(() -> (chat[0] = Shadows.shadowOf(plaza).peekNextStartedActivity()) != null);
        assertEquals(BelvetiaFamilyChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat opens for the joined family: its chatId extra equals the family id.
        assertEquals(familyId, chat[0].getStringExtra("chatId"));
        // The server confirms the membership: the user's family info now names this family.
        assertEquals(familyId, api.getUserFamilyInfo(new UserId(me.userId)).blockingFirst().getData().getId());
    }

    @Test
    public void turningThePhoneKeepsOnePlazaListingTheFamilies() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User owner = TestBackend.signIn(server, "13800003011");
        api.createFamily(new CreateFamilyReq(owner.userId, "星河家族", "")).blockingFirst();
        TestBackend.signIn(server, "13800003012");

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "娱乐");
        // Once the plaza's intent is queued, the test builds the plaza from it through an
        // ActivityController, which it needs in order to call recreate.
        idleUntil(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<BelvetiaFamilyPlazaActivity> controller = Robolectric.buildActivity(BelvetiaFamilyPlazaActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        idleUntil(() -> familyRow(controller.get()) != null);

        // recreate destroys and rebuilds the activity as a configuration change does, so fragments
        // the system restores and any the new activity adds can both reach the fragment manager.
        controller.recreate(); // the phone turned
        BelvetiaFamilyPlazaActivity plaza = controller.get();
        idleUntil(() -> familyRow(plaza) != null);
        // Exactly one FamilyPlazaFragment may remain; a count of 2 would mean the rebuilt activity
        // added a page on top of the restored one.
        assertEquals("plaza pages in the turned screen", 1,
                plaza.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FamilyPlazaFragment).count());
    }

    @Test
    public void theOperatorsBannerShowsAmongTheFamilies() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        api.createFamily(new CreateFamilyReq(TestBackend.signIn(server, "13800003021").userId, "星河家族", "")).blockingFirst();
        // The banner entry is built as a map with the keys img, url, jumpType and a, in insertion
        // order.
        java.util.Map<String, Object> b = new java.util.LinkedHashMap<>();
        b.put("img", server.baseUrl() + "mjy-media/banner/家族周赛.png");
        b.put("url", "");
        b.put("jumpType", 0);
        b.put("a", "家族周赛");
        // The entry is registered under key j before the viewer signs in and opens the plaza, so
        // the plaza's first banner load sees it.
        backend.DynamicPaths.banners(server).put("j", java.util.Collections.singletonList(b));
        TestBackend.signIn(server, "13800003022");

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "娱乐");
        BelvetiaFamilyPlazaActivity plaza = FamilyTestSupport.next(host, BelvetiaFamilyPlazaActivity.class);
        View[] shown = new View[1];
        // Waits for a banner view whose adapter is set, then checks that the first item's a field
        // carries the text from the seeded entry.
        idleUntil(() -> (shown[0] = find(plaza.getWindow().getDecorView(), v -> v.getId() == R.id.home_banner && ((com.youth.banner.Banner<?, ?>) v).getAdapter() != null)) != null);
        assertEquals("家族周赛", ((belvetia.app.data.bean.banner) ((com.youth.banner.Banner<?, ?>) shown[0]).getAdapter().getData(0)).getA());
    }

    /** The recommend tab's row for 星河家族, shown on screen. */
    private static View familyRow(BelvetiaFamilyPlazaActivity plaza) {
        // Looked up from the decor view on each call, because recreate replaces the activity and
        // all its views; it uses the same visibility rule as the join test.
        return find(plaza.getWindow().getDecorView(), v -> v.getId() == R.id.familyPlazaItem && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()) && find(v, t -> t instanceof TextView
                && "星河家族".contentEquals(((TextView) t).getText())) != null);
    }
}
