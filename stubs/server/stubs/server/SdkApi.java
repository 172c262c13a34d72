// Stand-in for the app's server (ReelRocket HTTP API and the short-play SDK's server), written for this project.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.Catalogue.Drama;
import stubs.server.StubServer.Call;

/**
 * The short-play SDK's server (com/bytedance/sdk/shortplay/internal/NetClient and ShortPlayRequests):
 * POST /ps/access_token/register, /ps/shortplay/detail, /ps/shortplay/search, /ps/shortplay/list and
 * /ps/play_auth_token/get over the sdkType 0 dramas of the catalogue.
 *
 * Bodies travel the way NetClient sends them: with a "Salt" header the body is
 * {"message": Base64(AES/CBC/PKCS5Padding(json))} under the key IdHashUtil.sign(salt) (its 16
 * characters as UTF-8 bytes, also the IV), and the answer comes back the same way with cypher 1;
 * with "x-pgli18n: 4" the body is {"message": Base64(json)} and the answer is
 * {"message": Base64(json), "cypher": 4}; with neither the body is plain JSON and the answer cypher 0.
 */
final class SdkApi {

    private static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;
    private static final long PLAY_URL_LIFE_MS = 3600L * 1000;

    private final Catalogue catalogue;
    private final String securityKey;

    SdkApi(Catalogue catalogue, String securityKey) {
        this.catalogue = catalogue;
        this.securityKey = securityKey;
    }

    /** The answer body for one /ps/ call. */
    String handle(Call call) {
        String salt = call.header("Salt");
        boolean t = "4".equals(call.header("x-pgli18n"));
        JsonObject request;
        try {
            request = decodeRequest(call.params.body, salt, t);
        } catch (RuntimeException e) {
            // 10014 makes NetClient send the request again the salted way
            return encodeAnswer(error(t ? 10014 : 10000, "request body could not be read"), salt, t);
        }
        JsonObject answer;
        switch (call.path) {
            case "/ps/access_token/register": answer = register(request); break;
            case "/ps/shortplay/detail": answer = authorized(call) ? detail(request, call) : badToken(); break;
            case "/ps/shortplay/search": answer = authorized(call) ? search(request, call) : badToken(); break;
            case "/ps/shortplay/list": answer = authorized(call) ? list(request, call) : badToken(); break;
            case "/ps/play_auth_token/get": answer = authorized(call) ? playAuth(request, call) : badToken(); break;
            default: answer = error(10404, "no such path: " + call.path);
        }
        return encodeAnswer(answer, salt, t);
    }

    // ---- wire format ----

    /** IdHashUtil.sign: the first 16 lower-case hex digits of MD5(securityKey + id). */
    String sign(String id) {
        return md5Hex(securityKey + id).toLowerCase(Locale.ROOT).substring(0, 16);
    }

