package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.TestBackend;
import belvetia.app.data.bean.SystemMsg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

/** Job 27: a notice of the system account shows on the system notice page, and opening the page reads it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSystemInfoActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void systemNoticeShowsAndIsRead() {
        server = ChatSetup.start();
        String me = TestBackend.signIn(server, "13800000501").imUserId();
        ChatSetup.imLogin();
        String notice = "{\"type\":\"system\",\"uid\":\"nights_service\",\"body\":{\"content\":\"您的头像已通过审核\",\"timeStamp\":1}}";
        V2TIMServerState.get().sendCustom("nights_service", me, null, notice.getBytes(StandardCharsets.UTF_8), null, null, null);

        TestBackend.idleUntil(() -> ChatSetup.unread("nights_service") == 1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoSystemNoticeActivity(from, "c2c_nights_service");
        Intent opened = Shadows.shadowOf(from).getNextStartedActivity();
        BelvetiaSystemInfoActivity page = Robolectric.buildActivity(BelvetiaSystemInfoActivity.class, opened).setup().get();
        RecyclerView list = page.findViewById(R.id.system_list);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        SystemMsg shown = (SystemMsg) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("您的头像已通过审核", shown.getBody().getContent());
        assertEquals(0, ChatSetup.unread("nights_service"));
    }
}
