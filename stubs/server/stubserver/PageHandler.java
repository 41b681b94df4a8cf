package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Stands in for the image CDN and the web pages the app's web views load: any image path
 * (.png, .jpg, .jpeg, .gif, .webp) answers the placeholder PNG (placeholder.png, one solid
 * circle), and any other GET path answers a small HTML page: a story's headline and summary at
 * its slug (comments, shared links), else a page naming the path (embeds, Metype, policy pages).
 * Registered last, so every other route answers first.
 */
final class PageHandler {
    private final ContentApi content;
    private final byte[] placeholder;

    PageHandler(ContentServer server, ContentApi content) throws IOException {
        this.content = content;
        this.placeholder = Files.readAllBytes(server.dataFile("placeholder.png").toPath());
    }

    void register(ContentServer server) {
        server.route("GET", "(?i).+\\.(png|jpe?g|gif|webp)", ex -> ex.send(200, "image/png", placeholder));
        server.route("GET", "/(.*)", this::page);
    }

    private void page(Exchange ex) throws IOException {
        JsonObject story = content.storyBySlug(ex.group(1));
        String title = story == null ? "/" + ex.group(1) : ContentApi.string(story, "headline");
        String text = story == null ? "A page of the stand-in content server." : ContentApi.string(story, "summary");
        ex.html(title, "<p>" + escape(text) + "</p>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
