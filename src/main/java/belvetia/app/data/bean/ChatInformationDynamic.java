package belvetia.app.data.bean;

/**
 * One moment of the chat card's dynamic strip: its media (picture or video url) and its type.
 */
public class ChatInformationDynamic {
    private String mediaArr;
    private int type;

    public ChatInformationDynamic() {
    }

    public ChatInformationDynamic(String mediaArr, int type) {
        this.mediaArr = mediaArr;
        this.type = type;
    }

    public String getMediaArr() {
        return mediaArr;
    }

    public void setMediaArr(String mediaArr) {
        this.mediaArr = mediaArr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
