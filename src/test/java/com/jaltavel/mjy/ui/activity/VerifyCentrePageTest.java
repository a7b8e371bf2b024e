package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Verify centre: the bound phone counts as verified; real-name and video verification are still to do. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCentrePageTest {
    private backend.BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsWhatIsVerified() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000020");
        VerifyCentrePage page = Robolectric.buildActivity(VerifyCentrePage.class).setup().get();
        TextView phone = page.findViewById(R.id.verifyParentPhone).findViewById(R.id.verifyCentreStart);
        TextView name = page.findViewById(R.id.verifyParentName).findViewById(R.id.verifyCentreStart);
        TestBackend.idleUntil(() -> phone.getVisibility() == View.GONE); // a verified row has no button (outside UI11)
        assertEquals("去认证", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
    }
}
