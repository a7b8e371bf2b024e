/*
 * Tests the recharge flows end to end against a fake backend. The first page is opened from the
 * Mine tab with six goods, and the second page is reached through an operators' notice in the chat
 * tab's official account. Orders are checked on the server through PayPaths, and each payment test
 * also asserts that the balance stays 0. WeChat outcomes are simulated through
 * BelvetiaWxOrder.resultCode, and server pushes are sent as custom IM messages. The shared field
 * me must be set, either directly or through payForHotGoods, before secondPage or any order check
 * runs.
 */
package belvetia.riches.recharge.activity;

import backend.UserTap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.PayPaths;
import backend.ProfileSetup;
import backend.RichesSetup;
import backend.TestBackend;
import belvetia.riches.main.R;
import com.jaltavel.mjy.manager.BelvetiaWxOrder;
import com.jaltavel.mjy.ui.activity.BelvetiaRechargePageTwo;
import com.jaltavel.mjy.ui.activity.BelvetiaSystemInfoActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaSystemSecretaryActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.conversation.BelvetiaConversationHeadType;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import talnobex.com.zysj.mjy.utils.AppUtil;

/** The recharge page (from the Mine tab, or the second one from a system notice) lists the server's goods; paying places an order and goes to WeChat or Alipay, and nothing is credited without payment; an order left unpaid goes on from the second page's 未支付订单; the server's recharge result shows what arrived; leaving unpaid offers the newcomer pack. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaRechargeCenterActivityTest {
    private final BackendServer server = ChatSetup.start();
    /**
     * Set by each test or by payForHotGoods and read by the helpers and lambdas, so it has to be
     * assigned before they run.
     */
    private BackendServer.User me;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsGoodsAndPayingWithoutWeChatCreditsNothing() {
        BelvetiaRechargeCenterActivity page = payForHotGoods();
        // The page where pay was pressed keeps the unpaid-order icon hidden, and only a page
        // opened afterwards shows it.
        assertEquals(View.GONE, page.findViewById(R.id.ivNonPaymentOrder).getVisibility());
        BelvetiaRechargeCenterActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ivNonPaymentOrder).getVisibility());
        assertEquals("0", ((TextView) again.findViewById(R.id.tvMyCoins)).getText().toString());
        assertEquals(0, server.user(me.userId).balance);
        // Moving the order 15 minutes into the past makes the next opened page hide the icon
        // again.
        PayPaths.backdate(server, me.userId, 15); // the order's 15 minutes pass
        assertEquals("a lapsed order is offered no more", View.GONE, open().findViewById(R.id.ivNonPaymentOrder).getVisibility());
    }

    @Test
    public void chosenGoodsArePaidWithAlipayWhenChosen() {
        me = TestBackend.signIn(server, "13800002002");
        BelvetiaRechargeCenterActivity page = open();
        RecyclerView goods = page.findViewById(R.id.rvRechargeCategory);
        // The goods row at index 2 is chosen before Alipay and pay are tapped, and lastOrder must
        // then return exactly {3, 15}.
        UserTap.tap(goods.getChildAt(2).findViewById(R.id.rechargeClickView));
        UserTap.tap(page.findViewById(R.id.rbAlipay));
        UserTap.tap(page.findViewById(R.id.btnGotoPay));
        TestBackend.idleUntil(() -> PayPaths.lastOrder(server, me.userId) != null);
        assertArrayEquals(new int[]{3, 15}, PayPaths.lastOrder(server, me.userId));
        assertEquals(0, server.user(me.userId).balance);
    }

    @Test
    public void cancelledInWeChatOffersTheOpenOrderAndCreditsNothing() {
        BelvetiaRechargeCenterActivity page = payForHotGoods();
        // -2 is passed as WeChat's result code, and the page must answer with the 充值取消 toast.
        BelvetiaWxOrder.resultCode(-2); // WeChat's answer to WXPayEntryActivity: ERR_USER_CANCEL
        assertEquals("充值取消", ShadowToast.getTextOfLatestToast());
        DialogFragment[] offer = new DialogFragment[1];
        // A one-element array lets the lambda store the fragment it finds, since lambdas can only
        // capture effectively final locals.
        TestBackend.idleUntil(() -> (offer[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BelvetiaRechargeQuestionDialog")) != null);
        // The offer shows ¥30, the price of the hot goods paid for by payForHotGoods.
        assertNotNull(find(offer[0].getDialog().getWindow().getDecorView(), "¥30"));
        assertEquals("0", ((TextView) page.findViewById(R.id.tvMyCoins)).getText().toString());
        assertEquals(0, server.user(me.userId).balance);
    }

    @Test
    public void rechargeResultFromTheServerShowsWhatArrived() {
        me = TestBackend.signIn(server, "13800002003");
        BelvetiaRechargeCenterActivity page = open();
        // The push has type RECHARGE_RESULT and two items whose text fields, 300金币 and 7天VIP, must
        // appear in the dialog, while all image URLs are empty.
        String result = "{\"type\":\"RECHARGE_RESULT\",\"body\":{\"backgroundImage\":\"\",\"items\":["
                + "{\"mainImgURL\":\"\",\"text\":\"300金币\"},{\"mainImgURL\":\"\",\"text\":\"7天VIP\",\"cornerMarkImgURL\":\"\"}]}}";
        // The message is sent from "notify_service" to the viewer's IM id as UTF-8 bytes.
        V2TIMServerState.get().sendCustom("notify_service", me.imUserId(), null, result.getBytes(StandardCharsets.UTF_8), null, null, null);
        DialogFragment[] arrived = new DialogFragment[1];
        // The wait also requires getDialog() to be non-null, because the fragment can be found
        // under its tag before its dialog is created.
        TestBackend.idleUntil(() -> (arrived[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BelvetiaRechargeArriveDialog")) != null
                && arrived[0].getDialog() != null);
        View dialog = arrived[0].getDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "300金币"));
        assertNotNull(find(dialog, "7天VIP"));
        UserTap.tap(dialog.findViewById(R.id.tvArriveAccountCloseIcon));
        // Waiting until the tag is gone ensures the close tap removed the fragment before the FAQ
        // is opened.
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("BelvetiaRechargeArriveDialog") == null);

        // The FAQ uses the same tag, BelvetiaRechargeQuestionDialog, as the offer shown after a
        // WeChat cancel.
        UserTap.tap(page.findViewById(R.id.rechargeQuestions)); // the recharge FAQ
        DialogFragment[] faq = new DialogFragment[1];
        TestBackend.idleUntil(() -> (faq[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BelvetiaRechargeQuestionDialog")) != null
                && faq[0].getDialog() != null);
        assertEquals("充值遇到问题？", ((TextView) faq[0].getDialog().findViewById(R.id.tvTitle)).getText().toString());
        UserTap.tap(faq[0].getDialog().findViewById(R.id.btnIKnow));
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("BelvetiaRechargeQuestionDialog") == null);
    }

    @Test
    public void leavingWithoutPayingOffersTheNewcomerPackOrderedUpToThePayment() {
        me = TestBackend.signIn(server, "13800002004");
        HomePage home = RichesSetup.mineTab();
        BelvetiaRechargeCenterActivity page = RichesSetup.open(home.findViewById(R.id.myPayLlMan), BelvetiaRechargeCenterActivity.class);
        RecyclerView goods = page.findViewById(R.id.rvRechargeCategory);
        TestBackend.idleUntil(() -> goods.getAdapter().getItemCount() == 6);
        // After back is pressed, the pack dialog is looked up in the home page's fragment manager,
        // not the recharge page's.
        page.onBackPressed();
        DialogFragment[] pack = new DialogFragment[1];
        TestBackend.idleUntil(() -> (pack[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BelvetiaNewcomerGiftPackDialog")) != null
                && pack[0].getDialog() != null);
        View dialog = pack[0].getDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "新人专享 6元得300金币"));
        assertNotNull(find(dialog, "3天VIP"));
        UserTap.tap(dialog.findViewById(R.id.llAlipay));
        UserTap.tap(dialog.findViewById(R.id.btnRecharge));
        TestBackend.idleUntil(() -> PayPaths.lastOrder(server, me.userId) != null);
        // The order placed from the pack must be exactly {7, 15}, and the balance stays 0.
        assertArrayEquals(new int[]{7, 15}, PayPaths.lastOrder(server, me.userId));
        assertEquals(0, server.user(me.userId).balance);
    }

    @Test
    public void theServersNoticeOpensTheSecondRechargePageWhereChosenGoodsAreOrdered() {
        me = TestBackend.signIn(server, "13800002005");
        BelvetiaRechargePageTwo page = secondPage();
        LinearLayout goods = page.findViewById(R.id.rechargeContentParent);
        // The second page builds its goods as child views of a LinearLayout, so the test waits for
        // two of them.
        TestBackend.idleUntil(() -> goods.getChildCount() == 2);
        assertEquals("0", ((TextView) page.findViewById(R.id.rechargeMyCoinsTv)).getText().toString());
        View third = goods.getChildAt(0).findViewById(R.id.rechargeItemThree);
        assertEquals("980", ((TextView) third.findViewById(R.id.rechargeCoinsTv)).getText().toString());
        assertEquals("98", ((TextView) third.findViewById(R.id.rechargeRmbTv)).getText().toString());
        UserTap.tap(page.findViewById(R.id.rechargeQuestions)); // 常见问题
        // The help is a plain Dialog, not a DialogFragment, so it is found through ShadowDialog
        // rather than by tag.
        Dialog help = ShadowDialog.getLatestDialog();
        assertNotNull(find(help.getWindow().getDecorView(), "支付后金币未到账，请先查看未支付订单；仍有问题请联系客服。"));
        UserTap.tap(help.findViewById(R.id.rechargeIKnow));
        assertFalse(help.isShowing());
        View pick = third.findViewById(R.id.rechargeClickView);
        // A single ACTION_DOWN at the view's centre is dispatched here instead of a tap.
        UserTap.touch(pick, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pick.getWidth() / 2f, pick.getHeight() / 2f, 0));
        UserTap.tap(page.findViewById(R.id.rechargeGotoPay));
        TestBackend.idleUntil(() -> PayPaths.lastOrder(server, me.userId) != null);
        // With no payment method changed, the order from the second page must be {3, 11}.
        assertArrayEquals(new int[]{3, 11}, PayPaths.lastOrder(server, me.userId));
        assertEquals(0, server.user(me.userId).balance);
    }

    @Test
    public void anOrderCancelledInWeChatGoesOnFromTheSecondPagesUnpaidOrder() throws InterruptedException {
        payForHotGoods(); // 300金币 for ¥30 with WeChat
        BelvetiaWxOrder.resultCode(-2); // cancelled in WeChat
        BelvetiaRechargePageTwo page = secondPage();
        // The unpaid-order entry is tapped only once it is shown.
        TestBackend.idleUntil(() -> page.findViewById(R.id.recharge_nopay).isShown()); // pay/getGoodsListV2 has answered
        UserTap.tap(page.findViewById(R.id.rechargePlateTwo)); // Alipay this time
        UserTap.tap(page.findViewById(R.id.recharge_nopay)); // 未支付订单
        Dialog order = TestBackend.dialogWith(R.id.order_text6);
        assertEquals("300金币", ((TextView) order.findViewById(R.id.order_text1)).getText().toString());
        assertEquals("¥30", ((TextView) order.findViewById(R.id.order_text3)).getText().toString());
        String number = ((TextView) order.findViewById(R.id.order_text6)).getText().toString();
        // The order number must be 订单号： followed by 14 digits.
        assertTrue(number, number.matches("订单号：\\d{14}"));
        Thread.sleep(2000); // the page takes one pay tap in 2 s (AppUtils.updateViewTime), the centre's was the last
        UserTap.tap(order.findViewById(R.id.rechargeGotoPay)); // 去支付
        // The wait ends once the second element of the last order becomes 15 after the Alipay
        // choice.
        TestBackend.idleUntil(() -> PayPaths.lastOrder(server, me.userId)[1] == 15);
        assertArrayEquals("the same order goes on, with Alipay", new int[]{2, 15}, PayPaths.lastOrder(server, me.userId));
        // Still one open order, so the earlier order was continued rather than a second one
        // created.
        assertEquals(1, PayPaths.openOrders(server, me.userId));
        assertEquals(0, server.user(me.userId).balance);
    }

    /** The second recharge page, opened from the operators' notice in the chat tab's 官方号. */
    private BelvetiaRechargePageTwo secondPage() {
        AppUtil.initPagePath(); // the launcher splash stores where pages opened by name live
        ConversationFragment list = ChatSetup.openConversationList();
        PayPaths.rechargeNotice(server, me); // the operators' notice: a tap on it opens the recharge centre (page 9)
        // One unread message on "nights_service" means the notice has arrived before the official
        // account is opened.
        TestBackend.idleUntil(() -> ChatSetup.unread("nights_service") == 1);
        BelvetiaSystemSecretaryActivity official = RichesSetup.open(ChatSetup.headView(list, BelvetiaConversationHeadType.SYSTEM_MESSAGE), BelvetiaSystemSecretaryActivity.class);
        // The first child of systemSecretaryParent opens the notice list.
        BelvetiaSystemInfoActivity notices = RichesSetup.open(((LinearLayout) official.findViewById(R.id.systemSecretaryParent)).getChildAt(0), BelvetiaSystemInfoActivity.class);
        RecyclerView noticeList = notices.findViewById(R.id.system_list);
        // The adapter may be null until the list is set up, hence the null check before counting
        // the one notice.
        TestBackend.idleUntil(() -> noticeList.getAdapter() != null && noticeList.getAdapter().getItemCount() == 1);
        // Row 0's layout_item is tapped to open the second page.
        return RichesSetup.open(ProfileSetup.row(noticeList, 0).findViewById(R.id.layout_item), BelvetiaRechargePageTwo.class);
    }

    /** Signs in, opens the page and presses pay (the hot goods, WeChat) until the server holds the order. */
    private BelvetiaRechargeCenterActivity payForHotGoods() {
        me = TestBackend.signIn(server, "13800002001");
        BelvetiaRechargeCenterActivity page = open();
        assertEquals("0", ((TextView) page.findViewById(R.id.tvMyCoins)).getText().toString());
        UserTap.tap(page.findViewById(R.id.btnGotoPay));
        // Waiting for one open order guarantees callers find the order on the server, and the page
        // is returned only after that.
        TestBackend.idleUntil(() -> PayPaths.openOrders(server, me.userId) == 1);
        return page;
    }

    private BelvetiaRechargeCenterActivity open() {
        BelvetiaRechargeCenterActivity page = RichesSetup.fromMineTab(R.id.myPayLlMan, BelvetiaRechargeCenterActivity.class);
        RecyclerView goods = page.findViewById(R.id.rvRechargeCategory);
        // Six goods are expected; callers index into this list, for example row 2 for Alipay.
        TestBackend.idleUntil(() -> goods.getAdapter().getItemCount() == 6);
        return page;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares the CharSequence content, so styled text still matches. The loop condition repeats
     * the ViewGroup check, so leaf views skip the loop and return null when they do not match.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
