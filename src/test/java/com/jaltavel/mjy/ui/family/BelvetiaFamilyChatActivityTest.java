package com.jaltavel.mjy.ui.family;

import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import talnobex.com.zysj.mjy.api.ApiService;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

/** Job 92: a family member sees the group's messages in the family chat, and what they send reaches the other members. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyChatActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsGroupMessagesAndSendsToTheFamily() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User owner = TestBackend.signIn(server, "13800003201");
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "晚舟家族", "")).blockingFirst().getData().getFamilyId();
        BackendServer.User me = TestBackend.signIn(server, "13800003202");
        api.joinFamily(new FamilyJoinReq(me.userId, familyId, 0, 0)).blockingFirst();
        AtomicBoolean imIn = new AtomicBoolean();
        BelvetiaIMLoginManager.checkLogin(code -> imIn.set(code == 1));
        TestBackend.idleUntil(imIn::get);
        V2TIMServerState.get().sendText(owner.imUserId(), null, familyId, "欢迎新人");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilyChatActivity(home, familyId, "家族主页", null);
        idleUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        BelvetiaFamilyChatActivity chat = Robolectric.buildActivity(BelvetiaFamilyChatActivity.class, open).setup().get();
        View list = chat.findViewById(R.id.family_chat_recycler);
        idleUntil(() -> shows(list, "欢迎新人"));

        ((EditText) chat.findViewById(R.id.family_chat_input)).setText("大家好");
        chat.findViewById(R.id.family_chat_send).performClick();
        idleUntil(() -> shows(list, "大家好"));
        boolean delivered = false;
        for (V2TIMMessage m : V2TIMServerState.get().received(owner.imUserId())) {
            delivered |= m.getTextElem() != null && "大家好".equals(m.getTextElem().getText());
        }
        assertTrue(delivered);
        V2TIMServerState.get().sendText(owner.imUserId(), null, familyId, "一起玩吧");
        idleUntil(() -> shows(list, "一起玩吧"));
    }

    /** Binds every row of the list (the placeholder layout gives the list no height, so rows are not laid out). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean shows(View list, String text) {
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (find(holder.itemView, v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("：" + text)) != null) return true;
        }
        return false;
    }
}
