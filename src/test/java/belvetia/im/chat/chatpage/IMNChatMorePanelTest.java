package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 36: a picture needs the pair's intimacy first (the app says so); the "+" panel lists what the server offers for this pair, and the guard entry refuses below its intimacy. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatMorePanelTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void pictureNeedsIntimacyAndPanelLists() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000312");
        BackendServer.User me = TestBackend.signIn(server, "13800000311");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "看看你的照片");

        page.findViewById(R.id.chatPagePictureIcon).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog intimacy = ShadowDialog.getLatestDialog();
        assertNotNull(intimacy.findViewById(R.id.intimacy_txt));
        intimacy.findViewById(R.id.sure_btn).performClick();

        page.findViewById(R.id.chatPageAddIcon).performClick();
        RecyclerView panel = page.findViewById(R.id.chatPageMorePanel);
        TestBackend.idleUntil(() -> panel.getAdapter() != null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 600);
        for (String title : new String[]{"爱情小屋", "真心话", "话匣子", "守护"}) assertNotNull(IMNChatHeaderTest.entry(panel, title));
        IMNChatHeaderTest.entry(panel, "守护").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("亲密度达到50℃"));
    }
}
