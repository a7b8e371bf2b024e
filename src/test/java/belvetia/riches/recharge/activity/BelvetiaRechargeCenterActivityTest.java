package belvetia.riches.recharge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.PayPaths;
import backend.TestBackend;
import belvetia.riches.main.R;
import com.jaltavel.mjy.manager.BelvetiaWxOrder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 102: the recharge page lists the server's goods; paying places an order and goes to WeChat, and nothing is credited without payment. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaRechargeCenterActivityTest {
    private final BackendServer server = TestBackend.start();
    private BackendServer.User me;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsGoodsAndPayingWithoutWeChatCreditsNothing() {
        BelvetiaRechargeCenterActivity page = payForHotGoods();
        assertEquals(View.GONE, page.findViewById(R.id.ivNonPaymentOrder).getVisibility());
        BelvetiaRechargeCenterActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ivNonPaymentOrder).getVisibility());
        assertEquals("0", ((TextView) again.findViewById(R.id.tvMyCoins)).getText().toString());
        assertEquals(0, server.user(me.userId).balance);
    }

    @Test
    public void cancelledInWeChatOffersTheOpenOrderAndCreditsNothing() {
        BelvetiaRechargeCenterActivity page = payForHotGoods();
        BelvetiaWxOrder.resultCode(-2); // WeChat's answer to WXPayEntryActivity: ERR_USER_CANCEL
        assertEquals("充值取消", ShadowToast.getTextOfLatestToast());
        DialogFragment[] offer = new DialogFragment[1];
        TestBackend.idleUntil(() -> (offer[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BelvetiaRechargeQuestionDialogFddfbbce")) != null);
        assertNotNull(find(offer[0].getDialog().getWindow().getDecorView(), "¥30"));
        assertEquals("0", ((TextView) page.findViewById(R.id.tvMyCoins)).getText().toString());
        assertEquals(0, server.user(me.userId).balance);
    }

    /** Signs in, opens the page and presses pay (the hot goods, WeChat) until the server holds the order. */
    private BelvetiaRechargeCenterActivity payForHotGoods() {
        me = TestBackend.signIn(server, "13800002001");
        BelvetiaRechargeCenterActivity page = open();
        assertEquals("0", ((TextView) page.findViewById(R.id.tvMyCoins)).getText().toString());
        page.findViewById(R.id.btnGotoPay).performClick();
        TestBackend.idleUntil(() -> PayPaths.openOrders(server, me.userId) == 1);
        return page;
    }

    private BelvetiaRechargeCenterActivity open() {
        BelvetiaRechargeCenterActivity page = Robolectric.buildActivity(BelvetiaRechargeCenterActivity.class).setup().get();
        RecyclerView goods = page.findViewById(R.id.rvRechargeCategory);
        TestBackend.idleUntil(() -> goods.getAdapter().getItemCount() == 6);
        return page;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
