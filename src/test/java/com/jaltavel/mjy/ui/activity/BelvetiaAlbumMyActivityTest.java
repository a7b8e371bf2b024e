package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaAlbumPresenter;

/** Mine → my album: uploaded photos are listed before the add cell; deleting one takes it off the server. */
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
        long me = TestBackend.signIn(server, "13900000017").userId;
        new BelvetiaAlbumPresenter(null).uploadImage("album/a.png"); // what the page sends once the OSS upload is done
        TestBackend.idleUntil(() -> DynamicPaths.album(server, me).size() == 1);
        new BelvetiaAlbumPresenter(null).uploadImage("album/b.png");
        TestBackend.idleUntil(() -> DynamicPaths.album(server, me).size() == 2);
        BelvetiaAlbumMyActivity page = Robolectric.buildActivity(BelvetiaAlbumMyActivity.class).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.albumMyRv);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3); // two photos + the add cell
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.albumMyDelImg).performClick();
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("delete_dialog") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("delete_dialog");
        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        TestBackend.idleUntil(() -> DynamicPaths.album(server, me).size() == 1);
        assertEquals("album/b.png", DynamicPaths.album(server, me).values().iterator().next());
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
