// Replacement of the app's own backend server (the real server can't be had): a small in-memory server speaking the app's wire format on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The app posts JSON to "requestDomain + path" (Retrofit, base URL = the stored request domain, a full URL ending in '/').
 * Bodies go through BelvetiaRequestEncryptInterceptor: {"data": base64('s' + xor(json, KEY) + 'e')}; every answer is read
 * through BelvetiaResponseDecryptInterceptor, so answers are sent in the same encoding (statistic/reportUserBehavior and
 * statistic/uploadEvent go plain both ways). The envelope is BelvetiaHttpResult {code, msg, data, tipsMsg, msgCode};
 * code 0 is success, 2 is an expired login ("登陆超时，请重新登陆"), 7 banned, 31 kicked offline, others are shown as toasts.
 * Request keys are the beans' positional keys (a, b, c, ...); answer keys are the member names the app's callers read.
 */
public final class BackendServer {

    /** The key the app's interceptors pass to BelvetiaEncryptUtil (a plain literal in the interceptors). */
    static final String KEY = "ENCRYPT_KEY_PLACEHOLDER";
    static final int OK = 0, FAIL = 1, EXPIRED = 2, BANNED = 7, KICKED = 31;
    static final String EXPIRED_MSG = "登陆超时，请重新登陆";
    static final String BANNED_MSG = "您的账号因违规已被封禁";

    /** One account with its profile, as the server keeps it. */
    public static final class User {
        public final long userId;
        public String phone;
        public final String inviteCode;
        public String token = "";
        public String userSig = "";
        public String nickname = "";
        public String avatar = "";
        public int gender = -1; // 1 man, 0 woman, -1 not chosen yet
        public String birthday = "";
        public String signature = "";
        public int registerState; // "d1": 0 base profile missing, 5 complete
        public int authTag; // 1: real-person verification (women), 0: video verification
        public boolean teenModel = true; // teen mode is offered to this account, as the operators offer it to every account (the settings' entry, the home prompt after login)
        public long invitedBy;
        public long registerTime;
        public long balance;
        public long income; // coins others paid to this user (gifts, her chat price)
        public long vipUntil, svipUntil; // VIP / SVIP expiry (ms); only a paid order sets it, so none here (tests may)
        public final Map<Long, Integer> backpack = new LinkedHashMap<>(); // gift id -> items the server handed out
        public int startCount;
        public boolean loggedIn;
        public String banReason = ""; // set by the server's operators or a live's manager (im/forbidUser): the account is banned while it is not empty

        User(long userId, String phone, String inviteCode) {
            this.userId = userId;
            this.phone = phone;
            this.inviteCode = inviteCode;
        }

        /** Whether the user's VIP (svip false) or SVIP (svip true) has not expired. */
        public boolean vip(boolean svip) {
            return (svip ? svipUntil : vipUntil) > System.currentTimeMillis();
        }

        public String imUserId() {
            return String.valueOf(userId);
        }

