/*
 * Holds one feed post, with every field but accost set once through the all-argument constructor
 * and read back through accessors. Only h, j and n have setters, so those three and accost are the
 * parts callers can change after construction. Several accessors share storage: getD, getVideos,
 * getVideoUrls and getVideoList all return d, while getG, getImageUrls, getVideoCovers,
 * getImageList and getVideoPageList all return g, so a change made to either list through one
 * accessor is seen through all of them.
 */
package belvetia.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条动态（广场、关注、个人动态列表和详情）。字段沿用接口的短键；具名 getter 读同一批字段，accost 为本地的搭讪状态。
 */
public class PersonaDynamicRespond implements Serializable {
    private String a; // 动态id
    private int b; // 类型（3 视频）
    private String c; // 文字内容
    private List<String> d; // 图片/视频地址
    private String e; // 标题
    private int f; // 阅读数显示开关
    private List<String> g; // 视频封面
    private String h; // 点赞数文字
    private String i; // 阅读数
    private int j; // 评论数
    private String k; // 头像
    private String l; // 昵称
    private String m; // 在线状态
    private boolean n; // 是否已点赞
    private String o; // 发布时间
    private long p; // 发布者id
    private boolean q; // 是否已关注
    private boolean r; // 是否SVIP
    private boolean s; // 是否官方
    private boolean t; // 是否置顶
    private boolean u; // 是否VIP
    private String v; // 地址
    private String w; // 年龄
    private int w1; // 性别
    private boolean x; // 是否真人认证
    private String y; // 标签
    private int z; // 宽
    private int a1; // 高
    private String a2; // 话题名
    private List<DynamicDetailTopicInfo> a3; // 话题
    private int a4; // 是否可删除（1 自己的）
    private int b1; // 家族角色
    private int b2; // 家族角色（展示）
    /**
     * Not among the constructor arguments, so each instance starts with true and only setAccost
     * changes it.
     */
    private boolean accost = true;

    /**
     * Assigns the 33 arguments to the same-named fields in declaration order; the lists d, g and
     * a3 are stored as the references passed in, so later changes to those lists show through the
     * getters.
     */
    public PersonaDynamicRespond(String a, int b, String c, List<String> d, String e, int f, List<String> g, String h, String i, int j, String k, String l, String m, boolean n, String o, long p, boolean q, boolean r, boolean s, boolean t, boolean u, String v, String w, int w1, boolean x, String y, int z, int a1, String a2, List<DynamicDetailTopicInfo> a3, int a4, int b1, int b2) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.w1 = w1;
        this.x = x;
        this.y = y;
        this.z = z;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.a4 = a4;
        this.b1 = b1;
        this.b2 = b2;
    }

    public String getA() { return a; }
    public int getB() { return b; }
    public String getC() { return c; }
    public List<String> getD() { return d; }
    public String getE() { return e; }
    public int getF() { return f; }
    public List<String> getG() { return g; }
    public String getH() { return h; }
    /**
     * Setters exist only for h, j and n; any other field keeps its constructor value for the life
     * of the object.
     */
    public void setH(String h) { this.h = h; }
    public String getI() { return i; }
    public int getJ() { return j; }
    public void setJ(int j) { this.j = j; }
    public String getK() { return k; }
    public String getL() { return l; }
    public String getM() { return m; }
    public boolean getN() { return n; }
    public void setN(boolean n) { this.n = n; }
    public String getO() { return o; }
    public long getP() { return p; }
    public boolean getQ() { return q; }
    public boolean getR() { return r; }
    public boolean getS() { return s; }
    public boolean getT() { return t; }
    public boolean getU() { return u; }
    public String getV() { return v; }
    public String getW() { return w; }
    public int getW1() { return w1; }
    public boolean getX() { return x; }
    public String getY() { return y; }
    public int getZ() { return z; }
    public int getA1() { return a1; }
    public String getA2() { return a2; }
    public List<DynamicDetailTopicInfo> getA3() { return a3; }
    public int getA4() { return a4; }
    public int getB1() { return b1; }
    public int getB2() { return b2; }

    /**
     * getDynamicId returns a, getType and getDynamicType both return b, getAvatar returns k,
     * getNickName l, getUserId p and getSex w1, so changing one of these short fields changes both
     * the letter getter and its named alias.
     */
    public String getDynamicId() { return a; }
    public int getType() { return b; }
    public int getDynamicType() { return b; }
    /**
     * These four return d whatever their names say, and the five below getImageUrls return g; a
     * caller picking one of them gets the same list as the letter getter.
     */
    public List<String> getVideos() { return d; }
    public List<String> getVideoUrls() { return d; }
    public List<String> getImageUrls() { return g; }
    public List<String> getVideoList() { return d; }
    public List<String> getVideoCovers() { return g; }
    public List<String> getImageList() { return g; }
    public List<String> getVideoPageList() { return g; }
    public String getAvatar() { return k; }
    public String getNickName() { return l; }
    public long getUserId() { return p; }
    public int getSex() { return w1; }

    /**
     * Reads and writes the field that starts as true; nothing else in the class touches it.
     */
    public boolean getAccost() { return accost; }
    public void setAccost(boolean accost) { this.accost = accost; }
}
