package belvetia.module.live.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.LivePaths;
import backend.RoomSetup;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvetiaHomeLiveRecommendFragmentTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheLivesOnAir() {
        LivePaths.startLive(server, TestBackend.signIn(server, "13900000051"), "晚安电台");
        LivePaths.startLive(server, TestBackend.signIn(server, "13900000052"), "唱歌给你听").ended = true;
        TestBackend.signIn(server, "13900000053");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BelvetiaHomeLiveRecommendFragment.Companion.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 && list.getChildCount() == 1);
        assertEquals("晚安电台", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }
}
