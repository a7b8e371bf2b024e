package backend;

import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import belvetia.app.data.bean.HomeTabObject;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.fragment.dating.HomeDatingFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import java.util.List;
import talnobex.belvetia.chat.app.utils.CacheDataManager;
import talnobex.com.zysj.mjy.data.CacheData;

/** Test helper of the Entertainment tab's jobs (area F): HomePage's Entertainment tab opened on one of its sub-tabs. */
public final class LiveSetup {
    private LiveSetup() {}

    /** Taps the Entertainment tab, then its sub-tab of the server's type (3 dating, 4 live); returns the page of the class once it shows. */
    public static <T extends Fragment> T openSubTab(HomePage home, int type, Class<T> page) {
        String me = String.valueOf(CacheData.INSTANCE.getMUserId());
        TestBackend.idleUntil(() -> me.equals(V2TIMManager.getInstance().getLoginUser()) && CacheDataManager.getHomeTopIndex() != null);
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(2));
        TestBackend.idleUntil(() -> {
            HomeDatingFragment tab = RoomSetup.find(home.getSupportFragmentManager(), HomeDatingFragment.class);
            return tab != null && tab.getView() != null && ((TabLayout) tab.requireView().findViewById(R.id.datingTab)).getTabCount() > 0;
        });
        HomeDatingFragment tab = RoomSetup.find(home.getSupportFragmentManager(), HomeDatingFragment.class);
        List<HomeTabObject> tabs = CacheDataManager.getHomeTopIndex().getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getType() == type) UserTap.tap(((TabLayout) tab.requireView().findViewById(R.id.datingTab)).getTabAt(i).view);
        }
        return page(home, page);
    }

    /** The page of the class in HomePage, once created and showing its view. */
    public static <T extends Fragment> T page(HomePage home, Class<T> page) {
        TestBackend.idleUntil(() -> RoomSetup.find(home.getSupportFragmentManager(), page) != null
                && RoomSetup.find(home.getSupportFragmentManager(), page).getView() != null);
        return RoomSetup.find(home.getSupportFragmentManager(), page);
    }
}
