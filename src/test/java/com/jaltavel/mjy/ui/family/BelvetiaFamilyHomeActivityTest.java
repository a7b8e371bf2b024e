package com.jaltavel.mjy.ui.family;

import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import talnobex.com.zysj.mjy.api.ApiService;

/** Job 91: a member opens the family home page (name, member count) and signs in for the day. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyHomeActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheFamilyAndSignsInOncePerDay() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User owner = TestBackend.signIn(server, "13800003301");
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "南山家族", "")).blockingFirst().getData().getFamilyId();
        BackendServer.User me = TestBackend.signIn(server, "13800003302");
        api.joinFamily(new FamilyJoinReq(me.userId, familyId, 0, 0)).blockingFirst();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), BelvetiaFamilyHomeActivity.class).putExtra("familyId", familyId);
        BelvetiaFamilyHomeActivity home = Robolectric.buildActivity(BelvetiaFamilyHomeActivity.class, open).setup().get();
        TextView sign = home.findViewById(R.id.toSignBtn);
        idleUntil(() -> "签到".contentEquals(sign.getText()));
        assertEquals("南山家族", ((TextView) home.findViewById(R.id.familyHomeName)).getText().toString());
        assertEquals("家族成员（2）", ((TextView) home.findViewById(R.id.familyMemberNum)).getText().toString());

        sign.performClick();
        idleUntil(() -> "已签到".contentEquals(sign.getText()));
        BelvetiaFamilyHomeActivity again = Robolectric.buildActivity(BelvetiaFamilyHomeActivity.class, open).setup().get();
        idleUntil(() -> "已签到".contentEquals(((TextView) again.findViewById(R.id.toSignBtn)).getText()));
    }
}
