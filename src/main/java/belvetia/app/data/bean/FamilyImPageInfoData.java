package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

/**
 * The family chat page: a family name, b notice, c my role (10 patriarch, 20 vice patriarch, 30 elder, 40 member), d members,
 * e signed today, f the family box page, b1 the operation slots above the input, b2 the more panel's entries, familyBaseInfo the patriarch for the guide.
 */
public class FamilyImPageInfoData implements Serializable {
    private String a;
    private String b;
    private int c;
    private int d;
    private boolean e;
    private String f;
    private List<FamilyChatActiveData> b1;
    private List<FamilyChatBottomData> b2;
    private FamilyBaseInfo familyBaseInfo;
    public String getA() { return a; }
    public String getB() { return b; }
    public int getC() { return c; }
    public int getD() { return d; }
    public boolean getE() { return e; }
    public String getF() { return f; }
    public List<FamilyChatActiveData> getB1() { return b1; }
    public List<FamilyChatBottomData> getB2() { return b2; }
    public FamilyBaseInfo getFamilyBaseInfo() { return familyBaseInfo; }

    /** The user shown in the family guide: head image, nickname, sex, age, wealth and charm level. */
    public static class FamilyBaseInfo implements Serializable {
        private String userHeadImg;
        private String userNickname;
        private int userSex;
        private int userAge;
        private int wealthLevel;
        private int charmLevel;

        public String getUserHeadImg() { return userHeadImg; }
        public String getUserNickname() { return userNickname; }
        public int getUserSex() { return userSex; }
        public int getUserAge() { return userAge; }
        public int getWealthLevel() { return wealthLevel; }
        public int getCharmLevel() { return charmLevel; }
    }
}
