// Stand-in for the AMap location options (native location SDK, needs a device and the AMap service): keeps the values set.
package com.amap.api.location;

/**
 * Only stores what is set: until a setter runs, each getter gives null, 0 or false rather than the
 * AMap SDK's own defaults, and each enum holds just one of the SDK's constants.
 */
public class AMapLocationClientOption {

    public enum AMapLocationPurpose {
        Transport
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationPurpose locationPurpose;
    private AMapLocationMode locationMode;
    private boolean onceLocation;
    private long interval;
    private boolean onceLocationLatest;

    public AMapLocationPurpose getLocationPurpose() {
        return locationPurpose;
    }

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }
}
