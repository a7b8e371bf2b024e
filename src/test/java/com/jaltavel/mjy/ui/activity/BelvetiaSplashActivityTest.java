/*
 * Runs the start three times in one test, sharing the agreement flag in BelvetiaCacheData3. On the
 * first start the cancel button must finish the splash and leave the flag false. On the second,
 * confirm must set it and start LoginPageNew, whose phone-login view must be visible. On the
 * third, no dialog may appear and login must start directly. Native graphics mode lets show() draw
 * real pixels into its screenshots.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltavel.mjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.com.zysj.mjy.utils.AppInit;

/**
 * The start as Android runs it: App, then the launcher splash with the agreement dialog, then the login page.
 * Also the README's start command: it prints the texts each screen shows and saves screenshots under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BelvetiaSplashActivityTest {

    /**
     * Started as each test instance is made, so stopServer() needs no null check.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void declineClosesAgreeOpensLoginAndIsRemembered() throws Exception {
        // App setup runs before any splash and is awaited until its init info exists.
        AppInit.init();
        TestBackend.idleUntil(() -> AppInit.getInitInfo() != null);

        ActivityController<BelvetiaSplashActivity> first = Robolectric.buildActivity(BelvetiaSplashActivity.class).setup();
        Dialog dialog = waitForDialog();
        show("agreement", dialog.getWindow().getDecorView());
        assertEquals("不使用并退出", ((TextView) dialog.findViewById(R.id.loginAgreementCancel)).getText().toString());
        UserTap.tap(dialog.findViewById(R.id.loginAgreementCancel));
        // Runs the main looper's due tasks so the cancel tap's effects have landed before
        // isFinishing is checked.
        idle();
        assertTrue(first.get().isFinishing());
        assertTrue(!BelvetiaCacheData3.INSTANCE.isShowStartAgreement());

        // Clears the first start's dialog, so waitForDialog cannot return that old one.
        ShadowDialog.reset();
        ActivityController<BelvetiaSplashActivity> second = Robolectric.buildActivity(BelvetiaSplashActivity.class).setup();
        dialog = waitForDialog();
        assertEquals("同意并进入", ((TextView) dialog.findViewById(R.id.loginAgreementConfirm)).getText().toString());
        UserTap.tap(dialog.findViewById(R.id.loginAgreementConfirm));
        idle();
        assertTrue(BelvetiaCacheData3.INSTANCE.isShowStartAgreement());
        Intent login = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(LoginPageNew.class.getName(), login.getComponent().getClassName());

        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class, login).setup().get();
        idle();
        show("login", page.getWindow().getDecorView());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loginByPhone2).getVisibility());

        // Cleared again so the null check below sees only what the third start shows.
        ShadowDialog.reset();
        ActivityController<BelvetiaSplashActivity> third = Robolectric.buildActivity(BelvetiaSplashActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginPageNew.class.getName(), shadowOf(third.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Relies on ShadowDialog.reset() between starts; otherwise an older dialog would satisfy the
     * wait at once.
     */
    private Dialog waitForDialog() {
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs only what is queued on the main looper, without waiting for wall-clock time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the texts the screen shows and saves what it draws. */
    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        printTexts(root);
        // createBitmap rejects a zero width or height, so a root not yet laid out gets a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; mkdirs creates target/start
        // when it is missing.
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Depth-first over the tree; a view that is not VISIBLE is skipped with its whole subtree.
     * Only TextViews with non-empty text print, which includes button labels since Button extends
     * TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
