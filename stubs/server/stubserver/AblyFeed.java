package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for Ably's realtime channels, as a long-poll feed for the Ably stand-in:
 * GET /ably/channels/{channel}/messages?key={key}&since={lastId} answers, as soon as the channel
 * holds messages with an id above since (or after about 20 s with none), [{"id","name","data"}...].
 * The key must be a token issued through issueToken() (the poll API's token endpoint), else 401.
 * Server code publishes with publish(channel, name, data).
 */
public final class AblyFeed {
    private static final long WAIT_MS = 20_000;
    private static final int MESSAGES_KEPT = 100;

    private final Map<String, Deque<JsonObject>> channels = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private long lastId;

    /** A new key the feed accepts; the poll API hands it to the app. */
    public synchronized String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    /** Adds a message to the channel and wakes its waiting polls. */
    public synchronized void publish(String channel, String name, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("id", ++lastId);
        message.addProperty("name", name);
        message.addProperty("data", data);
        Deque<JsonObject> messages = channel(channel);
        messages.addLast(message);
        if (messages.size() > MESSAGES_KEPT) {
            messages.removeFirst();
        }
        notifyAll();
    }

    void register(ContentServer server) {
        server.route("GET", "/ably/channels/([^/]+)/messages", this::poll);
    }

    private void poll(Exchange ex) throws IOException {
        JsonArray found;
        synchronized (this) {
            if (!tokens.contains(ex.query("key"))) {
                ex.error(401, "unknown key");
                return;
            }
            long since = ex.intQuery("since", 0);
            long until = System.currentTimeMillis() + WAIT_MS;
            found = after(ex.group(1), since);
            for (long left = WAIT_MS; found.size() == 0 && left > 0; left = until - System.currentTimeMillis()) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                found = after(ex.group(1), since);
            }
        }
        ex.json(200, found);
    }

    private JsonArray after(String channel, long since) {
        JsonArray found = new JsonArray();
        for (JsonObject message : channel(channel)) {
            if (message.get("id").getAsLong() > since) {
                found.add(message);
            }
        }
        return found;
    }

    private Deque<JsonObject> channel(String name) {
        return channels.computeIfAbsent(name, key -> new ArrayDeque<>());
    }
}
