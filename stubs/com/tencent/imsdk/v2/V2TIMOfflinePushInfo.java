// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): offline push settings carried by a message (no push service here; they only travel with the message).
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMOfflinePushInfo implements Serializable {
    /**
     * title and desc have no setters, unlike the SDK's setTitle and setDesc, so code outside this
     * package cannot set them.
     */
    String title;
    String desc;
    private byte[] ext;
    private String androidOPPOChannelID;
    private String harmonyCategory;
    private String androidHuaWeiCategory;
    private String androidVIVOCategory;
    private String androidOPPOCategory;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public String getAndroidOPPOChannelID() {
        return androidOPPOChannelID;
    }

    public void setAndroidOPPOChannelID(String id) {
        androidOPPOChannelID = id;
    }

    public String getHarmonyCategory() {
        return harmonyCategory;
    }

    public void setHarmonyCategory(String category) {
        harmonyCategory = category;
    }

    public String getAndroidHuaWeiCategory() {
        return androidHuaWeiCategory;
    }

    public void setAndroidHuaWeiCategory(String category) {
        androidHuaWeiCategory = category;
    }

    public String getAndroidVIVOCategory() {
        return androidVIVOCategory;
    }

    public void setAndroidVIVOCategory(String category) {
        androidVIVOCategory = category;
    }

    public String getAndroidOPPOCategory() {
        return androidOPPOCategory;
    }

    public void setAndroidOPPOCategory(String category) {
        androidOPPOCategory = category;
    }
}
