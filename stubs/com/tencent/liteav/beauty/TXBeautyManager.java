// Stand-in for Tencent LiteAV's TXBeautyManager (SDK not served here; native, needs a camera): beauty levels, implemented as no-ops by the stand-in TRTCCloud.
package com.tencent.liteav.beauty;

public interface TXBeautyManager {

    void setBeautyLevel(float level);

    void setWhitenessLevel(float level);

    void setRuddyLevel(float level);
}
