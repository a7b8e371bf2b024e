/*
 * Read-only tip payload for chat messages: display texts, an image URL, a colour string, an action
 * code, prices and a goods id. The fields have getters only, so serialization or reflection fills
 * them, and missing strings stay null while numbers stay 0.
 */
package belvetia.app.im.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaIMNTipsBean implements Serializable {
    /**
     * The elements are typed Object, so callers must cast or inspect each entry; the list itself
     * may be null.
     */
    private List<Object> viewDays;
    private String viewGold;
    private String imgUrl;
    private String color;
    private String title;
    private String name;
    private String content;
    private int action;
    private int viewPrice;
    private long goodsId;
    private String body;
    private String shortTips;

    public List<Object> getViewDays() { return viewDays; }
    public String getViewGold() { return viewGold; }
    public String getImgUrl() { return imgUrl; }
    public String getColor() { return color; }
    public String getTitle() { return title; }
    public String getName() { return name; }
    public String getContent() { return content; }
    public int getAction() { return action; }
    public int getViewPrice() { return viewPrice; }
    public long getGoodsId() { return goodsId; }
    public String getBody() { return body; }
    public String getShortTips() { return shortTips; }
}
