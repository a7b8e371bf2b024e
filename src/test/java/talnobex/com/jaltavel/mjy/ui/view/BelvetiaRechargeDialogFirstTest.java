/*
 * Follows the first-recharge offer from the income page's H5. The bridge's rechargePay opens a
 * dialog listing the goods, and paying places an order on the server. Closing the dialog brings a
 * tip whose confirm button opens the daily reward page. The payment itself is never completed, so
 * the user's balance stays 0.
 */
package talnobex.com.jaltavel.mjy.ui.view;

import backend.UserTap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.PayPaths;
import backend.RichesSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity;
import com.jaltavel.mjy.web.BelvetiaMyInComeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recharge prompt (here the income H5's recharge link) opens the first-recharge offer (pay/firstPayGiftCheck, its goods); paying orders it up to WeChat, nothing credited; closing it brings the tip, whose 免费领金币 opens the daily reward page. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaRechargeDialogFirstTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void rechargePromptOffersTheFirstRechargeGoodsOrderedUpToThePayment() {
        BackendServer.User me = TestBackend.signIn(server, "13800002401");
        BelvetiaMyInComeActivity page = RichesSetup.fromMineTab(R.id.myGoldLlMan, BelvetiaMyInComeActivity.class);
        // The H5 WebView is the first child of containerNothing, and its bridge is registered as
        // "android".
        WebView h5 = (WebView) ((LinearLayout) page.findViewById(R.id.containerNothing)).getChildAt(0);
        ((BelvetiaMyInComeActivity.Jsface) shadowOf(h5).getJavascriptInterface("android")).rechargePay(1);

        Dialog offer = TestBackend.dialogWith(R.id.rechargeDialogRl);
        RecyclerView goods = offer.findViewById(R.id.rechargeDialogRl);
        // All three goods must be bound before the tip text is checked and the pay button tapped.
        TestBackend.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 3);
        assertEquals(page.getString(R.string.charge_first_tip2), ((TextView) offer.findViewById(R.id.rechargeFirstTip)).getText().toString());
        UserTap.tap(offer.findViewById(R.id.rechargeGotoPay));
        TestBackend.idleUntil(() -> PayPaths.lastOrder(server, me.userId) != null);
        // The order is compared as a whole pair against the server's fixed goods values.
        assertArrayEquals(new int[]{81, 11}, PayPaths.lastOrder(server, me.userId));
        // Placing the order credits nothing, because the payment never completes.
        assertEquals(0, me.balance);

        UserTap.tap(offer.findViewById(R.id.rechargeClose));
        Dialog tip = TestBackend.dialogWith(R.id.dialogSure);
        UserTap.tap(tip.findViewById(R.id.dialogSure));
        // Tapping the confirm button must also dismiss the tip.
        assertFalse(tip.isShowing());
        // Earlier steps may have started other activities too; the loop drains the queue so that
        // only the last one, started by the tip, is checked.
        Intent next, last = null;
        while ((next = shadowOf(page).getNextStartedActivity()) != null) last = next;
        assertEquals(BelvetiaDailyRewardActivity.class.getName(), last.getComponent().getClassName());
    }
}
