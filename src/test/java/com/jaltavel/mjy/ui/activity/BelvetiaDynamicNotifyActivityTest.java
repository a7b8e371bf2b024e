package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.TestBackend;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.common.network.bean.likeDynamicRequest;
import com.jaltavel.mjy.R;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.request.RequestManager;

/** Dynamics → notifications: someone liking my dynamic shows up in the likes list with who it was and what was liked. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaDynamicNotifyActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aLikeOfMyDynamicIsListed() {
        server = TestBackend.start();
        BackendServer.User me = TestBackend.signIn(server, "13900000015");
        DynamicSelfPageTest.publish(me, "海边的日落");
        BackendServer.User fan = TestBackend.signIn(server, "13900000016");
        AtomicBoolean liked = new AtomicBoolean();
        String id = String.valueOf(DynamicPaths.of(server).get(0).id);
        RequestManager.dynamicLike(new likeDynamicRequest(fan.userId, id, 1), new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int tag) {
                liked.set(true);
            }
        });
        TestBackend.idleUntil(liked::get);
        TestBackend.signIn(server, "13900000015");
        BelvetiaDynamicNotifyActivity page = Robolectric.buildActivity(BelvetiaDynamicNotifyActivity.class).setup().visible().get();
        TestBackend.idleUntil(() -> {
            RecyclerView list = page.findViewById(R.id.dynamicNotifyRl);
            return list != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = page.findViewById(R.id.dynamicNotifyRl);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals(fan.nickname, ((TextView) row.findViewById(R.id.notifyName)).getText().toString());
        assertEquals("海边的日落", ((TextView) row.findViewById(R.id.notifyContent)).getText().toString());
    }
}
