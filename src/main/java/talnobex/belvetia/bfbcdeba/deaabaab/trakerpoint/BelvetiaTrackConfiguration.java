/*
 * Holds the tracking upload strategy as a plain int, defaulting to REAL_TIME's value; any int is
 * stored as given, and the setter returns this for chaining.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint;

/**
 * 埋点配置：上传策略（BelvetiaUploadCategory 的值）。
 */
public class BelvetiaTrackConfiguration {

    private int uploadCategory = BelvetiaUploadCategory.REAL_TIME.getValue();

    public BelvetiaTrackConfiguration setUploadCategory(int uploadCategory) {
        this.uploadCategory = uploadCategory;
        return this;
    }

    public int getUploadCategory() {
        return uploadCategory;
    }
}
