package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Stands in for the services around the content server: the analytics event sink
 * (POST api/v1/events, counted; GET /stub/events shows the count and the last events), Firebase
 * Remote Config values (GET /remote-config, from remote-config.json) and Twitter's tweets
 * (GET /twitter/tweets/{id}.json, from tweets.json).
 */
final class ServicesApi {
    private static final int EVENTS_KEPT = 100;

    private final JsonObject remoteConfig;
    private final List<JsonObject> tweets;
    private final Deque<JsonObject> lastEvents = new ArrayDeque<>();
    private long eventCount;

    ServicesApi(ContentServer server) throws IOException {
        remoteConfig = server.data("remote-config.json").getAsJsonObject();
        tweets = ContentApi.objects(server.data("tweets.json").getAsJsonArray());
    }

    void register(ContentServer server) {
        server.route("POST", "/api/v1/events", this::event);
        server.route("GET", "/stub/events", this::events);
        server.route("GET", "/remote-config", ex -> ex.json(200, remoteConfig));
        server.route("GET", "/twitter/tweets/(\\d+)\\.json", ex -> ex.found(ContentApi.byKey(tweets, "id_str", ex.group(1)), "no tweet " + ex.group(1)));
    }

    /** Accepts {"event-type": ..., "event": {...}}. */
    private void event(Exchange ex) throws IOException {
        JsonObject body = ex.jsonBody();
        if (body == null) {
            return;
        }
        JsonElement event = body.get("event");
        if (ContentApi.string(body, "event-type", "").isEmpty() || event == null || !event.isJsonObject()) {
            ex.error(400, "an event needs an event-type and an event object");
            return;
        }
        synchronized (lastEvents) {
            eventCount++;
            lastEvents.addLast(body);
            if (lastEvents.size() > EVENTS_KEPT) {
                lastEvents.removeFirst();
            }
        }
        ex.json(201, new JsonObject());
    }

    /** {"count": all accepted, "events": the last ones, oldest first}; ?event-type= keeps one type. */
    private void events(Exchange ex) throws IOException {
        String type = ex.query("event-type");
        JsonObject body = new JsonObject();
        JsonArray events = new JsonArray();
        synchronized (lastEvents) {
            body.addProperty("count", eventCount);
            for (JsonObject event : lastEvents) {
                if (type == null || type.equals(ContentApi.string(event, "event-type"))) {
                    events.add(event);
                }
            }
        }
        body.add("events", events);
        ex.json(200, body);
    }
}
