/*
 * Signs in as the owner and posts two photo names through the album presenter. Then a second user
 * signs in and opens the owner's album by user id. The list must show both photos as full
 * addresses built from the storage domain, the personal_img folder, and the owner's id followed by
 * an underscore before each name.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.OssPaths;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaAlbumPresenter;

/** Another user's album (as their profile opens it): their photos at the addresses the album page uploaded them to. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAlbumActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void anotherUsersPhotosAreShown() {
        server = TestBackend.start();
        BackendServer.User owner = TestBackend.signIn(server, "13900000061");
        // One call with the names joined by '#' stores two photos, as the wait for two album
        // entries confirms.
        new BelvetiaAlbumPresenter(null).uploadImage("11.png#12.png"); // the names the album page posts after its OSS uploads
        TestBackend.idleUntil(() -> DynamicPaths.album(server, owner.userId).size() == 2);
        // A second sign-in makes the viewer someone other than the owner, so the page shows
        // another user's album.
        TestBackend.signIn(server, "13900000062");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), BelvetiaAlbumActivity.class).putExtra("userId", owner.userId);
        // visible() attaches the window so the RecyclerView lays out its rows.
        BelvetiaAlbumActivity page = Robolectric.buildActivity(BelvetiaAlbumActivity.class, open).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.albumRlv);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // For an owner id of 5, the first expected entry is the domain followed by
        // personal_img/5_11.png.
        String prefix = OssPaths.domain(server) + "personal_img/" + owner.userId + "_";
        assertEquals(Arrays.asList(prefix + "11.png", prefix + "12.png"), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }
}
