package com.jaltavel.mjy.ui.family;

import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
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
import talnobex.com.zysj.mjy.api.ApiService;

/** Job 88: the plaza's recommend tab lists the server's families; joining one from the list opens its group chat. */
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
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "星河家族", "")).blockingFirst().getData().getFamilyId();
        BackendServer.User me = TestBackend.signIn(server, "13800003002");
        AtomicBoolean imIn = new AtomicBoolean();
        BelvetiaIMLoginManager.checkLogin(code -> imIn.set(code == 1));
        TestBackend.idleUntil(imIn::get);

        // hosted alone: the plaza page's ViewPager2 (familyViewPager2) has no height in the placeholder layout
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BelvetiaFamilyPlazaRecommendFra("家族广场", "推荐")).commitNow();
        View root = host.getWindow().getDecorView();
        View[] row = new View[1];
        idleUntil(() -> (row[0] = find(root, v -> v.getId() == R.id.familyPlazaItem && find(v, t -> t instanceof TextView
                && "星河家族".contentEquals(((TextView) t).getText())) != null)) != null);
        find(row[0], v -> v.getId() == R.id.familyPlazaJoin).performClick();

        Intent[] chat = new Intent[1];
        idleUntil(() -> (chat[0] = Shadows.shadowOf(host).peekNextStartedActivity()) != null);
        assertEquals(BelvetiaFamilyChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(familyId, chat[0].getStringExtra("chatId"));
        assertEquals(familyId, api.getUserFamilyInfo(new UserId(me.userId)).blockingFirst().getData().getId());
    }
}
