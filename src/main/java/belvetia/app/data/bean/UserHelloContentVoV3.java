/*
 * Serializable item holding media, text and status fields. It is built either empty or from a, b
 * and c, optionally with d. Two getters fall back: getContent to c and getId to a, so an object
 * built by a constructor still answers both. Only d, selected, playing and e change through
 * setters.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class UserHelloContentVoV3 implements Serializable {
    private int contentType;
    private String coverUrl;
    private String helloId;
    private boolean d;
    private String c;
    private String a;
    private int b;
    private String f;
    private String voiceText;
    private String content;
    private boolean selected;
    private int mediaType;
    private String videoCover;
    private int status;
    private String id;
    private boolean playing;
    private int type;
    private boolean e;
    private String url;


    public UserHelloContentVoV3() {
    }

    /**
     * Sets only a, b and c; every other field keeps its default, so content and id stay null and
     * their getters fall back.
     */
    public UserHelloContentVoV3(String a, int b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Delegates to the three-argument constructor first, then sets d, so both constructors set a,
     * b and c the same way.
     */
    public UserHelloContentVoV3(String a, int b, String c, boolean d) {
        this(a, b, c);
        this.d = d;
    }

    public boolean getD() { return d; }
    public void setD(boolean d) { this.d = d; }
    public String getC() { return c; }
    public String getA() { return a; }
    public int getB() { return b; }
    public String getF() { return f; }
    public String getVoiceText() { return voiceText; }
    /**
     * Returns content when it is non-null, else c; for example new UserHelloContentVoV3("x", 1,
     * "hi") gives "hi" because content is null.
     */
    public String getContent() { return content != null ? content : c; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getMediaType() { return mediaType; }
    public String getVideoCover() { return videoCover; }
    public int getStatus() { return status; }
    /**
     * Returns id when it is non-null, else a; for the same example object this gives "x". An empty
     * id string is returned as is and is not replaced by a.
     */
    public String getId() { return id != null ? id : a; }
    public boolean getPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }
    public int getContentType() { return contentType; }
    public String getCoverUrl() { return coverUrl; }
    public String getHelloId() { return helloId; }
    public int getType() { return type; }
    public String getUrl() { return url; }
    public boolean getE() { return e; }
    public void setE(boolean e) { this.e = e; }
}
