/*
 * Every field is private and read through a getter. Five setters let list code change the picture
 * URL and the list-state fields after the object is built.
 */
package belvetia.music.player.bean;


import java.io.Serializable;
import java.util.List;

/**
 * A song of the chat room music list: ids, names, picture, urls of the song and its lyric, the tab
 * it is listed in, and the list's own state (clicked position, download state, chosen).
 */
public class BelvetiaChatRoomMusicItemBean implements Serializable {
    private String reportURL;
    private String player;
    private List<Object> utils;
    private int id;
    /**
     * The string fields from uuid to lyricUrl start as empty strings. A newly built object
     * therefore returns non-null text from their getters until something overwrites them.
     */
    private String uuid = "";
    private long userId;
    private String name = "";
    private String singer = "";
    private String imgUrl = "";
    private String desc = "";
    private String size = "";
    private String songUrl = "";
    private String lyricUrl = "";
    /**
     * tabType, clickPosition, downloadState and choose start at 0 and false. Each has a setter,
     * unlike most of the song data above.
     */
    private int tabType;
    private int clickPosition;
    private int downloadState;
    private boolean choose;

    public String getPlayer() { return player; }
    public List<Object> getUtils() { return utils; }
    public int getId() { return id; }
    public String getUuid() { return uuid; }
    public long getUserId() { return userId; }
    public String getName() { return name; }
    public String getSinger() { return singer; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getDesc() { return desc; }
    public String getSize() { return size; }
    public String getSongUrl() { return songUrl; }
    public String getLyricUrl() { return lyricUrl; }
    public int getTabType() { return tabType; }
    public void setTabType(int tabType) { this.tabType = tabType; }
    public int getClickPosition() { return clickPosition; }
    public void setClickPosition(int clickPosition) { this.clickPosition = clickPosition; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    /**
     * isChoose and getChoose return the same field, so either accessor name reads one value.
     */
    public boolean isChoose() { return choose; }
    public boolean getChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }
    public String getReportURL() { return reportURL; }
}
