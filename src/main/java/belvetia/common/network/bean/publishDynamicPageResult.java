package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

import belvetia.common.base.bean.sendRemind;

public class publishDynamicPageResult implements Serializable {
    private List<Object> topicList;
    private List<sendRemind> remindList;
    private String ruleUrl;

    public List<Object> getTopicList() { return topicList; }
    public List<sendRemind> getRemindList() { return remindList; }
    public String getRuleUrl() { return ruleUrl; }
}
