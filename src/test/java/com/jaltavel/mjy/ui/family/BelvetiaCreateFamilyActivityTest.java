package com.jaltavel.mjy.ui.family;

import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

/**
 * Job 90, up to the cover's upload (uploads are not joined yet): a member of a family is refused a second one; a user outside
 * any family opens the create page from the plaza, and the page asks for the cover it needs before the name.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaCreateFamilyActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void plazaOpensTheCreatePageOnlyForUsersOutsideAFamily() {
        BackendServer.User owner = signIn(server, "13800004501");
        family(owner, "晨曦家族");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "我的");
        BelvetiaFamilyPlazaActivity plaza = next(host, BelvetiaFamilyPlazaActivity.class);
        plaza.findViewById(R.id.topViewRight).performClick();
        idleUntil(() -> "您已加入家族".equals(ShadowToast.getTextOfLatestToast()));

        signIn(server, "13800004502");
        BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "我的");
        BelvetiaFamilyPlazaActivity mine = next(host, BelvetiaFamilyPlazaActivity.class);
        mine.findViewById(R.id.topViewRight).performClick();
        BelvetiaCreateFamilyActivity create = next(mine, BelvetiaCreateFamilyActivity.class);
        ((EditText) create.findViewById(R.id.createFamilyNameEt)).setText("追光家族");
        create.findViewById(R.id.createFamilyBtn).performClick();
        assertEquals("请上传家族封面", ShadowToast.getTextOfLatestToast());
    }
}
