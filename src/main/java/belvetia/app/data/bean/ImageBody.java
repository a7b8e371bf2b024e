/*
 * url has no setter, so it stays null unless filled from outside.
 */
package belvetia.app.data.bean;

/**
 * 系统消息 IMAGE 的消息体：图片地址
 */
public class ImageBody {
    private String url;

    public String getUrl() {
        return url;
    }
}