    static byte[] aes(int mode, byte[] data, String key) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private JsonObject decodeRequest(byte[] body, String salt, boolean t) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) return new JsonObject();
        JsonObject outer = JsonParser.parseString(text).getAsJsonObject();
        if (salt != null && !salt.isEmpty()) {
            byte[] cipherText = Base64.getMimeDecoder().decode(outer.get("message").getAsString());
            byte[] plain = aes(Cipher.DECRYPT_MODE, cipherText, sign(salt));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (t) {
            byte[] plain = Base64.getMimeDecoder().decode(outer.get("message").getAsString());
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return outer;
    }

    private String encodeAnswer(JsonObject answer, String salt, boolean t) {
        String json = answer.toString();
        JsonObject outer = new JsonObject();
        if (salt != null && !salt.isEmpty()) {
            byte[] cipherText = aes(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8), sign(salt));
            outer.addProperty("message", Base64.getEncoder().encodeToString(cipherText));
            outer.addProperty("cypher", 1);
        } else if (t) {
            outer.addProperty("message", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
            outer.addProperty("cypher", 4);
        } else {
            outer.addProperty("message", json);
            outer.addProperty("cypher", 0);
        }
        return outer.toString();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.addProperty("req_id", UUID.randomUUID().toString().replace("-", ""));
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("req_id", UUID.randomUUID().toString().replace("-", ""));
        return o;
    }

    // ---- access tokens ----

    /**
     * /ps/access_token/register: checks the signature IdHashUtil.sha1Sorted(nonce, securityKey,
     * timestamp, uuid) and issues a token good for 7 days ("expire" is that span in milliseconds).
     */
    private JsonObject register(JsonObject r) {
        String nonce = str(r, "nonce");
        String timestamp = str(r, "timestamp");
        String uuid = str(r, "uuid");
        List<String> parts = new ArrayList<>();
        for (String s : new String[]{nonce, securityKey, timestamp, uuid}) if (s != null) parts.add(s);
        Collections.sort(parts);
        String expected = hex(digest(String.join("", parts), "SHA1"));
        if (!expected.equalsIgnoreCase(str(r, "signature"))) return error(10003, "signature mismatch");
        long expiry = System.currentTimeMillis() + TOKEN_LIFE_MS;
        String payload = uuid + "." + expiry;
        JsonObject data = new JsonObject();
        data.addProperty("access_token", payload + "." + md5Hex(securityKey + payload));
        data.addProperty("expire", TOKEN_LIFE_MS);
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** Tokens carry their own expiry and a digest over it, so they outlive a restart of this server. */
    private boolean authorized(Call call) {
        String token = call.header("accesstoken");
        if (token == null) return false;
        int cut = token.lastIndexOf('.');
        if (cut < 0) return false;
        String payload = token.substring(0, cut);
        if (!md5Hex(securityKey + payload).equals(token.substring(cut + 1))) return false;
        try {
            return Long.parseLong(payload.substring(payload.lastIndexOf('.') + 1)) > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject badToken() {
        return error(10002, "access token invalid or expired");
    }

    // ---- dramas ----

    private List<Drama> sdkDramas() {
        List<Drama> out = new ArrayList<>();
        for (Drama d : catalogue.dramas.values()) if (d.sdkType == 0) out.add(d);
        return out;
    }

    private Drama sdkDrama(long id) {
        Drama d = catalogue.drama(id);
        return d != null && d.sdkType == 0 ? d : null;
    }

    /** The play sources of one episode: two definitions, each with a play credential. */
    private JsonArray playInfoList(Drama d, String vid, Call call) {
        JsonArray list = new JsonArray();
        String[][] definitions = {{"720p", "720", "1280", "1200000"}, {"480p", "480", "854", "600000"}};
        for (String[] def : definitions) {
            String auth = md5Hex(securityKey + vid + def[0] + (System.currentTimeMillis() + PLAY_URL_LIFE_MS));
            String url = call.base + "media/" + vid + "_" + def[0] + ".mp4?auth=" + auth;
            JsonObject o = new JsonObject();
            o.addProperty("PlayAuth", auth);
            o.addProperty("Duration", d.episodeSeconds);
            o.addProperty("MainPlayUrl", url);
            o.addProperty("BackupPlayUrl", url + "&backup=1");
            o.addProperty("FileId", md5Hex(vid + def[0]).toLowerCase(Locale.ROOT));
            o.addProperty("Bitrate", Long.parseLong(def[3]));
            o.addProperty("Definition", def[0]);
            o.addProperty("Width", Integer.parseInt(def[1]));
            o.addProperty("Height", Integer.parseInt(def[2]));
            o.addProperty("Format", "mp4");
            o.addProperty("Codec", "h264");
            list.add(o);
        }
        return list;
    }

    private JsonObject episode(Drama d, int index, Call call) {
        JsonObject e = new JsonObject();
        e.addProperty("episode_index", index);
        e.addProperty("vid", d.vid(index));
        e.add("play_info_list", playInfoList(d, d.vid(index), call));
        return e;
    }

    /** One drama as ShortPlayDetail.fromJson reads it, with all its episodes. */
    private JsonObject detailJson(Drama d, Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("title", d.title);
        o.addProperty("desc", d.desc);
        o.addProperty("cover_image", call.url(d.cover));
        o.addProperty("shortplay_id", d.id);
        o.addProperty("total", d.total);
        o.addProperty("progress_state", d.progressState);
        o.addProperty("language", d.language);
        JsonObject categories = new JsonObject();
        for (Long c : d.categories) categories.addProperty(String.valueOf(c), catalogue.categories.get(c));
        o.add("category", categories);
        JsonArray episodes = new JsonArray();
        for (int i = 1; i <= d.total; i++) episodes.add(episode(d, i, call));
        o.add("episodes", episodes);
        return o;
    }

    /** /ps/shortplay/detail: count episodes from index (1-based) of one drama. */
    private JsonObject detail(JsonObject r, Call call) {
        Drama d = sdkDrama(num(r, "shortplay_id", -1));
        if (d == null) return error(10004, "short play not found");
        int index = (int) Math.max(1, num(r, "index", 1));
        int count = (int) num(r, "count", d.total);
        JsonArray episodes = new JsonArray();
        for (int i = index; i <= d.total && i < index + Math.max(count, 1); i++) episodes.add(episode(d, i, call));
        JsonObject data = new JsonObject();
        data.addProperty("country", "US");
        data.addProperty("play_url_expire_time", PLAY_URL_LIFE_MS);
        data.add("episodes", episodes);
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** A page (1-based) of dramas, as search and list answer it. */
    private JsonObject page(List<Drama> dramas, JsonObject r, Call call) {
        int page = (int) Math.max(1, num(r, "page", 1));
        int size = (int) Math.max(1, num(r, "page_size", 10));
        int from = Math.min(dramas.size(), (page - 1) * size);
        int to = Math.min(dramas.size(), from + size);
        JsonArray data = new JsonArray();
        for (Drama d : dramas.subList(from, to)) data.add(detailJson(d, call));
        JsonObject o = ok();
        o.addProperty("has_more", to < dramas.size());
        o.addProperty("country", "US");
        o.addProperty("play_url_expire_time", PLAY_URL_LIFE_MS);
        o.add("data", data);
        return o;
    }

    /** /ps/shortplay/search: titles holding the query (is_fuzzy 1 asks for the whole title). */
    private JsonObject search(JsonObject r, Call call) {
        String query = str(r, "query");
        if (query == null || query.isEmpty()) return error(10001, "query is empty");
        boolean exact = num(r, "is_fuzzy", 2) == 1;
        String q = query.toLowerCase(Locale.ROOT);
        List<Drama> hits = new ArrayList<>();
        for (Drama d : sdkDramas()) {
            String title = d.title.toLowerCase(Locale.ROOT);
            if (exact ? title.equals(q) : title.contains(q) || d.desc.toLowerCase(Locale.ROOT).contains(q)) hits.add(d);
        }
        return page(hits, r, call);
    }

    /** /ps/shortplay/list: the feed, optionally only some categories or ids; sort_type 2 = popular first. */
    private JsonObject list(JsonObject r, Call call) {
        List<Long> categories = longs(r, "category_ids");
        List<Long> ids = longs(r, "shortplay_ids");
        List<Drama> out = new ArrayList<>();
        for (Drama d : sdkDramas()) {
            if (!categories.isEmpty() && Collections.disjoint(categories, d.categories)) continue;
            if (!ids.isEmpty() && !ids.contains(d.id)) continue;
            out.add(d);
        }
        if (num(r, "sort_type", 1) == 2) out.sort((a, b) -> Integer.compare(b.hot, a.hot));
        return page(out, r, call);
    }

    /** /ps/play_auth_token/get: fresh play sources for one episode's vid. */
    private JsonObject playAuth(JsonObject r, Call call) {
        String vid = str(r, "vid");
        for (Drama d : sdkDramas()) {
            for (int i = 1; i <= d.total; i++) {
                if (d.vid(i).equals(vid)) {
                    JsonObject o = ok();
                    o.add("play_info_list", playInfoList(d, vid, call));
                    return o;
                }
            }
        }
        return error(10005, "video not found");
    }

    // ---- helpers ----

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String name, long fallback) {
        try {
            JsonElement e = o.get(name);
            return e == null || e.isJsonNull() ? fallback : e.getAsLong();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static List<Long> longs(JsonObject o, String name) {
        List<Long> out = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsLong());
        return out;
    }

    private static byte[] digest(String text, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex, as IdHashUtil writes it. */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }

    private static String md5Hex(String text) {
        return hex(digest(text, "MD5"));
    }
}
