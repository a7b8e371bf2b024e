package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Once the pair is close enough a picture from the album (stand-in: a file the picker hands back) reaches the peer; the "+" panel lists what the server offers for this pair, and the guard entry refuses below its intimacy; past it, it asks 确认守护TA吗？ and guards the peer for coins; the open page then shows the guard mark, and a second 守护 asks to extend it. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatMorePanelTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void pictureAndPanel() throws Exception {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000312");
        BackendServer.User me = TestBackend.signIn(server, "13800000311");
        for (int i = 0; i < 9; i++) ChatPageSetup.say(server, peer, me, "消息" + i); // her app: 9 messages, intimacy 9
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "看看你的照片"); // the 10th: pictures allowed
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        UserTap.tap(page.findViewById(R.id.chatPagePictureIcon));
        UserTap.tap(TestBackend.dialogWith(R.id.btn_surec).findViewById(R.id.btn_surec)); // the picture warning, confirmed
        TestBackend.idleUntil(() -> Shadows.shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picked = new File(page.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        Shadows.shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, got.get(got.size() - 1).getElemType());

        UserTap.tap(page.findViewById(R.id.chatPageAddIcon));
        RecyclerView panel = page.findViewById(R.id.chatPageMorePanel);
        TestBackend.idleUntil(() -> panel.getAdapter() != null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        for (String title : new String[]{"爱情小屋", "真心话", "话匣子", "守护"}) assertNotNull(IMNChatHeaderTest.entry(panel, title));
        UserTap.tap(IMNChatHeaderTest.entry(panel, "守护"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("亲密度达到50℃"));

        for (int i = 0; i < 40; i++) ChatPageSetup.say(server, peer, me, "再聊" + i); // her app: the pair past 50℃
        me.balance = 150;
        RecyclerView.Adapter<?> before = panel.getAdapter();
        UserTap.tap(page.findViewById(R.id.chatPageAddIcon)); // the panel closed, and opened again
        UserTap.tap(page.findViewById(R.id.chatPageAddIcon));
        TestBackend.idleUntil(() -> panel.getAdapter() != before);
        UserTap.tap(IMNChatHeaderTest.entry(panel, "守护"));
        Dialog confirm = TestBackend.dialogWith(R.id.dialogSure);
        assertEquals("确认守护TA吗？", ((TextView) confirm.findViewById(R.id.dialogContent)).getText().toString());
        UserTap.tap(confirm.findViewById(R.id.dialogSure));
        TestBackend.idleUntil(() -> "守护成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, me.balance);
        assertTrue(ChatPageSetup.guarding(server, me, peer));

        View mark = page.findViewById(R.id.chatPageGuardContainer); // the same open page reloads the peer's card
        long end = System.currentTimeMillis() + 5_000;
        TestBackend.idleUntil(() -> mark.isShown() || System.currentTimeMillis() > end);
        assertTrue("the header shows the guard mark after the guard", mark.isShown());
        UserTap.tap(IMNChatHeaderTest.entry(panel, "守护"));
        Dialog extend = TestBackend.dialogWith(R.id.dialogSure);
        assertEquals("a second 守护 asks to extend the guard", "您已守护TA1天，确认延长守护吗？", ((TextView) extend.findViewById(R.id.dialogContent)).getText().toString());
    }

    /** Below the intimacy pictures need, the picture button says how much it needs and offers a gift or more chat. */
    @Test
    public void pictureNeedsIntimacy() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000314");
        BackendServer.User me = TestBackend.signIn(server, "13800000313");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "你好");

        UserTap.tap(page.findViewById(R.id.chatPagePictureIcon));
        Dialog tips = TestBackend.dialogWith(R.id.intimacy_txt);
        assertEquals("亲密度达到10℃才能发送图片，先聊聊天或送个礼物吧", ((TextView) tips.findViewById(R.id.intimacy_txt)).getText().toString());
        UserTap.tap(tips.findViewById(R.id.sure_btn)); // 去聊天
        assertTrue(!tips.isShowing());
    }
}
