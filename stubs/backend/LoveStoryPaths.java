// Replacement of the app's server paths for love stories: the stories couples submit, their review, and the entries the dynamics tab shows.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A couple's story goes in as waiting for review; the operators pass or refuse it (review()). Passed stories are the
 * entries of the dynamics tab (newest first); a refused one goes back to its writer to be mended and sent again.
 * The story pages themselves are the server's H5 pages (home: baseUrl + "h5/loveStory/home?id="), opened by the app's web pages.
 */
public final class LoveStoryPaths {
    public static final int WAITING = 0, PASSED = 1, REFUSED = 2;
    static final String[] TITLES = {"", "我们恋爱了", "我们约会了", "我们订婚了", "我们结婚了"};

    /** One submitted story. */
    public static final class Story {
        public final long id;
        public long userId, friendId;
        public int type; // 1 in love, 2 dating, 3 engaged, 4 married
        public final List<String> photos = new ArrayList<>();
        public String video = "", content = "", marryPhoto = "";
        public int state = WAITING;
        public long time = System.currentTimeMillis();

        Story(long id) {
            this.id = id;
        }
    }

    private static final Map<BackendServer, List<Story>> STORE = new WeakHashMap<>();
    private static long nextId = 1;

    public static synchronized List<Story> of(BackendServer s) {
        return STORE.computeIfAbsent(s, k -> new ArrayList<>());
    }

    /** The operators' review of a story. */
    public static synchronized void review(BackendServer s, long id, boolean pass) {
        for (Story st : of(s)) if (st.id == id) st.state = pass ? PASSED : REFUSED;
    }

    static void add(BackendServer s) {
        List<Story> stories = of(s);
        // LoveStoryEnterInfoRequest (a userId, b page, c size) -> LoveStoryEnterInfoRespond (b entries: b, c the two avatars,
        // g progress, h story, i picture, j cover, n the story's page, o title).
        s.paths.put("core/loveStoryListByClient", req -> {
            s.user(req, "a");
            int size = Math.max(1, (int) BackendServer.num(req, "c"));
            int page = Math.max(1, (int) BackendServer.num(req, "b"));
            List<Story> passed = new ArrayList<>();
            for (Story st : stories) if (st.state == PASSED) passed.add(0, st);
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(passed.size(), page * size); i++) {
                Story st = passed.get(i);
                String domain = OssPaths.domain(s);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("b", s.users.get(st.userId).avatar);
                m.put("c", s.users.containsKey(st.friendId) ? s.users.get(st.friendId).avatar : "");
                m.put("g", "#" + (i + 1) + "/" + passed.size());
                m.put("h", st.content);
                m.put("i", st.photos.isEmpty() ? "" : domain + st.photos.get(0));
                m.put("j", st.photos.isEmpty() ? "" : domain + st.photos.get(0));
                m.put("n", s.baseUrl() + "h5/loveStory/home?id=" + st.id);
                m.put("o", TITLES[Math.max(0, Math.min(4, st.type))]);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("b", list);
            return m;
        });
        // LoveStoryRequest (a userId, b friend, c type, d photo keys, e video key, f story, g wedding photo key, h the refused
        // story sent again, 0 for a new one): waits for review.
        s.paths.put("core/loveStorySubmit", req -> {
            BackendServer.User me = s.user(req, "a");
            long friend = BackendServer.num(req, "b");
            int type = (int) BackendServer.num(req, "c");
            if (!s.users.containsKey(friend) || friend == me.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择你的另一半");
            if (type < 1 || type > 4) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择故事类型");
            List<String> photos = new ArrayList<>();
            if (req.has("d") && req.get("d").isJsonArray()) for (JsonElement e : req.getAsJsonArray("d")) photos.add(e.getAsString());
            String video = BackendServer.str(req, "e");
            if (photos.isEmpty() && video.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请上传照片或视频");
            String content = BackendServer.str(req, "f");
            if (content.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请写下你们的故事");
            if (type == 4 && BackendServer.str(req, "g").isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请上传结婚证照片");
            long id = BackendServer.num(req, "h");
            Story st = null;
            if (id != 0) {
                st = mine(stories, me, id);
                if (st.state != REFUSED) throw new BackendServer.Refusal(BackendServer.FAIL, "该故事不能修改");
            } else {
                st = new Story(nextId++);
                stories.add(st);
            }
            st.userId = me.userId;
            st.friendId = friend;
            st.type = type;
            st.photos.clear();
            st.photos.addAll(photos);
            st.video = video;
            st.content = content;
            st.marryPhoto = BackendServer.str(req, "g");
            st.state = WAITING;
            st.time = System.currentTimeMillis();
            return new BackendServer.Said("提交成功，请耐心等待审核", new JsonObject()); // the upload page toasts msg
        });
        // LoveNotPassRequest (a userId, b story) -> LoveStoryNotPassInfo of my refused story, as the upload page refills it:
        // e photo addresses and g their keys, d video address and f its key, c story, h wedding photo address and i its key.
        s.paths.put("core/loveStoryDetailByUpdate", req -> {
            BackendServer.User me = s.user(req, "a");
            Story st = mine(stories, me, BackendServer.num(req, "b"));
            if (st.state != REFUSED) throw new BackendServer.Refusal(BackendServer.FAIL, "该故事不能修改");
            String domain = OssPaths.domain(s);
            List<String> urls = new ArrayList<>();
            for (String p : st.photos) urls.add(domain + p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", st.id);
            m.put("b", st.friendId);
            m.put("type", st.type);
            m.put("videoUrl", st.video.isEmpty() ? "" : domain + st.video);
            m.put("userId", st.userId);
            m.put("friendId", st.friendId);
            m.put("c", st.content);
            m.put("d", st.video.isEmpty() ? "" : domain + st.video);
            m.put("e", urls);
            m.put("f", st.video);
            m.put("g", new ArrayList<>(st.photos));
            m.put("h", st.marryPhoto.isEmpty() ? "" : domain + st.marryPhoto);
            m.put("i", st.marryPhoto);
            m.put("j", st.state);
            return m;
        });
    }

    private static Story mine(List<Story> stories, BackendServer.User me, long id) {
        for (Story st : stories) if (st.id == id && st.userId == me.userId) return st;
        throw new BackendServer.Refusal(BackendServer.FAIL, "故事不存在");
    }
}
