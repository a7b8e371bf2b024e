/*
 * Decodes an image stream into a bitmap scaled down to fit half the screen, and reads the pixel
 * size of an online image without decoding its pixels. getBitmap wraps getFitSampleBitmap. That
 * method buffers the whole stream with readStream, decodes once for bounds only, picks a
 * power-of-two sample size from those bounds and then decodes the same bytes again. readStream
 * reads the stream to the end and closes it, so the caller gives up the stream. getOption opens
 * the URL itself and returns only the bounds-filled options, or null.
 */
package talnobex.belvetia.chat.base.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class BelvetiaImageBitmapUtil {

    /**
     * Returns null instead of throwing when reading or decoding fails, including the IOException
     * that readStream rethrows unchecked.
     */
    public static Bitmap getBitmap(InputStream inputStream) {
        Bitmap ret = null;
        try {
            ret = getFitSampleBitmap(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Bitmap getFitSampleBitmap(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bytes are kept so the same data can be decoded twice; the stream itself could not be
        // rewound for the second pass.
        byte[] datas = readStream(inputStream);
        BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
        int width = AppUtils.getWidthPx(BelvetiaKBaseAgent.Companion.getContext());
        int heigth = AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext());
        // The target is half the screen on each axis, e.g. a 1080x2340 screen gives 540x1170.
        options.inSampleSize = calculateInSampleSize(options, width / 2, heigth / 2);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
    }

    public static byte[] readStream(InputStream in) {
        ByteArrayOutputStream swapStream = null;
        try {
            swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = in.read(buff)) != -1) {
                swapStream.write(buff, 0, len);
            }
            swapStream.close();
            in.close();
            return swapStream.toByteArray();
        } catch (IOException e) {
            // Rethrows the IOException unchanged without declaring it; the throw inside
            // sneakyThrow happens first, so its return value is never used.
            throw sneakyThrow(e);
        }
    }

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;

        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("ImageBitmapUtil_",
                "calculateInSampleSize: out width and height is " + width + " " + "height " + height);

        int initSampleSize = 1;

        // Example: a 4000x3000 image against 540x1170 gives halves of 2000x1500; 1500/1 and 2000/1
        // both pass, so the size becomes 2, then 1500/2=750 is below 1170 and the loop stops at 2.
        // Only powers of two come out, and the result stays 1 when the image already fits both
        // limits.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / initSampleSize >= reqHeight)
                    && (halfWidth / initSampleSize >= reqWidth)) {
                initSampleSize *= 2;
            }
        }
        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("ImageBitmapUtil_",
                "calculateInSampleSize: inSampleWidth is " + initSampleSize);
        return initSampleSize;
    }

    public static BitmapFactory.Options getOption(String netUrl) {
        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print("ImageBitmapUtil_","获取在线图片长宽--链接= " + netUrl);
        if (TextUtils.isEmpty(netUrl)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            URL url = new URL(netUrl);
            // Bounds only: the header is read to fill outWidth and outHeight, and no bitmap is
            // kept.
            options.inJustDecodeBounds = true;
            InputStream stream = (InputStream) url.getContent();
            try {
                BitmapFactory.decodeStream(stream, null, options);
            } finally {
                stream.close();
            }
            return options;
        } catch (IOException e) {
            e.printStackTrace();
            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print("ImageBitmapUtil_","获取在线图片长宽异常= " + e.getMessage());
            // Only IOException is caught here; any other exception from the URL or decoder reaches
            // the caller.
            return null;
        }
    }

    /**
     * 不声明受检异常而原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
