package com.jaltavel.mjy.ui.fragment.dating;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.CallPaths;
import backend.RoomSetup;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvetiaDatingFraHotTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheUsersWaitingInTheVideoPoolWithTheirPrice() {
        BackendServer.User her = TestBackend.signIn(server, "13900000061");
        CallPaths.settings(server, her).inVideoPool = true;
        CallPaths.settings(server, her).videoPrice = 50;
        TestBackend.signIn(server, "13900000062");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BelvetiaDatingFraHot()).commitNow();
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) list.getAdapter();
        TestBackend.idleUntil(() -> adapter.getData().size() == 1);
        // the row as the list binds it (the generated layout gives the fixed-size list no height yet, so none is laid out)
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("50金币/分钟", ((TextView) row.itemView.findViewById(R.id.datingPrice)).getText().toString());
    }
}
