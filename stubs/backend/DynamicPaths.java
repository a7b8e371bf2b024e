// Replacement of the app's server paths for dynamics (moments): publish, square, own/other lists, like, delete, topics, notifications, photo album.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Dynamics kept by the backend replacement; answers use the field names of PersonaDynamicRespond(List). */
public final class DynamicPaths {
    private DynamicPaths() {}

    static final int PAGE_SIZE = 10;

    /** One published dynamic. */
    public static final class Dynamic {
        public final long id;
        public final long userId;
        public final int type; // 2 pictures, 3 video
        public final String text;
        public final List<String> files = new ArrayList<>();
        public final List<String> covers = new ArrayList<>();
        public final long time = System.currentTimeMillis();
        public final Set<Long> likers = new LinkedHashSet<>();
        public final Map<Long, Long> likeTimes = new LinkedHashMap<>();
        public int commentType; // 1 private comments
        public final List<Long> topics = new ArrayList<>();

        Dynamic(long id, long userId, int type, String text) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.text = text;
        }
    }

    /** A topic dynamics can be published under (set up by the operators; tests add them). */
    public static final class Topic {
        public final int id;
        public final String title, description, image;

        public Topic(int id, String title, String description, String image) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.image = image;
        }
    }

    private static final Map<BackendServer, List<Topic>> TOPICS = new WeakHashMap<>();

    public static synchronized List<Topic> topics(BackendServer s) {
        return TOPICS.computeIfAbsent(s, k -> new ArrayList<>());
    }

    private static final Map<BackendServer, Map<Long, Map<Long, String>>> ALBUMS = new WeakHashMap<>();
    private static long nextPhotoId = 1;

    /** A user's photo album: photo id -> picture path, in upload order. */
    public static synchronized Map<Long, String> album(BackendServer s, long userId) {
        return ALBUMS.computeIfAbsent(s, k -> new LinkedHashMap<>()).computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Each server's dynamics, newest first. */
    private static final Map<BackendServer, List<Dynamic>> STORE = new WeakHashMap<>();
    private static long nextId = 1;

    public static synchronized List<Dynamic> of(BackendServer s) {
        return STORE.computeIfAbsent(s, k -> new ArrayList<>());
    }

    static void add(BackendServer s) {
        List<Dynamic> dynamics = of(s);
        s.paths.put("core/publishDynamic", req -> publish(s, dynamics, req));
        s.paths.put("core/publishDynamicPage", req -> {
            s.user(req, "a");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("topicList", new ArrayList<>());
            m.put("showIp", false);
            m.put("remindList", new ArrayList<>());
            m.put("ruleUrl", "");
            return m;
        });
        // DynamicMineRequest (a userId, b page, c, d topic, e sort): everyone's dynamics, or a topic's.
        s.paths.put("core/dynamicPlaza", req -> {
            long topic = BackendServer.num(req, "d");
            List<Dynamic> list = new ArrayList<>();
            for (Dynamic d : dynamics) if (topic == 0 || d.topics.contains(topic)) list.add(d);
            return page(s, s.user(req, "a"), list, (int) BackendServer.num(req, "b"));
        });
        // TopicReq (a userId, b page) -> TopicSquareList: e people who posted under the topic, f its dynamics.
        s.paths.put("core/topicPlaza", req -> {
            s.user(req, "a");
            List<Object> list = new ArrayList<>();
            for (Topic t : topics(s)) {
                Set<Long> people = new LinkedHashSet<>();
                int count = 0;
                for (Dynamic d : dynamics) {
                    if (d.topics.contains((long) t.id)) {
                        people.add(d.userId);
                        count++;
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", t.id);
                m.put("b", t.title);
                m.put("c", t.description);
                m.put("d", t.image);
                m.put("e", people.size());
                m.put("f", String.valueOf(count));
                m.put("g", "");
                m.put("h", 0);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", list);
            return m;
        });
        // DynamicMineRequest (a userId, b page): my own dynamics.
        s.paths.put("core/myDynamicList", req -> {
            BackendServer.User me = s.user(req, "a");
            return page(s, me, byUser(dynamics, me.userId), (int) BackendServer.num(req, "b"));
        });
        // PersonaDynamicRequest (a userId, b other user, c page).
        s.paths.put("core/userDynamicList", req -> page(s, s.user(req, "a"), byUser(dynamics, BackendServer.num(req, "b")), (int) BackendServer.num(req, "c")));
        // likeDynamicRequest (a userId, b dynamic id, c 1 like / 2 take the like back).
        s.paths.put("core/likeDynamic", req -> {
            BackendServer.User me = s.user(req, "a");
            Dynamic d = find(dynamics, BackendServer.num(req, "b"));
            if (BackendServer.num(req, "c") == 2) {
                d.likers.remove(me.userId);
                d.likeTimes.remove(me.userId);
            } else if (d.likers.add(me.userId)) {
                d.likeTimes.put(me.userId, System.currentTimeMillis());
            }
            JsonObject o = new JsonObject();
            o.add("contentList", new JsonArray());
            return o;
        });
        // DynamicNotifyReq (a userId, b 1 likes / 2 comments / 3 mentions, c page) -> DynamicNotifyMsgList (a items, b page, c pages).
        // Likes of my dynamics by others, newest first; comments and mentions are not kept by this server, so those lists are empty.
        s.paths.put("core/dynamicInteractNotify", req -> {
            BackendServer.User me = s.user(req, "a");
            List<Object[]> likes = new ArrayList<>();
            if (BackendServer.num(req, "b") == 1) {
                for (Dynamic d : dynamics) {
                    if (d.userId != me.userId) continue;
                    for (Map.Entry<Long, Long> e : d.likeTimes.entrySet()) if (e.getKey() != me.userId) likes.add(new Object[]{d, e.getKey(), e.getValue()});
                }
            }
            likes.sort((x, y) -> Long.compare((Long) y[2], (Long) x[2]));
            int page = Math.max(1, (int) BackendServer.num(req, "c"));
            List<Object> items = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(likes.size(), page * PAGE_SIZE); i++) {
                Dynamic d = (Dynamic) likes.get(i)[0];
                BackendServer.User who = s.users.get((Long) likes.get(i)[1]);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", String.valueOf(d.id));
                m.put("c", 1);
                m.put("d", who.userId);
                m.put("e", who.avatar);
                m.put("f", who.nickname);
                m.put("g", who.gender);
                m.put("h", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date((Long) likes.get(i)[2])));
                m.put("i", d.text.isEmpty() ? (d.type == 3 ? 3 : 2) : 1);
                m.put("j", !d.text.isEmpty() ? d.text : d.type == 3 ? (d.covers.isEmpty() ? "" : d.covers.get(0)) : (d.files.isEmpty() ? "" : d.files.get(0)));
                items.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", items);
            m.put("b", page);
            m.put("c", Math.max(1, (likes.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            return m;
        });
        // UploadPersonImage (a userId, b 0 add / else take away, c picture paths joined by '#'): the photo album.
        s.paths.put("core/uploadImg", req -> {
            Map<Long, String> album = album(s, s.user(req, "a").userId);
            List<String> pics = new ArrayList<>();
            for (String p : BackendServer.str(req, "c").split("#")) if (!p.isEmpty()) pics.add(p);
            if (pics.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择图片");
            if (BackendServer.num(req, "b") == 0) {
                if (album.size() + pics.size() > 30) throw new BackendServer.Refusal(BackendServer.FAIL, "相册最多30张照片");
                for (String p : pics) album.put(nextPhotoId++, p);
            } else {
                album.values().removeAll(pics);
            }
            return new JsonObject();
        });
        // UserId (a) -> AlbumInfo (a: AlbumItemInfo a id, b picture, c 0).
        s.paths.put("core/getMyPhotoAlbumList", req -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Long, String> e : album(s, s.user(req, "a").userId).entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", e.getKey());
                m.put("b", e.getValue());
                m.put("c", 0);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", list);
            return m;
        });
        // DelMyPhotoAlbumReq (a userId, b photo id).
        s.paths.put("core/delMyPhotoAlbum", req -> {
            if (album(s, s.user(req, "a").userId).remove(BackendServer.num(req, "b")) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "照片不存在");
            return new JsonObject();
        });
        // DynamicDeleteRequest (a dynamic id, b source).
        s.paths.put("core/deleteDynamic", req -> {
            dynamics.remove(find(dynamics, BackendServer.num(req, "a")));
            return new JsonObject();
        });
    }

    /** publishDynamicRequest (a userId, b type, c text, d files joined by ';', e video cover, i topic ids, l comment permission). */
    private static Object publish(BackendServer s, List<Dynamic> dynamics, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String text = BackendServer.str(req, "c");
        String files = BackendServer.str(req, "d");
        if (text.isEmpty() && files.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入动态内容");
        if (text.length() > 500) throw new BackendServer.Refusal(BackendServer.FAIL, "内容过长");
        Dynamic d = new Dynamic(nextId++, me.userId, (int) BackendServer.num(req, "b"), text);
        for (String f : files.split(";")) if (!f.isEmpty()) d.files.add(f);
        if (!BackendServer.str(req, "e").isEmpty()) d.covers.add(BackendServer.str(req, "e"));
        d.commentType = (int) BackendServer.num(req, "l");
        if (req.has("i") && req.get("i").isJsonArray()) {
            for (com.google.gson.JsonElement e : req.getAsJsonArray("i")) {
                for (Topic t : topics(s)) if (e.isJsonPrimitive() && e.getAsLong() == t.id) d.topics.add((long) t.id);
            }
        }
        dynamics.add(0, d);
        return new JsonObject(); // refreshHello, as sendDynamicImg reads it
    }

    private static Dynamic find(List<Dynamic> dynamics, long id) {
        for (Dynamic d : dynamics) if (d.id == id) return d;
        throw new BackendServer.Refusal(BackendServer.FAIL, "动态不存在或已删除");
    }

    private static List<Dynamic> byUser(List<Dynamic> dynamics, long userId) {
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic d : dynamics) if (d.userId == userId) list.add(d);
        return list;
    }

    static Object page(BackendServer s, BackendServer.User me, List<Dynamic> all, int page) {
        int current = Math.max(1, page);
        int total = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Object> items = new ArrayList<>();
        for (int i = (current - 1) * PAGE_SIZE; i < Math.min(all.size(), current * PAGE_SIZE); i++) items.add(item(s, me, all.get(i)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalPage", total);
        m.put("currentPage", current);
        m.put("list", items);
        return m;
    }

    /** PersonaDynamicRespond: a id, b type, c text, d files, g covers, h likes, j comments, k avatar, l nickname, n liked by me, o time, p author, a4 1 private comments. */
    private static Object item(BackendServer s, BackendServer.User me, Dynamic d) {
        BackendServer.User author = s.users.get(d.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", String.valueOf(d.id));
        m.put("b", d.type);
        m.put("c", d.text);
        m.put("d", d.files);
        m.put("g", d.covers);
        m.put("h", String.valueOf(d.likers.size()));
        m.put("i", "0");
        m.put("j", 0);
        m.put("k", author.avatar);
        m.put("l", author.nickname);
        m.put("m", "");
        m.put("n", d.likers.contains(me.userId));
        m.put("o", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(d.time)));
        m.put("p", d.userId);
        m.put("w", String.valueOf(author.age()));
        m.put("w1", author.gender);
        m.put("a2", "");
        m.put("a3", new ArrayList<>());
        m.put("a4", d.commentType);
        return m;
    }
}
