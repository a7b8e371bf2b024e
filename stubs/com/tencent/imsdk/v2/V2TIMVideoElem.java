// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): video element. Nothing here creates video messages, so downloads report that there is no file.
package com.tencent.imsdk.v2;

public class V2TIMVideoElem extends V2TIMElem {
    public String getVideoUUID() {
        return null;
    }

    public String getSnapshotUUID() {
        return null;
    }

    public int getSnapshotWidth() {
        return 0;
    }

    public int getSnapshotHeight() {
        return 0;
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        V2TIMManager.post(() -> callback.onError(6013, "no video file"));
    }

    public void downloadSnapshot(String path, V2TIMDownloadCallback callback) {
        V2TIMManager.post(() -> callback.onError(6013, "no snapshot file"));
    }
}
