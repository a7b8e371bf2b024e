package belvetia.music.player.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaChatRoomMusicItemBean implements Serializable {
    private String player;
    private List<Object> utils;
    private long uuid;
    private String songUrl;
    private String tabType;
    private long id;

    public String getPlayer() { return player; }
    public List<Object> getUtils() { return utils; }
    public long getUuid() { return uuid; }
    public String getSongUrl() { return songUrl; }
    public String getTabType() { return tabType; }
    public void setTabType(String tabType) { this.tabType = tabType; }
    public long getId() { return id; }
}
