/*
 * Holds an AI break message: a title and content, a list of AiBreakMsg entries, four image URLs,
 * an int status and a pre-reply text. It can be made empty and filled through setters, or filled
 * all at once by the nine-argument constructor, whose parameters follow the field order. Every
 * getter and setter stores and returns references as given, with no copy or check, so the list
 * from getContentList is the one held here.
 */
package belvetia.app.data.bean;

import java.util.List;

public class AiBreakListMsg {
    private String title;
    private String content;
    /**
     * Stays null on an object made by the no-argument constructor until setContentList is called.
     */
    private List<AiBreakMsg> contentList;
    private String backgroundImgURL;
    private String iconImgURL;
    private String successImgURL;
    private String failImgURL;
    /**
     * Stays 0 when never set, and no setter limits its range.
     */
    private int status;
    private String preReplyText;

    public AiBreakListMsg() {
    }

    /**
     * Arguments are assigned by position, so swapping two same-typed strings such as successImgURL
     * and failImgURL compiles but stores them in the wrong fields.
     */
    public AiBreakListMsg(String title, String content, List<AiBreakMsg> contentList, String backgroundImgURL, String iconImgURL, String successImgURL, String failImgURL, int status, String preReplyText) {
        this.title = title;
        this.content = content;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AiBreakMsg> getContentList() {
        return contentList;
    }

    public void setContentList(List<AiBreakMsg> contentList) {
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
