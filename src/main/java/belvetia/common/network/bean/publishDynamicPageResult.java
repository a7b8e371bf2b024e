/*
 * Read-only data for the publish page: a topic list, an IP display flag, a remind list and a rule
 * url. Both lists stay null when unset.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

import belvetia.app.data.bean.TopicListdata;
import belvetia.common.base.bean.sendRemind;

public class publishDynamicPageResult implements Serializable {
    private List<TopicListdata> topicList;
    private boolean showIp;
    private List<sendRemind> remindList;
    private String ruleUrl;

    public List<TopicListdata> getTopicList() { return topicList; }
    public boolean getShowIp() { return showIp; }
    public List<sendRemind> getRemindList() { return remindList; }
    public String getRuleUrl() { return ruleUrl; }
}
