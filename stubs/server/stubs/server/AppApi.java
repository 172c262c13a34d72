// Stand-in for the app's server (ReelRocket HTTP API and the short-play SDK's server), written for this project.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.server.Catalogue.Drama;
import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * The app's API: accounts and tokens, coins and their records, unlocks, rewards, check-in, tasks,
 * collects, watch history, catalogue, config, feedback and uploads, all kept in memory.
 * Field names follow the app's models (com.tv.reelrocket.data.model).
 */
final class AppApi {

    /** Header the app's request interceptor sends the access token in. */
    static final String TOKEN_HEADER = "token";

    /** Counts claims of one reward scene or task: today's and over the account's life. */
    static final class Claims {
        long day = -1;
        int today;
        int total;

        int count(boolean daily, long now) {
            return daily ? (day == now ? today : 0) : total;
        }

        void add(long now) {
            if (day != now) {
                day = now;
                today = 0;
            }
            today++;
            total++;
        }
    }

    static final class Watch {
        int episode;
        long time;
    }

    static final class Reply {
        int replyType;
        String content;
        long createTime;
    }

    static final class Feedback {
        int id;
        String typeId;
        String question;
        String userQuestion;
        String questionScreen;
        String contactInformation;
        long createTime;
        int readStatus = 1;
        final List<Reply> replies = new ArrayList<>();
    }

    static final class User {
        int id;
        long createdDay;
        String googleId;
        String nickname;
        String avatar;
        String invitationCode;
        String mobile = "";
        String attributionInfo = "";
        int sex;
        boolean invited;
        int invitees;
        int coins;
        final List<Map<String, Object>> records = new ArrayList<>();
        /** Per drama: the episodes 1..n the user may play. */
        final Map<Long, Integer> unlockedUpTo = new HashMap<>();
        /** Per drama: ad unlocks, counted per day. */
        final Map<Long, Claims> adUnlocks = new HashMap<>();
        /** Drama ids, oldest first. */
        final LinkedHashSet<Long> collects = new LinkedHashSet<>();
        /** Drama id to the last watched episode, oldest first. */
        final LinkedHashMap<Long, Watch> history = new LinkedHashMap<>();
        long watchDay = -1;
        final Set<String> episodesToday = new HashSet<>();
        final Set<Long> dramasToday = new HashSet<>();
        final Set<Long> preferredTags = new LinkedHashSet<>();
        long lastSignDay = -1;
        int signStreak;
        final Map<String, Claims> scenes = new HashMap<>();
        final Map<Integer, Claims> tasks = new HashMap<>();
        final List<Feedback> feedback = new ArrayList<>();
        /** Offer-wall state: offer id to its progress. */
        final Map<Integer, OfferProgress> offers = new HashMap<>();
    }

    /** One user's progress on an offer: received, and each step's status (0 to do, 1 done, 3 in review) and uploads. */
    static final class OfferProgress {
        boolean received;
        final Map<Integer, Integer> stepStatus = new HashMap<>();
        final Map<Integer, List<String>> stepUploads = new HashMap<>();
    }

    /** An offer-wall step: type 1 opens a web page (done when reported), type 2 uploads screenshots (then in review). */
    static final class OfferStep {
        final int id, type, points, prcNum;
        final String name, desc, uploadDesc, example;

        OfferStep(int id, int type, int points, int prcNum, String name, String desc, String uploadDesc, String example) {
            this.id = id; this.type = type; this.points = points; this.prcNum = prcNum;
            this.name = name; this.desc = desc; this.uploadDesc = uploadDesc; this.example = example;
        }
    }

    static final class Offer {
        final int id;
        final String name, desc;
        final List<OfferStep> steps;

        Offer(int id, String name, String desc, List<OfferStep> steps) {
            this.id = id; this.name = name; this.desc = desc; this.steps = steps;
        }
    }

    /** The offers of the offer wall. */
    private static final List<Offer> OFFERS = List.of(
            new Offer(1, "Puzzle Quest", "<b>Reach level 5</b> in Puzzle Quest", List.of(
                    new OfferStep(11, 1, 100, 0, "Open the game page", "Visit the offer page", "", null),
                    new OfferStep(12, 2, 200, 2, "Upload your level", "Upload a screenshot of level 5", "Upload up to 2 screenshots of level 5", "level5"))),
            new Offer(2, "Daily Reader", "Read one article", List.of(
                    new OfferStep(21, 2, 150, 1, "Upload a screenshot", "Upload the article you read", "", null))));

    private final Catalogue catalogue;
    private final Clock clock = Clock.systemDefaultZone();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Params.Upload> files = new HashMap<>();
    private final List<String> uploadedFeeds = new ArrayList<>();
    private int nextUserId = 100001;
    private int nextFeedbackId = 1;
    private int nextFileId = 1;

