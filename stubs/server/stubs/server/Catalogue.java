// Stand-in for the app's server (ReelRocket HTTP API and the short-play SDK's server), written for this project.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The dramas, categories, tags and rules shipped as catalogue.json and rules.json on the class path. */
final class Catalogue {

    static final class Drama {
        long id;
        int sdkType;
        String title;
        String desc;
        String cover;
        List<Long> categories = new ArrayList<>();
        List<Long> tags = new ArrayList<>();
        int total;
        int freeEpisodes;
        int cost;
        int totalADUnlockCount;
        int progressState;
        String language;
        List<Integer> recommendTypes = new ArrayList<>();
        int hot;
        int episodeSeconds;
        String videoUrl;

        /** The short-play SDK's video id of one episode. */
        String vid(int episode) {
            return "v" + id + "e" + episode;
        }
    }

    final Map<Long, Drama> dramas = new LinkedHashMap<>();
    final Map<Long, String> categories = new LinkedHashMap<>();
    final Map<Long, String> tags = new LinkedHashMap<>();
    final JsonObject rules;

    Catalogue() {
        JsonObject cat = read("catalogue.json");
        for (JsonElement e : cat.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            categories.put(o.get("id").getAsLong(), o.get("name").getAsString());
        }
        for (JsonElement e : cat.getAsJsonArray("tags")) {
            JsonObject o = e.getAsJsonObject();
            tags.put(o.get("id").getAsLong(), o.get("name").getAsString());
        }
        for (JsonElement e : cat.getAsJsonArray("dramas")) {
            JsonObject o = e.getAsJsonObject();
            Drama d = new Drama();
            d.id = o.get("id").getAsLong();
            d.sdkType = o.get("sdkType").getAsInt();
            d.title = o.get("title").getAsString();
            d.desc = o.get("desc").getAsString();
            d.cover = o.get("cover").getAsString();
            for (JsonElement c : o.getAsJsonArray("categories")) d.categories.add(c.getAsLong());
            for (JsonElement t : o.getAsJsonArray("tags")) d.tags.add(t.getAsLong());
            d.total = o.get("total").getAsInt();
            d.freeEpisodes = o.get("freeEpisodes").getAsInt();
            d.cost = o.get("cost").getAsInt();
            d.totalADUnlockCount = o.get("totalADUnlockCount").getAsInt();
            d.progressState = o.get("progressState").getAsInt();
            d.language = o.get("language").getAsString();
            for (JsonElement r : o.getAsJsonArray("recommendTypes")) d.recommendTypes.add(r.getAsInt());
            d.hot = o.get("hot").getAsInt();
            d.episodeSeconds = o.get("episodeSeconds").getAsInt();
            d.videoUrl = o.has("videoUrl") ? o.get("videoUrl").getAsString() : null;
            dramas.put(d.id, d);
        }
        rules = read("rules.json");
    }

    private static JsonObject read(String name) {
        try (InputStream in = Catalogue.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing class-path resource stubs/server/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Drama drama(long id) {
        return dramas.get(id);
    }

    int rule(String name) {
        return rules.get(name).getAsInt();
    }

    JsonObject scene(String scene) {
        JsonObject scenes = rules.getAsJsonObject("scenes");
        if (scenes.has(scene)) return scenes.getAsJsonObject(scene);
        return scenes.getAsJsonObject(rules.get("defaultScene").getAsString());
    }

    int[] signRewards() {
        JsonArray a = rules.getAsJsonArray("signRewards");
        int[] out = new int[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsInt();
        return out;
    }

    JsonObject task(int taskId) {
        for (JsonElement e : rules.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("taskId").getAsInt() == taskId) return e.getAsJsonObject();
        }
        return null;
    }
}
