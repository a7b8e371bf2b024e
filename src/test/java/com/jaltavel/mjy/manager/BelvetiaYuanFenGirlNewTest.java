package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.RoomSetup;
import backend.TestBackend;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 18: after her home pop-ups a woman gets today's men and greets the ones she keeps picked. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaYuanFenGirlNewTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aWomanGreetsTheMenSheKeepsPicked() {
        List<BackendServer.User> men = new ArrayList<>();
        for (int i = 1; i <= 3; i++) men.add(TestBackend.signIn(server, "1380000180" + i));
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13800001809");
        JsonObject hello = new JsonObject(); // her text greeting, set up earlier
        hello.addProperty("a", me.userId);
        hello.addProperty("b", 2);
        hello.addProperty("c", "你好呀，交个朋友吧");
        ChatPageSetup.asPeer(server, "im/addHelloContent", hello);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION); // she allows her location
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        DialogFragment newcomers = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaFateGuideNewPeopleDialogCcdabbaf"); // the pop-up before
        newcomers.requireView().findViewById(R.id.newpeopleClose).performClick();

        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yuanFenContent) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.quickHelloRuleTv)).length() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> slots = new ArrayList<>();
        ViewGroup rows = dialog.findViewById(R.id.yuanFenContent);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) if (row.getChildAt(c).getVisibility() == View.VISIBLE) slots.add(row.getChildAt(c));
        }
        assertEquals(3, slots.size());
        for (View slot : slots) slot.performClick(); // none picked: refused
        dialog.findViewById(R.id.yuanFenGirlHello).performClick();
        assertEquals("至少选择一个用户进行打招呼哦~", ShadowToast.getTextOfLatestToast());
        slots.get(0).performClick();
        slots.get(1).performClick();
        dialog.findViewById(R.id.yuanFenGirlHello).performClick();

        TestBackend.idleUntil(() -> !dialog.isShowing());
        int greeted = 0;
        for (BackendServer.User man : men) {
            for (V2TIMMessage m : V2TIMServerState.get().received(man.imUserId())) {
                if (m.getTextElem() != null && "你好呀，交个朋友吧".equals(m.getTextElem().getText())) greeted++;
            }
        }
        assertEquals(2, greeted);
    }
}