    AppApi(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    private long today() {
        return LocalDate.now(clock).toEpochDay();
    }

    private long now() {
        return clock.millis();
    }

    /** The bodies ellatia/upload received, oldest first. */
    synchronized List<String> uploadedFeeds() {
        return new ArrayList<>(uploadedFeeds);
    }

    synchronized Params.Upload file(String name) {
        return files.get(name);
    }

    synchronized Object handle(String path, Call call) {
        Params p = call.params;
        switch (path) {
            // accounts
            case "login/v1": return tokenBean(newUser());
            case "check/token": {
                String token = p.str("token");
                if (token == null || token.isEmpty()) token = headerToken(call);
                return token != null && tokens.containsKey(token);
            }
            case "tripartite/login": return tripartiteLogin(p, call);
            case "user/info": return userBean(user(call), call);
            case "user/update": return userUpdate(user(call), p, call);
            case "invite": return invite(user(call), p);
            case "app/config/new": return config(p);
            case "ellatia/sdk/config": return catalogue.rules.getAsJsonObject("sdkConfig");
            // coins and unlocks
            case "ellatia/user/point": return point(user(call).coins);
            case "ellatia/user/point/record": return pointRecords(user(call), p);
            case "ellatia/check/and/unlock/v3": return unlock(user(call), p);
            // rewards, check-in, tasks
            case "reward/info": return rewardInfo(user(call), p);
            case "reward/get": return rewardGet(user(call), p);
            case "sign/rule": return signRule();
            case "sign/info": return signInfo(user(call));
            case "user/sign": return sign(user(call));
            case "ellatia/task/config": return taskConfig(user(call), call);
            case "ellatia/task/finish": return taskFinish(user(call), p);
            // collects and watching
            case "ellatia/collect/v1": return collect(user(call), p);
            case "ellatia/collect/list": return collectList(user(call), call);
            case "ellatia/watch/v1": return watch(user(call), p, false);
            case "ellatia/watch/finish/v1": return watch(user(call), p, true);
            case "ellatia/watch/history": return history(user(call), call);
            // catalogue
            case "ellatia/recommend/v1": return recommend(optionalUser(call), p, call);
            case "ellatia/get/category/recommend/v1": return hot(optionalUser(call), call);
            case "ellatia/category/v1": return categories(optionalUser(call), call, false);
            case "ellatia/category/tag": return categories(optionalUser(call), call, true);
            case "ellatia/user/add/tag": return addTags(user(call), p);
            case "ellatia/info/v2": return info(optionalUser(call), p, call);
            // feedback and uploads
            case "feedback/type/list": return feedbackTypes();
            case "feedback/question/list": return feedbackQuestions(p);
            case "universal/upload": return upload(user(call), p, call);
            case "upload/feedback": return submitFeedback(user(call), p);
            case "feedback/list": return feedbackList(user(call), p);
            case "feedback/reply/list": return replyList(user(call), p);
            case "feedback/reply": return reply(user(call), p);
            // offer wall
            case "offer/task/detail": return offerDetail(user(call), offer(p), call);
            case "offer/task/receive": return offerReceive(user(call), offer(p));
            case "offer/step/report": return offerReport(user(call), offer(p), p);
            case "offer/step/upload": return offerUpload(user(call), offer(p), p);
            case "ellatia/upload": {
                user(call);
                uploadedFeeds.add(new String(p.body, StandardCharsets.UTF_8));
                return true;
            }
            default:
                throw new ApiError(404, "no such path: " + path);
        }
    }

    // ---- offer wall ----

    private static Offer offer(Params p) {
        long id = p.num(-1, "taskId", "id");
        for (Offer o : OFFERS) if (o.id == id) return o;
        throw new ApiError(404, "no such offer: " + id);
    }

    private static OfferStep offerStep(Offer o, Params p) {
        long id = p.num(-1, "stepId");
        for (OfferStep st : o.steps) if (st.id == id) return st;
        throw new ApiError(404, "no such step: " + id);
    }

    /** offer/task/detail: TaskBean with its taskStepList (StepBean) as this user stands. */
    private Object offerDetail(User u, Offer o, Call call) {
        OfferProgress pr = u.offers.computeIfAbsent(o.id, k -> new OfferProgress());
        int total = 0;
        boolean allDone = true;
        List<Map<String, Object>> steps = new ArrayList<>();
        boolean previousDone = true;
        for (int i = 0; i < o.steps.size(); i++) {
            OfferStep st = o.steps.get(i);
            int status = pr.stepStatus.getOrDefault(st.id, 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stepId", st.id);
            m.put("taskId", o.id);
            m.put("sortIndex", i + 1);
            m.put("points", st.points);
            m.put("stepType", st.type);
            m.put("stepStatus", status);
            m.put("trackLink", call.base + "static/offer/" + o.id + "-" + st.id);
            m.put("stepName", st.name);
            m.put("stepDesc", st.desc);
            m.put("prcNum", st.prcNum);
            m.put("uploadDesc", st.uploadDesc);
            m.put("prcUrls", pr.stepUploads.getOrDefault(st.id, new ArrayList<>()));
            if (st.example != null) {
                Map<String, Object> img = new LinkedHashMap<>();
                img.put("image", call.base + "static/cover/" + st.example + ".png");
                img.put("desc", st.desc);
                img.put("richTextDesc", "");
                m.put("uploadInfoList", List.of(img));
            }
            m.put("isLast", i == o.steps.size() - 1);
            m.put("previousIsCompleted", previousDone);
            m.put("distributeRewards", true);
            steps.add(m);
            previousDone = status == 1;
            allDone &= status == 1;
            total += st.points;
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", o.id);
        t.put("offerId", o.id);
        t.put("name", o.name);
        t.put("icon", call.base + "static/icon/offer" + o.id + ".png");
        t.put("outline", o.desc);
        t.put("richTextDesc", o.desc);
        t.put("points", total);
        t.put("received", pr.received);
        t.put("status", allDone ? "completed" : pr.received ? "in progress" : "not started");
        t.put("expiredTime", 0L);
        t.put("taskStepList", steps);
        return t;
    }

    /** offer/task/receive: ReceiveTaskBean; the user's steps can then be done. */
    private Object offerReceive(User u, Offer o) {
        OfferProgress pr = u.offers.computeIfAbsent(o.id, k -> new OfferProgress());
        pr.received = true;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskId", o.id);
        int total = 0;
        for (OfferStep st : o.steps) total += st.points;
        m.put("point", total);
        m.put("clickId", "c" + u.id + "-" + o.id);
        m.put("receive", true);
        return m;
    }

    private static OfferProgress receivedProgress(User u, Offer o) {
        OfferProgress pr = u.offers.get(o.id);
        if (pr == null || !pr.received) throw new ApiError(400, "offer not received");
        return pr;
    }

    /** offer/step/report: a web step is done (once); pays its coins. Answers the StepBean. */
    private Object offerReport(User u, Offer o, Params p) {
        OfferProgress pr = receivedProgress(u, o);
        OfferStep st = offerStep(o, p);
        if (st.type != 1) throw new ApiError(400, "not a web step");
        if (pr.stepStatus.getOrDefault(st.id, 0) == 1) throw new ApiError(400, "step already done");
        pr.stepStatus.put(st.id, 1);
        change(u, st.points, "offer " + o.name);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stepId", st.id);
        m.put("taskId", o.id);
        m.put("sortIndex", o.steps.indexOf(st) + 1);
        m.put("points", st.points);
        m.put("stepType", st.type);
        m.put("stepStatus", 1);
        m.put("distributeRewards", true);
        return m;
    }

    /** offer/step/upload: the screenshots' URLs (prcUrls, 1..prcNum) of an upload step; the step goes in review (3). */
    private Object offerUpload(User u, Offer o, Params p) {
        OfferProgress pr = receivedProgress(u, o);
        OfferStep st = offerStep(o, p);
        List<String> urls = p.list("prcUrls", "urls");
        if (st.type != 2) throw new ApiError(400, "not an upload step");
        if (urls.isEmpty() || urls.size() > st.prcNum) throw new ApiError(400, "upload 1 to " + st.prcNum + " images");
        pr.stepUploads.put(st.id, new ArrayList<>(urls));
        pr.stepStatus.put(st.id, 3);
        return true;
    }

    // ---- accounts ----

    private static String headerToken(Call call) {
        String token = call.header(TOKEN_HEADER);
        if (token == null) {
            token = call.header("Authorization");
            if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        }
        return token == null || token.isEmpty() ? null : token;
    }

    private User optionalUser(Call call) {
        String token = headerToken(call);
        return token == null ? null : tokens.get(token);
    }

    private User user(Call call) {
        User u = optionalUser(call);
        if (u == null) throw new ApiError(401, "token invalid or missing, sign in again");
        return u;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.createdDay = today();
        u.nickname = "Guest" + u.id;
        u.avatar = "/static/avatar/" + u.id + ".png";
        u.invitationCode = Integer.toString(u.id, 36).toUpperCase(Locale.ROOT);
        users.put(u.id, u);
        change(u, catalogue.rule("newUserCoins"), "New user coins");
        return u;
    }

    /** A new access token for the user (login/v1 makes a new guest account on every call). */
    private Map<String, Object> tokenBean(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("inReview", false);
        m.put("newUser", u.createdDay == today());
        m.put("userId", u.id);
        m.put("accessToken", token);
        m.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        m.put("expiresTime", now() + 30L * 24 * 3600 * 1000);
        m.put("googleLogin", u.googleId != null);
        m.put("sameIp", false);
        return m;
    }

    /**
     * tripartite/login: the server auth code names the Google account. An account already linked to
     * it is signed in; otherwise the calling guest (or a new account) is linked to it.
     */
    private Object tripartiteLogin(Params p, Call call) {
        // The auth code itself is kept as the Google id here. A server normally exchanges the code
        // at Google's token endpoint to learn which account signed in, and this code makes no such
        // exchange.
        String code = p.str("serverAuthCode");
        if (code == null || code.isEmpty()) throw new ApiError(400, "serverAuthCode is missing");
        for (User u : users.values()) {
            if (code.equals(u.googleId)) return tokenBean(u);
        }
        User u = optionalUser(call);
        if (u == null || u.googleId != null) u = newUser();
        u.googleId = code;
        return tokenBean(u);
    }

    private Object userBean(User u, Call call) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("avatar", call.url(u.avatar));
        m.put("nickname", u.nickname);
        m.put("invitationCode", u.invitationCode);
        m.put("invitees", String.valueOf(u.invitees));
        m.put("mobile", u.mobile);
        m.put("sex", u.sex);
        m.put("newUser", u.createdDay == today());
        m.put("inviteed", u.invited);
        m.put("attributionInfo", u.attributionInfo);
        return m;
    }

    private Object userUpdate(User u, Params p, Call call) {
        if (p.has("attributionInfo")) u.attributionInfo = p.str("attributionInfo");
        if (p.has("nickname")) u.nickname = p.str("nickname");
        if (p.has("avatar")) u.avatar = p.str("avatar");
        if (p.has("mobile")) u.mobile = p.str("mobile");
        if (p.has("sex")) u.sex = p.integer(0, "sex");
        return userBean(u, call);
    }

    /** invite: the invited user and the inviter each get the "invitation" config's coins, once. */
    private Object invite(User u, Params p) {
        String code = p.str("invitationCode");
        User inviter = null;
        for (User other : users.values()) {
            if (other.invitationCode.equalsIgnoreCase(code == null ? "" : code)) inviter = other;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (inviter == null || inviter == u || u.invited) {
            m.put("result", false);
            m.put("point", 0);
            return m;
        }
        int point = Integer.parseInt(configValue("invitation", "50"));
        u.invited = true;
        inviter.invitees++;
        change(u, point, "Invitation accepted");
        change(inviter, point, "Friend invited");
        m.put("result", true);
        m.put("point", point);
        return m;
    }

    private String configValue(String key, String fallback) {
        JsonObject config = catalogue.rules.getAsJsonObject("config");
        return config.has(key) ? config.get(key).getAsString() : fallback;
    }

    /** app/config/new: the values of the keyMarks asked for (all when none are named). */
    private Object config(Params p) {
        JsonObject config = catalogue.rules.getAsJsonObject("config");
        List<String> keys = p.list("keyMarks");
        if (keys.isEmpty()) keys = new ArrayList<>(config.keySet());
        List<Map<String, Object>> out = new ArrayList<>();
        for (String key : keys) {
            if (!config.has(key)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keyMark", key);
            m.put("v", config.get(key).getAsString());
            out.add(m);
        }
        return out;
    }

    // ---- coins ----

    /** Adds (or with a negative delta takes) coins and writes the record. */
    private void change(User u, int delta, String description) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("changeType", delta >= 0 ? 1 : 2);
        r.put("changeValue", delta);
        r.put("createTime", String.valueOf(now()));
        r.put("description", description);
        r.put("beforeChange", u.coins);
        u.coins += delta;
        r.put("afterChange", u.coins);
        u.records.add(r);
    }

    private static Map<String, Object> point(int point) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("point", point);
        return m;
    }

    private static Map<String, Object> page(List<?> all, Params p) {
        int page = Math.max(1, p.integer(1, "page", "pageNo", "pageIndex"));
        int size = Math.max(1, p.integer(20, "size", "pageSize"));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> paginator = new LinkedHashMap<>();
        paginator.put("total", (all.size() + size - 1) / size);
        paginator.put("more", to < all.size());
        paginator.put("pageSize", size);
        paginator.put("pageIndex", page);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", new ArrayList<>(all.subList(from, to)));
        m.put("paginator", paginator);
        return m;
    }

    private Object pointRecords(User u, Params p) {
        List<Map<String, Object>> newestFirst = new ArrayList<>(u.records);
        Collections.reverse(newestFirst);
        return page(newestFirst, p);
    }

    private Drama drama(Params p) {
        long id = p.num(-1, "ellatiaId", "id", "dramaId");
        return catalogue.drama(id);
    }

    /** The episodes the user may play without paying: free ones plus those unlocked. */
    private int unlocked(User u, Drama d) {
        Integer n = u == null ? null : u.unlockedUpTo.get(d.id);
        return n == null ? d.freeEpisodes : n;
    }

    /**
     * ellatia/check/and/unlock/v3: unlocks the next locked episode by coins (type 0) or by an ad
     * (type 1). Status 200 unlocked, 1 already unlocked, 2 unlock the earlier episodes first,
     * 3 coins short, 4 unknown drama or episode (or no ad unlocks left today).
     */
    private Object unlock(User u, Params p) {
        Drama d = drama(p);
        int episode = p.integer(0, "whichEpisode", "episode");
        int type = p.integer(0, "type");
        Claims ads = d == null ? new Claims() : u.adUnlocks.computeIfAbsent(d.id, k -> new Claims());
        Map<String, Object> m = new LinkedHashMap<>();
        int status;
        int cost = 0;
        String msg;
        if (d == null || episode < 1 || episode > d.total) {
            status = 4;
            msg = "short play info error";
        } else if (episode <= unlocked(u, d)) {
            status = 1;
            msg = "already unlocked";
        } else if (episode > unlocked(u, d) + 1) {
            status = 2;
            msg = "unlock the previous episode first";
        } else if (type == 1) {
            if (ads.count(true, today()) >= d.totalADUnlockCount) {
                status = 4;
                msg = "no ad unlocks left today";
            } else {
                ads.add(today());
                u.unlockedUpTo.put(d.id, Math.min(d.total, episode + catalogue.rule("adUnlockEpisodes") - 1));
                status = 200;
                msg = "success";
            }
        } else if (u.coins < d.cost) {
            status = 3;
            msg = "coins not enough";
        } else {
            cost = d.cost;
            change(u, -cost, "Unlock " + d.title + " EP" + episode);
            u.unlockedUpTo.put(d.id, episode);
            status = 200;
            msg = "success";
        }
        m.put("status", status);
        m.put("cost", cost);
        m.put("msg", msg);
        m.put("currentADUnlockCount", ads.count(true, today()));
        m.put("freeEpisodes", d == null ? 0 : unlocked(u, d));
        return m;
    }

    // ---- rewards ----

    private int sceneTimesLeft(User u, String scene) {
        JsonObject rule = catalogue.scene(scene);
        boolean daily = "day".equals(rule.get("period").getAsString());
        String requires = rule.has("requires") ? rule.get("requires").getAsString() : "";
        boolean allowed;
        if (requires.equals("newUser")) {
            allowed = u.createdDay == today();
        } else if (requires.equals("signedToday")) {
            allowed = u.lastSignDay == today();
        } else if (requires.startsWith("claimed:")) {
            Claims before = u.scenes.get(requires.substring(8));
            allowed = before != null && before.total > 0;
        } else {
            allowed = true;
        }
        if (!allowed) return 0;
        Claims c = u.scenes.get(scene);
        int used = c == null ? 0 : c.count(daily, today());
        return Math.max(0, rule.get("times").getAsInt() - used);
    }

    private int scenePoint(User u, String scene) {
        JsonObject rule = catalogue.scene(scene);
        if (rule.has("pointFromSign") && rule.get("pointFromSign").getAsBoolean()) {
            int[] rewards = catalogue.signRewards();
            return u.signStreak > 0 ? rewards[u.signStreak - 1] : 0;
        }
        return rule.get("point").getAsInt();
    }

    private String scene(Params p) {
        String scene = p.str("scenes", "scene");
        return scene == null || scene.isEmpty() ? catalogue.rules.get("defaultScene").getAsString() : scene;
    }

    private static Map<String, Object> scenesBean(int rewardTimes, int point) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rewardTimes", rewardTimes);
        m.put("point", point);
        return m;
    }

    /** reward/info: claims left for the scene and the coins one claim gives. */
    private Object rewardInfo(User u, Params p) {
        String scene = scene(p);
        return scenesBean(sceneTimesLeft(u, scene), scenePoint(u, scene));
    }

    /** reward/get: pays one claim of the scene; the answer holds the claims left and the coins paid. */
    private Object rewardGet(User u, Params p) {
        String scene = scene(p);
        if (sceneTimesLeft(u, scene) <= 0) throw new ApiError(400, "no reward left for " + scene);
        int point = scenePoint(u, scene);
        change(u, point, "Reward " + scene);
        u.scenes.computeIfAbsent(scene, k -> new Claims()).add(today());
        return scenesBean(sceneTimesLeft(u, scene), point);
    }

    // ---- check-in ----

    private Object signRule() {
        int[] rewards = catalogue.signRewards();
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < rewards.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("day", i + 1);
            m.put("rewardCount", rewards[i]);
            m.put("signKey", "DAY_" + (i + 1));
            m.put("signValue", String.valueOf(rewards[i]));
            out.add(m);
        }
        return out;
    }

