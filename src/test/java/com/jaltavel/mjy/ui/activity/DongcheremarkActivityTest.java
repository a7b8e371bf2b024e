package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 134: set a remark name for another user; it becomes my IM friend remark of that user. */
@RunWith(RobolectricTestRunner.class)
public class DongcheremarkActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void remarkIsSavedAsFriendRemark() {
        String other = String.valueOf(TestBackend.signIn(server, "13800000002").userId);
        BackendServer.User me = TestBackend.signIn(server, "13800000001");
        BelvetiaIMLoginManager.init(); // the IM login HomePage makes on start
        TestBackend.idleUntil(() -> String.valueOf(me.userId).equals(V2TIMManager.getInstance().getLoginUser()));
        Intent intent = new Intent().putExtra("userid", other).putExtra("name", "测试0002").putExtra("remarkname", "");
        ActivityController<DongcheremarkActivity> c = Robolectric.buildActivity(DongcheremarkActivity.class, intent).setup();
        ((EditText) c.get().findViewById(R.id.remark_edit)).setText("小王");
        c.get().findViewById(R.id.remark_next).performClick();
        TestBackend.idleUntil(() -> c.get().isFinishing());
        AtomicReference<String> remark = new AtomicReference<>();
        V2TIMManager.getFriendshipManager().getFriendsInfo(Collections.singletonList(other), new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> r) {
                remark.set(r.get(0).getFriendInfo().getFriendRemark());
            }

            @Override
            public void onError(int code, String desc) {
                remark.set("error " + code);
            }
        });
        TestBackend.idleUntil(() -> remark.get() != null);
        assertEquals("小王", remark.get());
    }
}
