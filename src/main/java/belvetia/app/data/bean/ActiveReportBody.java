/*
 * Models an active-report message body as read-only data: each getter returns its field itself, so
 * callers share the stored lists and can change them. Of the five fields, only the top and bottom
 * lists have an initializer, which keeps them non-null when nothing else fills them.
 */
package belvetia.app.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息 ACTIVE_REPORT（活跃报告）的消息体：标题、顶部左右两项数据、中部列表、轮播提示、
 * 底部三档（等级图标 + 对应用户头像）
 */
public class ActiveReportBody {
    private String title;
    /**
     * Starts empty, so a body with no top rows gives an empty list rather than null.
     */
    private List<TopData> topDataList = new ArrayList<>();
    /**
     * Has no initializer, so it is null when unset, and its items are plain Objects that readers
     * must cast.
     */
    private List<Object> middleDataList;
    private List<String> tipData;
    private List<BottomData> bottomDataList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<TopData> getTopDataList() {
        return topDataList;
    }

    public List<Object> getMiddleDataList() {
        return middleDataList;
    }

    public List<String> getTipData() {
        return tipData;
    }

    public List<BottomData> getBottomDataList() {
        return bottomDataList;
    }

    /** 顶部一行：左右两项的名称、数值、单位 */
    public static class TopData {
        private String leftLabel;
        private String leftValue;
        private String leftUnit;
        private String rightLabel;
        private String rightValue;
        private String rightUnit;

        public String getLeftLabel() {
            return leftLabel;
        }

        public String getLeftValue() {
            return leftValue;
        }

        public String getLeftUnit() {
            return leftUnit;
        }

        public String getRightLabel() {
            return rightLabel;
        }

        public String getRightValue() {
            return rightValue;
        }

        public String getRightUnit() {
            return rightUnit;
        }
    }

    /** 底部一档：等级图标与该档的用户头像 */
    public static class BottomData {
        private String levelUrl;
        /**
         * Starts empty, so a tier with no avatars gives an empty list rather than null.
         */
        private List<String> targetIconUrl = new ArrayList<>();

        public String getLevelUrl() {
            return levelUrl;
        }

        public List<String> getTargetIconUrl() {
            return targetIconUrl;
        }
    }
}
