package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the PollType poll service at the publisher config's polltype-host (this server's
 * root), with the polls of polls.json:
 * GET api/v1/polls/{id} (the poll, the signed-in user's vote and, once voted or when the poll
 * shows results always, each opinion's percentage-votes), POST api/v1/polls/{id}/views (counted),
 * POST api/v1/polls/{id}/votes {"vote":{"opinion-id","url"}} (signed in, or anonymous where the poll
 * allows it, each such vote a voter of its own; one vote per user, a changed vote moves the count;
 * the new results are published on the Ably channel
 * polltype-clients:global-stats), POST api/v1/polls/{id}/intentions {"intention":{...}} (answered),
 * POST api/v1/ably/token ({"token"} for the Ably feed), and the web sign-in: GET /login (a form
 * asking an e-mail), POST /login (sets the session cookie, redirects to /me#_=_), GET /me.
 */
final class PollApi {
    static final String CHANNEL = "polltype-clients:global-stats";
    private static final String SESSION_COOKIE = "polltype-session";

    private final ContentServer server;
    /** The live poll results feed; this API issues its keys and publishes through it. */
    private final AblyFeed ablyFeed;
    private final List<JsonObject> polls;
    private final Map<String, String> sessions = new HashMap<>();
    /** Poll id to (user to opinion id). */
    private final Map<String, Map<String, String>> votes = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();

    PollApi(ContentServer server, AblyFeed ablyFeed) throws IOException {
        this.server = server;
        this.ablyFeed = ablyFeed;
        this.polls = ContentApi.objects(server.data("polls.json").getAsJsonArray());
    }

    void register(ContentServer server) {
        server.route("GET", "/api/v1/polls/([^/]+)", ex -> withPoll(ex, poll -> ex.json(200, response(poll, user(ex), false))));
        server.route("POST", "/api/v1/polls/([^/]+)/views", ex -> withPoll(ex, poll -> view(ex, poll)));
        server.route("POST", "/api/v1/polls/([^/]+)/votes", ex -> withPoll(ex, poll -> vote(ex, poll)));
        server.route("POST", "/api/v1/polls/([^/]+)/intentions", ex -> withPoll(ex, poll -> intention(ex, poll)));
        server.route("POST", "/api/v1/ably/token", ex -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", ablyFeed.issueToken());
            ex.json(201, token);
        });
        server.route("GET", "/login", ex -> ex.html("Sign in to vote", "<form method=\"post\" action=\"/login\">"
                + "<input type=\"email\" name=\"email\" placeholder=\"E-mail\"><button type=\"submit\">Sign in</button></form>"));
        server.route("POST", "/login", this::login);
        server.route("GET", "/me", ex -> ex.html(user(ex) == null ? "Not signed in" : "Signed in", ""));
    }

    private interface PollHandler {
        void handle(JsonObject poll) throws IOException;
    }

    private void withPoll(Exchange ex, PollHandler handler) throws IOException {
        JsonObject poll = ContentApi.byKey(polls, "id", ex.group(1));
        if (poll == null) {
            ex.error(404, "no poll " + ex.group(1));
        } else {
            handler.handle(poll);
        }
    }

    /** Counts a view; answers the poll's views record {"domain", "urls"}. */
    private void view(Exchange ex, JsonObject poll) throws IOException {
        synchronized (this) {
            views.merge(ContentApi.string(poll, "id"), 1, Integer::sum);
        }
        JsonObject record = new JsonObject();
        record.addProperty("domain", server.host());
        record.add("urls", new JsonArray());
        ex.json(200, record);
    }

    private void vote(Exchange ex, JsonObject poll) throws IOException {
        String user = user(ex);
        JsonObject body = ex.jsonBody();
        if (body == null) {
            return;
        }
        boolean anonymous = user == null;
        if (anonymous && !poll.getAsJsonObject("settings").get("anonymous-voting?").getAsBoolean()) {
            ex.error(401, "sign in to vote");
            return;
        }
        JsonElement vote = body.get("vote");
        String opinionId = vote != null && vote.isJsonObject() ? ContentApi.string(vote.getAsJsonObject(), "opinion-id", null) : null;
        if (opinion(poll, opinionId) == null) {
            ex.error(400, "no opinion " + opinionId + " in poll " + ContentApi.string(poll, "id"));
            return;
        }
        JsonObject answer;
        String live;
        synchronized (this) {
            Map<String, String> tally = votes.computeIfAbsent(ContentApi.string(poll, "id"), key -> new HashMap<>());
            boolean changeVote = poll.getAsJsonObject("settings").get("change-vote?").getAsBoolean();
            // An anonymous vote is a voter of its own.
            String voter = anonymous ? "anonymous " + UUID.randomUUID() : user;
            if (changeVote || !tally.containsKey(voter)) {
                tally.put(voter, opinionId);
            }
            answer = response(poll, voter, false);
            answer.getAsJsonObject("me").addProperty("has-account", !anonymous);
            live = Exchange.GSON.toJson(response(poll, null, true));
        }
        ablyFeed.publish(CHANNEL, "poll-results", live);
        ex.json(200, answer);
    }

    /** An intention to vote, sent before signing in: answered with the poll as the user sees it. */
    private void intention(Exchange ex, JsonObject poll) throws IOException {
        if (ex.jsonBody() != null) {
            ex.json(200, response(poll, user(ex), false));
        }
    }

    /**
     * {"me", "poll", "statistics"}: the poll with the user's vote; percentages when the user has
     * voted, when the poll always shows results, or for the live feed (withResults).
     */
    private synchronized JsonObject response(JsonObject poll, String user, boolean withResults) {
        String id = ContentApi.string(poll, "id");
        Map<String, String> tally = votes.getOrDefault(id, new HashMap<>());
        String votedOn = user == null ? null : tally.get(user);
        boolean showResults = withResults || votedOn != null
                || "always".equals(ContentApi.string(poll.getAsJsonObject("settings"), "show-results"));
        JsonObject copy = poll.deepCopy();
        JsonArray opinions = copy.getAsJsonArray("opinions");
        for (JsonElement element : opinions) {
            JsonObject opinion = element.getAsJsonObject();
            long count = tally.values().stream().filter(ContentApi.string(opinion, "id")::equals).count();
            if (showResults) {
                opinion.addProperty("percentage-votes", String.format(Locale.ROOT, "%.1f", tally.isEmpty() ? 0.0 : count * 100.0 / tally.size()));
            }
        }
        copy.add("voted-on", opinion(copy, votedOn));
        copy.addProperty("total-votes", String.valueOf(tally.size()));
        JsonObject me = new JsonObject();
        me.addProperty("has-account", user != null);
        me.addProperty("has-qlitics", false);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("created-at", String.valueOf(poll.get("published-at").getAsLong()));
        statistics.addProperty("updated-at", String.valueOf(System.currentTimeMillis()));
        statistics.addProperty("views", String.valueOf(views.getOrDefault(id, 0)));
        statistics.addProperty("votes", String.valueOf(tally.size()));
        JsonObject response = new JsonObject();
        response.add("me", me);
        response.add("poll", copy);
        response.add("statistics", statistics);
        return response;
    }

    private static JsonObject opinion(JsonObject poll, String opinionId) {
        return ContentApi.byKey(ContentApi.objects(poll.getAsJsonArray("opinions")), "id", opinionId);
    }

    /** Signs in with the form's e-mail: a new session cookie, then the redirect the app waits for. */
    private void login(Exchange ex) throws IOException {
        String email = ex.formBody().get("email");
        if (email == null || email.trim().isEmpty()) {
            ex.html("Sign in to vote", "<p>An e-mail address is needed.</p>");
            return;
        }
        String session = UUID.randomUUID().toString();
        synchronized (this) {
            sessions.put(session, email.trim());
        }
        ex.responseHeader("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        ex.responseHeader("Location", server.baseUrl() + "me#_=_");
        ex.send(302, "text/html; charset=utf-8", new byte[0]);
    }

    /** The signed-in user named by the request's session cookie, or null. */
    private synchronized String user(Exchange ex) {
        String cookies = ex.header("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                return sessions.get(pair[1]);
            }
        }
        return null;
    }

}
