/*
 * Walks the text-greeting flow from the Mine tab. The greeting entry is found by a tag equal to
 * its icon's resource id. The greeting cards page shows the text card as unset, and the text
 * greeting page starts with its empty view. Saving an empty greeting raises a prompt toast, while
 * a filled one is listed and hides the dialog. Editing a listed greeting then changes both the
 * list and the content stored on the server. Each page is reached through ProfileSetup.open from
 * the view that is tapped.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static backend.ProfileSetup.find;
import static backend.ProfileSetup.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import backend.BackendServer;
import backend.ProfilePaths;
import backend.ProfileSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's greeting entry; a text greeting is added (an empty one is refused), edited, and the card shows it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaEditHelloHiActivityTest {
    /**
     * Started when the test object is created; JUnit 4 makes a new instance for each test, so each
     * test gets its own server.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void textGreetingIsAddedAndEdited() {
        BackendServer.User me = TestBackend.signIn(server, "13800000151");
        HomePage home = ProfileSetup.mineTab(me);
        LinearLayout tabs = home.findViewById(R.id.mineTabContainerList);
        // The tabs load after the Mine tab opens, so the greeting entry is waited for before being
        // used.
        TestBackend.idleUntil(() -> tabs.findViewWithTag(R.mipmap.lljytcbl_say_hello_auto_icon) != null);
        BelvetiaEditHelloActivity cards = open(tabs.findViewWithTag(R.mipmap.lljytcbl_say_hello_auto_icon), BelvetiaEditHelloActivity.class);
        TestBackend.idleUntil(() -> "未设置".equals(ProfileSetup.text(cards, R.id.helloTxtStatus)));
        BelvetiaEditHelloHiActivity hi = open(cards.findViewById(R.id.helloTxtLl), BelvetiaEditHelloHiActivity.class);
        TestBackend.idleUntil(() -> hi.findViewById(R.id.nullLl).getVisibility() == View.VISIBLE);

        // Adding opens the edit dialog with an empty text, so this first save is refused with the
        // prompt toast checked below.
        UserTap.tap(hi.findViewById(R.id.addHelloHiBtn));
        UserTap.tap(hi.findViewById(R.id.editHiSave));
        TestBackend.idleUntil(() -> "请输入招呼内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) hi.findViewById(R.id.editHiTxt)).setText("你好呀，很高兴认识你");
        // Without this idle the second save would fall inside the 2 s guard and be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 保存 stays unclickable 2 s after a tap
        UserTap.tap(hi.findViewById(R.id.editHiSave));
        View list = hi.findViewById(R.id.editHiRl);
        TestBackend.idleUntil(() -> find(list, "你好呀，很高兴认识你") != null);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, hi.findViewById(R.id.editHelloHiDialog).getVisibility());

        // The edit button sits in the same row as the greeting's text view, so it is found from
        // that view's parent.
        UserTap.tap(((View) find(list, "你好呀，很高兴认识你").getParent()).findViewById(R.id.helloHiEdit));
        ((EditText) hi.findViewById(R.id.editHiTxt)).setText("周末一起看电影吗");
        // An edit is confirmed with the keep button, not the save button used when adding.
        UserTap.tap(hi.findViewById(R.id.editHiKeep));
        TestBackend.idleUntil(() -> find(list, "周末一起看电影吗") != null);
        TestBackend.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first greeting stored for me now carries the edited text, so the edit reached the
        // server and not only the list.
        assertEquals("周末一起看电影吗", ProfilePaths.of(server).hellosOf(me.userId).get(0).content);
    }
}
