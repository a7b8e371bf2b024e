// Replacement of the app's server paths for settings, account security, contact details, verification overview, feedback and reports.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/** Settings, account security and reporting paths of the backend replacement. */
public final class SettingsPaths {
    private SettingsPaths() {}

    static final int PAGE_SIZE = 10;

    /** One report (or, with no reported user, a feedback). */
    public static final class Report {
        public final long from, to;
        public final String type, text, images, time;
        public int state; // 0 being handled, 1 handled
        public String result = "";

        Report(long from, long to, String type, String text, String images) {
            this.from = from;
            this.to = to;
            this.type = type;
            this.text = text;
            this.images = images;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        }
    }

    private static final Map<BackendServer, List<Report>> REPORTS = new WeakHashMap<>();
    private static final Map<BackendServer, Map<Long, String>> CANCELLING = new WeakHashMap<>();
    private static final Map<BackendServer, Map<Long, Map<String, Integer>>> SWITCHES = new WeakHashMap<>();
    private static final Map<BackendServer, Map<Long, Map<String, String>>> CONTACTS = new WeakHashMap<>();
    private static final Map<BackendServer, Map<Long, Verify>> VERIFY = new WeakHashMap<>();

    /** A user's verifications. Real name and video: 0 to do, 1 done, 2 in review, 3 refused; real person: 0 to do, 1 done, 2 refused, 3 in review. */
    public static final class Verify {
        public int realName, video, realPerson;
        public String name = "", idNumber = "", realNameReason = "", videoReason = "", realPersonReason = "";
        public String videoPicture = "", videoFile = "", personPhoto = "";
    }

    /** What the user has verified so far. */
    public static synchronized Verify verify(BackendServer s, long userId) {
        return VERIFY.computeIfAbsent(s, k -> new LinkedHashMap<>()).computeIfAbsent(userId, k -> new Verify());
    }

