/*
 * Turns on the secretary switch in the message settings and waits for it to be both cached and
 * stored on the server. It then opens the conversation list and moves to tab 0. Two custom IM
 * messages are sent: the secretary one must float as an in-app notice, and both senders must show
 * one unread. Back on the list's tab, the system head row opens the official accounts page. Its
 * row 1 shows the secretary text and opens SecretaryPage, which clears that count. Row 0 opens the
 * notice list, which must show the notice with its count already zero.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.RichesSetup;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.SystemMsg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.page.SecretaryPage;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.conversation.BelvetiaConversationHeadType;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import talnobex.com.zysj.mjy.data.CacheData;

/**
 * With the secretary switch of the message settings on, a secretary message floats as a notice; the chat tab's
 * system row opens the official accounts, whose rows list the secretary's messages and the system notices (read on
 * opening).
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSystemInfoActivityTest {
    /**
     * Null until the test starts one, which is why tearDown() checks it.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void secretaryAndSystemNoticesFromTheList() {
        // ChatSetup.start rather than TestBackend.start, for the chat pages used here.
        server = ChatSetup.start();
        BackendServer.User me = TestBackend.signIn(server, "13800000501");
        ActivityController<BelvetiaFateAngelSetActivity> settings = Robolectric.buildActivity(BelvetiaFateAngelSetActivity.class).setup();
        ImageView secretarySwitch = settings.get().findViewById(R.id.angelAuthSwitch3);
        TestBackend.idleUntil(() -> secretarySwitch.getDrawable() != null); // the server's settings have arrived
        UserTap.tap(secretarySwitch); // 系统小秘书: on
        // Both sides of the switch are awaited: the app's cached value here, the server's "l"
        // switch in the next line.
        TestBackend.idleUntil(() -> CacheData.INSTANCE.getLittleSwitch() == 1);
        assertEquals(Integer.valueOf(1), SettingsPaths.switches(server, me.userId).get("l"));
        // The settings page is taken down before the home page is opened.
        settings.pause().stop().destroy();
        ConversationFragment list = ChatSetup.openConversationList();
        Activity home = list.requireActivity();
        LinearLayout tabs = home.findViewById(R.id.homePageBottomMenuParent);
        UserTap.tap(tabs.getChildAt(0)); // away from the chat tab

        String secretary = "{\"businessID\":\"SystemSecretaryNotice\",\"body\":{\"title\":\"认证通过\",\"content\":\"你的真人认证已通过\"}}";
        // Sent as the system_secretary user to the signed-in user's IM id, with the JSON as UTF-8
        // bytes; the other arguments are null.
        V2TIMServerState.get().sendCustom("system_secretary", me.imUserId(), null, secretary.getBytes(StandardCharsets.UTF_8), null, null, null);
        // The float view only exists once the message has been handled, so its lookup is the wait
        // condition.
        TestBackend.idleUntil(() -> home.findViewById(R.id.pushInAppFloatMsg) != null);
        assertEquals("你的真人认证已通过", ((TextView) home.findViewById(R.id.pushInAppFloatMsg).findViewById(R.id.pushInAppMsg)).getText().toString());
        String notice = "{\"type\":\"system\",\"uid\":\"nights_service\",\"body\":{\"content\":\"您的头像已通过审核\",\"contentHrefList\":[],\"timeStamp\":1}}";
        V2TIMServerState.get().sendCustom("nights_service", me.imUserId(), null, notice.getBytes(StandardCharsets.UTF_8), null, null, null);
        // Both counts must read 1 before either page is opened, so the later drops to 0 show the
        // reads.
        TestBackend.idleUntil(() -> ChatSetup.unread("nights_service") == 1 && ChatSetup.unread("system_secretary") == 1);

        // Back to the tab that holds the conversation list, whose system head row is then tapped.
        UserTap.tap(tabs.getChildAt(3));
        BelvetiaSystemSecretaryActivity official = RichesSetup.open(ChatSetup.headView(list, BelvetiaConversationHeadType.SYSTEM_MESSAGE), BelvetiaSystemSecretaryActivity.class);
        LinearLayout rows = official.findViewById(R.id.systemSecretaryParent);
        // Row 1 of the official accounts is the secretary, row 0 the system notices, as used
        // below.
        assertEquals("你的真人认证已通过", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        SecretaryPage page = RichesSetup.open(rows.getChildAt(1), SecretaryPage.class);
        RecyclerView secretaryList = page.findViewById(R.id.youliao_recycler_view);
        assertEquals(1, secretaryList.getAdapter().getItemCount());
        assertEquals("认证通过", ((TextView) ProfileSetup.row(secretaryList, 0).findViewById(R.id.systemTitle)).getText().toString());
        // Only the secretary's count is cleared here; the nights_service count stays until its own
        // page opens.
        TestBackend.idleUntil(() -> ChatSetup.unread("system_secretary") == 0);

        BelvetiaSystemInfoActivity notices = RichesSetup.open(rows.getChildAt(0), BelvetiaSystemInfoActivity.class);
        RecyclerView noticeList = notices.findViewById(R.id.system_list);
        TestBackend.idleUntil(() -> noticeList.getAdapter() != null);
        // The first adapter item is cast to SystemMsg to read the notice body.
        SystemMsg shown = (SystemMsg) ((BaseQuickAdapter<?, ?>) noticeList.getAdapter()).getData().get(0);
        assertEquals("您的头像已通过审核", shown.getBody().getContent());
        // Checked right after the list is set, with no wait, so the read has to happen as the page
        // opens.
        assertEquals(0, ChatSetup.unread("nights_service"));
    }
}
