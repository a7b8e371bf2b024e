/*
 * Full-screen recharge prompt that shows a caller-supplied message and is attached to, and later
 * removed from, the host activity's content view. The cancel and confirm buttons report 0 and 1 to
 * the base view's callback when one is set. Without a callback, cancel dismisses the prompt and
 * finishes the activity, while confirm only dismisses. show and dismiss work only while the
 * activity is reachable and not finishing.
 */
package com.jaltavel.mjy.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import talnobex.belvetia.chat.app.utils.AppUtils;

import java.lang.ref.WeakReference;

public class BelvetiaRechargeCoinsDialog extends BaseView {


    /**
     * Must be set before init runs, because init copies it into the message text view.
     */
    String title;
    /**
     * Weak, so the prompt does not keep the activity alive.
     */
    private WeakReference activityRef;

    public BelvetiaRechargeCoinsDialog(Activity activity,String title) {
        super(activity);
        this.title = title;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference(activity);
        init(activity);
    }

    private void init(Activity activity) {
        View view = inflate(activity, R.layout.lljytcbl_dialog_recharge_coins_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        view.setLayoutParams(params);
        addView(view);

        TextView content = view.findViewById(R.id.recharge_coins_content);
        content.setText(title);

        // 取消按钮
        TextView reject = (TextView) view.findViewById(R.id.recharge_coins_cancel);
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set, the button only reports 0; nothing is dismissed or finished
                // here.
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

        // 同意 前往充值
        TextView agreed = (TextView) view.findViewById(R.id.recharge_coins_confirm);
        agreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set, confirm only reports 1 and the prompt stays attached.
                if (mCallback != null) {
                    mCallback.onCallback(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                dismiss();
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
     * Returns null when the reference is cleared or the activity is finishing, which makes show
     * and dismiss no-ops.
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

    /**
     *
     * @param sp  字体大小
     */
    public void setTextSize(float sp) {
        // Looks up the message view under this prompt, so it works any time after the constructor
        // has inflated the layout; the value is in scaled pixels.
        TextView content = findViewById(R.id.recharge_coins_content);
        content.setTextSize(sp);
    }
}
