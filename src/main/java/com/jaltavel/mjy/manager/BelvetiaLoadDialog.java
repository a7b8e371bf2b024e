/*
 * Shows and hides a loading overlay that lives inside the calling activity's own layout. The
 * overlay is the `videoLoadParent` view, holding a background image and a text line. The two start
 * methods differ only in the text they set (video versus voice connecting). Both make the overlay
 * visible and start the same GIF on its image. `stop` hides the overlay and stops that GIF, so it
 * is meant to follow a start on the same activity. Every method returns quietly when the activity
 * is null or finishing, or when its layout has no `videoLoadParent`.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltavel.mjy.R;

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

public abstract class BelvetiaLoadDialog {

    public static void startLoadVideo(Activity activity){
        if(activity==null || activity.isFinishing()){
            return;
        }
        // `findViewById` returns null when the current layout lacks this id, which the next check
        // relies on.
        LinearLayout videoLoadParent = (LinearLayout) activity.findViewById(R.id.videoLoadParent);
        if(videoLoadParent==null){
            return;
        }
        videoLoadParent.setVisibility(View.VISIBLE);
        ImageView videoLoadBg = (ImageView) videoLoadParent.findViewById(R.id.videoLoadBg);
        TextView videoLoadContent = (TextView) videoLoadParent.findViewById(R.id.videoLoadContent);
        videoLoadContent.setText("视频接通中，请稍后...");
        // The loading GIF is played into the background image. `stop` must later be called to end
        // it.
        BelvetiaGifUtil.show(activity,videoLoadBg,R.mipmap.lljytcbl_send_load_gif);
    }
    public static void startLoadVoice(Activity activity){
        if(activity==null || activity.isFinishing()){
            return;
        }
        LinearLayout videoLoadParent = (LinearLayout) activity.findViewById(R.id.videoLoadParent);
        if(videoLoadParent==null){
            return;
        }
        videoLoadParent.setVisibility(View.VISIBLE);
        ImageView videoLoadBg = (ImageView) videoLoadParent.findViewById(R.id.videoLoadBg);
        TextView videoLoadContent = (TextView) videoLoadParent.findViewById(R.id.videoLoadContent);
        videoLoadContent.setText("语音接通中，请稍后...");
        BelvetiaGifUtil.show(activity,videoLoadBg,R.mipmap.lljytcbl_send_load_gif);
    }
    public static void stop(Activity activity){
        if(BelvetiaConfigValue.isOpenLog){
            BelvetiaLogUtil.d("","当前的视频画面可用 切换到加载视频画面1");
        }
        if(activity==null || activity.isFinishing()){
            BelvetiaLogUtil.d("","当前的视频画面可用 切换到加载视频画面2");
            return;
        }
        LinearLayout videoLoadParent = (LinearLayout) activity.findViewById(R.id.videoLoadParent);
        if(videoLoadParent==null){
            BelvetiaLogUtil.d("","当前的视频画面可用 切换到加载视频画面3");
            return;
        }
        BelvetiaLogUtil.d("","当前的视频画面可用 切换到加载视频画面4");
        // The overlay is hidden first, then its image is looked up again to stop the animation
        // that a start method began.
        videoLoadParent.setVisibility(View.GONE);
        ImageView videoLoadBg = (ImageView) videoLoadParent.findViewById(R.id.videoLoadBg);
        BelvetiaGifUtil.stop(videoLoadBg);
    }

}
