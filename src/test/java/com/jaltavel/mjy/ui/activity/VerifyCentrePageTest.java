package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Settings → verify centre: the bound phone counts as verified; real-name verification (ID card pictures from the album,
 * name and number) is refused for a wrong check digit and passes for a right one, and video verification comes next. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCentrePageTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void realNameIsVerifiedFromTheCentre() throws IOException {
        server = TestBackend.start();
        long me = TestBackend.signIn(server, "13900000020").userId;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        VerifyCentrePage centre = open();
        TextView phone = centre.findViewById(R.id.verifyParentPhone).findViewById(R.id.verifyCentreStart);
        TextView name = centre.findViewById(R.id.verifyParentName).findViewById(R.id.verifyCentreStart);
        TestBackend.idleUntil(() -> phone.getVisibility() == View.GONE); // a verified row has no button (outside UI11)
        assertEquals("去认证", name.getText().toString());

        SettingActivityTest.opens(centre.findViewById(R.id.verifyParentName), BelvetiaRealNameVerifyWomanActivity.class);
        BelvetiaRealNameVerifyActivity page = SettingActivityTest.started(BelvetiaRealNameVerifyActivity.class);
        pick(page, R.id.realNameUploadCardPerson, "person.png");
        pick(page, R.id.realNameUploadCardNationEmb, "emblem.png");
        ((EditText) page.findViewById(R.id.realNameInput)).setText("张三");
        ((EditText) page.findViewById(R.id.cardNumberInput)).setText("110101199003071235");
        UserTap.tap(page.findViewById(R.id.realNameAgreementCheckParent));
        // The two pictures upload at once and each asks for the OSS config while none is cached: BelvetiaRequestOss
        // (first-commit code) can drop one of the two asks, and nothing is sent
        UserTap.tapAgainIfDropped(() -> page.findViewById(R.id.realNameSubmit), () -> "身份证号码有误，请核对后重新填写".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("身份证号码有误，请核对后重新填写", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SettingsPaths.verify(server, me).realName);

        ((EditText) page.findViewById(R.id.cardNumberInput)).setText("110101199003071233");
        UserTap.tap(page.findViewById(R.id.realNameSubmit));
        SettingActivityTest.started(BelvetiaVideoSureActivity.class); // video verification comes next
        assertEquals("已实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SettingsPaths.verify(server, me).realName);
        assertEquals("张三", SettingsPaths.verify(server, me).name);
    }

    /** Settings → verify centre, as a user reaches it. */
    public static VerifyCentrePage open() {
        SettingActivity settings = SettingActivityTest.fromMineTab();
        return SettingActivityTest.opens(settings.findViewById(R.id.layout_verify), VerifyCentrePage.class);
    }

    /** Taps the picture slot and hands back a picture from the album. */
    public static void pick(Activity page, int slot, String file) throws IOException {
        UserTap.tap(page.findViewById(slot));
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        File f = new File(page.getCacheDir(), file);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setType("image/png").setData(Uri.fromFile(f)));
    }
}
