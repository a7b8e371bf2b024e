/*
 * Drives a hold-to-talk button. Pressing starts recording after a permission check, sliding more
 * than 100 pixels up marks the take as cancelled, and lifting the finger or a cancelled gesture
 * ends it. A recorded file is passed with its duration to callbackIntString unless the take was
 * cancelled. The touch listener, the permission callback and the recording callback share the flag
 * fields, so each step acts on what an earlier one set. longClickRecordVoice must run first,
 * because it creates the recorder and installs the listeners.
 */
package com.jaltavel.mjy.manager;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import belvetia.module.im.chatpage.manager.BelvetiaIMNChatPlayVoiceManager;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.callback.CallbackIntString;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaRecordVoiceMedia;

import java.util.Arrays;
import java.util.List;

public class BelvetiaHelloVoiceRecordManager
{
    /**
     * True once the recording overlay has been shown for the current press; it is cleared on
     * release, so the next press shows the overlay again.
     */
    private boolean isPress;
    /**
     * Set by a slide up or an ACTION_CANCEL, and read by the recording callback to discard the
     * file. The callback clears it after use, and moving back below the threshold also clears it.
     */
    private boolean isCancel;
    /**
     * Set on release and cleared on the next ACTION_DOWN. startRecord checks it, so a permission
     * grant that arrives after the finger has lifted does not start a recording.
     */
    private boolean cancelRecord;
    private float mStartRecordY;

    /**
     * Stops showRecordVoiceBg from restarting the volume animation on every ACTION_MOVE.
     */
    private boolean playingRecordBg;
    private AnimationDrawable mVolumeAnim;

    private BelvetiaRecordVoiceMedia recordVoiceMedia;

    private CallbackIntString callbackIntString;

    public BelvetiaHelloVoiceRecordManager()
    {

    }

    public void setCallbackIntString(CallbackIntString callbackIntString)
    {
        this.callbackIntString = callbackIntString;
    }

    /**
     * Each call recycles the previous recorder and replaces both listeners on the button, so
     * repeated calls leave one recorder in use.
     */
    public void longClickRecordVoice(FragmentActivity activity)
    {
        isPress = false;
        isCancel = false;
        cancelRecord = false;

        if (recordVoiceMedia != null)
        {
            recordVoiceMedia.recycle();
            recordVoiceMedia = null;
        }
        recordVoiceMedia = new BelvetiaRecordVoiceMedia();

        TextView view = activity.findViewById(R.id.chatPagePressVoice);
        // The click listener only reports the click to Sensors tracking; recording is driven
        // entirely by the touch listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        // When showVideoCallingToast returns true, the press is ignored and no
                        // recording starts.
                        if (AppUtils.showVideoCallingToast())
                        {
                            return false;
                        }
                        cancelRecord = false;
                        isCancel = false;
                        mStartRecordY = event.getY();
                        view.setText("\u677e\u5f00\u7ed3\u675f");

                        startRecordVoice(activity);
                    }
                    break;

