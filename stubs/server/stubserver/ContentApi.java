package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the content server's SDK API: publisher config, app versions, story lists, a story
 * by slug and search, sections, authors, magazine story collections, collections by slug, bulk and entities,
 * answered from config.json, stories.json, authors.json, magazines.json and entities.json.
 */
final class ContentApi {
    private final JsonObject config;
    private final List<JsonObject> stories;
    private final List<JsonObject> authors;
    private final JsonObject magazines;
    private final List<JsonObject> entities;

    ContentApi(ContentServer server) throws IOException {
        config = server.data("config.json").getAsJsonObject();
        stories = objects(server.data("stories.json").getAsJsonArray());
        stories.sort((a, b) -> Long.compare(b.get("first-published-at").getAsLong(), a.get("first-published-at").getAsLong()));
        authors = objects(server.data("authors.json").getAsJsonArray());
        magazines = server.data("magazines.json").getAsJsonObject();
        entities = objects(server.data("entities.json").getAsJsonArray());
    }

    void register(ContentServer server) {
        server.route("GET", "/api/v1/config", ex -> ex.json(200, config));
        server.route("POST", "/api/v1/app-versions", this::appVersion);
        server.route("GET", "/api/v1/stories", ex -> ex.json(200, ex.page(stories(ex.query("section"), ex.query("tag")))));
        server.route("GET", "/api/v1/stories-by-slug", this::storyBySlug);
        server.route("GET", "/api/v1/search", this::search);
        server.route("GET", "/api/v1/sections", this::sections);
        server.route("GET", "/api/v1/authors", ex -> ex.json(200, ex.page(authors)));
        server.route("GET", "/api/v1/authors/([^/]+)", ex -> ex.found(byKey(authors, "id", ex.group(1)), "no author " + ex.group(1)));
        server.route("GET", "/api/v1/story-collections/content", this::storyCollections);
        server.route("GET", "/api/story-collection", this::storyCollection);
        server.route("GET", "/api/v1/collections/([^/]+)", this::collection);
        server.route("POST", "/api/v1/bulk", this::bulk);
        server.route("GET", "/api/v1/entities", this::entityList);
        server.route("GET", "/api/v1/entities/([^/]+)", ex -> ex.found(entity(byKey(entities, "id", ex.group(1))), "no entity " + ex.group(1)));
    }

    JsonObject storyBySlug(String slug) {
        return byKey(stories, "slug", slug);
    }

    private void storyBySlug(Exchange ex) throws IOException {
        ex.found(storyBySlug(ex.query("slug")), "no story " + ex.query("slug"));
    }

    private void appVersion(Exchange ex) throws IOException {
        if (!config.get("publisher-name").getAsString().equals(ex.query("publisher-name"))) {
            ex.error(404, "unknown publisher " + ex.query("publisher-name"));
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("publisher-name", ex.query("publisher-name"));
        result.addProperty("version", ex.intQuery("version", 0));
        ex.json(200, result);
    }

    /** Newest first; of the section (by name) and with the tag when those are given. */
    private List<JsonObject> stories(String section, String tag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject story : stories) {
            if ((section == null || hasName(story, "sections", section)) && (tag == null || hasName(story, "tags", tag))) {
                found.add(story);
            }
        }
        return found;
    }

    /** Stories holding every word of the term (headline, summary, tags or element text) and by the author. */
    private void search(Exchange ex) throws IOException {
        String term = ex.query("term");
        String authorId = ex.query("author-id");
        JsonObject author = authorId == null ? null : byKey(authors, "id", authorId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject story : stories) {
            boolean byAuthor = authorId == null || author != null
                    && author.get("name").getAsString().equalsIgnoreCase(string(story, "author-name"));
            if (byAuthor && (term == null || containsWords(story, term))) {
                found.add(story);
            }
        }
        JsonObject results = new JsonObject();
        results.add("stories", ex.page(found));
        JsonObject body = new JsonObject();
        body.add("results", results);
        ex.json(200, body);
    }

