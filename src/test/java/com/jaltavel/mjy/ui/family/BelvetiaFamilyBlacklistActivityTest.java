package com.jaltavel.mjy.ui.family;

import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import belvetia.app.data.bean.OutFamilyReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.api.ApiService;

/** Job 99: the patriarch sees the family's blacklist and takes a user off it, who may then join again. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyBlacklistActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void patriarchRemovesAUserFromTheBlacklist() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User member = TestBackend.signIn(server, "13800003602");
        BackendServer.User owner = TestBackend.signIn(server, "13800003601");
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "橘子家族", "")).blockingFirst().getData().getFamilyId();
        api.joinFamily(new FamilyJoinReq(member.userId, familyId, 0, 0)).blockingFirst();
        api.kickOut(new OutFamilyReq(owner.userId, familyId, Collections.singletonList(member.userId), 1)).blockingFirst(); // 拉黑

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilySettingActivity(host, familyId);
        BelvetiaFamilySettingActivity settings = FamilyTestSupport.next(host, BelvetiaFamilySettingActivity.class);
        idleUntil(() -> settings.findViewById(R.id.familyBlackListLayout).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.familyBlackListLayout).performClick();
        BelvetiaFamilyBlacklistActivity page = FamilyTestSupport.next(settings, BelvetiaFamilyBlacklistActivity.class);
        View list = page.findViewById(R.id.familyBlacklistRv);
        idleUntil(() -> find(list, v -> v.getId() == R.id.managerMemberNameTv && member.nickname.contentEquals(((TextView) v).getText())) != null);
        find(list, v -> v.getId() == R.id.managerDeleteBtn).performClick();
        idleUntil(() -> find(list, v -> v.getId() == R.id.managerMemberNameTv) == null);
        assertEquals(familyId, api.joinFamily(new FamilyJoinReq(member.userId, familyId, 0, 0)).blockingFirst().getData().getGroupId());
    }
}
