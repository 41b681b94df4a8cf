package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Stands in for the content server: one request to it and its answer (query, path groups, JSON
 * body, paging by offset and limit, JSON and byte responses).
 */
public final class Exchange {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int DEFAULT_LIMIT = 20;

    private final HttpExchange http;
    private final Matcher path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private boolean answered;

    Exchange(HttpExchange http, Matcher path) {
        this.http = http;
        this.path = path;
        parse(http.getRequestURI().getRawQuery(), query);
    }

    /** Adds the decoded pairs of a query or form body ("a=1&b=2") to the map. */
    private static void parse(String raw, Map<String, String> into) {
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                into.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    public String group(int index) {
        return path.group(index);
    }

    /** The query value, or null when the key is absent. */
    public String query(String key) {
        return query.get(key);
    }

    public Map<String, String> queryMap() {
        return query;
    }

    public int intQuery(String key, int fallback) {
        String value = query(key);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    public String bodyText() throws IOException {
        try (InputStream in = http.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The body's form fields (application/x-www-form-urlencoded). */
    public Map<String, String> formBody() throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        parse(bodyText(), fields);
        return fields;
    }

    /** The body as a JSON object, or null (after answering 400) when it is not one. */
    public JsonObject jsonBody() throws IOException {
        String text = bodyText();
        try {
            JsonElement element = new JsonParser().parse(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        error(400, "the body must be a JSON object");
        return null;
    }

    /** The slice [offset, offset + limit) of the items, by this request's offset and limit. */
    public JsonArray page(List<? extends JsonElement> items) {
        int offset = Math.max(0, intQuery("offset", 0));
        int limit = Math.max(0, intQuery("limit", DEFAULT_LIMIT));
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    public void responseHeader(String name, String value) {
        http.getResponseHeaders().set(name, value);
    }

    public void json(int status, JsonElement body) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The item as JSON, or 404 with the message when there is none. */
    public void found(JsonElement item, String missing) throws IOException {
        if (item == null) {
            error(404, missing);
        } else {
            json(200, item);
        }
    }

    /** A small HTML page: the title as title and heading, then the body's HTML. */
    public void html(String title, String bodyHtml) throws IOException {
        String escaped = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escaped + "</title></head>"
                + "<body><h1>" + escaped + "</h1>" + bodyHtml + "</body></html>";
        send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public void error(int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        json(status, body);
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        if (answered) {
            return;
        }
        answered = true;
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }
}
