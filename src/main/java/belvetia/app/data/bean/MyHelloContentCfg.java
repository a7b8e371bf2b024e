/*
 * Bundles greeting content: six lists of UserHelloContentVoV3 (three short-named ones plus
 * voiceList, textList and photoList), two HelloCheckInfo values, and five strings for tips and
 * hello text. Every field is private and read only through a getter, so any key missing from the
 * data leaves its list or object null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class MyHelloContentCfg implements Serializable {
    private List<UserHelloContentVoV3> c1;
    /**
     * d and checkInfo share the HelloCheckInfo type but are separate fields, and either may be
     * null.
     */
    private HelloCheckInfo d;
    private List<UserHelloContentVoV3> b1;
    private List<UserHelloContentVoV3> a1;
    private List<UserHelloContentVoV3> voiceList;
    private List<UserHelloContentVoV3> textList;
    private List<UserHelloContentVoV3> photoList;
    private HelloCheckInfo checkInfo;
    private String voiceTip;
    private String photoTip;
    private String voiceHello;
    private String photoHello;
    private String textHello;

    public List<UserHelloContentVoV3> getC1() { return c1; }
    public HelloCheckInfo getD() { return d; }
    public List<UserHelloContentVoV3> getB1() { return b1; }
    public List<UserHelloContentVoV3> getA1() { return a1; }
    public List<UserHelloContentVoV3> getVoiceList() { return voiceList; }
    public List<UserHelloContentVoV3> getTextList() { return textList; }
    public List<UserHelloContentVoV3> getPhotoList() { return photoList; }
    public HelloCheckInfo getCheckInfo() { return checkInfo; }
    public String getVoiceTip() { return voiceTip; }
    public String getPhotoTip() { return photoTip; }
    public String getVoiceHello() { return voiceHello; }
    public String getPhotoHello() { return photoHello; }
    public String getTextHello() { return textHello; }
}
