package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import belvetia.module.mine.activity.RelationActivity;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import talnobex.belvetia.chat.app.utils.Constants;

/** Settings → privacy: switches start as the server keeps them, and a tap changes the setting on the server; 个性化授权 stays on. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaPrivateSetActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void switchesFollowAndChangeTheServerSettings() {
        server = TestBackend.start();
        long me = TestBackend.signIn(server, "13900000009").userId;
        SettingsPaths.switches(server, me).put("i", 1); // anonymous identity on, from an earlier visit
        BelvetiaPrivateSetActivity page = Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get();
        ImageView anonymous = page.findViewById(R.id.anonymousSwitch);
        TestBackend.idleUntil(() -> Constants.anonymousSwitch == 1);
        assertEquals(R.mipmap.lljytcbl_setting_open, shadowOf(anonymous.getDrawable()).getCreatedFromResId());
        ImageView location = page.findViewById(R.id.locationSwitch);
        UserTap.tap(location);
        TestBackend.idleUntil(() -> Integer.valueOf(1).equals(SettingsPaths.switches(server, me).get("d")));
        TestBackend.idleUntil(() -> Constants.locationSwitch == 1);
        assertEquals(R.mipmap.lljytcbl_setting_open, shadowOf(location.getDrawable()).getCreatedFromResId());

        UserTap.tap(page.findViewById(R.id.huaWeiAuthorLayout)); // 个性化授权: the server keeps it, and the page opened again shows it on
        TestBackend.idleUntil(() -> Integer.valueOf(1).equals(SettingsPaths.switches(server, me).get("hwMsgAuth")));
        TestBackend.idleUntil(() -> "系统已将你推荐给女用户".equals(ShadowToast.getTextOfLatestToast()));
        BelvetiaPrivateSetActivity again = Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get();
        assertEquals(R.mipmap.lljytcbl_setting_open, shadowOf(((ImageView) again.findViewById(R.id.huaWeiAuthorSwitch)).getDrawable()).getCreatedFromResId());
    }

    /** With 隐藏位置 on she is missing from his 缘分 → 附近 list; turned off, she is listed again. 附近 lists the nearest first. */
    @Test
    public void aHiddenLocationLeavesHerOutOfHisNearbyList() {
        server = TestBackend.start();
        BackendServer.User him = TestBackend.signIn(server, "13900000014");
        BackendServer.User other = ChatSetup.signInAsWoman(server, "13900000016");
        BackendServer.User her = ChatSetup.signInAsWoman(server, "13900000015");
        // each phone's fix as its app uploads it (the AMap stand-in has none): him in Shanghai, her 85.6 km east, the other 94.5 km north
        for (String[] fix : new String[][]{{"" + her.userId, "122.37", "31.20"}, {"" + other.userId, "121.47", "32.05"}, {"" + him.userId, "121.47", "31.20"}}) {
            assertEquals(0, TestBackend.postFromAnotherDevice(server, "core/uploadLocation",
                    "{\"a\":" + fix[0] + ",\"b\":\"" + fix[1] + "\",\"c\":\"" + fix[2] + "\"}").get("code").getAsInt());
        }
        Constants.locationSwitch = 0; // as the app starts: shown off
        UserTap.tap(Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get().findViewById(R.id.locationSwitch));
        TestBackend.idleUntil(() -> "已隐藏位置".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("with 隐藏位置 on she is not in his 附近 list", ProfileSetup.find(nearby(other), her.nickname));

        ChatSetup.signInAsWoman(server, "13900000015"); // her app: she turns it off
        UserTap.tap(Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get().findViewById(R.id.locationSwitch));
        TestBackend.idleUntil(() -> "已显示位置".equals(ShadowToast.getTextOfLatestToast()));
        View list = nearby(other);
        if (ProfileSetup.find(list, her.nickname) == null) { // his app's cached list (from before, without her) landed after the server's answer: he pulls it down
            View row = ProfileSetup.find(list, other.nickname);
            while (!(row instanceof SmartRefreshLayout)) row = (View) row.getParent();
            ((SmartRefreshLayout) row).autoRefresh();
            TestBackend.idleUntil(() -> ProfileSetup.find(list, her.nickname) != null);
        }
        assertTrue("with 隐藏位置 off she is in his 附近 list again", ProfileSetup.find(list, her.nickname) != null);
        assertTrue("nearest first: she, 85.6 km east, above the other, 94.5 km north",
                HomePageTest.top(ProfileSetup.find(list, her.nickname)) < HomePageTest.top(ProfileSetup.find(list, other.nickname)));
    }

    /** His app opens 缘分 → 附近 (location allowed) and waits for the other located woman; his screen. */
    private View nearby(BackendServer.User other) {
        TestBackend.signIn(server, "13900000014");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        View root = Robolectric.buildActivity(HomePage.class).setup().get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> ProfileSetup.find(root, "附近") != null);
        UserTap.tap(((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(1).view);
        TestBackend.idleUntil(() -> ProfileSetup.find(root, other.nickname) != null); // the 附近 list, the only one shown now
        return root;
    }

    /** A member who turns 隐藏会员图标 on is shown unmarked to others: her 关注 list draws his name plain. */
    @Test
    public void aHiddenVipIconLeavesHimUnmarkedInHerFollowList() {
        server = TestBackend.start();
        BackendServer.User her = TestBackend.signIn(server, "13900000011");
        BackendServer.User him = TestBackend.signIn(server, "13900000010");
        him.vipUntil = System.currentTimeMillis() + 86_400_000L; // a VIP member now
        assertEquals(0, TestBackend.postFromAnotherDevice(server, "core/follow",
                "{\"a\":" + her.userId + ",\"b\":[" + him.userId + "]}").get("code").getAsInt());
        BelvetiaPrivateSetActivity page = Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get();
        TestBackend.idleUntil(() -> Constants.hideVipIconSwitch == 0);
        UserTap.tap(page.findViewById(R.id.hideVipIconParentSwitch));
        TestBackend.idleUntil(() -> "已隐藏会员图标".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), SettingsPaths.switches(server, him.userId).get("p"));

        TestBackend.signIn(server, "13900000011"); // her app
        RelationActivity follows = ProfileSetup.open(ProfileSetup.mineTab(her).findViewById(R.id.mineFollowTv), RelationActivity.class);
        TestBackend.idleUntil(() -> ProfileSetup.find(follows.getWindow().getDecorView(), him.nickname) != null);
        assertNull(ProfileSetup.find(follows.getWindow().getDecorView(), him.nickname).getPaint().getShader()); // his name plain
    }

    /** With 在个人主页显示家族信息 turned on, her family card shows on her page to him, signed out as she is. */
    @Test
    public void aSignedOutMembersFamilyShowsOnHerPageWhileHerSwitchIsOn() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000013");
        BackendServer.User her = TestBackend.signIn(server, "13900000012");
        her.gender = 0;
        assertEquals(0, TestBackend.postFromAnotherDevice(server, "group/createFamily",
                "{\"a\":" + her.userId + ",\"b\":\"星河家族\",\"c\":\"\"}").get("code").getAsInt());
        SettingsPaths.switches(server, her.userId).put("j", 0); // turned off at an earlier visit
        BelvetiaPrivateSetActivity page = Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get();
        TestBackend.idleUntil(() -> Constants.familyPersonalSwitch == 0);
        UserTap.tap(page.findViewById(R.id.familyPersonSwitch));
        TestBackend.idleUntil(() -> "在个人主页已对外显示家族信息".equals(ShadowToast.getTextOfLatestToast()));
        her.loggedIn = false; // she signs out

        TestBackend.signIn(server, "13900000013"); // his app: a Fate card opens her page
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.idleUntil(() -> ProfileSetup.find(home.getWindow().getDecorView(), her.nickname) != null);
        UserTap.tap(PersonaHomePage2Test.itemOf(ProfileSetup.find(home.getWindow().getDecorView(), her.nickname)));
        PersonaHomePage2 hers = Robolectric.buildActivity(PersonaHomePage2.class, ProfileSetup.started()).setup().get();
        TestBackend.idleUntil(() -> her.nickname.equals(ProfileSetup.text(hers, R.id.personaNickName)));
        assertTrue("her family card shows to him", hers.findViewById(R.id.personalFamilyItem).isShown());
        assertEquals("her family card names her family", "星河家族", ProfileSetup.text(hers, R.id.personalFamilyNameTv));
    }
}
