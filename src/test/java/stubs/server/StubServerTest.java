/*
 * Logs in to a StubServer, reads the coin balance, then drives coin unlocks or daily check-ins
 * over HTTP and checks the balance after each.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server stand-in keeps coins, unlocks and check-ins per account across HTTP calls. */
public class StubServerTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private String login() throws Exception {
        JsonObject bean = call("login/v1", null, "{\"uuId\":\"gaid-1\",\"bundleId\":\"com.tv.reelrocket\"}");
        return bean.getAsJsonObject("data").get("accessToken").getAsString();
    }

    private int points(String token) throws Exception {
        return call("ellatia/user/point", token, null).getAsJsonObject("data").get("point").getAsInt();
    }

    private JsonObject unlock(String token, int episode) throws Exception {
        return call("ellatia/check/and/unlock/v3", token,
                "{\"ellatiaId\":101001,\"whichEpisode\":" + episode + ",\"type\":0,\"sdkType\":0}").getAsJsonObject("data");
    }

    @Test
    public void unlockingByCoinsLowersThemUntilTheyRunShort() throws Exception {
        String token = login();
        int coins = points(token);
        // 101001 has 5 free episodes at 30 coins each
        JsonObject first = unlock(token, 6);
        assertEquals(200, first.get("status").getAsInt());
        assertEquals(6, first.get("freeEpisodes").getAsInt());
        assertEquals(coins - 30, points(token));
        unlock(token, 7);
        unlock(token, 8);
        // Episodes 6 to 8 cost 30 coins each, so the fourth unlock gets status 3 and the balance
        // stays 90 below the start.
        assertEquals(3, unlock(token, 9).get("status").getAsInt());
        assertEquals(coins - 90, points(token));
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() throws Exception {
        String token = login();
        int coins = points(token);
        assertEquals(200, call("user/sign", token, "{}").get("code").getAsInt());
        assertEquals(coins + 10, points(token));
        assertEquals(400, call("user/sign", token, "{}").get("code").getAsInt());
        assertEquals(coins + 10, points(token));
    }
}
