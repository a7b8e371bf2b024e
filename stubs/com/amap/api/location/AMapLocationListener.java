// Stand-in for the AMap location listener (native location SDK, needs a device and the AMap service).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
