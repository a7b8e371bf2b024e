package talnobex.belvetia.chat.base.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import backend.HomePaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.PersonaHomePage2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils;

/** The home page joins the float-screen group; a float screen sent there plays over it and opens the page of the user it is about, and the Chat tab scrolls the ones still up. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFloatScreenFullPlayHelperTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFloatScreenPlaysOnTheHomePageAndScrollsOnTheChatTab() {
        BackendServer.User sender = TestBackend.signIn(server, "13800001902");
        sender.nickname = "星河少年";
        TestBackend.signIn(server, "13800001901");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.idleUntil(() -> "full_service".equals(BelvetiaMMKVCommonUtils.INSTANCE.getString(BelvetiaMMKVCommonKey.GLOBAL_POPUP_GROUP_ID, "")));

        HomePaths.of(server).floatScreen(sender, "送出了浪漫游轮", 60);
        TestBackend.idleUntil(() -> home.findViewById(R.id.tvFloatContent) != null);
        assertEquals("星河少年", ((TextView) home.findViewById(R.id.tvFloatContent)).getText().toString());
        assertEquals("送出了浪漫游轮", ((TextView) home.findViewById(R.id.tvFloatSubContent)).getText().toString());
        UserTap.tap(home.findViewById(R.id.flFullFloatClickView)); // its jump config opens the sender's page
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonaHomePage2.class.getName(), profile.getComponent().getClassName());
        assertEquals(sender.userId, profile.getLongExtra("userId", 0));

        UserTap.tap(((ViewGroup) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(3)); // the Chat tab
        ViewGroup banner = home.findViewById(R.id.screenContent);
        TestBackend.idleUntil(() -> banner.getChildCount() == 2); // a lead-in, then the float screen
        assertEquals(" 送出了浪漫游轮 ", ((TextView) banner.getChildAt(1).findViewById(R.id.screenGiftSenderTxt)).getText().toString());
    }
}
