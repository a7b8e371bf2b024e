/*
 * Records microphone audio to a timestamped file in a sounds folder under the app's external
 * Movies directory. It hands the resulting path, or an empty string, to a CallbackString. start
 * asks for audio permissions, then builds a fresh MediaRecorder and starts it. A one-second task
 * on the shared handler counts elapsed seconds and ends or cancels the recording. cancel,
 * endRecord and recycle all lead into stop, which removes the pending task and releases the
 * recorder.
 */
package talnobex.belvetia.chat.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.CallbackString;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import talnobex.com.zysj.mjy.utils.ToastUtil;

/**
 * 录音组件
 */
public class BelvetiaRecordVoiceMedia {

    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private int recordTime = 0;
    private String filePath;
    private Runnable recordTask;
    private CallbackString callback;
    /**
     * When set, recording is cancelled as soon as the foreground activity's class name no longer
     * contains IMNChatActivity.
     */
    private boolean isChatPageRecord = false;

    public void setChatPageRecord(boolean chatPageRecord) {
        isChatPageRecord = chatPageRecord;
    }

    public void setCallback(CallbackString callback) {
        this.callback = callback;
    }

    public void start(Activity activity) {
        CallbackInt callbackInt = new CallbackInt() {
            @Override
            public void onBack(int check) {
                // Only a result of 1 starts recording; any other value leaves the recorder
                // untouched.
                if (check == 1) {
                    initMedia();
                    startRecord(activity);
                }
            }
        };
        BelvetiaPermissionAgent.check((FragmentActivity) activity, callbackInt, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);
    }

    private void initMedia() {
        // Releases any earlier recorder and resets the second counter before a new one is
        // configured.
        recycle();
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecord(Activity activity) {
        try {
            // Cleared first so that a failure anywhere below leaves it empty, and the recorder is
            // then never started.
            filePath = null;
            File audioDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (audioDirectory == null) return;
            File audioDir = new File(audioDirectory.getAbsolutePath(), "sounds");
            if (audioDir.isDirectory()) {
                File[] files = audioDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile()) {
                        }
                    }
                }
            }
            if (!audioDir.exists()) {
                audioDir.mkdirs();
            }
            String format = "yyyyMMdd_HH_mm_ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
            // Names the file after the current second, so a second recording within the same
            // second reuses the name; the old file is deleted first.
            String fileName = AppUtils.getNowString(dateFormat);
            File audioFile = new File(audioDir, fileName + ".mp3");
            if (audioFile.exists()) {
                audioFile.delete();
            }
            audioFile.createNewFile();
            filePath = audioFile.getAbsolutePath();
            // The tick task is posted before the recorder starts. If prepare or start fails,
            // cancel removes it and reports an empty path.
            initRecordHandler();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(filePath)) return;
        try {
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            cancel();
        }
    }

    /**
     * Removes every regular file in the sounds folder but leaves subdirectories; a null context or
     * a missing storage directory does nothing.
     */
    public void delete(Context context) {
        if (context == null) return;
        File audioDirectory = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (audioDirectory == null) return;
        File audioDir = new File(audioDirectory.getAbsolutePath(), "sounds");
        if (audioDir.isDirectory()) {
            File[] files = audioDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void initRecordHandler() {
        // Runs once a second on BelvetiaZyBaseAgent.HANDLER and reposts itself while recordTask is
        // still set, so clearing recordTask in stop ends the chain.
        recordTask = () -> {
            FragmentActivity act = BelvetiaZyBaseAgent.getActivity();
            if (AppUtils.isPageFinish(act)) {
                cancel();
                return;
            }
            if (isChatPageRecord) {
                String runningActivityName = act.getClass().getSimpleName();
                if (TextUtils.isEmpty(runningActivityName)) {
                    cancel();
                    return;
                }
                if (!runningActivityName.contains("IMNChatActivity")) {
                    cancel();
                    return;
                }
            }
            recordTime++;
            // The 60th tick, about a minute after start, ends the recording. endRecord delivers
            // the file path first, then callback is cleared so a later cancel does not report
            // again.
            if (recordTime >= 60) {
                endRecord();
                callback = null;
                ToastUtil.showToast("已达到最大语音长度");
                return;
            }
            if (recordTask != null)
                BelvetiaZyBaseAgent.HANDLER.postDelayed(recordTask, 1000);
        };
        BelvetiaZyBaseAgent.HANDLER.postDelayed(recordTask, 1000);
    }

    /**
     * Reports an empty string, so callers can tell a cancelled recording from a finished one, and
     * resets the second counter.
     */
    public void cancel() {
        if (callback != null) callback.onBack("");
        callback = null;
        recordTime = 0;
        stop();
    }

    public void endRecord() {
        // Unlike cancel, keeps callback and recordTime; recycle resets the counter.
        if (callback != null) callback.onBack(filePath);
        stop();
    }

    private void stop() {
        if (recordTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(recordTask);
            recordTask = null;
        }
        try {
            if (mediaRecorder != null) {
                try {
                    // The release in finally runs even if pause, stop or reset throws, so the
                    // recorder is freed and nulled; the outer catch swallows that exception.
                    mediaRecorder.pause();
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                } finally {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycle() {
        stop();
        recordTime = 0;
    }
}
