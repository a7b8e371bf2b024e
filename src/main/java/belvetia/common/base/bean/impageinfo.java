/*
 * Holds a flat set of values read through getters: mostly strings, numbers and flags, plus four
 * objects of app types and two string lists. Twelve fields have setters (i1, intimacy,
 * showRelationUI, relationDesc, relationProgress, cloudInfo, cache, g2, m1, t1, j1 and q), and the
 * rest can only be read. With only the implicit constructor, reference fields start as null and
 * numbers and flags as 0 or false, so callers must allow for null strings, lists and objects.
 */
package belvetia.common.base.bean;


import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field makes older serialized copies fail to read. Serializing also writes m1,
 * guardInfo, dynamicOrImageOrVideoCover and j1 when they are non-null, so their types must be
 * Serializable or NotSerializableException is thrown.
 */
public class impageinfo implements Serializable {
    private String tagVersion;
    private String z;
    /**
     * This field keeps the is prefix in its name, and its getter is getIsPayWarn rather than
     * isPayWarn.
     */
    private boolean isPayWarn;
    private int callReportTime;
    private long f;
    private long y;
    private long payUserId;
    private String p;
    private String l;
    private long d;
    private String riskTip;
    private boolean v1;
    private int i1;
    private boolean online;
    private int h;
    private String TName;
    private String avatar;
    private String iconCoverSelf;
    private String iconCoverOther;
    private String chatBubbleSelf;
    private String chatBubbleOther;
    private int age;
    private int gender;
    private boolean superUser;
    private String city;
    private String province;
    private String job;
    private String character;
    private String sign;
    private String showAddress;
    private boolean redPkgTaskOpen;
    private long intimacy;
    private boolean showRelationUI;
    private String relationDesc;
    private String relationProgress;
    /**
     * getQuickReplyTextList returns this list itself, so a change made by a caller shows here too;
     * it is null when never set.
     */
    private List<String> quickReplyTextList;
    /**
     * Stored as raw text, and this class does not parse it.
     */
    private String cloudInfo;
    private String l_Finish;
    private boolean diamondTaskOpen;
    /**
     * This is only a String, though it shares its name with the chatReplyMsgData class, and
     * nothing here converts one to the other.
     */
    private String chatReplyMsgData;
    /**
     * This String field shares the class's own name, which Java allows because fields and types
     * live in separate namespaces.
     */
    private String impageinfo;
    private String riskTipsUrl;
    private String chatBgSelf;
    private String chatBgOther;
    private List<String> topicList;
    private int height;
    private String address;
    private boolean realPersonVerified;
    private boolean realNameVerified;
    private boolean phoneVerified;
    private boolean svipA;
    private boolean cache;
    private boolean p2;
    private long r;
    private long u;
    private int g2;
    private boolean r4;
    /**
     * Of the four object fields, m1 and j1 have setters, while guardInfo and
     * dynamicOrImageOrVideoCover are read-only.
     */
    private belvetia.app.data.bean.GoldDecoration m1;
    private belvetia.app.data.bean.GuardInfo guardInfo;
    private String h2;
    private boolean x1;
    private String y1;
    private boolean svipB;
    private boolean vipB;
    private belvetia.app.data.bean.ChatInformation dynamicOrImageOrVideoCover;
    private int t1;
    private belvetia.app.data.bean.FunQuestionInfo j1;
    private String reportH5;
    private boolean q;
    private boolean vipA;
    private int guardType;
    private String mixedFlow;
    private long e;

