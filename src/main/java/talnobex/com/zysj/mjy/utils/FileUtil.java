/*
 * Measures file or folder sizes and converts byte counts to B, KB, MB or GB rounded to two
 * decimals. It also turns bitmaps into JPEG bytes and Base64 text back into bitmaps.
 * getFileOrFilesSize picks recursive folder summing or single-file size, then passes the byte
 * count to FormetFileSize.
 */
package talnobex.com.zysj.mjy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public abstract class FileUtil {
    /**
     * Errors while measuring are printed and leave the size at 0, so the caller gets 0.0 instead
     * of an exception.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 获取文件大小
     *
     * @Param file File
     * @return long
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } else {
                // 文件不存在时创建空文件
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件夹大小
     *
     * @return long
     */
    private static long getFileSizes(File f) {
        long size = 0;
        // Sums depth-first, recursing into subfolders and adding getFileSize for each file, which
        // also creates any listed file that has gone missing.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     * type  1:B  2:KB 3:MB 4:GB
     */
    private static double FormetFileSize(long fileS, int type) {
        // "#.00" keeps two decimals, and the fixed separator and zero digit keep the text
        // parseable by Double.valueOf under any default locale. Example: 1536 bytes with type 2
        // gives 1536/1024 = 1.5, formatted "1.50", returned 1.5; 0 bytes formats as ".00", which
        // still parses to 0.0.
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setZeroDigit('0');

        df.setDecimalFormatSymbols(symbols);
        double fileSizeDouble = 0;
        switch (type) {
            case 1:
                fileSizeDouble = Double.valueOf(df.format((double) fileS));
                break;
            case 2:
                fileSizeDouble = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case 3:
                fileSizeDouble = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case 4:
                fileSizeDouble = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            // Any type other than 1 to 4 returns 0.0.
            default:
                break;
        }

        return fileSizeDouble;
    }

    public static byte[] bitmapToByteJpg(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100, and the JPEG output carries no alpha channel.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap stringToBitmap(String base64) {
        if (base64 == null) return null;
        int comma = base64.indexOf(',');
        // A data URI prefix such as "data:image/png;base64," is cut at the first comma, leaving
        // only the Base64 payload.
        if (base64.startsWith("data:") && comma >= 0) base64 = base64.substring(comma + 1);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
