package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class UserHelloContentVoV3 implements Serializable {
    private String d;
    private List<Object> c;
    private String a;
    private boolean b;
    private String f;
    private String voiceText;
    private String content;
    private boolean selected;
    private int mediaType;
    private String videoCover;
    private int status;
    private String id;
    private boolean playing;

    public String getD() { return d; }
    public void setD(String d) { this.d = d; }
    public List<Object> getC() { return c; }
    public String getA() { return a; }
    public boolean getB() { return b; }
    public String getF() { return f; }
    public String getVoiceText() { return voiceText; }
    public String getContent() { return content; }
    public boolean getSelected() { return selected; }
    public int getMediaType() { return mediaType; }
    public String getVideoCover() { return videoCover; }
    public int getStatus() { return status; }
    public String getId() { return id; }
    public boolean getPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }
}
