package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class MyHelloContentCfg implements Serializable {
    private List<Object> c1;
    private HelloCheckInfo d;
    private List<Object> b1;
    private List<Object> a1;
    private List<Object> voiceList;
    private List<Object> textList;
    private List<Object> photoList;
    private HelloCheckInfo checkInfo;
    private String voiceTip;
    private String photoTip;
    private String voiceHello;
    private String photoHello;
    private String textHello;

    public List<Object> getC1() { return c1; }
    public HelloCheckInfo getD() { return d; }
    public List<Object> getB1() { return b1; }
    public List<Object> getA1() { return a1; }
    public List<Object> getVoiceList() { return voiceList; }
    public List<Object> getTextList() { return textList; }
    public List<Object> getPhotoList() { return photoList; }
    public HelloCheckInfo getCheckInfo() { return checkInfo; }
    public String getVoiceTip() { return voiceTip; }
    public String getPhotoTip() { return photoTip; }
    public String getVoiceHello() { return voiceHello; }
    public String getPhotoHello() { return photoHello; }
    public String getTextHello() { return textHello; }
}