    private boolean containsWords(JsonObject story, String term) {
        StringBuilder text = new StringBuilder();
        text.append(string(story, "headline")).append(' ').append(string(story, "summary"));
        for (JsonElement tag : story.getAsJsonArray("tags")) {
            text.append(' ').append(string(tag.getAsJsonObject(), "name"));
        }
        for (JsonElement card : story.getAsJsonArray("cards")) {
            appendText(card.getAsJsonObject().getAsJsonArray("story-elements"), text);
        }
        String haystack = text.toString().replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
        for (String word : term.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static void appendText(JsonArray elements, StringBuilder text) {
        if (elements == null) {
            return;
        }
        for (JsonElement item : elements) {
            JsonObject element = item.getAsJsonObject();
            text.append(' ').append(string(element, "title")).append(' ').append(string(element, "text"));
            if (element.has("metadata") && element.get("metadata").isJsonObject()) {
                text.append(' ').append(string(element.getAsJsonObject("metadata"), "content"));
            }
            appendText(element.getAsJsonArray("story-elements"), text);
        }
    }

    private void sections(Exchange ex) throws IOException {
        JsonArray sections = new JsonArray();
        for (JsonElement meta : config.getAsJsonArray("sections")) {
            JsonObject section = new JsonObject();
            section.add("id", meta.getAsJsonObject().get("id"));
            section.add("name", meta.getAsJsonObject().get("name"));
            sections.add(section);
        }
        ex.json(200, sections);
    }

    /** Magazine issues with the tag (all tags when none), newest collection-date first. */
    private void storyCollections(Exchange ex) throws IOException {
        String tag = ex.query("tag");
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> issues : magazines.entrySet()) {
            if (tag == null || issues.getKey().equalsIgnoreCase(tag)) {
                found.addAll(objects(issues.getValue().getAsJsonArray()));
            }
        }
        String sortBy = ex.query("sort-by") == null ? "collection-date" : ex.query("sort-by");
        found.sort((a, b) -> Long.compare(number(b, sortBy), number(a, sortBy)));
        JsonArray page = new JsonArray();
        for (JsonElement issue : ex.page(found)) {
            page.add(withStories(issue.getAsJsonObject(), ex.query("fields")));
        }
        JsonObject body = new JsonObject();
        body.add("story-collections", page);
        ex.json(200, body);
    }

    private void storyCollection(Exchange ex) throws IOException {
        for (Map.Entry<String, JsonElement> issues : magazines.entrySet()) {
            JsonObject issue = byKey(objects(issues.getValue().getAsJsonArray()), "id", ex.query("id"));
            if (issue != null) {
                ex.json(200, withStories(issue, ex.query("fields")));
                return;
            }
        }
        ex.error(404, "no story collection " + ex.query("id"));
    }

    /** The issue with its story ids replaced by the stories, cut to the fields asked for. */
    private JsonObject withStories(JsonObject issue, String fields) {
        JsonObject copy = issue.deepCopy();
        JsonArray full = new JsonArray();
        for (JsonElement id : issue.getAsJsonArray("stories")) {
            JsonObject story = byKey(stories, "id", id.getAsString());
            if (story != null) {
                full.add(withFields(story, fields));
            }
        }
        copy.add("stories", full);
        return copy;
    }

    /** A section's stories as a collection, by the section's slug. */
    private void collection(Exchange ex) throws IOException {
        JsonObject section = byKey(objects(config.getAsJsonArray("sections")), "slug", ex.group(1));
        if (section == null) {
            ex.error(404, "no collection " + ex.group(1));
            return;
        }
        List<JsonObject> items = new ArrayList<>();
        String itemType = ex.query("item-type");
        for (JsonObject story : stories(section.get("name").getAsString(), null)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", story.get("id").getAsString());
            item.addProperty("type", "story");
            item.add("story", withFields(story, ex.query("fields")));
            if (itemType == null || itemType.equals("story")) {
                items.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("slug", ex.group(1));
        body.add("name", section.get("name"));
        body.addProperty("total-count", items.size());
        body.add("items", ex.page(items));
        ex.json(200, body);
    }

    /**
     * Several story lists at once: {"requests":{name:{"section","tag","offset","limit"}}} answers
     * {"results":{name:{"stories":[...]}}}.
     */
    private void bulk(Exchange ex) throws IOException {
        JsonObject body = ex.jsonBody();
        if (body == null) {
            return;
        }
        if (!body.has("requests") || !body.get("requests").isJsonObject()) {
            ex.error(400, "the body needs a \"requests\" object");
            return;
        }
        JsonObject results = new JsonObject();
        for (Map.Entry<String, JsonElement> request : body.getAsJsonObject("requests").entrySet()) {
            JsonObject query = request.getValue().getAsJsonObject();
            List<JsonObject> found = stories(string(query, "section", null), string(query, "tag", null));
            int offset = query.has("offset") ? query.get("offset").getAsInt() : 0;
            int limit = query.has("limit") ? query.get("limit").getAsInt() : found.size();
            JsonArray page = new JsonArray();
            for (int i = offset; i < found.size() && i < offset + limit; i++) {
                page.add(found.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("stories", page);
            results.add(request.getKey(), result);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        ex.json(200, answer);
    }

    /** Entities whose keys equal every query value given (offset and limit page the list). */
    private void entityList(Exchange ex) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entity : entities) {
            boolean matches = true;
            for (Map.Entry<String, String> filter : ex.queryMap().entrySet()) {
                if (!filter.getKey().equals("offset") && !filter.getKey().equals("limit")) {
                    matches &= filter.getValue().equals(string(entity, filter.getKey(), null));
                }
            }
            if (matches) {
                found.add(entity);
            }
        }
        JsonObject body = new JsonObject();
        body.add("entities", ex.page(found));
        ex.json(200, body);
    }

    private static JsonObject entity(JsonObject item) {
        if (item == null) {
            return null;
        }
        JsonObject body = new JsonObject();
        body.add("entity", item);
        return body;
    }

    private static JsonObject withFields(JsonObject story, String fields) {
        if (fields == null || fields.isEmpty()) {
            return story;
        }
        JsonObject cut = new JsonObject();
        for (String field : fields.split(",")) {
            if (story.has(field.trim())) {
                cut.add(field.trim(), story.get(field.trim()));
            }
        }
        return cut;
    }

    private static boolean hasName(JsonObject story, String listKey, String name) {
        for (JsonElement item : story.getAsJsonArray(listKey)) {
            if (name.equalsIgnoreCase(string(item.getAsJsonObject(), "name"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject byKey(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) {
            if (value != null && value.equals(string(item, key, null))) {
                return item;
            }
        }
        return null;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static long number(JsonObject item, String key) {
        return item.has(key) && item.get(key).isJsonPrimitive() ? item.get(key).getAsLong() : 0;
    }

    static String string(JsonObject item, String key) {
        return string(item, key, "");
    }

    static String string(JsonObject item, String key, String fallback) {
        JsonElement value = item.get(key);
        return value == null || !value.isJsonPrimitive() ? fallback : value.getAsString();
    }
}
