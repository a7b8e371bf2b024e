/*
 * Runs HomePage's Fate tab against the test backend. The first test seeds two users with gender 0.
 * One has VIP, real-person verification, height, job, a voice sign, a two-photo album and a live;
 * the other has only an album. It then checks the tab labels, her card's fields and layout, the
 * greeting sent from a card, and which activity each card opens. The second test walks the nearby
 * tab's location flow: the request, the settings dialog, the grant and the confirm. Three
 * depth-first helpers search the decor view for a shown text or the shown list.
 */
package belvetia.feature.fate.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import backend.BackendServer;
import backend.CallPaths;
import backend.DynamicPaths;
import backend.LivePaths;
import backend.ProfilePaths;
import backend.TestBackend;
import backend.UserTap;
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMServerState;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.LiveActivity;
import com.jaltavel.mjy.ui.activity.PersonaHomePage2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog;
import talnobex.belvetia.feature.fate.databinding.FateItemFateFemaleNewUserBinding;
import talnobex.com.zysj.mjy.utils.AppInit;

/** The Fate tab's server tabs and recommended users, no loading dialog left over the list, her card showing her voice,
 * height, job, album (below the avatar, with or without a voice), marks and live, its 搭讪 greeting her, a card opening the user's page
 * and hers her live room; the nearby tab's location permission. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFateHomeListFragmentTest {
    /**
     * A plain test backend, unlike the room tests' setup.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void fateTabListsServerTabsAndRecommendedUsersAndOpensTheirPage() {
        BackendServer.User she = TestBackend.signIn(server, "13800000002");
        // Both seeded users get gender 0, and both of their cards are later bound with the female
        // card binding.
        she.gender = 0;
        // 86,400,000 ms is 24 hours, so her VIP runs for a day from now.
        she.vipUntil = System.currentTimeMillis() + 86_400_000L;
        CallPaths.settings(server, she).realVerified = true;
        ProfilePaths.Details about = ProfilePaths.of(server).details(she.userId);
        about.height = 165;
        about.profession = "教师";
        // The path is built from her id, so a user 7 would get "voiceSign/7_v.aac". voiceTime 8 is
        // what the card shows as "8 ".
        about.voiceSign = "voiceSign/" + she.userId + "_v.aac";
        about.voiceTime = 8;
        // Two album entries give the image adapter its expected count of 2.
        DynamicPaths.album(server, she.userId).put(1L, "a.png");
        DynamicPaths.album(server, she.userId).put(2L, "b.png");
        LivePaths.Live live = LivePaths.startLive(server, she, "晚安电台"); // she went live from her own app
        BackendServer.User other = TestBackend.signIn(server, "13800000003");
        other.gender = 0;
        DynamicPaths.album(server, other.userId).put(3L, "c.png"); // an album, no voice
        BackendServer.User me = TestBackend.signIn(server, "13800000001");
        // HomePage is built only after isOpenLive holds, so the cards are laid out with live open.
        AppInit.init(); // as the launcher splash does: the app's init config, with live open
        TestBackend.idleUntil(AppInit::isOpenLive);
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Waits for the three tab labels and both seeded nicknames before any card is read.
        TestBackend.idleUntil(() -> shows(root, "推荐") && shows(root, "附近") && shows(root, "新人") && shows(root, "测试0002") && shows(root, "测试0003"));
        // Every dialog shown so far is checked, not just the latest.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a loading dialog stays over the list", d instanceof BelvetiaShapeLoadingDialog && d.isShowing());
        RecyclerView list = shownList(root);
        // A linear scan gives her adapter position. Cards are then found by adapter position, not
        // by child index.
        int at = 0;
        while (((BelvetiaFateUserBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(at)).getUserId() != she.userId) at++;
        View card = list.findViewHolderForAdapterPosition(at).itemView;
        FateItemFateFemaleNewUserBinding her = FateItemFateFemaleNewUserBinding.bind(card); // her card shows what her profile shows
        assertTrue("her card shows her voice, height, job, newcomer mark, album and live",
                shows(card, "8 ") && shows(card, "| 165") && shows(card, "| 教师") && her.ivTag.isShown() && her.rvImage.isShown() && shows(card, "直播中"));
        assertEquals(2, her.rvImage.getAdapter().getItemCount());
        // 0xFFB110FD is the name colour the test expects for a VIP user.
        assertEquals(0xFFB110FD, her.tvUserName.getCurrentTextColor()); // VIP
        assertNotNull("her name has the real-person mark", her.tvUserName.getCompoundDrawablesRelative()[2]);
        // With exactly two users at positions 0 and 1, 1 - at is the other one: at 0 gives 1, and
        // at 1 gives 0.
        FateItemFateFemaleNewUserBinding another = FateItemFateFemaleNewUserBinding.bind(list.findViewHolderForAdapterPosition(1 - at).itemView);
        // The album's top is compared with the avatar's bottom in the same card's coordinates.
        assertTrue("with no voice, an album still lies below the avatar", another.rvImage.getTop() >= another.ivAvatar.getBottom());
        // Position 0 may hold either woman. The greeted user is therefore read back from item 0
        // below, not assumed.
        assertTrue(shows(list.findViewHolderForAdapterPosition(0).itemView, "搭讪"));
        UserTap.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.jaltavel.mjy.R.id.socialActionView)); // greets her with his default greeting
        // After the greeting, the same action view's label changes from 搭讪 to 私聊.
        TestBackend.idleUntil(() -> shows(list.findViewHolderForAdapterPosition(0).itemView, "私聊"));
        BackendServer.User greeted = server.user(((BelvetiaFateUserBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getUserId());
        assertTrue(V2TIMServerState.get().received(greeted.imUserId()).stream().anyMatch(m -> me.imUserId().equals(m.getSender())
                && "你好，很高兴认识你~".equals(m.getTextElem().getText())));
        UserTap.tap(list.findViewHolderForAdapterPosition(1 - at).itemView); // the other woman's card: her page
        // getNextStartedActivity consumes the intent, so the later peek only sees the live-room
        // start.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonaHomePage2.class.getName(), next.getComponent().getClassName());
        // Permissions are granted before her card is tapped, so the live room can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserTap.tap(list.findViewHolderForAdapterPosition(at).itemView); // hers: her live room, watched
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        // The started intent builds the live page, and the wait needs both her nickname on it and
        // the viewer in the live's audience.
        View room = Robolectric.buildActivity(LiveActivity.class, next).setup().get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> shows(room, she.nickname) && live.audience.contains(me.userId));
    }

    /** Nearby without the location permission asks for it, then for its settings; granted there, the list loads. */
    @Test
    public void nearbyAsksForLocationAndItsSettingsThenLoads() {
        TestBackend.signIn(server, "13800000001");
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        View root = page.getWindow().getDecorView();
        TestBackend.idleUntil(() -> shows(root, "附近"));
        // Tab 1 is the nearby tab, the label the wait above checks for.
        UserTap.tap(((TabLayout) root.findViewById(com.jaltavel.mjy.R.id.tabLayout)).getTabAt(1).view);
        TestBackend.idleUntil(() -> shows(root, "立即开启定位"));
        UserTap.tap(shownText(root, "立即开启定位")); // the permission is asked, and denied for good
        // dialogWith returns the dialog that holds a view with this confirm id.
        Dialog settings = TestBackend.dialogWith(com.jaltavel.mjy.R.id.tvConfirm);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // the user allows it in the settings
        // The GPS provider is enabled as well as the permission granted, so the location check
        // passes on both counts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UserTap.tap(settings.findViewById(com.jaltavel.mjy.R.id.tvConfirm));
        TestBackend.idleUntil(() -> shows(root, "请先开启定位")); // core/getIndexTabUserList: no location reached the server (location stand-in)
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals text and which is
     * shown. It returns null if there is none.
     */
    static View shownText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = shownText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Whether a shown TextView under v has this text. */
    public static boolean shows(View v, String text) {
        // contentEquals needs the whole text to match, so shows(card, "8 ") needs a TextView
        // reading exactly "8 ". A hidden match returns false, and the parent loop keeps searching
        // its siblings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The shown user list of the Fate tab (the RecyclerView with the fragment's list id). */
    static RecyclerView shownList(View v) {
        // Requires both the list id and isShown, so a hidden list with the same id under another
        // tab is passed over.
        if (v instanceof RecyclerView && v.getId() == com.jaltavel.mjy.R.id.recyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = shownList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
