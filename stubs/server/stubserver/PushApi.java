package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

/**
 * Stands in for the push service (OneSignal's sender): GET /stub/push?slug={story slug} composes
 * the push a device gets for that story, GET /stub/push?alert={text} a push that only opens Home.
 * The answer is the push message's data as a flat JSON object ("custom" holds OneSignal's JSON:
 * "i" the notification id, "a" the app's data). It carries no OneSignal "alert", so OneSignal
 * shows nothing itself and the app's NotificationHandler builds the notification. To deliver it,
 * the app's host broadcasts it as com.google.android.c2dm.intent.RECEIVE with each key as a
 * string extra (OneSignal's GcmBroadcastReceiver takes it from there).
 */
final class PushApi {
    private final ContentServer server;
    private final ContentApi content;

    PushApi(ContentServer server, ContentApi content) {
        this.server = server;
        this.content = content;
    }

    void register(ContentServer server) {
        server.route("GET", "/stub/push", this::push);
    }

    private void push(Exchange ex) throws IOException {
        JsonObject data = new JsonObject();
        String slug = ex.query("slug");
        String alert = ex.query("alert");
        if (slug == null) {
            data.addProperty("type", "home");
            data.addProperty("alert", alert == null ? "" : alert);
        } else {
            JsonObject story = content.storyBySlug(slug);
            if (story == null) {
                ex.error(404, "no story " + slug);
                return;
            }
            String s3Key = ContentApi.string(story, "hero-image-s3-key");
            JsonObject pushed = new JsonObject();
            pushed.addProperty("headline", ContentApi.string(story, "headline"));
            pushed.addProperty("slug", slug);
            pushed.addProperty("hero-image-s3-key", s3Key);
            pushed.addProperty("story-content-id", ContentApi.string(story, "story-content-id"));
            data.addProperty("type", "story");
            data.addProperty("alert", alert == null ? ContentApi.string(story, "headline") : alert);
            data.addProperty("hero-image-url", s3Key.isEmpty() ? "" : server.baseUrl() + s3Key);
            data.add("story", pushed);
        }
        JsonObject custom = new JsonObject();
        custom.addProperty("i", UUID.randomUUID().toString());
        custom.add("a", data);
        JsonObject message = new JsonObject();
        message.addProperty("custom", custom.toString());
        ex.json(200, message);
    }
}
