/*
 * Holds four switches (show, videoShow, avatarUpload, daySignWindowSwitch), title and content
 * text, and a familyId, all read only through getters, so unset booleans read false and unset
 * strings read null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class MyTabRes implements Serializable {
    private boolean show;
    private String title;
    private String content;
    private boolean videoShow;
    private boolean avatarUpload;
    /**
     * Primitive long, so a missing id reads as 0 rather than null.
     */
    private long familyId;
    private boolean daySignWindowSwitch;

    public boolean getShow() { return show; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public boolean getVideoShow() { return videoShow; }
    public boolean getAvatarUpload() { return avatarUpload; }
    public long getFamilyId() { return familyId; }
    public boolean getDaySignWindowSwitch() { return daySignWindowSwitch; }
}
