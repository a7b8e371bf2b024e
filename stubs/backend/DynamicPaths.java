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
        public int width, height; // of a single picture or the video's cover
        public final List<Long> topics = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final List<Long> reminded = new ArrayList<>();
        public int review = 1; // 0 under review, 1 passed (nothing here holds a post back; the operators may set 0)

        Dynamic(long id, long userId, int type, String text) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.text = text;
        }
    }

    /** A comment on a dynamic; replyTo is the comment it answers (0: a comment on the dynamic itself). */
    public static final class Comment {
        public final long id, userId, replyTo;
        public final String content;
        public final long time = System.currentTimeMillis();

        Comment(long id, long userId, long replyTo, String content) {
            this.id = id;
            this.userId = userId;
            this.replyTo = replyTo;
            this.content = content;
        }
    }

    private static long nextCommentId = 1;

    /** A topic dynamics can be published under (set up by the operators; tests add them). */
    public static final class Topic {
        public final int id;
        public final String title, description, image;
        public int square; // 1: the entry of the square's header that opens the topic square (all topics), not a topic itself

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
        // UserId (a) -> publishDynamicPageResult: topicList the topics (a id, b title, c dynamics under it), remindList the
        // friends (people who like me back: a id, b nickname, c avatar) that can be mentioned.
        s.paths.put("core/publishDynamicPage", req -> {
            BackendServer.User me = s.user(req, "a");
            List<Object> topicList = new ArrayList<>();
            for (Topic t : topics(s)) {
                int count = 0;
                for (Dynamic d : dynamics) if (d.topics.contains((long) t.id)) count++;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", t.id);
                m.put("b", t.title);
                m.put("c", count);
                m.put("d", false);
                topicList.add(m);
            }
            List<Object> remindList = new ArrayList<>();
            for (BackendServer.User u : friends(s, me)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", u.userId);
                m.put("b", u.nickname);
                m.put("c", u.avatar);
                m.put("d", u.signature);
                m.put("e", 0);
                remindList.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("topicList", topicList);
            m.put("showIp", false);
            m.put("remindList", remindList);
            m.put("ruleUrl", "");
            return m;
        });
        // DynamicMineRequest (a userId, b page, c feed kind, d topic, e sort): c 0 the square, everyone's dynamics (or a topic's),
        // in "list"; c 1 the dynamics of the people I like (follow) in "dynamicList", as the liked feed reads it; c 2 a topic's
        // page, in a (b page, c pages), e 1 most liked first, else newest first.
        s.paths.put("core/dynamicPlaza", req -> {
            BackendServer.User me = s.user(req, "a");
            long topic = BackendServer.num(req, "d");
            int kind = (int) BackendServer.num(req, "c");
            Set<String> follows = RoomPaths.of(s).follows;
            List<Dynamic> list = new ArrayList<>();
            for (Dynamic d : dynamics) {
                if (kind == 1 ? follows.contains(me.userId + ">" + d.userId) : topic == 0 || d.topics.contains(topic)) list.add(d);
            }
            if (kind == 2 && BackendServer.num(req, "e") == 1) list.sort((x, y) -> Integer.compare(y.likers.size(), x.likers.size()));
            Map<String, Object> m = page(s, me, list, (int) BackendServer.num(req, "b"));
            if (kind == 1) m.put("dynamicList", m.remove("list"));
            if (kind == 2) {
                m.put("a", m.remove("list"));
                m.put("b", m.remove("currentPage"));
                m.put("c", m.remove("totalPage"));
            }
            return m;
        });
        // TopicReq (a userId, b 1 the square's header / 0 the topic square) -> TopicSquareList: e people who posted under the
        // topic, f its dynamics, h 1 the header's entry that opens the topic square (listed in the header only).
        s.paths.put("core/topicPlaza", req -> {
            s.user(req, "a");
            boolean header = BackendServer.num(req, "b") == 1;
            List<Object> list = new ArrayList<>();
            for (Topic t : topics(s)) {
                if (t.square == 1 && !header) continue;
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
                m.put("h", t.square);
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
        // DynamicNotifyReq (a userId, b 1 likes / 2 comments / 3 mentions, c page) -> DynamicNotifyMsgList (a items, b page, c pages):
        // what others did to me, newest first: likes of my dynamics, comments on my dynamics or answering my comments, dynamics
        // that mention me.
        s.paths.put("core/dynamicInteractNotify", req -> {
            BackendServer.User me = s.user(req, "a");
            int kind = (int) BackendServer.num(req, "b");
            List<Object[]> events = new ArrayList<>(); // {dynamic, who, time, comment}
            for (Dynamic d : dynamics) {
                if (kind == 1 && d.userId == me.userId) {
                    for (Map.Entry<Long, Long> e : d.likeTimes.entrySet()) if (e.getKey() != me.userId) events.add(new Object[]{d, e.getKey(), e.getValue(), null});
                } else if (kind == 2) {
                    for (Comment c : d.comments) {
                        Comment answered = comment(d, c.replyTo);
                        boolean toMe = answered != null ? answered.userId == me.userId : d.userId == me.userId;
                        if (c.userId != me.userId && toMe) events.add(new Object[]{d, c.userId, c.time, c});
                    }
                } else if (kind == 3 && d.reminded.contains(me.userId)) {
                    events.add(new Object[]{d, d.userId, d.time, null});
                }
            }
            events.sort((x, y) -> Long.compare((Long) y[2], (Long) x[2]));
            int page = Math.max(1, (int) BackendServer.num(req, "c"));
            List<Object> items = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(events.size(), page * PAGE_SIZE); i++) {
                Dynamic d = (Dynamic) events.get(i)[0];
                BackendServer.User who = s.users.get((Long) events.get(i)[1]);
                Comment c = (Comment) events.get(i)[3];
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", String.valueOf(d.id));
                m.put("b", c == null ? "" : String.valueOf(c.id));
                m.put("c", kind);
                m.put("d", who.userId);
                m.put("e", who.avatar);
                m.put("f", who.nickname);
                m.put("g", who.gender);
                m.put("h", time((Long) events.get(i)[2]));
                m.put("i", d.text.isEmpty() ? (d.type == 3 ? 3 : 2) : 1);
                m.put("j", !d.text.isEmpty() ? d.text : d.type == 3 ? (d.covers.isEmpty() ? "" : d.covers.get(0)) : (d.files.isEmpty() ? "" : d.files.get(0)));
                if (c != null) {
                    Comment answered = comment(d, c.replyTo);
                    m.put("m", answered != null);
                    m.put("n", c.content);
                    m.put("p", answered == null ? "" : answered.content);
                }
                items.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", items);
            m.put("b", page);
            m.put("c", Math.max(1, (events.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            return m;
        });
        // DynamicDetailRequest (a userId, b dynamic id) -> DynamicDetailRespond (a author, b dynamic, c comments, d count).
        s.paths.put("core/dynamicInfo", req -> detail(s, s.user(req, "a"), find(dynamics, BackendServer.num(req, "b"))));
        // DynamicCommentRequest (a userId, b dynamic id, c the comment answered, d text).
        s.paths.put("core/commentDynamic", req -> {
            BackendServer.User me = s.user(req, "a");
            Dynamic d = find(dynamics, BackendServer.num(req, "b"));
            String text = BackendServer.str(req, "d");
            if (text.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入评论内容");
            if (text.length() > 200) throw new BackendServer.Refusal(BackendServer.FAIL, "评论内容过长");
            long replyTo = BackendServer.num(req, "c");
            if (replyTo != 0 && comment(d, replyTo) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "该评论已删除");
            d.comments.add(new Comment(nextCommentId++, me.userId, replyTo, text));
            return new JsonObject();
        });
        // CommentDeleteReq (a userId, b comment id): the comment's writer or the dynamic's author takes it away, with its answers.
        s.paths.put("core/delDynamicComment", req -> {
            BackendServer.User me = s.user(req, "a");
            long id = BackendServer.num(req, "b");
            for (Dynamic d : dynamics) {
                Comment c = comment(d, id);
                if (c == null) continue;
                if (c.userId != me.userId && d.userId != me.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "只能删除自己的评论");
                Set<Long> gone = new LinkedHashSet<>();
                gone.add(id);
                for (Comment o : d.comments) if (gone.contains(o.replyTo)) gone.add(o.id);
                d.comments.removeIf(o -> gone.contains(o.id));
                return new JsonObject();
            }
            throw new BackendServer.Refusal(BackendServer.FAIL, "该评论已删除");
        });
        // FindPicOrVideo (a viewer, b album owner, c 1 photos) -> PicOrVideoList (a the owner's album pictures, b the prefix of
        // a picture kept by name: the app shows prefix + owner id + "_" + name, the OSS key the album page uploaded it under).
        s.paths.put("core/getImageList", req -> {
            s.user(req, "a");
            BackendServer.User owner = s.users.get(BackendServer.num(req, "b"));
            if (owner == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", new ArrayList<>(album(s, owner.userId).values()));
            m.put("b", OssPaths.domain(s) + "personal_img/");
            return m;
        });
        // bannerRequest (a userId, b package) -> bannerList: each place's banners, as the operators set them (banners()).
        s.paths.put("core/bannerList", req -> {
            s.user(req, "a");
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : banners(s).entrySet()) m.put(e.getKey(), e.getValue());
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
        // UserId (a) -> AlbumInfo (a: AlbumItemInfo a id, b the picture's address, c 0): a picture kept by name is at the OSS key
        // the album page uploaded it under (personal_img/ + owner id + "_" + name).
        s.paths.put("core/getMyPhotoAlbumList", req -> {
            long owner = s.user(req, "a").userId;
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Long, String> e : album(s, owner).entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", e.getKey());
                m.put("b", e.getValue().startsWith("http") ? e.getValue() : OssPaths.domain(s) + "personal_img/" + owner + "_" + e.getValue());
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

    /** publishDynamicRequest (a userId, b type, c text, d files joined by ';', e video cover, g / h size of a single picture or the cover, i topic ids, l comment permission, m friends mentioned). */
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
        d.width = (int) BackendServer.num(req, "g");
        d.height = (int) BackendServer.num(req, "h");
        if (req.has("m") && req.get("m").isJsonArray()) {
            for (com.google.gson.JsonElement e : req.getAsJsonArray("m")) {
                try {
                    if (s.users.containsKey(e.getAsLong())) d.reminded.add(e.getAsLong());
                } catch (RuntimeException notAnId) {
                    // the picture infos of a picture dynamic go in the same slot
                }
            }
        }
        if (req.has("i") && req.get("i").isJsonArray()) {
            for (com.google.gson.JsonElement e : req.getAsJsonArray("i")) {
                for (Topic t : topics(s)) if (e.isJsonPrimitive() && e.getAsLong() == t.id) d.topics.add((long) t.id);
            }
        }
        dynamics.add(0, d);
        return new BackendServer.Said("发布成功", d.type == 3 ? "" : new JsonObject()); // the send page reads a video's as a bare refreshHello (data a string); both toast msg
    }

    private static final Map<BackendServer, Map<String, List<Map<String, Object>>>> BANNERS = new WeakHashMap<>();

    /**
     * The banners the operators put up, by the bannerList key of their place (g the energy feed, dynamicBanners the square
     * header, ...): each {img, url, jumpType, a title, b subtitle}. Tests add them.
     */
    public static synchronized Map<String, List<Map<String, Object>>> banners(BackendServer s) {
        return BANNERS.computeIfAbsent(s, k -> new LinkedHashMap<>());
    }

    /** People who like me and whom I like back. */
    static List<BackendServer.User> friends(BackendServer s, BackendServer.User me) {
        Set<String> follows = RoomPaths.of(s).follows;
        List<BackendServer.User> list = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) {
            if (follows.contains(me.userId + ">" + u.userId) && follows.contains(u.userId + ">" + me.userId)) list.add(u);
        }
        return list;
    }

    private static Comment comment(Dynamic d, long id) {
        for (Comment c : d.comments) if (c.id == id) return c;
        return null;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * DynamicDetailRespond as DynamicDetailPage reads it into a PersonaDynamicRespond: author a id, b name, c avatar, e gender;
     * dynamic a id, i type, j text, l files, m covers, f likes, g comments, h liked by me, c time, d age, n topics;
     * comments a id, b writer, c name, d avatar, e gender, f text, g time, h answers (h: the name answered).
     */
    private static Object detail(BackendServer s, BackendServer.User me, Dynamic d) {
        BackendServer.User author = s.users.get(d.userId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("a", author.userId);
        user.put("b", author.nickname);
        user.put("c", author.avatar);
        user.put("d", 0);
        user.put("e", author.gender);
        user.put("f", false);
        user.put("g", ProfilePaths.vip(s, author, me, true)); // the page passes g and the dynamic's r on as the list's SVIP r and VIP u
        user.put("h", false);
        user.put("i", false);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("a", String.valueOf(d.id));
        info.put("b", "");
        info.put("c", time(d.time));
        info.put("d", String.valueOf(author.age()));
        info.put("e", "");
        info.put("f", String.valueOf(d.likers.size()));
        info.put("g", d.comments.size());
        info.put("h", d.likers.contains(me.userId));
        info.put("i", d.type);
        info.put("j", d.text);
        info.put("k", "");
        info.put("l", d.files);
        info.put("m", d.covers);
        info.put("n", topicInfos(s, d));
        info.put("o", 0);
        info.put("p", 0);
        info.put("q", d.userId == me.userId);
        info.put("r", ProfilePaths.vip(s, author, me, false));
        List<Object> comments = new ArrayList<>();
        for (Comment c : d.comments) {
            if (c.replyTo != 0) continue;
            Map<String, Object> m = commentItem(s, c);
            List<Object> answers = new ArrayList<>();
            Set<Long> thread = new LinkedHashSet<>();
            thread.add(c.id);
            for (Comment a : d.comments) {
                if (!thread.contains(a.replyTo)) continue;
                thread.add(a.id);
                Map<String, Object> am = commentItem(s, a);
                am.put("h", s.users.get(comment(d, a.replyTo).userId).nickname);
                answers.add(am);
            }
            m.put("h", answers);
            comments.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", user);
        m.put("b", info);
        m.put("c", comments);
        m.put("d", d.comments.size());
        return m;
    }

    private static Map<String, Object> commentItem(BackendServer s, Comment c) {
        BackendServer.User u = s.users.get(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", String.valueOf(c.id));
        m.put("b", u.userId);
        m.put("c", u.nickname);
        m.put("d", u.avatar);
        m.put("e", u.gender);
        m.put("f", c.content);
        m.put("g", time(c.time));
        return m;
    }

    private static List<Object> topicInfos(BackendServer s, Dynamic d) {
        List<Object> list = new ArrayList<>();
        for (Topic t : topics(s)) {
            if (!d.topics.contains((long) t.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", t.id);
            m.put("b", t.title);
            m.put("c", t.description);
            m.put("d", t.image);
            m.put("e", 0);
            m.put("f", "");
            list.add(m);
        }
        return list;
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

    static Map<String, Object> page(BackendServer s, BackendServer.User me, List<Dynamic> all, int page) {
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

    /** PersonaDynamicRespond: a id, b type, c text, d files, g covers, h likes, j comments, k avatar, l nickname, n liked by me, o time, p author, r / u SVIP / VIP, a4 1 private comments, z / a1 picture size, a3 topics. */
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
        m.put("j", d.comments.size());
        m.put("k", author.avatar);
        m.put("l", author.nickname);
        m.put("m", "");
        m.put("n", d.likers.contains(me.userId));
        m.put("o", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(d.time)));
        m.put("p", d.userId);
        m.put("r", ProfilePaths.vip(s, author, me, true));
        m.put("u", ProfilePaths.vip(s, author, me, false));
        m.put("w", String.valueOf(author.age()));
        m.put("w1", author.gender);
        m.put("a2", "");
        m.put("a3", topicInfos(s, d));
        m.put("a4", d.commentType);
        m.put("f", d.review);
        m.put("z", d.width);
        m.put("a1", d.height);
        return m;
    }
}
