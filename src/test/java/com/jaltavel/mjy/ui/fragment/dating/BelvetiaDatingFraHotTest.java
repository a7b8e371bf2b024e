/*
 * Exercises the dating sub-tab of the home page's entertainment section against a room-enabled
 * test backend. The first test puts one woman in the video pool at 50 coins and posts a second
 * into the discount pool at 20, as if from another device. It checks the discount list's price
 * label, opens the discount video page, follows her there, and then checks the active list. The
 * second test signs in as a woman, picks a discount price below her own from a dialog, and checks
 * that the server stores it. price binds a row itself through the list's adapter, so its check
 * does not depend on what is laid out on screen.
 */
package com.jaltavel.mjy.ui.fragment.dating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import belvetia.live.module.fragment.BelvetiaHomeLiveFragment;
import backend.CallPaths;
import backend.ChatSetup;
import backend.LiveSetup;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The dating sub-tab of the Entertainment tab lists the video pool by pool type; a man watches a discount video; a woman joins the discount pool. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaDatingFraHotTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheDiscountPoolAtItsPricesAndTheActivePoolWithEveryone() {
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000061");
        // Her settings are changed on the server before any page loads.
        CallPaths.settings(server, her).inVideoPool = true;
        CallPaths.settings(server, her).videoPrice = 50;
        BackendServer.User other = ChatSetup.signInWoman(server, "13900000063");
        // The body with keys a, b and c adds the second woman to the discount pool; the 20 under c
        // is the price her row must show.
        TestBackend.postFromAnotherDevice(server, "core/updateDiscountsVideoPool", "{\"a\":" + other.userId + ",\"b\":1,\"c\":20}");
        // The viewer signs in last with IM, so the pages load for him.
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000062");

        HomePage home = RoomSetup.openHome();
        LiveSetup.openSubTab(home, 3, DatingFra.class);
        BelvetiaDatingFraDiscount discount = LiveSetup.page(home, BelvetiaDatingFraDiscount.class);
        RecyclerView discounted = discount.requireView().findViewById(R.id.mRecyclerView);
        // The discount list holds one row, showing her 20-coin price.
        assertEquals("20金币/分钟", price(discounted, 1, 0));

        // the man's side: her discount video full screen; he follows her there
        TestBackend.idleUntil(() -> discounted.getLayoutManager().findViewByPosition(0) != null);
        UserTap.tap(discounted.getLayoutManager().findViewByPosition(0));
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The intent the list started is passed to a new VideoDiscountActivity, so the page gets
        // the extras the list sent.
        VideoDiscountActivity videos = Robolectric.buildActivity(VideoDiscountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView pages = videos.findViewById(R.id.mRecyclerView);
        TestBackend.idleUntil(() -> pages.getLayoutManager().findViewByPosition(0) != null);
        View video = pages.getLayoutManager().findViewByPosition(0);
        assertEquals(pages.getHeight(), video.getHeight()); // one video a screen
        assertEquals("20金币/分钟", ((TextView) video.findViewById(R.id.priceTv)).getText().toString());
        UserTap.tap(video.findViewById(R.id.likeTv));
        // Follows are stored as the follower's ID, a '>', then the followed ID.
        TestBackend.idleUntil(() -> RoomPaths.of(server).follows.contains(me.userId + ">" + other.userId));
        TestBackend.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        videos.finish();

        DatingFra dating = LiveSetup.page(home, DatingFra.class);
        // The third dating tab shows the active pool.
        UserTap.tap(dating.requireView().findViewById(R.id.datingTab3));
        BelvetiaDatingFraHot hot = LiveSetup.page(home, BelvetiaDatingFraHot.class);
        RecyclerView active = hot.requireView().findViewById(R.id.mRecyclerView);
        // Both women are in the active list; row 0 shows 50, the price set on the first.
        assertEquals("50金币/分钟", price(active, 2, 0));
    }

    @Test
    public void aWomanJoinsTheDiscountPoolAtAPriceBelowHers() throws InterruptedException {
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13900000064");
        CallPaths.settings(server, me).videoPrice = 50;
        HomePage home = RoomSetup.openHome();
        LiveSetup.openSubTab(home, 3, DatingFra.class);
        LiveSetup.page(home, HomeDatingFragment.class);
        // The button label is the first sign that the pool status has arrived.
        TestBackend.idleUntil(() -> "加入特惠".contentEquals(((TextView) home.findViewById(R.id.joinDiscountTv)).getText()));
        Thread.sleep(1000); // the page asks for the pool status (again after the join) at most once a second

        LiveSetup.openSubTab(home, 4, BelvetiaHomeLiveFragment.class); // she looks at the lives, then comes back to dating
        LiveSetup.openSubTab(home, 3, DatingFra.class);
        // Coming back to the tab must show the discount entry again before it can be tapped.
        TestBackend.idleUntil(() -> home.findViewById(R.id.dating_discount).isShown());
        UserTap.tap(home.findViewById(R.id.dating_discount));
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prices = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, prices.getListView().getCount()); // 20 and 30 coins a minute: below her 50
        // Row 1 is the 30-coin choice, and the server must store it as her discount price.
        UserTap.tapRow(prices.getListView(), 1);
        UserTap.tap(prices.getButton(DialogInterface.BUTTON_POSITIVE));
        // The label switches to the leave text only after the join has been accepted.
        TestBackend.idleUntil(() -> "退出特惠".contentEquals(((TextView) home.findViewById(R.id.joinDiscountTv)).getText()));
        assertEquals(30, CallPaths.settings(server, me).discountVideoPrice);
    }

    /** The price a row of the list shows, bound as the list binds it, once the list holds that many rows. */
    @SuppressWarnings("unchecked")
    private static String price(RecyclerView list, int rows, int position) {
        // The cast assumes the list is backed by a BaseQuickAdapter.
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) list.getAdapter();
        // Waits for exactly rows items, so any other count keeps the wait going.
        TestBackend.idleUntil(() -> adapter.getData().size() == rows);
        // A new holder is created and bound, so the row's text can be read even when the row is
        // off screen or not yet laid out.
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.datingPrice)).getText().toString();
    }
}