    /**
     * Boolean getters mix the get and is prefixes. Kotlin sees getV1() as property v1 but
     * isOnline() as isOnline, so renaming a getter changes how Kotlin callers name it.
     */
    public boolean getV1() { return v1; }
    public int getI1() { return i1; }
    /**
     * Setters just overwrite the field, with no check or notification.
     */
    public void setI1(int i1) { this.i1 = i1; }
    public boolean isOnline() { return online; }
    public int getH() { return h; }
    public String getTName() { return TName; }
    public String getAvatar() { return avatar; }
    public String getIconCoverSelf() { return iconCoverSelf; }
    public String getIconCoverOther() { return iconCoverOther; }
    public String getChatBubbleSelf() { return chatBubbleSelf; }
    public String getChatBubbleOther() { return chatBubbleOther; }
    public int getAge() { return age; }
    public int getGender() { return gender; }
    public boolean isSuperUser() { return superUser; }
    public String getCity() { return city; }
    public String getProvince() { return province; }
    public String getJob() { return job; }
    public String getCharacter() { return character; }
    public String getSign() { return sign; }
    public String getShowAddress() { return showAddress; }
    public boolean isRedPkgTaskOpen() { return redPkgTaskOpen; }
    public long getIntimacy() { return intimacy; }
    public void setIntimacy(long intimacy) { this.intimacy = intimacy; }
    public boolean isShowRelationUI() { return showRelationUI; }
    public void setShowRelationUI(boolean showRelationUI) { this.showRelationUI = showRelationUI; }
    public String getRelationDesc() { return relationDesc; }
    public void setRelationDesc(String relationDesc) { this.relationDesc = relationDesc; }
    public String getRelationProgress() { return relationProgress; }
    public void setRelationProgress(String relationProgress) { this.relationProgress = relationProgress; }
    public List<String> getQuickReplyTextList() { return quickReplyTextList; }
    public String getCloudInfo() { return cloudInfo; }
    public void setCloudInfo(String cloudInfo) { this.cloudInfo = cloudInfo; }
    public String getL_Finish() { return l_Finish; }
    public boolean isDiamondTaskOpen() { return diamondTaskOpen; }
    public String getChatReplyMsgData() { return chatReplyMsgData; }
    public String getImpageinfo() { return impageinfo; }
    public String getRiskTipsUrl() { return riskTipsUrl; }
    public String getChatBgSelf() { return chatBgSelf; }
    public String getChatBgOther() { return chatBgOther; }
    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<String> getTopicList() { return topicList; }
    public int getHeight() { return height; }
    public String getAddress() { return address; }
    public boolean isRealPersonVerified() { return realPersonVerified; }
    public boolean isRealNameVerified() { return realNameVerified; }
    public boolean isPhoneVerified() { return phoneVerified; }
    public boolean isSvipA() { return svipA; }
    /**
     * This is a get-style boolean getter, so Kotlin reads and writes it as the property cache
     * through getCache and setCache.
     */
    public boolean getCache() { return cache; }
    public void setCache(boolean cache) { this.cache = cache; }
    public boolean getP2() { return p2; }
    public long getR() { return r; }
    public long getU() { return u; }
    public int getG2() { return g2; }
    public void setG2(int g2) { this.g2 = g2; }
    public boolean getR4() { return r4; }
    public belvetia.app.data.bean.GoldDecoration getM1() { return m1; }
    public void setM1(belvetia.app.data.bean.GoldDecoration m1) { this.m1 = m1; }
    public belvetia.app.data.bean.GuardInfo getGuardInfo() { return guardInfo; }
    public String getH2() { return h2; }
    public boolean getX1() { return x1; }
    public String getY1() { return y1; }
    public boolean isSvipB() { return svipB; }
    public boolean getVipB() { return vipB; }
    public belvetia.app.data.bean.ChatInformation getDynamicOrImageOrVideoCover() { return dynamicOrImageOrVideoCover; }
    public int getT1() { return t1; }
    public void setT1(int t1) { this.t1 = t1; }
    public belvetia.app.data.bean.FunQuestionInfo getJ1() { return j1; }
    public void setJ1(belvetia.app.data.bean.FunQuestionInfo j1) { this.j1 = j1; }
    public String getReportH5() { return reportH5; }
    public boolean getQ() { return q; }
    public void setQ(boolean q) { this.q = q; }
    public boolean getVipA() { return vipA; }
    public int getGuardType() { return guardType; }
    public String getMixedFlow() { return mixedFlow; }
    public long getE() { return e; }
    public String getZ() { return z; }
    /**
     * Kotlin exposes this getter as property isPayWarn, and there is no setter for it.
     */
    public boolean getIsPayWarn() { return isPayWarn; }
    public int getCallReportTime() { return callReportTime; }
    public long getF() { return f; }
    public long getY() { return y; }
    public long getPayUserId() { return payUserId; }
    public String getP() { return p; }
    public String getL() { return l; }
    public long getD() { return d; }
    public String getRiskTip() { return riskTip; }
    public String getTagVersion() { return tagVersion; }
}
