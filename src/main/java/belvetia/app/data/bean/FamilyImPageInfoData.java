package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyImPageInfoData implements Serializable {
    private List<FamilyChatActiveData> b1;
    private FamilyBaseInfo familyBaseInfo;
    public List<FamilyChatActiveData> getB1() { return b1; }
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
