// Live streaming paths of the backend replacement: the live rooms anchors have open, kept in the server and listed.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class LivePaths {

    /** One anchor's live room. */
    public static final class Live {
        public final long roomId;
        public final BackendServer.User anchor;
        public String title;
        public String cover = "";
        public String city = "";
        public boolean ended;
        public final Set<Long> audience = new LinkedHashSet<>();

        Live(long roomId, BackendServer.User anchor, String title) {
            this.roomId = roomId;
            this.anchor = anchor;
            this.title = title;
        }
    }

    private static final Map<BackendServer, LivePaths> ALL = new WeakHashMap<>();
    static final int PAGE_SIZE = 20;
    final Map<Long, Live> lives = new LinkedHashMap<>();
    private long nextRoomId = 6001;

    public static void add(BackendServer s) {
        LivePaths l = new LivePaths();
        ALL.put(s, l);
        s.paths.put("im/getLiveRoomList", req -> l.liveList(s, req));
    }

    /** A live the anchor started from their own app (for tests: the other side). */
    public static Live startLive(BackendServer s, BackendServer.User anchor, String title) {
        LivePaths l = ALL.get(s);
        synchronized (s) {
            Live live = new Live(l.nextRoomId++, anchor, title);
            l.lives.put(live.roomId, live);
            return live;
        }
    }

    /** GetLiveRoomListReq (a userId, b list type, c page) -> {a rooms, b page size, c page, d pages, f banner position, g banners}: lives on air, fullest first. */
    private Object liveList(BackendServer s, JsonObject req) {
        s.user(req, "a");
        List<Live> on = new ArrayList<>();
        for (Live live : lives.values()) if (!live.ended) on.add(live);
        on.sort((x, y) -> Integer.compare(y.audience.size(), x.audience.size()));
        int page = (int) Math.max(1, BackendServer.num(req, "c"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(on.size(), page * PAGE_SIZE); i++) {
            Live live = on.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", live.roomId);
            m.put("b", live.title);
            m.put("c", live.cover);
            m.put("e", live.city);
            m.put("f", live.audience.size());
            m.put("h", 0);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", list);
        m.put("b", PAGE_SIZE);
        m.put("c", page);
        m.put("d", Math.max(1, (on.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        m.put("e", false);
        m.put("f", 0);
        m.put("g", new ArrayList<>());
        return m;
    }
}
