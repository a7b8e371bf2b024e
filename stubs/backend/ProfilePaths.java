// Backend replacement, profile paths: self-introduction and the other profile texts the server keeps for each user.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Profile state kept by the backend replacement, one per server. */
public final class ProfilePaths {

    /** A user's self-introduction: text and the photo that goes with it. */
    public static final class Introduction {
        public final String text;
        public final String photo;
        public final boolean syncToDynamic;

        Introduction(String text, String photo, boolean syncToDynamic) {
            this.text = text;
            this.photo = photo;
            this.syncToDynamic = syncToDynamic;
        }
    }

    /** One greeting ("hello") of a user: type 1 voice, 2 text, 3 photo; content is the text or the file path. */
    public static final class Hello {
        public final String id;
        public final int type;
        public final String content;
        public final int playTime;

        Hello(String id, int type, String content, int playTime) {
            this.id = id;
            this.type = type;
            this.content = content;
            this.playTime = playTime;
        }
    }

    static final int MAX_VOICE = 3, MAX_TEXT = 5, MAX_PHOTO = 3, MAX_TEXT_LENGTH = 50;

    private final BackendServer s;
    private final Map<Long, List<Hello>> hellos = new HashMap<>();
    private int nextHelloId = 1;
    private final Map<Long, Introduction> introductions = new HashMap<>();

    private static final Map<BackendServer, ProfilePaths> STORE = new WeakHashMap<>();

    private ProfilePaths(BackendServer s) {
        this.s = s;
    }

    public static synchronized ProfilePaths of(BackendServer s) {
        return STORE.computeIfAbsent(s, ProfilePaths::new);
    }

    public static void add(BackendServer s) {
        ProfilePaths p = of(s);
        s.paths.put("core/modifySelfIntroduction", p::modifySelfIntroduction);
        s.paths.put("core/checkRemarkNickname", p::checkRemarkNickname);
        s.paths.put("im/myHelloContentListV3", p::helloList);
        s.paths.put("im/addHelloContent", p::addHello);
    }

    /** SelfIntroductionReq (a userId, b text, c photo, d also publish as a dynamic): 20 to 200 characters and a photo. */
    private Object modifySelfIntroduction(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String text = BackendServer.str(req, "b");
        String photo = BackendServer.str(req, "c");
        if (text.length() < 20) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入不少于20字的自我介绍内容哟~");
        if (text.length() > 200) throw new BackendServer.Refusal(BackendServer.FAIL, "自我介绍不能超过200字");
        if (photo.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请上传清晰的本人照片哟~");
        introductions.put(me.userId, new Introduction(text, photo, req.has("d") && req.get("d").getAsBoolean()));
        return new JsonObject();
    }

    /** RemarkNameRes (a me, b remark, c the other user): a remark of 1 to 10 characters for another existing user (kept in IM as the friend remark). */
    private Object checkRemarkNickname(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String remark = BackendServer.str(req, "b");
        BackendServer.User other = s.users.get(BackendServer.num(req, "c"));
        if (other == null || other == me) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        if (remark.isEmpty() || remark.length() > 10) throw new BackendServer.Refusal(BackendServer.FAIL, "备注需为1-10个字");
        return remark; // refreshHello reads data as a string
    }

    /** UserId (a) -> HelloContentListV3: a1/b1/c1 my voice/photo/text greetings with their limits (a2/b2/c2) and limit tips (a3/b3/c3), d/e/f card states. */
    private Object helloList(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a1", helloItems(me.userId, 1));
        m.put("a2", MAX_VOICE);
        m.put("a3", "语音招呼最多可添加" + MAX_VOICE + "条");
        m.put("b1", helloItems(me.userId, 3));
        m.put("b2", MAX_PHOTO);
        m.put("b3", "图片招呼最多可添加" + MAX_PHOTO + "条");
        m.put("c1", helloItems(me.userId, 2));
        m.put("c2", MAX_TEXT);
        m.put("c3", "文字招呼最多可添加" + MAX_TEXT + "条");
        m.put("d", cardState(me.userId, 1));
        m.put("e", cardState(me.userId, 3));
        m.put("f", cardState(me.userId, 2));
        return m;
    }

    private List<Map<String, Object>> helloItems(long userId, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Hello h : hellos(userId)) {
            if (h.type != type) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", h.id);
            m.put("b", 0);
            m.put("c", h.content);
            m.put("contentType", h.type);
            m.put("content", h.content);
            m.put("helloId", h.id);
            list.add(m);
        }
        return list;
    }

    private String cardState(long userId, int type) {
        int n = helloItems(userId, type).size();
        return n == 0 ? "未设置" : "已设置" + n + "条";
    }

    private List<Hello> hellos(long userId) {
        return hellos.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** addHelloContentRequest (a userId, b type 1 voice / 2 text / 3 photo, c text or file, d voice seconds, e/f photo size). */
    private Object addHello(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int type = (int) BackendServer.num(req, "b");
        String content = BackendServer.str(req, "c");
        if (type < 1 || type > 3) throw new BackendServer.Refusal(BackendServer.FAIL, "招呼类型错误");
        if (content.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, type == 2 ? "请输入招呼内容" : "请先上传文件");
        if (type == 2 && content.length() > MAX_TEXT_LENGTH) throw new BackendServer.Refusal(BackendServer.FAIL, "招呼内容不能超过" + MAX_TEXT_LENGTH + "字");
        int max = type == 1 ? MAX_VOICE : type == 2 ? MAX_TEXT : MAX_PHOTO;
        if (helloItems(me.userId, type).size() >= max) throw new BackendServer.Refusal(BackendServer.FAIL, "最多可添加" + max + "条");
        hellos(me.userId).add(new Hello(String.valueOf(nextHelloId++), type, content, (int) BackendServer.num(req, "d")));
        return new JsonObject();
    }

    /** The user's greetings, oldest first. */
    public List<Hello> hellosOf(long userId) {
        synchronized (s) {
            return new ArrayList<>(hellos(userId));
        }
    }

    /** The user's saved self-introduction, or null. */
    public Introduction introduction(long userId) {
        synchronized (s) {
            return introductions.get(userId);
        }
    }
}
