/*
 * Binds a list of banner items into BaseQuickAdapter rows. Each row loads the banner image through
 * GlideUtilNew when the image URL is non-empty, and tags its container view with the item. A
 * single click listener is created on the first bind and shared by all rows. It reads that tag,
 * posts an EventBannerJumpPage on the default EventBus, and sends a pair of report events chosen
 * by the flag given at construction. Every click is also passed to Sensors Data click tracking.
 */
package talnobex.belvetia.app.core.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.app.core.R;
import belvetia.app.data.bean.banner;

import talnobex.belvetia.app.common.event.EventBannerJumpPage;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaEntranceIconHelper;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OperationAdapter extends BaseQuickAdapter<banner, BaseViewHolder> {

    private View.OnClickListener listener;
    /**
     * Selects the report pair in reportClick: 0 is the home page, 1 and 2 are the message page's
     * two left slots. Any other value reports nothing.
     */
    private int flag;

    private BelvetiaEntranceIconHelper entranceIconHelper;


    public OperationAdapter(int layoutResId, List<banner> data,int flag) {
        super(layoutResId, data);
        this.flag =flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, banner item) {

        ImageView icon = helper.getView(R.id.operationIcon);

        // For a null or empty URL the ImageView is left untouched, so it keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(item.getImg())){
            GlideUtilNew.loadNoBg(icon, item.getImg());
        }
        // Built once and reused for every row. It finds the clicked item through the view tag
        // rather than capturing item, which would tie every row's click to the first bound banner.
        if (listener==null){
            listener = v -> {
                if (entranceIconHelper!=null){
                    entranceIconHelper.setClickEntrance(true);
                }
                Object tag = v.getTag();
                // Views without a banner tag still reach the Sensors tracking call below, but they
                // post no event and report nothing.
                if (tag != null && tag instanceof banner){
                    banner data = (banner) tag;
                    EventBannerJumpPage eventBannerJumpPage = new EventBannerJumpPage(data);
                    EventBus.getDefault().post(eventBannerJumpPage);
                    reportClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        }
        View container = helper.getView(R.id.operationContainer);
        // The tag has to be refreshed on every bind because rows are reused; the shared listener
        // relies on it to know which banner was tapped.
        container.setTag(item);
        container.setOnClickListener(listener);
    }

    /**
     * Sends the uv event and then the pv event for the slot chosen by flag. For example, flag 2
     * sends the two left-slot-2 message-page ids, while an unknown flag matches no case and sends
     * nothing.
     */
    private void reportClick() {
       switch (flag){
           case 0:
               //首页--运营位

             BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_package_inHomePage_uv.getEventID());
               BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_package_inHomePage_pv.getEventID());
               break;
           case 1:
               //消息--左--运营位1
               BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_packageLeft1_inMessagePage_uv.getEventID());
               BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_packageLeft1_inMessagePage_pv.getEventID());
               break;
           case 2:
               //消息--左--运营位2
               BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_packageLeft2_inMessagePage_uv.getEventID());
               BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_packageLeft2_inMessagePage_pv.getEventID());
               break;

       }
    }
}
