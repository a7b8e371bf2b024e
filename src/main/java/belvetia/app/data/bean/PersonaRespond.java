/*
 * Carries a user's profile data and is read-only apart from setFriend and setZ. Most getters
 * return the field of the same name, but several named ones read short fields instead: getNickName
 * returns a, getOnlineStatus f, getVerified l1, getGender b and getAge c. Nested values reuse
 * beans of this package: a PersonaLoveHouse in a2, a PersonFamilyInfo in c4, a PersonChatRoomInfo
 * in currentVoiceRoomInfo and a list of GiftWallInfoBean in u3. Unset object fields stay null, so
 * each nested getter can return null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class PersonaRespond implements Serializable {
    private EditUserBaseInfo base;
    private String a;
    private String w;
    private String voiceSign;
    private int voiceTime;
    private String e;
    /**
     * Boxed Boolean, unlike the other flags, so it can be null when unset and getD5 passes that
     * null on; unboxing it to a boolean without a null check throws.
     */
    private Boolean d5;
    private int sex;
    private int videoPrice;
    private int ban;
    private int logout;
    private long payUserId;
    private String selfRealVerified;
    private boolean realVerified;
    private String communicateSwitch;
    private int sta;
    private int audioPrice;
    private boolean skipCoinCheck;
    private long remindPayUserId;
    private boolean showPayRemind;
    private String remindPayContent;
    private String remindPayTitle;
    private String remindPayTip;
    private String avatar;
    private int verifyState;
    private int guardNum;
    private GuardInfo guardInfo;
    private int guardType;
    private int intimacyLev;
    private String b4;
    /**
     * friend and z are the only fields with setters, so they are the only values a caller can
     * change after the object is filled.
     */
    private long friend;
    private String videoCover;
    private String videoCoverThumb;
    private String l;
    private List<String> p;
    private int l1;
    private int i1;
    private int m1;
    private boolean vip;
    private boolean svip;
    private String f;
    private int newTag;
    private int hideCharm;
    private int charmLev;
    private int hideWealth;
    private int v;
    private boolean r1;
    private String q1;
    private int b;
    private int c;
    private String i;
    private long personalId;
    private int y;
    private int z;
    private String n1;
    /**
     * Declared as List of Object, like dynamicInfos below, so a caller must cast each element
     * before using it as anything specific.
     */
    private List<Object> s1;
    private List<DynamicInfo> q;
    private String v1;
    private String t1;
    private int voicePlay;
    private int x1;
    private String y1;
    private String z1;
    private boolean w1;
    private boolean a3;
    private List<String> a4;
    private PersonaLoveHouse a2;
    private String ic;
    private String im;
    private PersonFamilyInfo c4;
    private List<GiftWallInfoBean> u3;
    private String u2;
    private PersonChatRoomInfo currentVoiceRoomInfo;
    private boolean f5;
    private boolean g5;
    private String x;
    private boolean e5;
    private String mixedFlow;
    private boolean isSuperUser;
    private List<Object> dynamicInfos;
    private String msg;
    private int h1;
    private int callGiveGold;
    private int m;
    private String d4;
    private int n;
    private boolean d6;
    private String nickname;
    private String reportH5;

    public EditUserBaseInfo getBase() { return base; }
    public String getA() { return a; }
    public String getW() { return w; }
    public String getVoiceSign() { return voiceSign; }
    public int getVoiceTime() { return voiceTime; }
    public String getE() { return e; }
    public Boolean getD5() { return d5; }
    /**
     * Returns a, not the nickname field; getNickname further down reads nickname, so the two
     * getters can return different values.
     */
    public String getNickName() { return a; }
    public int getSex() { return sex; }
    public int getVideoPrice() { return videoPrice; }
    public int getBan() { return ban; }
    public int getLogout() { return logout; }
    public long getPayUserId() { return payUserId; }
    public String getSelfRealVerified() { return selfRealVerified; }
    /**
     * realVerified is a boolean, while selfRealVerified is a separate String and getVerified
     * returns the int l1; the three are independent fields and need not agree.
     */
    public boolean getRealVerified() { return realVerified; }
    public String getCommunicateSwitch() { return communicateSwitch; }
    public int getSta() { return sta; }
    public int getAudioPrice() { return audioPrice; }
    public boolean getSkipCoinCheck() { return skipCoinCheck; }
    public long getRemindPayUserId() { return remindPayUserId; }
    public boolean getShowPayRemind() { return showPayRemind; }
    public String getRemindPayContent() { return remindPayContent; }
    public String getRemindPayTitle() { return remindPayTitle; }
    public String getRemindPayTip() { return remindPayTip; }
    public String getAvatar() { return avatar; }
    public int getVerifyState() { return verifyState; }
    public int getGuardNum() { return guardNum; }
    public GuardInfo getGuardInfo() { return guardInfo; }
    public int getGuardType() { return guardType; }
    public int getIntimacyLev() { return intimacyLev; }
    public String getB4() { return b4; }
    public long getFriend() { return friend; }
    /**
     * Overwrites friend in place; any other holder of this object sees the new value.
     */
    public void setFriend(long friend) { this.friend = friend; }
    public String getVideoCover() { return videoCover; }
    public String getVideoCoverThumb() { return videoCoverThumb; }
    public String getL() { return l; }
    public List<String> getP() { return p; }
    public int getL1() { return l1; }
    public int getI1() { return i1; }
    public int getM1() { return m1; }
    /**
     * Uses the is prefix, unlike the other boolean getters here, so from Kotlin these read as
     * isVip and isSvip while getR1 or getF5 read as r1 and f5.
     */
    public boolean isVip() { return vip; }
    public boolean isSvip() { return svip; }
    public String getF() { return f; }
    public int getNewTag() { return newTag; }
    public int getHideCharm() { return hideCharm; }
    public int getCharmLev() { return charmLev; }
    public int getHideWealth() { return hideWealth; }
    public int getV() { return v; }
    public boolean getR1() { return r1; }
    public String getQ1() { return q1; }
    public int getB() { return b; }
    public int getC() { return c; }
    public String getI() { return i; }
    public long getPersonalId() { return personalId; }
    public int getY() { return y; }
    public int getZ() { return z; }
    /**
     * Overwrites z in place, like setFriend the only other mutator.
     */
    public void setZ(int z) { this.z = z; }
    public String getN1() { return n1; }
    public List<Object> getS1() { return s1; }
    public List<DynamicInfo> getQ() { return q; }
    public String getV1() { return v1; }
    public String getT1() { return t1; }
    public int getVoicePlay() { return voicePlay; }
    public int getX1() { return x1; }
    public String getY1() { return y1; }
    public String getZ1() { return z1; }
    public boolean getW1() { return w1; }
    public boolean getA3() { return a3; }
    public List<String> getA4() { return a4; }
    public PersonaLoveHouse getA2() { return a2; }
    public String getIc() { return ic; }
    public String getIm() { return im; }
    public PersonFamilyInfo getC4() { return c4; }
    public List<GiftWallInfoBean> getU3() { return u3; }
    public String getU2() { return u2; }
    public PersonChatRoomInfo getCurrentVoiceRoomInfo() { return currentVoiceRoomInfo; }
    public boolean getF5() { return f5; }
    public boolean getG5() { return g5; }
    public String getX() { return x; }
    public boolean getE5() { return e5; }
    public String getMixedFlow() { return mixedFlow; }
    public boolean isSuperUser() { return isSuperUser; }
    /**
     * From here, named getters alias short fields: getOnlineStatus reads f, getVerified l1,
     * getGender b and getAge c.
     */
    public String getOnlineStatus() { return f; }
    public int getVerified() { return l1; }
    /**
     * getGender reads b while getSex reads the separate sex field, so the two can return different
     * numbers.
     */
    public int getGender() { return b; }
    public int getAge() { return c; }
    public List<Object> getDynamicInfos() { return dynamicInfos; }
    public String getMsg() { return msg; }
    public int getH1() { return h1; }
    public int getCallGiveGold() { return callGiveGold; }
    public int getM() { return m; }
    public String getD4() { return d4; }
    public int getN() { return n; }
    public boolean getD6() { return d6; }
    /**
     * Reads the nickname field, unlike getNickName above, which reads a.
     */
    public String getNickname() { return nickname; }
    public String getReportH5() { return reportH5; }
}
