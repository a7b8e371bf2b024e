/*
 * Drives two parts of the chat tab. The first is a close-reminder tip, shown once per the cached
 * flag, that hides after five seconds or on tap. The second is a goddess subsidy entry, shown only
 * when the cached sex is 0 and the data fetched through HomeInit enables it. The tip view is kept
 * through a weak reference, and the delayed hide runs on BelvetiaZyBaseAgent.HANDLER. release()
 * drops the reference, so a dismiss that runs later does nothing.
 */
package com.jaltavel.mjy.page;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import belvetia.app.data.bean.CharmObj;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;

import java.lang.ref.WeakReference;

public class BelvetiaChatTabFraHelper {

    private boolean showDisturbDialog = false;
    /**
     * Weak so the dismiss pending for five seconds does not hold the view; dismissCloseTipsBg
     * reads it back with a cast to TextView.
     */
    private WeakReference mTipsTvRef;

    public BelvetiaChatTabFraHelper() {
    }

    public void release() {
        clearRef();
        showDisturbDialog = false;
    }

    private void clearRef() {
        if (mTipsTvRef != null) {
            mTipsTvRef.clear();
            mTipsTvRef = null;
        }
    }

    public void initCloseTipsBg(View childView) {
        if (childView == null) {
            return;
        }
        BelvetiaCacheData3 cacheData3 = BelvetiaCacheData3.INSTANCE;
        //显示过 不再显示
        if (cacheData3.getHasShowCloseTips()) {
            return;
        }

        // The flag is stored before the tip is shown, so the tip is not shown again even if this
        // page goes away before it is dismissed.
        cacheData3.setHasShowCloseTips(true);
        TextView mCloseRemindTipsBg = childView.findViewById(R.id.closeRemindTipsBg);
        mCloseRemindTipsBg.setVisibility(View.VISIBLE);

        Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissCloseTipsBg();
            }
        };

        clearRef();
        mTipsTvRef = new WeakReference<>(mCloseRemindTipsBg);
        mCloseRemindTipsBg.setOnClickListener(v -> {
            // Cancelling the pending dismiss keeps it from running again after the tap has already
            // hidden the tip.
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(dismissRunnable);
            dismissCloseTipsBg();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        BelvetiaZyBaseAgent.HANDLER.postDelayed(dismissRunnable, 5000L);
    }

    /**
     * Does nothing when no tip was shown, after release(), or once the view has been collected.
     */
    public void dismissCloseTipsBg() {
        if (mTipsTvRef != null) {
            TextView view = (TextView) mTipsTvRef.get();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void initGoddessSubsidy(View childView) {
        if (childView == null) {
            return;
        }

        int sex = CacheData.INSTANCE.getMSex();

        if (sex != 0) {
            //不是女性禁用
            childView.findViewById(R.id.chat_charm_goddess).setVisibility(View.GONE);
            return;
        }

        // In the HomeInit callback the click listener is set only when subsidy data exists. The
        // entry is then shown or hidden by obj.getC(); with no data its visibility is left as it
        // was.
        HomeInit.init("消息列表页", bool -> {
            CharmObj obj = HomeInit.getGoddessSubsidy();
            if (obj == null) {
                return;
            }

            childView.findViewById(R.id.chat_charm_goddess).setOnClickListener(itemView -> {
                BelvetiaMFGT.INSTANCE.gotoGoddessSubsidyCenter(ActivityUtils.INSTANCE.getTopActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
            });

            if (obj.getC()) {
                childView.findViewById(R.id.chat_charm_goddess).setVisibility(View.VISIBLE);
            } else {
                childView.findViewById(R.id.chat_charm_goddess).setVisibility(View.GONE);
            }
        });

    }

}
