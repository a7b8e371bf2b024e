/*
 * Provides static helpers for a profile page: voice playback with a per-second countdown, and
 * full-screen pickers for birthday, single choice, region and tags. Voice state (voiceLength,
 * playVoice, voiceCallback) is shared by playVoice, stopVoice and voiceRunnable on one handler, so
 * only one countdown runs at a time. Each picker is added as a full-screen content view over the
 * activity and removes itself inside its own callback.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltavel.mjy.ui.view.BelvetiaDatePickerView;
import com.jaltavel.mjy.ui.view.BelvetiaLocationPickerView;
import com.jaltavel.mjy.ui.view.BelvetiaSelectDialog;
import com.jaltavel.mjy.ui.view.BelvetiaTagDialog;

import talnobex.com.zysj.mjy.callback.Callback;
import talnobex.com.zysj.mjy.callback.CallbackString;
import talnobex.com.zysj.mjy.callback.MsgCallback;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;

import java.util.List;

/*
* 个人资料页点击事件
* */
public abstract class BelvetiaEditInfoClickManager {

    /**
     * Static state shared by the playback methods and the ticking runnable. voiceLength is the
     * seconds left on the label, and playVoice guards stopVoice against running twice.
     */
    private static MsgCallback voiceCallback;
    private static boolean playVoice ;
    private static int voiceLength;

    /**
     * With the callback cleared, the next runnable tick stops rescheduling itself.
     */
    public static void onDestroy(){
        if (voiceCallback != null) {
            voiceCallback = null;
        }
    }


    public static void playVoice(final Activity activity, final TextView tvLength, int len, final ImageView iconPlay,
                                 View iconReset, String voiceUrl, int resId, Callback callback){
        // The countdown starts one second short: for len = 5 the label reads 4'' right away.
        voiceLength = len - 1;
        tvLength.setText(voiceLength + "''");
        // Removing the pending tick first keeps a repeated call from running two countdowns.
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(voiceRunnable);
        BelvetiaZyBaseAgent.HANDLER.postDelayed(voiceRunnable, 1000);
        if (voiceCallback != null){
            voiceCallback = null;
        }
        playVoice = true;
        Constants.playVoice = true;
        String path = AppUtil.getUrlPath(activity, voiceUrl);
        // Playback completion and the countdown reaching zero both lead to stopVoice; the
        // playVoice flag makes the second call a no-op.
        BelvetiaRingToneHelper.Companion.getInstance().playVoiceUrl(path, b -> {
            iconPlay.setVisibility(View.GONE);
            iconReset.setVisibility(View.VISIBLE);
            stopVoice(tvLength, len, iconPlay);
            if (callback != null) callback.onCallback();
        });
        BelvetiaGifUtil.show(activity, iconPlay, resId);
        // Trace for len = 3: the label shows 2''. After 1 s the runnable drops voiceLength to 1
        // and shows 1''. At the next tick it reaches 0, stopVoice runs and the label goes back to
        // 3''.
        voiceCallback = tag -> {
            tvLength.setText(voiceLength + "''");
            if (voiceLength <= 0){
                iconPlay.setVisibility(View.GONE);
                iconReset.setVisibility(View.VISIBLE);
                stopVoice(tvLength, len,iconPlay);
                if (callback != null) callback.onCallback();
            }
        };
    }

    /**
     * Restores the label to the full length, not the remaining time.
     */
    public static void stopVoice(TextView tvLength, int len,ImageView iconPlay){
        if (playVoice){
            playVoice = false;
            voiceLength = 0;
            BelvetiaRingToneHelper.Companion.getInstance().stop("25");
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(voiceRunnable);
            tvLength.setText(len + "''");
            BelvetiaGifUtil.recycle(iconPlay);
        }
    }

    /**
     * Decrements voiceLength and reports it each second. It reposts only while the value stays
     * positive and a callback is set.
     */
    private static Runnable voiceRunnable = new Runnable() {
        @Override
        public void run() {
            voiceLength -= 1;
            if (voiceCallback == null){
                BelvetiaZyBaseAgent.HANDLER.removeCallbacks(this);
            }else {
                voiceCallback.onUpdate(voiceLength);
                if (voiceLength > 0){
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(this, 1000);
                }else {
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks(this);
                }
            }
        }
    };



    /*
    * 选择生日
    * */
    public static void selectBirth(final Activity activity, final TextView textView, final CallbackString callback){
        BelvetiaDatePickerView pickerView = new BelvetiaDatePickerView( activity , textView);
        pickerView.setDateCallback((time, type) -> {
            // Only type 4 commits the chosen date; any other type just closes the picker.
            if (type == 4){
                String timeText = pickerView.combinationTime(time);
                textView.setText(timeText);
                callback.onCallback(timeText);
            }
            AppUtils.removeView(activity, pickerView , null);
        });
        activity.addContentView(pickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /*
    * 单项选择
    * */
    public static void showSelectDialog(final Activity activity, final TextView textView, List list ,int count, int resId, final CallbackString callback){
        BelvetiaSelectDialog dialog = new BelvetiaSelectDialog(activity, list, AppUtils.getStringByTv(textView), resId);
        dialog.setShowCount(count);
        dialog.setCallback((data, type) -> {
            // An empty selection leaves the text and callback untouched but still closes the
            // dialog.
            if (!TextUtils.isEmpty(data)){
                textView.setText(data);
                textView.setTextColor(Color.parseColor("#333333"));
                callback.onCallback(data);
            }
            AppUtils.removeView(activity, dialog, null);
        });
        activity.addContentView(dialog, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /*
    * 地区
    * */
    public static void selectLocation(final Activity activity, final TextView tvLocation){
        String city = AppUtils.getStringByTv(tvLocation);
        BelvetiaLocationPickerView pickerView = new BelvetiaLocationPickerView(activity, city);
        pickerView.setDateCallback((data, type) -> {
            if (!TextUtils.isEmpty(data)){
                tvLocation.setText(data);
                tvLocation.setTextColor(Color.parseColor("#333333"));
                // The update is sent only when the region differs from the text read when the
                // picker opened.
                if (!data.equals(city)){
                    BelvetiaEditInfoManager.updateInfo( activity,"n",data,-1);
                }
            }
            AppUtils.removeView(activity, pickerView, null);
        });
        activity.addContentView(pickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /*
    * 选择性格或兴趣标签
    * */
    public static void selectCharacter(final Activity activity, List list, List selectList, String title, final CallbackString callback){
        BelvetiaTagDialog dialog = new BelvetiaTagDialog(activity, list, selectList, title);
        dialog.setOnCallback((flag, tagList)->{
            String data = null;
            // The view is removed before the flag check, so flag 0 closes the dialog without
            // calling back.
            AppUtils.removeView(activity, dialog, null);
            if (flag == 0){
                return;
            }
            // The title text decides which event is tracked; a title containing both words tracks
            // both.
            if (title.contains("兴趣")){
                AppUtil.trackEvent(activity, "click_Sure_InInterest_InEditInformation");
            }
            if (title.contains("性格")){
                AppUtil.trackEvent(activity, "click_Sure_InCharacter_InEditInformation");
            }
            if (callback != null){
                // Tags are joined with "#": for example ["a","b","c"] becomes "a#b#c". An empty
                // list passes null to the callback.
                if (tagList.size() > 0){
                    for (String item: tagList){
                        if (!TextUtils.isEmpty(data)){
                            item = data + "#" + item;
                        }
                        data = item;
                    }
                }
                callback.onCallback(data);
            }
        });
        activity.addContentView(dialog, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }


}