    /** The day of the 7-day row that today is, and whether today is signed. */
    private int signDay(User u) {
        long today = today();
        if (u.lastSignDay == today) return u.signStreak;
        if (u.lastSignDay == today - 1 && u.signStreak < catalogue.signRewards().length) return u.signStreak + 1;
        return 1;
    }

    private Object signInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        int day = signDay(u);
        m.put("signDay", day);
        m.put("signType", u.lastSignDay == today() ? 1 : 0);
        m.put("day", day);
        m.put("rewardCount", catalogue.signRewards()[day - 1]);
        return m;
    }

    /** user/sign: signs today once and pays the day's coins. */
    private Object sign(User u) {
        if (u.lastSignDay == today()) throw new ApiError(400, "already signed in today");
        int day = signDay(u);
        u.signStreak = day;
        u.lastSignDay = today();
        change(u, catalogue.signRewards()[day - 1], "Check-in day " + day);
        return true;
    }

    // ---- tasks ----

    private void rollWatchDay(User u) {
        if (u.watchDay != today()) {
            u.watchDay = today();
            u.episodesToday.clear();
            u.dramasToday.clear();
        }
    }

    private Map<String, Object> task(User u, JsonObject t, Call call) {
        int id = t.get("taskId").getAsInt();
        String kind = t.get("kind").getAsString();
        boolean daily = t.get("whetherDaily").getAsInt() == 1;
        int rewardTime = t.get("rewardTime").getAsInt();
        int trigger = t.get("triggerCondition").getAsInt();
        Claims c = u.tasks.get(id);
        int claimed = c == null ? 0 : c.count(daily, today());
        rollWatchDay(u);
        int progress;
        boolean met;
        switch (kind) {
            case "watchEpisodes": progress = u.episodesToday.size(); met = progress >= trigger; break;
            case "watchDramas": progress = u.dramasToday.size(); met = progress >= trigger; break;
            case "login": progress = u.googleId != null ? 1 : 0; met = progress >= trigger; break;
            // community and ad tasks are paid on the app's word; their progress is the claims
            default: progress = claimed; met = false; break;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskId", id);
        m.put("whetherDaily", daily ? 1 : 0);
        m.put("rewardTime", rewardTime);
        m.put("rewardCoin", t.get("rewardCoin").getAsInt());
        m.put("completeCount", progress);
        m.put("content", t.get("content").getAsString());
        m.put("iconUrl", call == null ? t.get("iconUrl").getAsString() : call.url(t.get("iconUrl").getAsString()));
        m.put("triggerCondition", trigger);
        m.put("completeStatus", claimed >= rewardTime ? 2 : met ? 1 : 0);
        return m;
    }

    private Object taskConfig(User u, Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : catalogue.rules.getAsJsonArray("tasks")) out.add(task(u, e.getAsJsonObject(), call));
        return out;
    }

    /** ellatia/task/finish: pays the task's coins once per period when its condition is met. */
    private Object taskFinish(User u, Params p) {
        int id = p.integer(0, "taskId");
        JsonObject t = catalogue.task(id);
        if (t == null) throw new ApiError(404, "no such task: " + id);
        Map<String, Object> state = task(u, t, null);
        int status = (Integer) state.get("completeStatus");
        String kind = t.get("kind").getAsString();
        boolean onAppsWord = kind.equals("ad") || kind.equals("community");
        if (status == 2) throw new ApiError(400, "task reward already received");
        if (status == 0 && !onAppsWord) throw new ApiError(400, "task not completed");
        int coins = t.get("rewardCoin").getAsInt();
        change(u, coins, "Task: " + t.get("content").getAsString());
        u.tasks.computeIfAbsent(id, k -> new Claims()).add(today());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("point", coins);
        return m;
    }

    // ---- dramas ----

    /** A drama as the app's ShortPlayInfo, seen by the user (null: no one signed in). */
    private Map<String, Object> info(Drama d, User u, Call call) {
        Watch w = u == null ? null : u.history.get(d.id);
        Claims ads = u == null ? null : u.adUnlocks.get(d.id);
        int free = unlocked(u, d);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", d.total);
        m.put("id", d.id);
        m.put("current", w == null ? 1 : w.episode);
        m.put("freeEpisodes", free);
        m.put("witchEpisodes", d.total - free);
        m.put("ellatiaId", d.id);
        m.put("coverImage", call.url(d.cover));
        m.put("title", d.title);
        m.put("desc", d.desc);
        m.put("videoUrl", d.videoUrl);
        m.put("progressState", d.progressState);
        m.put("cost", d.cost);
        m.put("collect", u != null && u.collects.contains(d.id) ? 1 : 0);
        m.put("totalADUnlockCount", d.totalADUnlockCount);
        m.put("currentADUnlockCount", ads == null ? 0 : ads.count(true, today()));
        m.put("type", d.categories.isEmpty() ? 0 : d.categories.get(0).intValue());
        m.put("sdkType", d.sdkType);
        m.put("language", d.language);
        return m;
    }

    /** ellatia/info/v2: one drama with its episodes; a freeEpisodes parameter raises the free count. */
    private Object info(User u, Params p, Call call) {
        Drama d = drama(p);
        if (d == null) throw new ApiError(404, "short play not found");
        int free = p.integer(0, "freeEpisodes");
        if (u != null && free > 0) u.unlockedUpTo.merge(d.id, Math.min(free, d.total), Math::max);
        Map<String, Object> m = info(d, u, call);
        List<Map<String, Object>> episodes = new ArrayList<>();
        for (int i = 1; i <= d.total; i++) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("index", i);
            // sdkType 0 episodes play through the short-play SDK by this id (/ps/shortplay/detail)
            if (d.sdkType == 0) e.put("vid", d.vid(i));
            e.put("unlocked", i <= unlocked(u, d));
            episodes.add(e);
        }
        m.put("episodes", episodes);
        return m;
    }

    /** The catalogue in its order (or by hot score, highest first); dramas the user's tags pick first. */
    private List<Drama> ordered(User u, boolean byHot) {
        List<Drama> list = new ArrayList<>(catalogue.dramas.values());
        if (byHot) list.sort((a, b) -> Integer.compare(b.hot, a.hot));
        if (u != null && !u.preferredTags.isEmpty()) {
            // dramas with a tag the user picked come first; the order stays otherwise
            list.sort((a, b) -> Boolean.compare(!preferred(u, a), !preferred(u, b)));
        }
        return list;
    }

    private static boolean preferred(User u, Drama d) {
        for (Long tag : d.tags) if (u.preferredTags.contains(tag)) return true;
        for (Long cat : d.categories) if (u.preferredTags.contains(cat)) return true;
        return false;
    }

    private List<Map<String, Object>> infos(List<Drama> dramas, User u, Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Drama d : dramas) out.add(info(d, u, call));
        return out;
    }

    /** ellatia/recommend/v1: the dramas listed under recommendType, filtered by a search keyword. */
    private Object recommend(User u, Params p, Call call) {
        int type = p.integer(0, "recommendType");
        String keyword = p.str("search", "keyword");
        List<Drama> out = new ArrayList<>();
        for (Drama d : ordered(u, false)) {
            if (type > 0 && !d.recommendTypes.contains(type)) continue;
            if (keyword != null && !keyword.isEmpty()) {
                String k = keyword.toLowerCase(Locale.ROOT);
                if (!d.title.toLowerCase(Locale.ROOT).contains(k) && !d.desc.toLowerCase(Locale.ROOT).contains(k)) continue;
            }
            out.add(d);
        }
        return infos(out, u, call);
    }

    /** ellatia/get/category/recommend/v1: hot dramas the user has not collected. */
    private Object hot(User u, Call call) {
        List<Drama> out = new ArrayList<>();
        for (Drama d : ordered(u, true)) {
            if (u == null || !u.collects.contains(d.id)) out.add(d);
        }
        return infos(out, u, call);
    }

    /** ellatia/category/v1 (categories) and ellatia/category/tag (tags), each with its dramas. */
    private Object categories(User u, Call call, boolean tags) {
        Map<Long, String> groups = tags ? catalogue.tags : catalogue.categories;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Long, String> g : groups.entrySet()) {
            List<Drama> members = new ArrayList<>();
            for (Drama d : ordered(u, false)) {
                if ((tags ? d.tags : d.categories).contains(g.getKey())) members.add(d);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryId", g.getKey());
            m.put("content", g.getValue());
            m.put("ellatiaInfoVOList", infos(members, u, call));
            out.add(m);
        }
        return out;
    }

    /** ellatia/user/add/tag: stores the picked tag (or category) ids; recommendations put them first. */
    private Object addTags(User u, Params p) {
        for (String id : p.list("categoryIds", "tagIds", "ids", "tags", "categoryId", "tagId")) {
            try {
                u.preferredTags.add(Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // a name rather than an id is not a tag this server knows
            }
        }
        return null;
    }

    /** ellatia/collect/v1: status is the collect state the app shows; the call turns it over. */
    private Object collect(User u, Params p) {
        Drama d = drama(p);
        if (d == null) throw new ApiError(404, "short play not found");
        boolean collected = p.has("status") ? p.integer(0, "status") == 1 : u.collects.contains(d.id);
        u.collects.remove(d.id);
        if (!collected) u.collects.add(d.id);
        return true;
    }

    private Object collectList(User u, Call call) {
        List<Drama> out = new ArrayList<>();
        for (Long id : u.collects) out.add(0, catalogue.drama(id));
        return infos(out, u, call);
    }

    /**
     * ellatia/watch/v1 (an episode started) and ellatia/watch/finish/v1 (an episode ended, so the
     * next one is where to go on): both move the drama to the top of the history and count for tasks.
     */
    private Object watch(User u, Params p, boolean finished) {
        Drama d = drama(p);
        if (d == null) throw new ApiError(404, "short play not found");
        int episode = Math.max(1, Math.min(d.total,
                p.integer(1, "whichEpisode", "episode", "episodeIndex", "index")));
        Watch w = u.history.remove(d.id);
        if (w == null) w = new Watch();
        w.episode = finished ? Math.min(d.total, episode + 1) : episode;
        w.time = now();
        u.history.put(d.id, w);
        rollWatchDay(u);
        u.episodesToday.add(d.id + ":" + episode);
        u.dramasToday.add(d.id);
        if (finished) return true;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", 1);
        return m;
    }

    private Object history(User u, Call call) {
        List<Drama> out = new ArrayList<>();
        for (Long id : u.history.keySet()) out.add(0, catalogue.drama(id));
        return infos(out, u, call);
    }

    // ---- feedback ----

    private Object feedbackTypes() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : catalogue.rules.getAsJsonArray("feedbackTypes")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("typeId", t.get("typeId").getAsString());
            m.put("type", t.get("type").getAsString());
            m.put("questionList", new ArrayList<>());
            m.put("isSelect", false);
            out.add(m);
        }
        return out;
    }

    private Object feedbackQuestions(Params p) {
        String typeId = p.str("typeId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : catalogue.rules.getAsJsonArray("feedbackTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (typeId != null && !typeId.equals(t.get("typeId").getAsString())) continue;
            for (JsonElement q : t.getAsJsonArray("questions")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("typeId", t.get("typeId").getAsString());
                m.put("question", q.getAsJsonObject().get("question").getAsString());
                m.put("questionId", q.getAsJsonObject().get("questionId").getAsString());
                m.put("isSelect", false);
                out.add(m);
            }
        }
        return out;
    }

    /** universal/upload: keeps each uploaded file and answers the URLs it is served at. */
    private Object upload(User u, Params p, Call call) {
        List<String> urls = new ArrayList<>();
        for (List<Params.Upload> list : p.files.values()) {
            for (Params.Upload f : list) {
                String name = (nextFileId++) + "-" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, f);
                urls.add(call.base + "files/" + name);
            }
        }
        return urls;
    }

    private Object submitFeedback(User u, Params p) {
        Feedback f = new Feedback();
        f.id = nextFeedbackId++;
        f.typeId = nz(p.str("typeId"));
        f.question = nz(p.str("question"));
        f.userQuestion = nz(p.str("userQuestion"));
        f.questionScreen = nz(p.str("questionScreen"));
        f.contactInformation = nz(p.str("contactInformation"));
        f.createTime = now();
        u.feedback.add(f);
        return true;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** A feedback thread as the app's FeedBackBean; status 1 once it has a reply from the team. */
    private static Map<String, Object> feedbackBean(Feedback f) {
        boolean answered = false;
        for (Reply r : f.replies) answered |= r.replyType != 1;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.id);
        m.put("typeId", f.typeId);
        m.put("question", f.question);
        m.put("userQuestion", f.userQuestion);
        m.put("questionScreen", f.questionScreen);
        m.put("contactInformation", f.contactInformation);
        m.put("createTime", f.createTime);
        m.put("status", answered ? 1 : 0);
        m.put("readStatus", f.readStatus);
        m.put("replyType", 1);
        m.put("replayContent", f.userQuestion);
        return m;
    }

    private Object feedbackList(User u, Params p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Feedback f : u.feedback) out.add(0, feedbackBean(f));
        return page(out, p);
    }

    private Feedback thread(User u, Params p) {
        int id = p.integer(0, "feedbackId", "id");
        for (Feedback f : u.feedback) if (f.id == id) return f;
        throw new ApiError(404, "no such feedback: " + id);
    }

    /** feedback/reply/list: the thread's replies, oldest first; reading it marks the thread read. */
    private Object replyList(User u, Params p) {
        Feedback f = thread(u, p);
        f.readStatus = 1;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Reply r : f.replies) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("question", "");
            m.put("userQuestion", "");
            m.put("createTime", r.createTime);
            m.put("status", 0);
            m.put("readStatus", 1);
            m.put("replyType", r.replyType);
            m.put("replayContent", r.content);
            out.add(m);
        }
        return out;
    }

    /** feedback/reply: the user's reply joins the thread (replyType 1, as the app marks its own). */
    private Object reply(User u, Params p) {
        Feedback f = thread(u, p);
        String content = p.str("feedbackReplyContent");
        if (content == null || content.trim().isEmpty()) throw new ApiError(400, "feedbackReplyContent is empty");
        Reply r = new Reply();
        r.replyType = 1;
        r.content = content.trim();
        r.createTime = now();
        f.replies.add(r);
        return true;
    }
}
