/*
 * Describes a navigation target: colour, page, url, target id, jump type, family id, and a voice
 * room object with its id. It is built either empty, for reflective filling, or through the full
 * constructor, and it is read through getters; url is the only field that can be changed
 * afterwards.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class JumpInfo implements Serializable {
    private ChatRoomInfo voiceRoomVo;
    private String color;
    private int page;
    private String url;
    private long targetId;
    private long voiceRoomId;
    private int jumpType;
    private String familyId;

    public JumpInfo() {
    }

    public JumpInfo(String color, int page, String url, Integer jumpType, long targetId, String familyId,
                    ChatRoomInfo voiceRoomVo, long voiceRoomId) {
        this.color = color;
        this.page = page;
        this.url = url;
        // Unboxing a null Integer would throw, so null becomes 0; for example, passing null gives
        // getJumpType() == 0.
        this.jumpType = jumpType == null ? 0 : jumpType;
        this.targetId = targetId;
        this.familyId = familyId;
        this.voiceRoomVo = voiceRoomVo;
        this.voiceRoomId = voiceRoomId;
    }

    public String getColor() { return color; }
    public int getPage() { return page; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getTargetId() { return targetId; }
    public long getVoiceRoomId() { return voiceRoomId; }
    public int getJumpType() { return jumpType; }
    public String getFamilyId() { return familyId; }
    public ChatRoomInfo getVoiceRoomVo() { return voiceRoomVo; }
}
