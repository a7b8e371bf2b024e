/*
 * Two tests on the signed-in user's own album page, opened from the Mine tab. The first uploads
 * two photo names one after the other and waits for the list to show them plus the add cell. It
 * checks the first photo at its full address, then switches to edit mode and confirms deleting the
 * first row through the tagged dialog. That must leave only the other photo, both on the server
 * and in the list. The second test opens the same dialog and recreates the activity, then checks
 * that the dialog is gone and the photo is untouched.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.OssPaths;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.AlbumItemInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaAlbumPresenter;

/** Mine → my album: uploaded photos are listed (at their addresses) before the add cell; 编辑, then deleting one takes it off the server. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAlbumMyActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void photosAreListedAndOneIsDeleted() {
        server = TestBackend.start();
        BackendServer.User me = TestBackend.signIn(server, "13900000017");
        // Each upload is awaited before the next, so a.png is stored first, and the order checks
        // below rely on that.
        new BelvetiaAlbumPresenter(null).uploadImage("a.png"); // what the page sends once the OSS upload is done
        TestBackend.idleUntil(() -> DynamicPaths.album(server, me.userId).size() == 1);
        new BelvetiaAlbumPresenter(null).uploadImage("b.png");
        TestBackend.idleUntil(() -> DynamicPaths.album(server, me.userId).size() == 2);
        HomePage home = ProfileSetup.mineTab(me);
        BelvetiaAlbumMyActivity page = ProfileSetup.open(home.findViewById(R.id.mineAlbumTv), BelvetiaAlbumMyActivity.class);
        RecyclerView list = page.findViewById(R.id.albumMyRv);
        // Each list holds one cell per photo plus a trailing add cell, so two photos give three
        // items.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3); // two photos + the add cell
        // For these items, getType carries the photo address, and it is compared with the domain,
        // the folder and the id-prefixed name.
        String first = ((AlbumItemInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getType();
        assertEquals(OssPaths.domain(server) + "personal_img/" + me.userId + "_a.png", first);

        UserTap.tap(page.findViewById(R.id.topViewRight)); // 编辑
        // Row 0 is a.png. Its delete icon acts only in edit mode, so the top-right tap must come
        // first.
        UserTap.tap(ProfileSetup.row(list, 0).findViewById(R.id.albumMyDelImg));
        // The dialog is added through the fragment manager asynchronously, so the wait is for its
        // tag.
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("delete_dialog") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("delete_dialog");
        assertTrue(ProfileSetup.find(dialog.requireView(), "确定") != null);
        UserTap.tap(dialog.requireView().findViewById(R.id.tvConfirm));
        TestBackend.idleUntil(() -> DynamicPaths.album(server, me.userId).size() == 1);
        // The remaining server entry is b.png, which shows the deletion hit row 0 and not the
        // other photo.
        assertEquals("b.png", DynamicPaths.album(server, me.userId).values().iterator().next());
        // Two cells remain: one photo plus the add cell.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theDeleteQuestionClosesWhenThePageTurns() {
        server = TestBackend.start();
        BackendServer.User me = TestBackend.signIn(server, "13900000018");
        new BelvetiaAlbumPresenter(null).uploadImage("a.png");
        TestBackend.idleUntil(() -> DynamicPaths.album(server, me.userId).size() == 1);
        HomePage home = ProfileSetup.mineTab(me);
        ProfileSetup.started();
        UserTap.tap(home.findViewById(R.id.mineAlbumTv));
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The page is built from the intent the Mine tab's tap started, so it opens as it would
        // from the tab.
        ActivityController<BelvetiaAlbumMyActivity> controller = Robolectric.buildActivity(BelvetiaAlbumMyActivity.class, ProfileSetup.started()).setup();
        RecyclerView list = controller.get().findViewById(R.id.albumMyRv);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        UserTap.tap(controller.get().findViewById(R.id.topViewRight)); // 编辑
        UserTap.tap(ProfileSetup.row(list, 0).findViewById(R.id.albumMyDelImg));
        TestBackend.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("delete_dialog") != null);

        controller.recreate(); // the phone turned: the question had lost its words and its answer, so it is gone
        // Idling lets the fragment work queued by recreation finish before the tag is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("delete_dialog"));
        // The photo is still on the server, so losing the dialog did not trigger a delete.
        assertEquals(1, DynamicPaths.album(server, me.userId).size());
    }
}