                    case MotionEvent.ACTION_MOVE:
                    {
                        if (Constants.videoCalling)
                        {
                            return false;
                        }
                        // sliding up far enough cancels the recording
                        if (event.getY() - mStartRecordY < -100)
                        {
                            // The offset is measured from the Y where the press began. Starting at
                            // 400 and moving to 280 gives -120, which cancels; moving to 350 gives
                            // -50, which goes to restartRecord.
                            cancelRecordVoice(activity);
                        }
                        else
                        {
                            isCancel = false;

                            // Moving back below the threshold restores the overlay.
                            // cancelRecordVoice left playingRecordBg false, so showRecordVoiceBg
                            // redraws the volume animation and the tips.
                            restartRecord(activity);
                        }
                    }
                    break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    {
                        if (Constants.videoCalling)
                        {
                            return false;
                        }
                        isPress = false;
                        cancelRecord = true;
                        // A cancelled gesture drops the recording, as a slide up does.
                        if (event.getAction() == MotionEvent.ACTION_CANCEL)
                        {
                            // isCancel is set before endRecord so that the recording callback,
                            // which checks it, treats the take as cancelled.
                            isCancel = true;
                        }
                        playingRecordBg = false;
                        view.setText("\u6309\u4f4f\u8bf4\u8bdd");
                        recordVoiceMedia.endRecord();
                        stopRecordVoice(activity);
                    }
                    break;
                }
                // Returning false lets the view's own touch handling still run after each event.
                return false;
            }
        });
    }

    private void stopRecordVoice(Activity activity)
    {
        mStartRecordY = 0;
        recycleAnimation();

        View view = activity.findViewById(R.id.chatPageRecordVoiceParent);
        if (view != null)
        {
            view.setVisibility(View.GONE);
        }
    }

    private void cancelRecordVoice(Activity activity)
    {
        // The overlay stays visible, but its icon changes and the animation stops. playingRecordBg
        // is false afterwards, so a later move back can show the recording state again.
        isCancel = true;
        playingRecordBg = false;

        recycleAnimation();

        ImageView img = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        img.setImageResource(R.drawable.lljytcbl_ic_volume_dialog_cancel);
        TextView tips = activity.findViewById(R.id.chatPageRecordVoiceTips);
        tips.setText("\u677e\u5f00\u624b\u6307,\u53d6\u6d88\u53d1\u9001");
    }

    private void recycleAnimation()
    {
        playingRecordBg = false;
        // The animation is stopped only if it is running, and the reference is dropped either way.
        if (mVolumeAnim != null)
        {
            if (mVolumeAnim.isRunning())
            {
                mVolumeAnim.stop();
            }
            mVolumeAnim = null;
        }
    }

    private void showRecordVoiceBg(Activity activity)
    {
        if (playingRecordBg)
        {
            return;
        }
        playingRecordBg = true;

        activity.findViewById(R.id.chatPageRecordVoiceParent).setVisibility(View.VISIBLE);

        ImageView img = activity.findViewById(R.id.chatPageRecordVoiceIcon);
        img.setImageResource(R.drawable.lljytcbl_recording_volume);
        // The cast requires the recording_volume drawable to be an AnimationDrawable.
        mVolumeAnim = (AnimationDrawable) img.getDrawable();
        mVolumeAnim.start();
        TextView tips = activity.findViewById(R.id.chatPageRecordVoiceTips);
        tips.setText("\u624b\u6307\u4e0a\u6ed1,\u53d6\u6d88\u53d1\u9001");
    }

    private void restartRecord(FragmentActivity activity)
    {
        // Stops any chat voice that is playing before the recording overlay appears.
        BelvetiaIMNChatPlayVoiceManager.stopVoice();
        BelvetiaIMNChatPlayVoiceManager.recycleAnimation();

        showRecordVoiceBg(activity);
    }

    private void startRecordVoice(FragmentActivity activity)
    {
        List<String> permissionStringList = Arrays.asList(
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
        // The first missing permission triggers one check for all four and returns early.
        // startRecord then runs only if the check reports 1; otherwise it runs directly once every
        // permission is held.
        for (String item : permissionStringList)
        {
            if (!BelvetiaIMNAppUtil.hasPermission(activity, item))
            {
                BelvetiaPermissionAgent.check(activity, new CallbackInt()
                {
                    @Override
                    public void onBack(int i)
                    {
                        if (i == 1)
                        {
                            startRecord(activity);
                        }
                    }
                }, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                return;

            }
        }
        startRecord(activity);
    }

    private void startRecord(FragmentActivity activity)
    {
        // Playback is stopped here as well, because this step may run later from the permission
        // callback.
        BelvetiaIMNChatPlayVoiceManager.stopVoice();
        BelvetiaIMNChatPlayVoiceManager.recycleAnimation();

        if (cancelRecord)
        {
            return;
        }
        // The overlay is shown only once for each press.
        if (!isPress)
        {
            isPress = true;
            showRecordVoiceBg(activity);
        }

        // Each start replaces the callback, so only the latest take reports back.
        recordVoiceMedia.setCallback(voiceFile ->
        {
            playingRecordBg = false;

            // A cancelled take is dropped and the flag is reset, so the next recording is not
            // discarded too. This path returns before stopRecordVoice; on release, the touch
            // handler has already hidden the overlay.
            if (isCancel)
            {
                isCancel = false;
                recordVoiceMedia.cancel();
                return;
            }
            if (voiceFile != null)
            {
                AppUtils.showTestToast(voiceFile);
                // The duration is obtained through a callback, and callbackIntString then receives
                // it together with the file path.
                AppUtils.getVoiceDuration(voiceFile, new CallbackInt()
                {
                    @Override
                    public void onBack(int duration)
                    {
                        if (callbackIntString != null)
                        {
                            callbackIntString.onCallback(duration, voiceFile);
                        }
                    }
                });
            }
            else
            {
                AppUtils.showTestToast("\u5f55\u97f3\u8def\u5f84\u7a7a");
            }
            stopRecordVoice(activity);
        });
        recordVoiceMedia.start(activity);
    }

    /**
     * Clears only cancelRecord and playingRecordBg; isPress, isCancel and the recorder are left as
     * they are.
     */
    public void reset()
    {
        cancelRecord = false;
        playingRecordBg = false;
    }
}
