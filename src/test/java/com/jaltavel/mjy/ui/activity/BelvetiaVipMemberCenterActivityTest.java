package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import backend.BackendServer;
import backend.PayPaths;
import backend.RichesSetup;
import backend.TestBackend;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The VIP centre (Mine tab), dark up to the screen's top, shows each tier's privileges from core/vipBuyInfo, worded
 * as what the app does (VIP 专属标识 and 访客记录, SVIP adds 消息免打扰), in rows of one width;
 * opening SVIP orders it up to WeChat, nothing credited; leaving asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaVipMemberCenterActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void eachTierShowsItsPrivilegesAndOrdersUpToThePayment() {
        BackendServer.User me = TestBackend.signIn(server, "13800002101");
        HomePage home = RichesSetup.mineTab();
        TextView vip = home.findViewById(R.id.myVipSubMan); // from the VIP expiry the server keeps: none, no order was paid
        TestBackend.idleUntil(() -> "开通会员".contentEquals(vip.getText()));
        BelvetiaVipMemberCenterActivity page = RichesSetup.open(home.findViewById(R.id.myVipLlMan), BelvetiaVipMemberCenterActivity.class);
        int[] top = new int[2];
        page.findViewById(R.id.vip_center_top_statues_bar).getLocationInWindow(top);
        assertEquals(0, top[1]); // its dark page reaches the top, no white band above it
        TabLayout tabs = page.findViewById(R.id.vip_tab_layout);
        ViewPager2 pager = page.findViewById(R.id.vip_view_pager);
        UserTap.tap(tabs.getTabAt(0).view);
        TestBackend.idleUntil(() -> privileges(pager) == 2);
        assertEquals("专属标识", title(pager, 0));
        UserTap.tap(tabs.getTabAt(1).view);
        TestBackend.idleUntil(() -> privileges(pager) == 3);
        assertEquals("消息免打扰", title(pager, 2)); // the settings' switch, no more
        assertEquals(row(pager, 2).getWidth(), row(pager, 0).getWidth()); // the rows line up at the right
        RecyclerView prices = page.findViewById(R.id.vip_price_rl); // the tab's goods come after its privileges
        TestBackend.idleUntil(() -> prices.getAdapter() != null && prices.getAdapter().getItemCount() > 0
                && ((belvetia.app.data.bean.GoodsInfo) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) prices.getAdapter()).getData().get(0)).getGoodsId() == 51);

        UserTap.tap(page.findViewById(R.id.vip_price_recharge_wxParent)); // pays with WeChat
        assertEquals("立即开通", ((TextView) page.findViewById(R.id.open_vip_txt)).getText().toString());
        UserTap.tap(page.findViewById(R.id.open_vip_txt));
        TestBackend.idleUntil(() -> PayPaths.lastOrder(server, me.userId) != null);
        assertArrayEquals(new int[]{52, 11}, PayPaths.lastOrder(server, me.userId));
        assertEquals(0, server.user(me.userId).balance);

        page.onBackPressed(); // leaving asks first, with the tier's prompt from the server
        android.app.Dialog leave = TestBackend.dialogWith(R.id.vip_center_back_text);
        assertEquals("确定放弃SVIP特权吗？", ((TextView) leave.findViewById(R.id.vip_title)).getText().toString());
        UserTap.tap(leave.findViewById(R.id.vip_center_back_text));
        assertTrue(page.isFinishing());
    }

    /** The shown page's privilege list. */
    private static RecyclerView list(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder shown = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        return shown == null ? null : shown.itemView.findViewById(R.id.vip_member_tag_rl);
    }

    private static int privileges(ViewPager2 pager) {
        RecyclerView list = list(pager);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(ViewPager2 pager, int row) {
        return list(pager).findViewHolderForAdapterPosition(row).itemView;
    }

    private static String title(ViewPager2 pager, int row) {
        return ((TextView) row(pager, row).findViewById(R.id.vip_center_tab_name_txt)).getText().toString();
    }
}
