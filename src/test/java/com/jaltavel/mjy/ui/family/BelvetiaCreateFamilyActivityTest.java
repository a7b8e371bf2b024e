/*
 * A bare host activity drives the plaza and create pages through the app's navigation helper, and
 * each screen is reached by taking the intent the previous one started. Two users share one
 * server. The first is put into a family beforehand to check the refusal. The second goes through
 * the name check, the permission grant, the album result and the upload. The last check reads the
 * created family back through the API, so it proves the server stored the name and cover, not only
 * that the page closed.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import belvetia.app.data.bean.FamilyHomeInfo;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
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
 * A member of a family is offered no create button (the server refuses a second family); a user outside any family opens the create page from the plaza, is
 * asked for the cover first, picks one from the album (stand-in: a file the picker hands back), and the family made with
 * the uploaded cover opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaCreateFamilyActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void plazaOpensTheCreatePageOnlyForUsersOutsideAFamily() throws Exception {
        BackendServer.User owner = signIn(server, "13800004501");
        family(owner, "晨曦家族");
        // This plain activity only serves as the starting context for the navigation helper's
        // activity launches.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "我的");
        BelvetiaFamilyPlazaActivity plaza = next(host, BelvetiaFamilyPlazaActivity.class);
        idleUntil(() -> plaza.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null); // the server's guide has answered
        org.junit.Assert.assertFalse(plaza.findViewById(R.id.topViewRight).isShown()); // a member is offered no second family
        // The server-side check is asserted directly, so the hidden button is tied to the server's
        // own refusal message and not only to layout state.
        assertEquals("您已加入家族", api().checkCreateFamily(new belvetia.app.data.bean.UserId(owner.userId)).blockingFirst().getMsg());

        BackendServer.User me = signIn(server, "13800004502");
        // Signing in the second user makes them the current user for the plaza opened from the
        // same host.
        BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "我的");
        BelvetiaFamilyPlazaActivity mine = next(host, BelvetiaFamilyPlazaActivity.class);
        idleUntil(() -> mine.findViewById(R.id.topViewRight).isShown());
        UserTap.tap(mine.findViewById(R.id.topViewRight));
        BelvetiaCreateFamilyActivity create = next(mine, BelvetiaCreateFamilyActivity.class);
        ((EditText) create.findViewById(R.id.createFamilyNameEt)).setText("追光家族");
        // Tapping create with only the name filled in must stop at the cover toast.
        UserTap.tap(create.findViewById(R.id.createFamilyBtn));
        assertEquals("请上传家族封面", ShadowToast.getTextOfLatestToast());

        // Storage permissions are granted first, so the upload tap leads to the album picker and
        // not to a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        UserTap.tap(create.findViewById(R.id.createFamilyUpload));
        idleUntil(() -> Shadows.shadowOf(create).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(create).getNextStartedActivityForResult();
        File picked = new File(create.getCacheDir(), "cover.png"); // what the album hands back
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 8x8 PNG is enough to give the page a real image file to decode and upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered against the same intent the page started, so it reaches the
        // page's own result handling for that request.
        Shadows.shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idleUntil(() -> create.findViewById(R.id.createFamilyImg).getVisibility() == View.VISIBLE);
        UserTap.tap(create.findViewById(R.id.createFamilyBtn));
        // Waiting until the create page is finishing means the create request has returned and the
        // chat page has been started.
        idleUntil(create::isFinishing);
        BelvetiaFamilyChatActivity chat = next(create, BelvetiaFamilyChatActivity.class);
        FamilyHomeInfo made = FamilyTestSupport.api().familyHomePage(new BelvetiaFamilyHomeReq(me.userId, chat.getGroupId())).blockingFirst().getData().getFamilyInfo();
        assertEquals("追光家族", made.getFamilyName());
        // The message argument shows the actual avatar path if the prefix check fails.
        assertTrue(made.getAvatar(), made.getAvatar().contains("client/family_cover/" + me.userId + "_"));
    }
}