        public int age() {
            try {
                String[] p = birthday.replace('/', '-').split("-");
                LocalDate b = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                return Math.max(0, java.time.Period.between(b, LocalDate.now()).getYears());
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    /**
     * Paths the app reads as a bare refreshHello, whose data is a string ({} fails there): their refusals carry ""
     * (core/publishDynamic only for a video, b 3: pictures read it as an envelope of a refreshHello object, and no data
     * suits both readers).
     */
    static final Set<String> BARE = Set.of("core/wechatTakeout", "core/checkRemarkNickname", "core/delVideoCover", "core/cancelQuickMatch",
            "core/uploadVideoCover", "core/useVideoCover");

    /** A refused request: answered with a non-zero code and a message. */
    static final class Refusal extends RuntimeException {
        final int code;
        Object data; // what the app reads with some codes (a family's join review: 19 with the join answer)

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A granted request whose answer carries its own message (the app shows msg on success for some paths, e.g. a follow). */
    static final class Said {
        final String msg;
        final Object data;

        Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(JsonObject req);
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    final Map<String, Handler> paths = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    /** Files the server hands out by GET (path -> bytes), e.g. the room music library's songs. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> configs = new HashMap<>();
    /** The intimacy of each pair ("small id:big id"): private messages and gifts raise it. */
    private final Map<String, Long> intimacy = new HashMap<>();
    private static long nextUserId = 100001; // unique in the process, as the IM replacement's users are
    private int smsSerial;
    private String latestVersion = "";
    private int updateType;
    private String updateUrl = "";
    private String updateContent = "";
    private HttpServer http;
    private User session; // the user of the request's session cookie, set while its handler runs
    private String newSession; // a login's token, sent back as the session cookie
    private final java.util.Set<String> replacedSessions = new java.util.HashSet<>(); // tokens of sessions ended by a login elsewhere

    private BackendServer() {
        paths.put("login/checkServer", this::checkServer);
        paths.put("login/initApp", req -> configs.get("login/initApp").deepCopy());
        paths.put("login/gettelcode", this::telCode);
        paths.put("login/login", this::login);
        paths.put("login/genName", this::genName);
        paths.put("login/completeBaseInfo", this::completeBaseInfo);
        paths.put("login/perfectInfo", this::perfectInfo);
        paths.put("login/adduserinfo", this::perfectInfo);
        paths.put("login/bindInviteCode", this::bindInviteCode);
        paths.put("login/versionCheck", this::versionCheck);
        paths.put("core/switchConfig", req -> {
            JsonObject c = configs.get("core/switchConfig").deepCopy();
            User me = user(req, "a");
            c.addProperty("fateSwitch", SettingsPaths.switches(this, me.userId).getOrDefault("h", 0) == 1);
            c.addProperty("s1", me.authTag); // the verify type, as the login's authTag
            c.addProperty("r", me.registerState == 5 ? 1 : 3); // may go live (HomeInit.liveStatus): 1 yes, 3 the tips in s
            c.addProperty("s", me.registerState == 5 ? "" : "请先完善资料");
            c.addProperty("a2", me.registerState == 5); // the Entertainment tab's create-room entry: a user with a finished profile may create (or apply to)
            return c;
        });
        paths.put("core/syncUserStartApp", this::syncUserStartApp);
        CallPaths.add(this);
        DynamicPaths.add(this);
        FamilyPaths.add(this);
        HomePaths.add(this);
        LivePaths.add(this);
        LoveStoryPaths.add(this);
        MessagePaths.add(this);
        MinePaths.add(this);
        OssPaths.add(this);
        PayPaths.add(this);
        ProfilePaths.add(this);
        RoomPaths.add(this);
        SettingsPaths.add(this);
        StatisticPaths.add(this);
        WebPaths.add(this);
        configs.put("login/initApp", initAppConfig());
        configs.put("core/switchConfig", switchConfig());
    }

    // ---------------------------------------------------------------- life cycle and API for tests

    public static BackendServer start() {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s::serve);
        OssPaths.serve(s, s.http);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone and not used yet (what the person would read on the phone), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    public synchronized User user(long userId) {
        return users.get(userId);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The settings answered on a config path (login/initApp, core/switchConfig); tests may change them. */
    public synchronized JsonObject config(String path) {
        return configs.get(path);
    }

    /** Offers a newer version on login/versionCheck; updateType 1 optional, 2 forced. */
    public synchronized void setLatestVersion(String version, int updateType, String url, String content) {
        this.latestVersion = version;
        this.updateType = updateType;
        this.updateUrl = url;
        this.updateContent = content;
    }

    /** A login hands out the IM identity (user id as a string, user sig "c" of the login answer) to the IM replacement. */
    void registerImUser(String imUserId, String userSig) {
        V2TIMServerState.get().registerUser(imUserId, userSig);
    }

    /** The intimacy between two users (the same either way round). */
    long intimacy(User x, User y) {
        return intimacy.getOrDefault(pair(x, y), 0L);
    }

    /** Raises the intimacy of the pair by n; returns the new value. */
    long addIntimacy(User x, User y, long n) {
        return intimacy.merge(pair(x, y), n, Long::sum);
    }

    private static String pair(User x, User y) {
        return Math.min(x.userId, y.userId) + ":" + Math.max(x.userId, y.userId);
    }

    /** A completed or changed profile: IM shows the user's nickname and avatar (conversation names, message senders). */
    void profileChanged(User u) {
        V2TIMServerState.get().setProfile(u.imUserId(), u.nickname, u.avatar);
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        boolean plain = path.startsWith("statistic/reportUserBehavior") || path.startsWith("statistic/uploadEvent");
        Handler h = paths.get(path);
        byte[] file = "GET".equals(ex.getRequestMethod()) ? files.get(path) : null;
        if (file == null && "GET".equals(ex.getRequestMethod()) && path.matches("(img|gift)/[^/]+\\.png")) {
            file = placeholderPng(path); // an avatar or icon address the server has no picture for
            ex.getResponseHeaders().add("Content-Type", "image/png");
        }
        if (file == null && "GET".equals(ex.getRequestMethod()) && path.matches("emote/[^/]+\\.gif")) {
            file = placeholderGif(path); // a GIF sticker address (MessagePaths' emote list) the server has no picture for
            ex.getResponseHeaders().add("Content-Type", "image/gif");
        }
        if (file != null) {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        if (h == null || !"POST".equals(ex.getRequestMethod())) {
            byte[] b = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
            return;
        }
        JsonObject env = new JsonObject();
        env.add("data", new JsonObject()); // refusals too: the app's BelvetiaHttpResult.data is a required (non-null) Kotlin property
        try {
            JsonObject req = decodeRequest(readAll(ex.getRequestBody()), plain);
            if (BARE.contains(path) || path.equals("core/publishDynamic") && num(req, "b") == 3) env.addProperty("data", "");
            Object data;
            synchronized (this) {
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                session = sessionOf(cookie);
                if (session == null && cookie != null && !path.startsWith("login/") // a login takes no session
                        && replacedSessions.contains(cookie.replaceAll(".*token=([0-9a-f]*).*", "$1"))) {
                    throw new Refusal(KICKED, "您的账号已在其他设备登录");
                }
                newSession = null;
                MessagePaths.settleSummons(this); // a summon's minutes end as the server is next asked
                data = h.handle(req);
                if (newSession != null) ex.getResponseHeaders().add("Set-Cookie", "token=" + newSession + "; Path=/");
            }
            env.addProperty("code", OK);
            env.addProperty("msg", data instanceof Said ? ((Said) data).msg : "SUCCESS"); // the app says nothing on "SUCCESS" (BelvetiaIMSendMsgHelper, the quick hello, BelvetiaSettingUtil.successCode)
            if (data instanceof Said) data = ((Said) data).data;
            env.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Refusal r) {
            env.addProperty("code", r.code);
            env.addProperty("msg", r.getMessage());
            if (r.data != null) env.add("data", gson.toJsonTree(r.data));
        } catch (RuntimeException e) {
            env.addProperty("code", FAIL);
            env.addProperty("msg", "请求参数错误");
        }
        env.addProperty("tipsMsg", "");
        env.addProperty("msgCode", 0);
        String json = gson.toJson(env);
        byte[] out = (plain ? json : encrypt(json)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toString(StandardCharsets.UTF_8);
    }

    /** Reads {"data": "<encrypted>"} as the interceptor writes it; a body that is not wrapped is refused (read as plain JSON only on the plain statistic paths). */
    static JsonObject decodeRequest(String body, boolean plain) {
        if (body.trim().isEmpty()) return new JsonObject();
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        JsonElement d = o.get("data");
        if (o.size() == 1 && d != null && d.isJsonPrimitive() && d.getAsJsonPrimitive().isString()) {
            String inner = decrypt(d.getAsString());
            if (inner != null) return JsonParser.parseString(inner).getAsJsonObject();
        }
        if (!plain) throw new Refusal(FAIL, "请求未加密");
        return o;
    }

    /** The app's XOR codec (BelvetiaEncryptUtil): 's' + bytes xor key (a zero result keeps the byte) + 'e', in base64. */
    static String encrypt(String text) {
        byte[] c = text.getBytes(StandardCharsets.UTF_8);
        byte[] r = new byte[c.length + 2];
        r[0] = 's';
        for (int i = 0; i < c.length; i++) {
            byte x = (byte) (c[i] ^ KEY.charAt(i % KEY.length()));
            r[i + 1] = x == 0 ? c[i] : x;
        }
        r[r.length - 1] = 'e';
        return Base64.getEncoder().encodeToString(r);
    }

    static String decrypt(String base64) {
        byte[] c;
        try {
            c = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (c.length < 2 || c[0] != 's' || c[c.length - 1] != 'e') return null;
        byte[] r = new byte[c.length - 2];
        for (int i = 1; i < c.length - 1; i++) {
            byte x = (byte) (c[i] ^ KEY.charAt((i - 1) % KEY.length()));
            r[i - 1] = x == 0 ? c[i] : x;
        }
        return new String(r, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- request helpers

    static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static long num(JsonObject req, String key) {
        JsonElement e = req.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The signed-in user named by the request's user id key; an unknown or signed-out user has an expired login. */
    User user(JsonObject req, String key) {
        User u = users.get(num(req, key));
        if (u == null || !u.loggedIn) throw new Refusal(EXPIRED, EXPIRED_MSG);
        if (!u.banReason.isEmpty()) throw new Refusal(BANNED, BANNED_MSG);
        return u;
    }

    /** The signed-in user of the request's session cookie (set at login), for requests that carry no user id. */
    User sessionUser() {
        if (session == null) throw new Refusal(EXPIRED, EXPIRED_MSG);
        return session;
    }

    private User sessionOf(String cookie) {
        if (cookie != null) for (User u : users.values()) {
            if (u.loggedIn && !u.token.isEmpty() && cookie.contains("token=" + u.token)) return u;
        }
        return null;
    }

    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    // ---------------------------------------------------------------- login/

    /** UrlRequest (a 0, b version, c channel, d domain) -> UrlRespond; b keeps the app on this server. */
    private Object checkServer(JsonObject req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", 0);           // 0 normal server, else review server
        m.put("b", baseUrl());   // request domain to use
        m.put("d", 0);
        m.put("e", "");
        m.put("f", "");
        m.put("g", 0);           // package gender
        m.put("h", "");
        m.putAll(HomePaths.of(this).splashAd()); // i splash advert image, j its expiry, k its link
        return m;
    }

    /** PhoneCodeRequest (a phone, b channel, c id) or Code (b phone, c channel): sends an SMS code. */
    private Object telCode(JsonObject req) {
        String phone = isPhone(str(req, "b")) ? str(req, "b") : str(req, "a");
        if (!isPhone(phone)) throw new Refusal(FAIL, "手机号格式错误");
        int len = configs.get("login/initApp").get("m").getAsInt();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) code.append(random.nextInt(10));
        smsCodes.put(phone, code.toString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", String.valueOf(++smsSerial));
        return m;
    }

    /**
     * LoginRequest, keys by constructor position: a userId, b loginType, c account (phone), d channel, e check code,
     * f version, g invite info, h model, i oaid, j package, k token, l YiDun token, m txAppId, n sdk version, o 1,
     * p carrier token, q "", r androidId, s/t sub package, u ShenCe id.
     * loginType 1: phone + SMS code (a new phone creates the account); 0: the stored user id + token.
     * loginType 2: the code WeChat handed the app (HomePaths.weChatCode), its account or a new one. The carrier one-tap
     * login needs a SIM and its carrier service, not had here, and is refused.
     */
    private Object login(JsonObject req) {
        int type = (int) num(req, "b");
        User u;
        if (type == 1) {
            String phone = str(req, "c");
            if (!isPhone(phone)) throw new Refusal(FAIL, "手机号格式错误");
            String code = str(req, "e");
            if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new Refusal(FAIL, "验证码错误");
            smsCodes.remove(phone);
            u = userByPhone(phone);
            if (u == null) {
                long id = nextUserId++;
                u = new User(id, phone, String.valueOf(id));
                u.registerTime = System.currentTimeMillis();
                users.put(id, u);
            }
            if (u.loggedIn) replacedSessions.add(u.token); // a login on this phone ends the session of the other device
            u.token = UUID.randomUUID().toString().replace("-", "");
        } else if (type == 0) {
            u = users.get(num(req, "a"));
            if (u == null || u.token.isEmpty() || !u.token.equals(str(req, "k"))) throw new Refusal(EXPIRED, EXPIRED_MSG);
        } else if (type == 2) {
            HomePaths.WeChat wx = HomePaths.of(this).weChatOf(str(req, "c")); // c: the code WeChat handed the app
            u = users.get(wx.userId);
            if (u == null) {
                long id = nextUserId++;
                u = new User(id, "", String.valueOf(id));
                u.registerTime = System.currentTimeMillis();
                users.put(id, u);
            }
            HomePaths.of(this).bindWeChat(wx, u);
            if (u.loggedIn) replacedSessions.add(u.token);
            u.token = UUID.randomUUID().toString().replace("-", "");
        } else {
            throw new Refusal(FAIL, "该登录方式暂不可用，请使用手机号登录");
        }
        if (!u.banReason.isEmpty()) throw new Refusal(BANNED, BANNED_MSG);
        u.loggedIn = true;
        newSession = u.token;
        u.userSig = hex(24);
        registerImUser(u.imUserId(), u.userSig);
        return loginAnswer(u);
    }

    /** LoginResponse, fields as BelvetiaLoginPresenter.saveLoginParams, DataUtil.cacheConfig and BelvetiaReLoginManager read them. */
    private Object loginAnswer(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", u.userId);
        m.put("b", u.token);
        m.put("c", u.userSig);        // IM user sig
        m.put("c1", u.phone);
        m.put("d", u.nickname);
        m.put("e", u.avatar);
        m.put("f", u.gender);
        m.put("g", u.age());
        m.put("h", 0);                // user level
        m.put("i", 0);                // avatar level
        m.put("j", OssPaths.domain(this)); // OSS domain
        m.put("bucket", OssPaths.BUCKET);
        m.put("endpoint", OssPaths.endpoint(this));
        SettingsPaths.Verify v = SettingsPaths.verify(this, u.userId);
        m.put("l", v.realName);       // real-name verify state
        m.put("m", v.video);          // video verify state
        m.put("n", v.realNameReason); // real-name refusal reason
        m.put("o", v.videoReason);    // video refusal reason
        m.put("authTag", u.authTag);
        m.put("rgTime", u.registerTime);
        m.put("d1", u.registerState);
        m.put("e1", 0);
        m.put("checkCheatSwitch", false);
        m.put("teenModel", u.teenModel);
        m.put("reviewMode", false);
        m.put("reviewAccount", false);
        m.put("serverAPI", "");
        return m;
    }

    private static final String[] NAME_HEAD = {"清风", "星河", "晚舟", "南山", "青柠", "橘子", "白鹿", "云朵", "海盐", "月光"};
    private static final String[] NAME_TAIL_MAN = {"少年", "先生", "大叔", "阿哲", "小北", "旅人"};
    private static final String[] NAME_TAIL_WOMAN = {"姑娘", "小姐", "妹妹", "小鹿", "甜心", "小猫"};

    /** RandomNameRequest (a userId, b sex) -> NickNameResp {nickName}: a random name no account uses. */
    private Object genName(JsonObject req) {
        String[] tails = num(req, "b") == 0 ? NAME_TAIL_WOMAN : NAME_TAIL_MAN;
        String name;
        do {
            name = NAME_HEAD[random.nextInt(NAME_HEAD.length)] + tails[random.nextInt(tails.length)] + (random.nextInt(900) + 100);
        } while (nameTaken(name, 0));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickName", name);
        return m;
    }

    private boolean nameTaken(String name, long except) {
        for (User u : users.values()) {
            if (u.userId != except && u.nickname.equals(name)) return true;
        }
        return false;
    }

    /** PerfectNew (a userId, b avatar, c nickname, d gender, e birthday, f invite code, g 0, h YiDun token): one-step register. */
    private Object completeBaseInfo(JsonObject req) {
        User u = user(req, "a");
        String nick = str(req, "c");
        int gender = (int) num(req, "d");
        String birth = str(req, "e");
        if (nick.isEmpty()) throw new Refusal(FAIL, "请输入昵称");
        if (nick.length() > 16) throw new Refusal(FAIL, "昵称过长");
        if (nameTaken(nick, u.userId)) throw new Refusal(FAIL, "昵称已被使用");
        if (gender != 0 && gender != 1) throw new Refusal(FAIL, "请选择性别");
        if (birth.isEmpty()) throw new Refusal(FAIL, "请选择生日");
        String invite = str(req, "f");
        if (!invite.isEmpty()) bindInvite(u, invite);
        u.nickname = nick;
        u.gender = gender;
        u.authTag = gender == 0 ? 1 : 0;
        u.birthday = birth;
        if (!str(req, "b").isEmpty()) u.avatar = str(req, "b");
        u.registerState = 5;
        profileChanged(u);
        return perfectAnswer(u);
    }

    /** Perfect (a userId, b avatar, c nickname, d sex, e birthday, f inviter): the step-by-step register pages; empty fields stay. */
    private Object perfectInfo(JsonObject req) {
        User u = user(req, "a");
        String nick = str(req, "c");
        if (!nick.isEmpty()) {
            if (nameTaken(nick, u.userId)) throw new Refusal(FAIL, "昵称已被使用");
            u.nickname = nick;
        }
        int sex = (int) num(req, "d");
        if (sex == 0 || sex == 1) {
            u.gender = sex;
            u.authTag = sex == 0 ? 1 : 0;
        }
        if (!str(req, "b").isEmpty()) u.avatar = str(req, "b");
        if (!str(req, "e").isEmpty()) u.birthday = str(req, "e");
        String inviter = str(req, "f");
        if (!inviter.isEmpty() && !"0".equals(inviter) && u.invitedBy == 0) bindInvite(u, inviter);
        if (!u.nickname.isEmpty() && u.gender != -1 && !u.birthday.isEmpty()) u.registerState = 5;
        profileChanged(u);
        return perfectAnswer(u);
    }

    private Object perfectAnswer(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("authTag", u.authTag);
        return m;
    }

    /** BindInviteCodeRequest (a userId, b invite code). */
    private Object bindInviteCode(JsonObject req) {
        User u = user(req, "a");
        String code = str(req, "b");
        if (code.isEmpty()) throw new Refusal(FAIL, "请输入邀请码");
        bindInvite(u, code);
        return new JsonObject();
    }

    private void bindInvite(User u, String code) {
        if (u.invitedBy != 0) throw new Refusal(FAIL, "已绑定过邀请码");
        for (User other : users.values()) {
            if (other.inviteCode.equals(code)) {
                if (other == u) throw new Refusal(FAIL, "不能绑定自己的邀请码");
                u.invitedBy = other.userId;
                return;
            }
        }
        throw new Refusal(FAIL, "邀请码不存在");
    }

    /** VersionCheck (a channel, b version, c userId, d market, e model, f os, g sdk) -> VersionInfo (a update type 0 none/1/2 forced, b text, c url, d version). */
    private Object versionCheck(JsonObject req) {
        String current = str(req, "b");
        boolean newer = !latestVersion.isEmpty() && compareVersions(latestVersion, current) > 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", newer ? updateType : 0);
        m.put("b", newer ? updateContent : "");
        m.put("c", newer ? updateUrl : "");
        m.put("d", newer ? latestVersion : current);
        return m;
    }

    static int compareVersions(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int p = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int q = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---------------------------------------------------------------- core/

    /** Test (a userId) -> UserStartApp (a report log, d assistant switch): counts the user's app starts. */
    private Object syncUserStartApp(JsonObject req) {
        User u = user(req, "a");
        u.startCount++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", false);
        m.put("d", false);
        return m;
    }

    /** The one light colour an address's placeholder picture has. */
    private static int placeholderColour(String path) {
        return 0x808080 | (path.hashCode() & 0x7f7f7f);
    }

    /** A plain placeholder picture: a 48x48 PNG of one light colour picked by the address (so two addresses look apart). */
    static byte[] placeholderPng(String path) {
        int size = 48, rgb = placeholderColour(path);
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(idat)) {
            z.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2); // 8-bit RGB
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(png, "IHDR", header.array());
        pngChunk(png, "IDAT", idat.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /** The GIF sticker's placeholder: a 48x48 GIF of the one colour placeholderPng picks for the address. */
    static byte[] placeholderGif(String path) {
        final int size = 48;
        int rgb = placeholderColour(path);
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        gif.writeBytes(new byte[]{size, 0, size, 0, (byte) 0x80, 0, 0}); // the screen, a colour table of two
        gif.writeBytes(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0});
        gif.writeBytes(new byte[]{',', 0, 0, 0, 0, size, 0, size, 0, 0, 2}); // the image, LZW codes of 3 bits
        // Each pair of pixels (colour 0) after a clear code (4), so the codes stay 3 bits; then the end code (5).
        ByteArrayOutputStream lzw = new ByteArrayOutputStream();
        int bits = 0, n = 0;
        for (int i = 0; i <= size * size / 2; i++) {
            int[] codes = i < size * size / 2 ? new int[]{4, 0, 0} : new int[]{5};
            for (int code : codes) {
                bits |= code << n;
                for (n += 3; n >= 8; n -= 8, bits >>= 8) lzw.write(bits);
            }
        }
        if (n > 0) lzw.write(bits);
        byte[] data = lzw.toByteArray();
        for (int at = 0; at < data.length; at += 255) { // in blocks of at most 255 bytes
            gif.write(Math.min(255, data.length - at));
            gif.write(data, at, Math.min(255, data.length - at));
        }
        gif.writeBytes(new byte[]{0, ';'});
        return gif.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        png.writeBytes(data);
        png.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- settings answered on the config paths

    /** AppInitResult, keys as AppInit, BelvetiaHtmlManager, ConfigValue and NickNamePageManager read them. */
    private static JsonObject initAppConfig() {
        int year = LocalDate.now().getYear();
        JsonObject o = new JsonObject();
        o.addProperty("a", false);                       // invite code needed
        o.addProperty("needInviteCode", false);
        o.addProperty("a1", "");                         // location key
        o.addProperty("b", "1950/01/01");                // birthday range, man (b..c) and woman (g..h)
        o.addProperty("c", (year - 18) + "/01/01");
        o.addProperty("g", "1950/01/01");
        o.addProperty("h", (year - 18) + "/01/01");
        o.addProperty("f", "1990/01/01");                // default birthday, man / woman
        o.addProperty("l", "1995/01/01");
        o.addProperty("d1", false);                      // Tencent one-tap login
        o.addProperty("e", "");                          // default avatars, man / woman
        o.addProperty("k", "");
        o.add("e1", new JsonArray());                    // bottom tabs from the server (none: the app's own)
        o.addProperty("g1", false);
        o.addProperty("h1", false);
        o.addProperty("i", "");                          // privacy / user agreement pages (empty: the app's own)
        o.addProperty("j", "");
        o.addProperty("j1", "");
        o.addProperty("l1", "");                         // offline game config
        o.addProperty("m", 6);                           // SMS code length
        o.addProperty("m1", "");
        o.addProperty("n1", "");
        o.addProperty("o", false);                       // review server
        o.addProperty("q", true);                        // live open
        o.addProperty("r", 0);
        o.addProperty("s", true);                        // energy open
        o.addProperty("t", true);                        // dating open
        o.addProperty("v", false);
        o.addProperty("w", "");
        o.addProperty("y", 0L);
        o.addProperty("z", 0L);
        return o;
    }

    /** switchConfigRes, keys as HomeInit, SwitchHelper, ConfigValue and the home/conversation helpers read them. */
    private static JsonObject switchConfig() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"a", "d", "e", "f", "g", "j", "l", "m", "o", "p", "q", "w", "y8",
                "e3", "f3", "k1", "m1", "n1", "o1", "r1", "a2", "b3", "realNameMultipleMethod"}) {
            o.addProperty(k, false);
        }
        for (String k : new String[]{"r", "s1", "j1", "t1", "v", "a3"}) o.addProperty(k, 0);
        for (String k : new String[]{"s", "a1", "e1", "h1", "v1", "l1", "matchGuideWindow"}) o.addProperty(k, "");
        for (String k : new String[]{"h", "t", "g1", "i1"}) o.add(k, new JsonArray());
        o.addProperty("q", true);     // the start-live button of the Entertainment tab
        o.addProperty("x2", true);    // the chat page's task tips
        o.addProperty("emote", true); // the GIF sticker tabs of the chat page's face panel
        return o;
    }
}
