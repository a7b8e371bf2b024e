/*
 * Full-screen QR code overlay that is attached to the host activity's content view and later
 * removed from it. The constructor inflates the layout and wires three touch targets: the
 * background, the QR image and the save text. The background either reports 0 to the callback held
 * by the base view or, when no callback is set, dismisses the overlay and finishes the activity.
 * The save text stores a bundled image and then dismisses. show and dismiss both go through
 * getActivity, so they do nothing once the activity is gone or finishing.
 */
package com.jaltavel.mjy.ui.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import talnobex.belvetia.chat.base.manager.BelvetiaSaveImgManager;
import talnobex.belvetia.chat.app.utils.AppUtils;

import java.lang.ref.WeakReference;

/**
 * 二维码互动
 */
public class BelvetiaDialogTypeTwo extends BaseView {

    /**
     * Held weakly so the overlay does not keep the activity alive; it is read only through
     * getActivity.
     */
    private WeakReference activityRef;

    public BelvetiaDialogTypeTwo(AppCompatActivity activity) {
        super(activity);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference(activity);
        init(activity);
    }

    private void init(AppCompatActivity activity) {
        View view = inflate(activity, R.layout.lljytcbl_dialog_two_bar_codes_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        view.setLayoutParams(params);
        addView(view);

        // 点击返回
        RelativeLayout bgClick = (RelativeLayout) view.findViewById(R.id.twoBarCodesBgClick);
        bgClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A registered callback takes over the back action entirely: in that case the
                // overlay is not dismissed and the activity is not finished.
                if (mCallback != null) {
                    mCallback.onCallback(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Activity activity = getActivity();
                if (activity != null) {
                    dismiss();
                    activity.finish();
                }


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView bgQr = (ImageView) view.findViewById(R.id.dialog_type_Two_content);
        bgQr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Returning true consumes every touch on the QR image, so those touches are not
                // handled as clicks by views behind it.
                return true;
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.saveRQCode);
        // 保存
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lambda ignores the result value it receives and dismisses the overlay when
                // the save call reports back.
                BelvetiaSaveImgManager.save(activity, R.mipmap.lljytcbl_two_bar_codes_bg, result -> dismiss());


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    public void show() {

        if (getActivity() != null) {
            getActivity().addContentView(this, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }

    }

    public void dismiss() {

        if (getActivity() != null) {
            AppUtils.removeView(getActivity(), this, null);
        }

    }

    /**
     * Returns null both when the weak reference has been cleared and when the activity is
     * finishing, which turns show and dismiss into no-ops.
     */
    private Activity getActivity() {
        if (activityRef != null) {
            Activity activity = (Activity) activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
