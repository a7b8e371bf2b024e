// Stand-in for Tencent VAP's AnimView (library not served here; decoding needs MediaCodec + GL on a device): accepts a file and reports onVideoStart then onVideoComplete on the main thread (onFailed if the file can't be read); decodes and shows nothing.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {

    private static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;
    private final Handler main = new Handler(Looper.getMainLooper());

    private IAnimListener animListener;
    private int loop = 1;
    private ScaleType scaleType = ScaleType.FIT_XY;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void startPlay(final File file) {
        main.post(new Runnable() {
            @Override
            public void run() {
                IAnimListener l = animListener;
                if (l == null) return;
                if (file == null || !file.canRead()) {
                    l.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "0x7 file can't read");
                    return;
                }
                l.onVideoStart();
                if (animListener != null) {
                    animListener.onVideoComplete();
                }
            }
        });
    }
}
