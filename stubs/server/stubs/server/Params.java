// Stand-in for the app's server (ReelRocket HTTP API and the short-play SDK's server), written for this project.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request's parameters, whatever way the app sent them: URL query, form body, JSON object body
 * or multipart parts. Later sources win over earlier ones for the same name.
 */
final class Params {

    /** A file part of a multipart body. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, List<JsonElement>> values = new LinkedHashMap<>();
    final Map<String, List<Upload>> files = new LinkedHashMap<>();
    /** The body as sent; the SDK endpoints and ellatia/upload read it whole. */
    final byte[] body;
    /** The body parsed as JSON, or null when it is not JSON. */
    final JsonElement json;

    Params(String rawQuery, String contentType, byte[] body) {
        this.body = body;
        parseUrlEncoded(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        JsonElement parsed = null;
        if (type.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            try {
                parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException notJson) {
                parsed = null;
            }
            if (parsed != null && parsed.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                    put(e.getKey(), e.getValue());
                }
            }
        }
        this.json = parsed;
    }

    private void put(String name, JsonElement value) {
        values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            put(name, new com.google.gson.JsonPrimitive(value));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (fileName != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(fileName, partType, data));
                } else {
                    put(name, new com.google.gson.JsonPrimitive(new String(data, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        String marker = key + "=\"";
        int at = -1;
        int from = 0;
        // "name=" also occurs inside "filename=", so look for one preceded by a separator
        while ((at = headers.indexOf(marker, from)) >= 0) {
            char before = at == 0 ? ' ' : headers.charAt(at - 1);
            if (before == ' ' || before == ';') break;
            from = at + 1;
        }
        if (at < 0) return null;
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : headers.substring(at + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    boolean has(String name) {
        return values.containsKey(name);
    }

    JsonElement element(String name) {
        List<JsonElement> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The first of the names that was sent, as text; null when none was. */
    String str(String... names) {
        for (String name : names) {
            JsonElement e = element(name);
            if (e == null || e.isJsonNull()) continue;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    long num(long fallback, String... names) {
        String s = str(names);
        if (s == null || s.trim().isEmpty()) return fallback;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    int integer(int fallback, String... names) {
        return (int) num(fallback, names);
    }

    /** Every value under the names: JSON arrays, repeated parameters and comma-separated text. */
    List<String> list(String... names) {
        List<String> out = new ArrayList<>();
        for (String name : names) {
            List<JsonElement> list = values.get(name);
            if (list == null) continue;
            for (JsonElement e : list) addAll(out, e);
        }
        return out;
    }

    private static void addAll(List<String> out, JsonElement e) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) addAll(out, item);
            return;
        }
        String text = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        text = text.trim();
        if (text.startsWith("[") && text.endsWith("]")) {
            try {
                addAll(out, JsonParser.parseString(text));
                return;
            } catch (RuntimeException notJson) {
                text = text.substring(1, text.length() - 1);
            }
        }
        for (String piece : text.split(",")) {
            piece = piece.trim().replace("\"", "");
            if (!piece.isEmpty()) out.add(piece);
        }
    }

    JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
