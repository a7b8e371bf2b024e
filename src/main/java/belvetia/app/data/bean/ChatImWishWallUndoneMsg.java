/*
 * Mutable bean of fourteen fields: eleven strings, two ints and one list of strings, each with a
 * plain getter and setter. It can be built empty and filled field by field, or built at once
 * through the full constructor. No method checks or changes a value on the way in or out.
 */
package belvetia.app.data.bean;

import java.util.List;

public class ChatImWishWallUndoneMsg {
    private String title;
    private String desc;
    private String text;
    private String content;
    private String distance;
    /**
     * Reads 0 until set, so an explicit 0 cannot be told apart from an unset value; status behaves
     * the same way.
     */
    private int sceneType;
    private String url;
    private List<String> contentList;
    private String backgroundImgURL;
    private String iconImgURL;
    private String successImgURL;
    private String failImgURL;
    private int status;
    private String preReplyText;

    /**
     * Leaves every string and the list null and both ints 0, which also lets reflective decoders
     * create an instance.
     */
    public ChatImWishWallUndoneMsg() {
    }

    /**
     * Takes the values in declaration order; contentList is kept as the same reference, so later
     * edits to the caller's list show here.
     */
    public ChatImWishWallUndoneMsg(String title, String desc, String text, String content, String distance, int sceneType, String url, List<String> contentList, String backgroundImgURL, String iconImgURL, String successImgURL, String failImgURL, int status, String preReplyText) {
        this.title = title;
        this.desc = desc;
        this.text = text;
        this.content = content;
        this.distance = distance;
        this.sceneType = sceneType;
        this.url = url;
        this.contentList = contentList;
        this.backgroundImgURL = backgroundImgURL;
        this.iconImgURL = iconImgURL;
        this.successImgURL = successImgURL;
        this.failImgURL = failImgURL;
        this.status = status;
        this.preReplyText = preReplyText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, possibly null; edits made through it change this bean.
     */
    public List<String> getContentList() {
        return contentList;
    }

    /**
     * Replaces the reference without copying, so the caller and this bean share one list.
     */
    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public String getBackgroundImgURL() {
        return backgroundImgURL;
    }

    public void setBackgroundImgURL(String backgroundImgURL) {
        this.backgroundImgURL = backgroundImgURL;
    }

    public String getIconImgURL() {
        return iconImgURL;
    }

    public void setIconImgURL(String iconImgURL) {
        this.iconImgURL = iconImgURL;
    }

    public String getSuccessImgURL() {
        return successImgURL;
    }

    public void setSuccessImgURL(String successImgURL) {
        this.successImgURL = successImgURL;
    }

    public String getFailImgURL() {
        return failImgURL;
    }

    public void setFailImgURL(String failImgURL) {
        this.failImgURL = failImgURL;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only changes the stored int; nothing in this class reacts to the new value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getPreReplyText() {
        return preReplyText;
    }

    public void setPreReplyText(String preReplyText) {
        this.preReplyText = preReplyText;
    }
}
