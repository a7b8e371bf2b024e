/*
 * The class has getters only, with no setters or explicit constructor, so every field comes from
 * deserialization by its declared name and stays null when absent. Because localMapConfig is
 * declared as HashMap, the parser must build that concrete map type.
 */
package belvetia.app.data.bean;

import java.util.HashMap;

/**
 * 系统消息 TEXT 的消息体：标题、富文本内容、富文本里可点击项的跳转配置、顶部图片
 */
public class Textbody {
    private String title;
    private String content;
    private HashMap<String, JumpInfo> localMapConfig;
    private String topImgUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, JumpInfo> getLocalMapConfig() {
        return localMapConfig;
    }

    public String getTopImgUrl() {
        return topImgUrl;
    }
}
