package belvetia.module.core.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Video "compression" before upload. Re-encoding needs the device's media codecs, which are not
 * here: the video is copied to the output path as it is, on a background thread, and the listener
 * is told on the main thread.
 */
public class BelvetiaVideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        new Thread(() -> {
            boolean ok = copy(srcPath, destPath);
            MAIN.post(() -> {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onProgress(100f);
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            });
        }).start();
    }

    private static boolean copy(String srcPath, String destPath) {
        if (srcPath == null || destPath == null || !new File(srcPath).isFile()) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
