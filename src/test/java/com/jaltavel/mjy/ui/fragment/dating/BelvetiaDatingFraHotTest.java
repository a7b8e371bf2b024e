package com.jaltavel.mjy.ui.fragment.dating;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.CallPaths;
import backend.ChatSetup;
import backend.LiveSetup;
import backend.RoomSetup;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 68 and 69: the dating sub-tab of the Entertainment tab lists the video pool by pool type; a woman joins the discount pool. */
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
        CallPaths.settings(server, her).inVideoPool = true;
        CallPaths.settings(server, her).videoPrice = 50;
        BackendServer.User other = ChatSetup.signInWoman(server, "13900000063");
        TestBackend.postFromAnotherDevice(server, "core/updateDiscountsVideoPool", "{\"a\":" + other.userId + ",\"b\":1,\"c\":20}");
        RoomSetup.signInWithIm(server, "13900000062");

        HomePage home = RoomSetup.openHome();
        LiveSetup.openSubTab(home, 3, DatingFra.class);
        BelvetiaDatingFraDiscount discount = LiveSetup.page(home, BelvetiaDatingFraDiscount.class);
        assertEquals("20金币/分钟", price(discount.requireView().findViewById(R.id.mRecyclerView), 1, 0));

        DatingFra dating = LiveSetup.page(home, DatingFra.class);
        dating.requireView().findViewById(R.id.datingTab3).performClick();
        BelvetiaDatingFraHot hot = LiveSetup.page(home, BelvetiaDatingFraHot.class);
        RecyclerView active = hot.requireView().findViewById(R.id.mRecyclerView);
        assertEquals("50金币/分钟", price(active, 2, 0));
    }

    @Test
    public void aWomanJoinsTheDiscountPoolAtAPriceBelowHers() throws InterruptedException {
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13900000064");
        CallPaths.settings(server, me).videoPrice = 50;
        HomePage home = RoomSetup.openHome();
        LiveSetup.openSubTab(home, 3, DatingFra.class);
        HomeDatingFragment tab = LiveSetup.page(home, HomeDatingFragment.class);
        TextView join = tab.requireView().findViewById(R.id.joinDiscountTv);
        TestBackend.idleUntil(() -> "加入特惠".contentEquals(join.getText()));
        Thread.sleep(1000); // the page asks for the pool status (again after the join) at most once a second

        tab.requireView().findViewById(R.id.dating_discount).performClick();
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prices = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, prices.getListView().getCount()); // 20 and 30 coins a minute: below her 50
        prices.getListView().performItemClick(null, 1, 1);
        prices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> "退出特惠".contentEquals(join.getText()));
        assertEquals(30, CallPaths.settings(server, me).discountVideoPrice);
    }

    /** The price a row of the list shows, bound as the list binds it, once the list holds that many rows. */
    @SuppressWarnings("unchecked")
    private static String price(RecyclerView list, int rows, int position) {
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) list.getAdapter();
        TestBackend.idleUntil(() -> adapter.getData().size() == rows);
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.datingPrice)).getText().toString();
    }
}