    /** The contact details a user shows to others: "wechat" and "phone". */
    public static synchronized Map<String, String> contacts(BackendServer s, long userId) {
        return CONTACTS.computeIfAbsent(s, k -> new LinkedHashMap<>()).computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /**
     * A user's setting switches as core/updateSetting keys them (b hello, c hello auth, d hide location, e hide levels,
     * i anonymous, j show family (1 until set), p hide VIP icon, ...; hwMsgAuth the 个性化授权); 0 when never set.
     */
    public static synchronized Map<String, Integer> switches(BackendServer s, long userId) {
        return SWITCHES.computeIfAbsent(s, k -> new LinkedHashMap<>()).computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Each server's pending account cancellations: user id -> reason. */
    public static synchronized Map<Long, String> cancelling(BackendServer s) {
        return CANCELLING.computeIfAbsent(s, k -> new LinkedHashMap<>());
    }

    /** Each server's reports, oldest first. */
    public static synchronized List<Report> reports(BackendServer s) {
        return REPORTS.computeIfAbsent(s, k -> new ArrayList<>());
    }

    static void add(BackendServer s) {
        // UserId (a userId): ends the session (the user is offline); the stored token still logs in (the login page's 继续登录).
        s.paths.put("login/signOut", req -> {
            BackendServer.User u = s.user(req, "a");
            u.loggedIn = false;
            return new JsonObject();
        });
        Map<Long, String> cancelling = cancelling(s);
        // ResetAccountRequest (a userId, b reason): asks for the account to be cancelled.
        s.paths.put("core/applyLogout", req -> {
            BackendServer.User me = s.user(req, "a");
            if (BackendServer.str(req, "b").isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请至少选择一个注销理由");
            if (cancelling.containsKey(me.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "已提交注销申请");
            cancelling.put(me.userId, BackendServer.str(req, "b"));
            return new JsonObject();
        });
        // Test (a userId): takes the cancellation request back.
        s.paths.put("core/recalledLogout", req -> {
            BackendServer.User me = s.user(req, "a");
            if (cancelling.remove(me.userId) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "没有待撤销的注销申请");
            return new JsonObject();
        });
        // ResetAccountRequest (a userId, b reason): cancels the account at once; it can no longer log in.
        s.paths.put("core/logout", req -> {
            BackendServer.User me = s.user(req, "a");
            if (BackendServer.str(req, "b").isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请至少选择一个注销理由");
            cancelling.remove(me.userId);
            s.users.remove(me.userId);
            me.loggedIn = false;
            me.token = "";
            return new JsonObject();
        });
        // User (userId) or BelvetiaGetSettingInfoReq (a) -> SettingInfo; k/l/s are the anonymous, family and VIP-icon switches (updateSetting i/j/p).
        s.paths.put("core/settingInfo", req -> {
            BackendServer.User me = s.user(req, req.has("userId") ? "userId" : "a");
            Map<String, Integer> sw = switches(s, me.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("g", me.phone);
            m.put("k", sw.getOrDefault("i", 0));
            m.put("l", sw.getOrDefault("j", 1)); // the family shows on one's page until turned off
            m.put("m", sw.getOrDefault("k", 0));
            m.put("n", sw.getOrDefault("l", 0));
            m.put("o", new ArrayList<>());
            m.put("p", sw.getOrDefault("f", 0) == 1);
            m.put("q", "");
            m.put("r", sw.getOrDefault("n", 0));
            m.put("s", sw.getOrDefault("p", 0));
            m.put("bindStatus", me.phone.isEmpty() ? 0 : 1);
            m.put("phone", me.phone);
            return m;
        });
        // SayHelloInfo (a userId, one switch slot set to 0/1, the others absent). f (do not disturb) is for SVIP members
        // only: code 25 sends anyone else to the member centre.
        s.paths.put("core/updateSetting", req -> {
            BackendServer.User me = s.user(req, "a");
            Map<String, Integer> sw = switches(s, me.userId);
            int changed = 0;
            for (String k : new String[]{"b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "n", "p"}) {
                if (!req.has(k) || req.get(k).isJsonNull()) continue;
                long v = BackendServer.num(req, k);
                if (v != 0 && v != 1) throw new BackendServer.Refusal(BackendServer.FAIL, "参数错误");
                if (k.equals("f") && v == 1 && !me.vip(true)) throw new BackendServer.Refusal(25, "开通超级会员才能使用消息免打扰");
                if (k.equals("h")) v = 1 - v; // the fate-angel switch comes as the user saw it: a tap turns it over
                sw.put(k, (int) v);
                changed++;
            }
            if (req.has("o") && req.get("o").isJsonPrimitive()) { // the red-voice switch, sent as true / false
                sw.put("o", req.get("o").getAsBoolean() ? 1 : 0);
                changed++;
            }
            if (changed == 0 && !req.has("m")) throw new BackendServer.Refusal(BackendServer.FAIL, "参数错误");
            return new JsonObject();
        });
        // RequestDataOne (a userId, b 1 / 0): the privacy page's 个性化授权 on or off; the app keeps it too and says its own words.
        s.paths.put("login/hwMsgAuth", req -> {
            BackendServer.User me = s.user(req, "a");
            long v = BackendServer.num(req, "b");
            if (v != 0 && v != 1) throw new BackendServer.Refusal(BackendServer.FAIL, "参数错误");
            switches(s, me.userId).put("hwMsgAuth", (int) v);
            return new JsonObject();
        });
        // UserSettingReq (a userId; b the love house's auto clock-in, c push allowed, d location open): only the ones sent change.
        s.paths.put("core/updateUserSetting", req -> {
            BackendServer.User me = s.user(req, "a");
            Map<String, Integer> sw = switches(s, me.userId);
            for (String k : new String[]{"b", "c", "d"}) {
                if (req.has(k) && !req.get(k).isJsonNull()) sw.put("userSetting." + k, (int) BackendServer.num(req, k));
            }
            return new JsonObject();
        });
        // ChangeContactData (a userId, b WeChat id, or a phone with c its SMS code; an empty b takes the WeChat id away).
        s.paths.put("core/setContactDetails", req -> {
            BackendServer.User me = s.user(req, "a");
            String contact = BackendServer.str(req, "b"), code = BackendServer.str(req, "c");
            Map<String, String> c = contacts(s, me.userId);
            if (!code.isEmpty()) {
                if (!contact.matches("1\\d{10}")) throw new BackendServer.Refusal(BackendServer.FAIL, "手机号格式错误");
                if (!code.equals(s.lastSmsCode(contact))) throw new BackendServer.Refusal(BackendServer.FAIL, "验证码错误");
                c.put("phone", contact);
            } else if (contact.isEmpty()) {
                c.remove("wechat");
            } else {
                if (!contact.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) throw new BackendServer.Refusal(BackendServer.FAIL, "微信号格式错误，请重新输入");
                c.put("wechat", contact);
            }
            return new JsonObject();
        });
        // BindAccount (a userId, b 1 phone, c phone, d its SMS code): binds or changes the account's phone; code 3 when
        // another account has that phone.
        s.paths.put("core/bindAccount", req -> {
            BackendServer.User me = s.user(req, "a");
            String phone = BackendServer.str(req, "c");
            if (!phone.matches("1\\d{10}")) throw new BackendServer.Refusal(BackendServer.FAIL, "手机号格式错误");
            String code = BackendServer.str(req, "d");
            if (code.isEmpty() || !code.equals(s.lastSmsCode(phone))) throw new BackendServer.Refusal(BackendServer.FAIL, "验证码错误");
            BackendServer.User owner = s.userByPhone(phone);
            if (owner == me) throw new BackendServer.Refusal(BackendServer.FAIL, "新手机号不能与当前手机号相同");
            if (owner != null) throw new BackendServer.Refusal(3, "该手机号已绑定其他账号");
            me.phone = phone;
            return new JsonObject();
        });
        // UserReq (a userId, b target) -> BreakRuleInfo (a title, b reason, c links): why the target's account can't be used; an empty title when it can.
        s.paths.put("core/getBreakRuleInfo", req -> {
            s.user(req, "a");
            BackendServer.User target = s.user(BackendServer.num(req, "b"));
            boolean banned = target != null && !target.banReason.isEmpty();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", banned ? "该账号因违规已被封禁" : ""); // the viewer is told about the other account, not their own
            m.put("b", banned ? target.banReason : "");
            m.put("c", new JsonObject());
            return m;
        });
        // {} (the user of the session cookie) -> CheckPhoneBindPageRes: an account without a phone (a WeChat login) is asked to bind one.
        s.paths.put("core/checkPhoneBindPage", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("needBind", s.sessionUser().phone.isEmpty());
            m.put("subtitle", "为了您的账号安全，请绑定手机号");
            return m;
        });
        // H5menuResult (a userId) -> certifiInfo: a bound phone, b real-name state, c video state (0 to do, 1 done,
        // 2 in review, 3 refused), d/e refusal reasons.
        s.paths.put("core/certifiInfo", req -> {
            BackendServer.User me = s.user(req, "a");
            Verify v = verify(s, me.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", me.phone);
            m.put("b", v.realName);
            m.put("c", v.video);
            m.put("d", v.realNameReason);
            m.put("e", v.videoReason);
            return m;
        });
        // RealNameVerifyRequest (a userId, b name, c ID number, d/e the two sides of the ID card as uploaded to OSS under
        // approve_img/): the number's check digit, an adult's birth date and a number no other account verified with.
        s.paths.put("core/verified", req -> {
            BackendServer.User me = s.user(req, "a");
            Verify v = verify(s, me.userId);
            String name = BackendServer.str(req, "b").trim(), id = BackendServer.str(req, "c").toUpperCase(Locale.ROOT);
            if (v.realName == 1) throw new BackendServer.Refusal(BackendServer.FAIL, "您已完成实名认证");
            if (!uploaded(s, me, "approve_img/", BackendServer.str(req, "d")) || !uploaded(s, me, "approve_img/", BackendServer.str(req, "e"))) {
                throw new BackendServer.Refusal(BackendServer.FAIL, "请上传证件照片");
            }
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) throw new BackendServer.Refusal(BackendServer.FAIL, "请填写证件上的姓名");
            if (!idNumberValid(id)) throw new BackendServer.Refusal(BackendServer.FAIL, "身份证号码有误，请核对后重新填写");
            if (java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).isAfter(java.time.LocalDate.now().minusYears(18))) {
                throw new BackendServer.Refusal(BackendServer.FAIL, "未满18周岁不能进行实名认证");
            }
            for (Map.Entry<Long, Verify> e : VERIFY.get(s).entrySet()) {
                if (e.getKey() != me.userId && id.equals(e.getValue().idNumber)) throw new BackendServer.Refusal(BackendServer.FAIL, "该身份证已认证其他账号");
            }
            v.name = name;
            v.idNumber = id;
            v.realName = 1;
            v.realNameReason = "";
            return new BackendServer.Said("已实名认证", new JsonObject()); // the page toasts msg
        });
        // AnchorApprove (a userId, b picture under approve_img/, c video under approve_video/): the video verification
        // waits for the staff's review.
        s.paths.put("core/anchorApprove", req -> {
            BackendServer.User me = s.user(req, "a");
            Verify v = verify(s, me.userId);
            if (v.video == 1) throw new BackendServer.Refusal(BackendServer.FAIL, "您已完成视频认证");
            if (v.video == 2) throw new BackendServer.Refusal(BackendServer.FAIL, "视频认证审核中，请耐心等待");
            if (!uploaded(s, me, "approve_img/", BackendServer.str(req, "b")) || !uploaded(s, me, "approve_video/", BackendServer.str(req, "c"))) {
                throw new BackendServer.Refusal(BackendServer.FAIL, "请上传认证照片和视频");
            }
            v.videoPicture = BackendServer.str(req, "b");
            v.videoFile = BackendServer.str(req, "c");
            v.video = 2;
            v.videoReason = "";
            return new BackendServer.Said("提交成功，请耐心等待审核", new JsonObject()); // the page toasts msg
        });
        // H5menuResult (a userId) -> UserAuthInfoRespond: the verify centre and the real-person page of an account
        // whose authTag is 1; limitInfo stops a new face scan while one is done or in review.
        s.paths.put("core/getUserAuthInfo", req -> {
            BackendServer.User me = s.user(req, "a");
            Verify v = verify(s, me.userId);
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("a", v.realName);
            l.put("b", v.realNameReason);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", me.phone);
            m.put("c", !me.phone.isEmpty() && v.realName == 1 && v.realPerson == 1 ? 1 : 0);
            m.put("d", v.name);
            m.put("e", v.realPerson);
            m.put("f", v.realPersonReason);
            m.put("k", me.authTag);
            m.put("l", l);
            m.put("agreementUrl", s.baseUrl() + "h5/authAgreement.html");
            m.put("limitInfo", v.realPerson == 1 ? "您已完成真人认证" : v.realPerson == 3 ? "您的真人认证正在审核中，请耐心等待" : "");
            return m;
        });
        // BelvetiaLiveDetectReq (a userId, b the liveness service's pass token) -> a: the face photo the service keeps
        // for the token, which the submit page then sends with core/uploadUserAuthData.
        s.paths.put("core/livePersonAuthRecheck", req -> {
            BackendServer.User me = s.user(req, "a");
            String token = BackendServer.str(req, "b");
            if (token.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "活体检测未通过，请重新认证");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", "approve_img/" + me.userId + "_live_" + token + ".png");
            return m;
        });
        // UploadUserAuthData (a userId, b the verify photo, c the avatar it is compared with) -> refreshHello2: the
        // real-person verification waits for review.
        s.paths.put("core/uploadUserAuthData", req -> {
            BackendServer.User me = s.user(req, "a");
            Verify v = verify(s, me.userId);
            if (v.realPerson == 1) throw new BackendServer.Refusal(BackendServer.FAIL, "您已完成真人认证");
            if (BackendServer.str(req, "b").isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请上传认证照片");
            v.personPhoto = BackendServer.str(req, "b");
            v.realPerson = 3;
            v.realPersonReason = "";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("contentList", new ArrayList<>());
            return m;
        });
        List<Report> reports = reports(s);
        // Report (a userId, b reported user or 0 for feedback, c kind, d text, e images, f source).
        s.paths.put("core/report", req -> {
            BackendServer.User me = s.user(req, "a");
            long to = BackendServer.num(req, "b");
            if (to == me.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "不能举报自己");
            if (to != 0 && s.users.get(to) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
            if (BackendServer.str(req, "c").isEmpty() && BackendServer.str(req, "d").isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请填写举报内容");
            reports.add(new Report(me.userId, to, BackendServer.str(req, "c"), BackendServer.str(req, "d"), BackendServer.str(req, "e")));
            return new JsonObject();
        });
        // ReportRequest (a userId, b 1 reports I made / 2 reports about me, c page) -> ReportResult.
        s.paths.put("core/reportList", req -> {
            BackendServer.User me = s.user(req, "a");
            boolean mine = BackendServer.num(req, "b") != 2;
            List<Report> found = new ArrayList<>();
            for (int i = reports.size() - 1; i >= 0; i--) {
                Report r = reports.get(i);
                if (r.to != 0 && (mine ? r.from : r.to) == me.userId) found.add(r);
            }
            int page = Math.max(1, (int) BackendServer.num(req, "c"));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                Report r = found.get(i);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("b", s.users.get(r.to).nickname);
                m.put("c", r.state);
                m.put("d", r.text);
                m.put("e", r.time);
                m.put("f", r.images);
                m.put("g", r.type);
                m.put("h", r.result);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalPage", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            m.put("currentPage", page);
            m.put("list", list);
            return m;
        });
    }

    /** Whether the user uploaded the file (the name the app's upload reports) under the OSS folder. */
    private static boolean uploaded(BackendServer s, BackendServer.User u, String folder, String file) {
        return !file.isEmpty() && OssPaths.of(s).has(folder + u.userId + "_" + file);
    }

    /** An 18-character ID number with a valid birth date and check digit (GB 11643). */
    static boolean idNumberValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        try {
            java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }
}
