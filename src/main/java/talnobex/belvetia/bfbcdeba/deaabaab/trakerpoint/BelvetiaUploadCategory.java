/*
 * Maps each upload strategy to the int code that BelvetiaTrackConfiguration stores: 0 and 1.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint;

/**
 * 埋点上传策略
 */
public enum BelvetiaUploadCategory {
    /** 立即上传 */
    REAL_TIME(0),
    /** 按间隔批量上传 */
    NEXT_KNOWN_MINUTER(1);

    private final int value;

    BelvetiaUploadCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
