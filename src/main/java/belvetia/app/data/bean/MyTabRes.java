package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class MyTabRes implements Serializable {
    private String show;
    private String title;
    private String content;
    private String videoShow;
    private String avatarUpload;
    private long familyId;
    private String daySignWindowSwitch;

    public String getShow() { return show; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getVideoShow() { return videoShow; }
    public String getAvatarUpload() { return avatarUpload; }
    public long getFamilyId() { return familyId; }
    public String getDaySignWindowSwitch() { return daySignWindowSwitch; }
}
