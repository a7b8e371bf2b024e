/*
 * A Serializable page of family invite entries. getList, getCurrentPage and getTotalPage return
 * the same fields as getA, getB and getC, and d is read only through getD.
 */
package belvetia.group.invite.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import belvetia.base.common.bean.invitePanelListBean;

/**
 * 家族邀请面板一页：a 列表，b 当前页，c 总页数
 */
public class invitePanelListData implements Serializable {
    private String d;
    /**
     * Starts as an empty list, so getList returns an empty list rather than null when nothing
     * fills it.
     */
    private List<invitePanelListBean> a = new ArrayList<>();
    private int b;
    private int c;

    public List<invitePanelListBean> getA() { return a; }
    public int getB() { return b; }
    public int getC() { return c; }
    public List<invitePanelListBean> getList() { return a; }
    public int getCurrentPage() { return b; }
    public int getTotalPage() { return c; }
    public String getD() { return d; }
}
