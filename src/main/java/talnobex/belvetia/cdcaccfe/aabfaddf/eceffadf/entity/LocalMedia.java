package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picked picture or video: its original, real, cropped and compressed paths and its mime type.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String realPath;
    private String cutPath;
    private String compressPath;
    private String mimeType;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    /** The best path there is: compressed, then cropped, then real, then the original. */
    public String getAvailablePath() {
        if (!TextUtils.isEmpty(compressPath)) return compressPath;
        if (!TextUtils.isEmpty(cutPath)) return cutPath;
        if (!TextUtils.isEmpty(realPath)) return realPath;
        return path;
    }
}
