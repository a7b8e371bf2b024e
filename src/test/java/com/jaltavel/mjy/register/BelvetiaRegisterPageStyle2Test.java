package com.jaltavel.mjy.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job A8: complete the base profile after the first login (login/genName, login/completeBaseInfo). */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaRegisterPageStyle2Test {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void randomNameAndDefaultsRegisterTheManAndOpenHome() {
        BackendServer.User me = TestBackend.signInNew(server, "13800005555");
        assertEquals(0, me.registerState);
        BelvetiaRegisterPageStyle2 page = Robolectric.buildActivity(BelvetiaRegisterPageStyle2.class).setup().get();
        EditText name = page.findViewById(R.id.registerEtName2);
        TestBackend.idleUntil(() -> name.getText().length() > 0); // login/genName

        page.findViewById(R.id.registerNextParent).performClick();
        TestBackend.idleUntil(() -> me.registerState == 5);
        assertEquals(name.getText().toString(), me.nickname);
        assertEquals(1, me.gender);
        assertEquals("1990-01-01", me.birthday);
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
    }
}
