/*
 * Read-only Serializable record: every field is private with a getter and no setter, so values
 * come only from reflective or Java deserialization and otherwise stay at Java defaults (0, false,
 * null). The nested Tips type is used for both a1 and a10, each Tips holds two lists of Jump, and
 * a8 is a list of ExpireItem, so one object can hold a small tree. Writing a LiveAct with
 * ObjectOutputStream walks that whole tree, and any non-null chatReplyMsgData, FunQuestionInfo or
 * SilkBagInfo it reaches must itself be Serializable, or a NotSerializableException is thrown.
 */
package belvetia.app.data.bean;


import belvetia.common.base.bean.chatReplyMsgData;

import java.io.Serializable;
import java.util.List;

public class LiveAct implements Serializable {
    private long e;
    private int n;
    private long m;
    private String uuid;
    private int a5;
    private String a4;
    private int a6;
    private String d1;
    private int c1;
    private String e1;
    private String f1;
    private int g1;
    private List<chatReplyMsgData> a2;
    /**
     * Elements are the nested static ExpireItem type, and the list itself stays null when nothing
     * was set.
     */
    private List<LiveAct.ExpireItem> a8;
    /**
     * a1 and a10 share the Tips type but are independent objects, either of which may be null.
     */
    private LiveAct.Tips a1;
    private LiveAct.Tips a10;
    private String v;
    private String u;
    /**
     * Primitive booleans read false when unset, so unset and false look the same.
     */
    private boolean t;
    private boolean b4;
    private String d4;
    private String e4;
    private boolean f4;
    private String b3;
    private String b2;
    /**
     * Boxed Integer, unlike the int fields, so a missing value stays null; unboxing it without a
     * check throws NullPointerException.
     */
    private Integer b1;
    private FunQuestionInfo q;
    private SilkBagInfo r;

    public long getE() { return e; }
    public int getN() { return n; }
    public long getM() { return m; }
    public String getUuid() { return uuid; }
    public int getA5() { return a5; }
    public String getA4() { return a4; }
    public int getA6() { return a6; }
    public String getD1() { return d1; }
    public int getC1() { return c1; }
    public String getE1() { return e1; }
    public String getF1() { return f1; }
    public int getG1() { return g1; }
    public List<chatReplyMsgData> getA2() { return a2; }
    public List<LiveAct.ExpireItem> getA8() { return a8; }
    public LiveAct.Tips getA1() { return a1; }
    public LiveAct.Tips getA10() { return a10; }
    public String getV() { return v; }
    public String getU() { return u; }
    public boolean getT() { return t; }
    public boolean getB4() { return b4; }
    public String getD4() { return d4; }
    public String getE4() { return e4; }
    public boolean getF4() { return f4; }
    public String getB3() { return b3; }
    public String getB2() { return b2; }
    public Integer getB1() { return b1; }
    public FunQuestionInfo getQ() { return q; }
    public SilkBagInfo getR() { return r; }

    /** A tip of a1/a10: texts and colors for the TipsInfoDataV3, d/i the jump entries of the sender/receiver tip. */
    public static class Tips implements Serializable {
        private String a;
        private String b;
        private String c;
        private List<Jump> d;
        private String e;
        private String f;
        private String g;
        private String h;
        private List<Jump> i;
        private String j;

        public String getA() { return a; }
        public String getB() { return b; }
        public String getC() { return c; }
        public List<Jump> getD() { return d; }
        public String getE() { return e; }
        public String getF() { return f; }
        public String getG() { return g; }
        public String getH() { return h; }
        public List<Jump> getI() { return i; }
        public String getJ() { return j; }
    }

    /** One jump of a tip: a color, b page, c url, d jump type, e the text it is keyed by. */
    public static class Jump implements Serializable {
        private String a;
        private int b;
        private String c;
        /**
         * Boxed, so this can be null, while the int b reads 0 when unset.
         */
        private Integer d;
        private String e;

        public String getA() { return a; }
        public int getB() { return b; }
        public String getC() { return c; }
        public Integer getD() { return d; }
        public String getE() { return e; }
    }

    /** An item of a8: default and expired text and icon, expiry time, jump type and url. */
    public static class ExpireItem implements Serializable {
        private String b;
        private String c;
        /**
         * Boxed Long that is null when unset, so compare or unbox it only after a null check.
         */
        private Long d;
        private String e;
        private String f;
        private int g;
        private String h;

        public String getB() { return b; }
        public String getC() { return c; }
        public Long getD() { return d; }
        public String getE() { return e; }
        public String getF() { return f; }
        public int getG() { return g; }
        public String getH() { return h; }
    }
}
