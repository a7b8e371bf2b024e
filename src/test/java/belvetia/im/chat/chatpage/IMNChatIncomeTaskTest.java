package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

/** Job 44: her replies to men move her along the day's income steps shown on the chat page. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatIncomeTaskTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void repliesMoveIncomeSteps() {
        server = ChatSetup.start();
        BackendServer.User first = TestBackend.signIn(server, "13800000392");
        BackendServer.User second = TestBackend.signIn(server, "13800000393");
        BackendServer.User me = ChatSetup.signInWoman(server, "13800000391");
        IMNChatActivity page = ChatPageSetup.open(server, me, first, "你好");
        RecyclerView steps = page.findViewById(R.id.chatPageIncomeList);
        TestBackend.idleUntil(() -> steps.getVisibility() == View.VISIBLE);
        assertEquals(4, steps.getAdapter().getItemCount());
        for (String text : new String[]{"你好呀", "在的"}) {
            int had = page.getDataHelper().getDataList().size();
            page.<EditText>findViewById(R.id.chatPageInput).setText(text);
            page.findViewById(R.id.chatPageSend).performClick();
            TestBackend.idleUntil(() -> page.getDataHelper().getDataList().size() == had + 1 && page.getDataHelper().getDataList().get(had).getStatus() == 2);
        }
        page.finish();

        IMNChatActivity next = ChatPageSetup.open(server, me, second, "美女你好");
        RecyclerView now = next.findViewById(R.id.chatPageIncomeList);
        TestBackend.idleUntil(() -> now.getVisibility() == View.VISIBLE);
        now.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        now.layout(0, 0, now.getMeasuredWidth(), now.getMeasuredHeight());
        View step0 = now.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, step0.findViewById(R.id.chatPageIncomeBgProgress).getVisibility()); // 2 of the 5 replies to the first step
        assertEquals("5条", ((TextView) step0.findViewById(R.id.chatPageIncomeItemCountEnd)).getText().toString());
        assertEquals("+10钻石", ((TextView) now.getLayoutManager().findViewByPosition(1).findViewById(R.id.chatPageIncomeItemContent)).getText().toString());
    }
}
