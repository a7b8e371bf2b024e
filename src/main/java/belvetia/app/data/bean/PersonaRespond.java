package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class PersonaRespond implements Serializable {
    private Base base;
    private String a;
    private String w;
    private String voiceSign;
    private int voiceTime;
    private String e;
    private String d5;
    private String nickName;
    private int sex;
    private int videoPrice;
    private int ban;
    private int logout;
    private long payUserId;
    private String selfRealVerified;
    private String realVerified;
    private String communicateSwitch;
    private int sta;
    private int audioPrice;
    private String skipCoinCheck;
    private long remindPayUserId;
    private String showPayRemind;
    private String remindPayContent;
    private String remindPayTitle;
    private String remindPayTip;
    private String avatar;
    private int verifyState;
    private int guardNum;
    private int intimacyLev;
    private String b4;
    private String friend;
    private String videoCover;
    private String videoCoverThumb;
    private String l;
    private List<Object> p;
    private int l1;
    private int i1;
    private int m1;
    private boolean vip;
    private String svip;
    private String f;
    private int newTag;
    private int hideCharm;
    private int charmLev;
    private int hideWealth;
    private String v;
    private String r1;
    private String q1;
    private int b;
    private int c;
    private String i;
    private long personalId;
    private int y;
    private int z;
    private String n1;
    private List<Object> s1;
    private String q;
    private String v1;
    private String t1;
    private int voicePlay;
    private int x1;
    private String y1;
    private String z1;
    private String w1;
    private String a3;
    private List<Object> a4;
    private String a2;
    private String ic;
    private String im;
    private String c4;
    private String u3;
    private String u2;
    private String currentVoiceRoomInfo;
    private boolean f5;
    private boolean g5;
    private String x;
    private boolean e5;
    private String mixedFlow;
    private boolean isSuperUser;
    private String onlineStatus;
    private int verified;
    private int gender;
    private int age;
    private List<Object> dynamicInfos;
    private String msg;
    private int h1;
    private String callGiveGold;
    private String m;
    private String d4;
    private String n;
    private String d6;
    private String nickname;
    private String reportH5;

    public Base getBase() { return base; }
    public String getA() { return a; }
    public String getW() { return w; }
    public String getVoiceSign() { return voiceSign; }
    public int getVoiceTime() { return voiceTime; }
    public String getE() { return e; }
    public String getD5() { return d5; }
    public String getNickName() { return nickName; }
    public int getSex() { return sex; }
    public int getVideoPrice() { return videoPrice; }
    public int getBan() { return ban; }
    public int getLogout() { return logout; }
    public long getPayUserId() { return payUserId; }
    public String getSelfRealVerified() { return selfRealVerified; }
    public String getRealVerified() { return realVerified; }
    public String getCommunicateSwitch() { return communicateSwitch; }
    public int getSta() { return sta; }
    public int getAudioPrice() { return audioPrice; }
    public String getSkipCoinCheck() { return skipCoinCheck; }
    public long getRemindPayUserId() { return remindPayUserId; }
    public String getShowPayRemind() { return showPayRemind; }
    public String getRemindPayContent() { return remindPayContent; }
    public String getRemindPayTitle() { return remindPayTitle; }
    public String getRemindPayTip() { return remindPayTip; }
    public String getAvatar() { return avatar; }
    public int getVerifyState() { return verifyState; }
    public int getGuardNum() { return guardNum; }
    public int getIntimacyLev() { return intimacyLev; }
    public String getB4() { return b4; }
    public String getFriend() { return friend; }
    public void setFriend(String friend) { this.friend = friend; }
    public String getVideoCover() { return videoCover; }
    public String getVideoCoverThumb() { return videoCoverThumb; }
    public String getL() { return l; }
    public List<Object> getP() { return p; }
    public int getL1() { return l1; }
    public int getI1() { return i1; }
    public int getM1() { return m1; }
    public boolean isVip() { return vip; }
    public String isSvip() { return svip; }
    public String getF() { return f; }
    public int getNewTag() { return newTag; }
    public int getHideCharm() { return hideCharm; }
    public int getCharmLev() { return charmLev; }
    public int getHideWealth() { return hideWealth; }
    public String getV() { return v; }
    public String getR1() { return r1; }
    public String getQ1() { return q1; }
    public int getB() { return b; }
    public int getC() { return c; }
    public String getI() { return i; }
    public long getPersonalId() { return personalId; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public void setZ(int z) { this.z = z; }
    public String getN1() { return n1; }
    public List<Object> getS1() { return s1; }
    public String getQ() { return q; }
    public String getV1() { return v1; }
    public String getT1() { return t1; }
    public int getVoicePlay() { return voicePlay; }
    public int getX1() { return x1; }
    public String getY1() { return y1; }
    public String getZ1() { return z1; }
    public String getW1() { return w1; }
    public String getA3() { return a3; }
    public List<Object> getA4() { return a4; }
    public String getA2() { return a2; }
    public String getIc() { return ic; }
    public String getIm() { return im; }
    public String getC4() { return c4; }
    public String getU3() { return u3; }
    public String getU2() { return u2; }
    public String getCurrentVoiceRoomInfo() { return currentVoiceRoomInfo; }
    public boolean getF5() { return f5; }
    public boolean getG5() { return g5; }
    public String getX() { return x; }
    public boolean getE5() { return e5; }
    public String getMixedFlow() { return mixedFlow; }
    public boolean isSuperUser() { return isSuperUser; }
    public String getOnlineStatus() { return onlineStatus; }
    public int getVerified() { return verified; }
    public int getGender() { return gender; }
    public int getAge() { return age; }
    public List<Object> getDynamicInfos() { return dynamicInfos; }
    public String getMsg() { return msg; }
    public int getH1() { return h1; }
    public String getCallGiveGold() { return callGiveGold; }
    public String getM() { return m; }
    public String getD4() { return d4; }
    public String getN() { return n; }
    public String getD6() { return d6; }
    public String getNickname() { return nickname; }
    public String getReportH5() { return reportH5; }

    /** Base info of the persona page: star = the star sign. */
    public static class Base implements Serializable {
        private String star;

        public String getStar() { return star; }
    }
}
