/*
 * Keeps every account in memory as Gson objects: the seeded users and plans, a map from issued
 * tokens to user objects, and two id counters that the constructor starts at the highest user and
 * subscription ids in the seed data, so new ids follow on. Each routed handler is synchronized on
 * the instance, so requests share that state one at a time. Every sign-in goes through signedIn,
 * which issues a fresh random token and sends it both as the X-QT-AUTH header and as "auth-token"
 * in the body. The profile and subscription routes find the user from that header through
 * tokenUser, which answers 401 itself, so they just return on null. New subscriptions get no
 * "active" flag; withActive sets it on a copy at each answer, from deleted_at and from the start
 * and end timestamps compared with the current time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stands in for the content server's accounts: form login (token in the X-QT-AUTH header),
 * forgot password, the signed-in user's profile and subscriptions, social sign-in, and the app's
 * register-and-subscribe and subscribe-without-login calls. Users and plans come from users.json
 * and plans.json; new users, tokens and subscriptions live while the server runs.
 */
final class AccountApi {
    private static final String AUTH_HEADER = "X-QT-AUTH";

    private final List<JsonObject> users;
    private final List<JsonObject> plans;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private int lastUserId;
    private int lastSubscriptionId;

    AccountApi(ContentServer server) throws IOException {
        users = ContentApi.objects(server.data("users.json").getAsJsonArray());
        plans = ContentApi.objects(server.data("plans.json").getAsJsonArray());
        for (JsonObject user : users) {
            lastUserId = Math.max(lastUserId, user.get("id").getAsInt());
            for (JsonElement subscription : user.getAsJsonArray("subscriptions")) {
                lastSubscriptionId = Math.max(lastSubscriptionId, subscription.getAsJsonObject().get("id").getAsInt());
            }
        }
    }

    void register(ContentServer server) {
        server.route("POST", "/api/v1/login", this::login);
        server.route("POST", "/api/v1/forgot-password", this::forgotPassword);
        server.route("GET", "/api/v1/users/me", this::profile);
        server.route("POST", "/api/v1/users/me", this::updateProfile);
        server.route("GET", "/api/v1/subscriptions", this::subscriptions);
        server.route("POST", "/api/v1/subscriptions/([^/]+)", this::updateSubscription);
        server.route("POST", "/api/v1/login/(facebook|google|twitter)", this::socialLogin);
        server.route("POST", "/api/v1/register-and-subscribe", this::registerAndSubscribe);
        server.route("POST", "/api/v1/subscribe-without-login", this::subscribeWithoutLogin);
    }

    private synchronized void login(Exchange ex) throws IOException {
        JsonObject body = ex.jsonBody();
        if (body == null) {
            return;
        }
        JsonObject user = userByEmail(ContentApi.string(body, "email", null));
        String password = ContentApi.string(body, "password", null);
        if (user == null || password == null || !password.equals(ContentApi.string(user, "password", null))) {
            ex.error(401, "wrong email or password");
            return;
        }
        signedIn(ex, user, publicUser(user));
    }

    private synchronized void forgotPassword(Exchange ex) throws IOException {
        JsonObject body = ex.jsonBody();
        if (body == null) {
            return;
        }
        if (userByEmail(ContentApi.string(body, "email", null)) == null) {
            ex.error(404, "no user with that email");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "a reset link was sent to " + body.get("email").getAsString());
        ex.json(200, answer);
    }

    private synchronized void profile(Exchange ex) throws IOException {
        JsonObject user = tokenUser(ex);
        if (user != null) {
            ex.json(200, profileOf(user));
        }
    }

    /** Merges {"metadata":{"profile":{...}}} into the user's profile. */
    private synchronized void updateProfile(Exchange ex) throws IOException {
        JsonObject user = tokenUser(ex);
        JsonObject body = user == null ? null : ex.jsonBody();
        if (body == null) {
            return;
        }
        JsonElement metadata = body.get("metadata");
        if (metadata == null || !metadata.isJsonObject() || !metadata.getAsJsonObject().has("profile")) {
            ex.error(400, "the body needs metadata.profile");
            return;
        }
        merge(metadata.getAsJsonObject().getAsJsonObject("profile"), user.getAsJsonObject("profile"));
        ex.json(200, profileOf(user));
    }

    private synchronized void subscriptions(Exchange ex) throws IOException {
        JsonObject user = tokenUser(ex);
        if (user != null) {
            JsonArray subscriptions = new JsonArray();
            for (JsonElement subscription : user.getAsJsonArray("subscriptions")) {
                subscriptions.add(withActive(subscription.getAsJsonObject()));
            }
            JsonObject body = new JsonObject();
            body.add("subscriptions", subscriptions);
            ex.json(200, body);
        }
    }

    /** Merges {"metadata":{...}} into the metadata of one of the user's subscriptions. */
    private synchronized void updateSubscription(Exchange ex) throws IOException {
        JsonObject user = tokenUser(ex);
        JsonObject body = user == null ? null : ex.jsonBody();
        if (body == null) {
            return;
        }
        JsonObject subscription = ContentApi.byKey(ContentApi.objects(user.getAsJsonArray("subscriptions")), "id", ex.group(1));
        if (subscription == null) {
            ex.error(404, "no subscription " + ex.group(1) + " for this user");
        } else if (!body.has("metadata") || !body.get("metadata").isJsonObject()) {
            ex.error(400, "the body needs a metadata object");
        } else {
            if (!subscription.has("metadata") || !subscription.get("metadata").isJsonObject()) {
                subscription.add("metadata", new JsonObject());
            }
            merge(body.getAsJsonObject("metadata"), subscription.getAsJsonObject("metadata"));
            subscription.addProperty("updated_at", timestamp(new Date()));
            ex.json(200, withActive(subscription));
        }
    }

    /**
     * Finds the user of the provider's token payload ({"token":{"access-token", "userid",
     * "email"}}): by provider and user id (or access token), else by email, else a new user.
     */
    private synchronized void socialLogin(Exchange ex) throws IOException {
        JsonObject body = ex.jsonBody();
        if (body == null) {
            return;
        }
        JsonElement token = body.get("token");
        if (token == null || !token.isJsonObject() || !token.getAsJsonObject().has("access-token")) {
            ex.error(400, "the body needs token.access-token");
            return;
        }
        JsonObject payload = token.getAsJsonObject();
        String identity = ex.group(1) + ":" + (payload.has("userid")
                ? ContentApi.string(payload, "userid") : payload.get("access-token").toString());
        String email = ContentApi.string(payload, "email", null);
        JsonObject user = null;
        for (JsonObject candidate : users) {
            if (candidate.has("social") && candidate.getAsJsonArray("social").contains(new JsonPrimitive(identity))) {
                user = candidate;
            }
        }
        if (user == null) {
            user = userByEmail(email);
        }
        if (user == null) {
            user = newUser(email, null, email == null ? ex.group(1) + " user" : email);
        }
        if (!user.has("social")) {
            user.add("social", new JsonArray());
        }
        user.getAsJsonArray("social").add(identity);
        JsonObject answer = new JsonObject();
        answer.add("user", publicUser(user));
        signedIn(ex, user, answer);
    }

    /** Registers the member and records the subscription bought; 409 when the email is known. */
    private synchronized void registerAndSubscribe(Exchange ex) throws IOException {
        JsonObject body = ex.jsonBody();
        if (body == null) {
            return;
        }
        JsonObject member = body.has("member") && body.get("member").isJsonObject() ? body.getAsJsonObject("member") : new JsonObject();
        String email = ContentApi.string(member, "email", null);
        String password = ContentApi.string(member, "password", null);
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            ex.error(400, "member.email and member.password are needed");
        } else if (userByEmail(email) != null) {
            ex.error(409, "a user with this email already exists");
        } else {
            JsonObject plan = plan(body);
            if (plan == null) {
                ex.error(422, "unknown subscription plan");
                return;
            }
            JsonObject user = newUser(email, password, ContentApi.string(member, "name", email));
            signedIn(ex, user, subscribe(user, plan, body));
        }
    }

    /** Records the subscription bought for the user known by the email query. */
    private synchronized void subscribeWithoutLogin(Exchange ex) throws IOException {
        JsonObject body = ex.jsonBody();
        if (body == null) {
            return;
        }
        JsonObject user = userByEmail(ex.query("email"));
        JsonObject plan = plan(body);
        if (user == null) {
            ex.error(404, "no user with the email " + ex.query("email"));
        } else if (plan == null) {
            ex.error(422, "unknown subscription plan");
        } else {
            ex.json(200, subscribe(user, plan, body));
        }
    }

    private JsonObject plan(JsonObject body) {
        JsonElement subscription = body.get("subscription");
        if (subscription == null || !subscription.isJsonObject()) {
            return null;
        }
        return ContentApi.byKey(plans, "id", ContentApi.string(subscription.getAsJsonObject(), "accesstype-plan-id", null));
    }

    /** Adds a subscription from the purchase ("payment"."attributes") and answers {"subscription":{...}}. */
    private JsonObject subscribe(JsonObject user, JsonObject plan, JsonObject body) {
        JsonObject payment = new JsonObject();
        if (body.has("payment") && body.getAsJsonObject("payment").has("attributes")) {
            payment = body.getAsJsonObject("payment").getAsJsonObject("attributes");
        }
        Date now = new Date();
        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        end.setTime(now);
        int unit = "days".equals(ContentApi.string(plan, "duration_unit")) ? Calendar.DAY_OF_MONTH
                : "months".equals(ContentApi.string(plan, "duration_unit")) ? Calendar.MONTH : Calendar.YEAR;
        end.add(unit, plan.get("duration_length").getAsInt());

        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", ++lastSubscriptionId);
        subscription.add("subscriber_id", user.get("id"));
        subscription.add("subscription_plan_id", plan.get("id"));
        for (String key : new String[]{"plan_name", "plan_description", "duration_length", "duration_unit",
                "subscription_type", "group_name", "subscription_group_id"}) {
            subscription.add(key, plan.get(key));
        }
        subscription.addProperty("payment_type", ContentApi.string(payment, "payment-type", null));
        subscription.addProperty("payment_amount", ContentApi.string(payment, "amount", "0"));
        subscription.addProperty("payment_id", 5000 + lastSubscriptionId);
        subscription.addProperty("external_id", ContentApi.string(payment, "gateway-payment-id", null));
        subscription.addProperty("trial_period_length", 0);
        subscription.addProperty("start_timestamp", timestamp(now));
        subscription.addProperty("end_timestamp", timestamp(end.getTime()));
        subscription.addProperty("created_at", timestamp(now));
        subscription.addProperty("updated_at", timestamp(now));
        JsonObject metadata = new JsonObject();
        metadata.add("email", user.get("email"));
        metadata.add("full-name", user.getAsJsonObject("profile").get("full-name"));
        subscription.add("metadata", metadata);
        JsonObject identity = new JsonObject();
        identity.addProperty("provider", "email");
        identity.add("value", user.get("email"));
        subscription.add("preferred_identity", identity);
        user.getAsJsonArray("subscriptions").add(subscription);

        JsonObject answer = new JsonObject();
        answer.add("subscription", summary(withActive(subscription)));
        return answer;
    }

    private JsonObject newUser(String email, String password, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", ++lastUserId);
        user.addProperty("email", email);
        user.addProperty("password", password);
        JsonObject profile = new JsonObject();
        profile.addProperty("full-name", name);
        user.add("profile", profile);
        user.add("subscriptions", new JsonArray());
        users.add(user);
        return user;
    }

    private void signedIn(Exchange ex, JsonObject user, JsonObject body) throws IOException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        ex.responseHeader(AUTH_HEADER, token);
        body.addProperty("auth-token", token);
        ex.json(200, body);
    }

    /** The user of the X-QT-AUTH token, or null after answering 401. */
    private JsonObject tokenUser(Exchange ex) throws IOException {
        JsonObject user = tokens.get(ex.header(AUTH_HEADER));
        if (user == null) {
            ex.error(401, "sign in first: no or unknown " + AUTH_HEADER + " token");
        }
        return user;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users) {
            if (email != null && email.equalsIgnoreCase(ContentApi.string(user, "email", null))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject view = new JsonObject();
        view.add("id", user.get("id"));
        view.add("email", user.get("email"));
        view.add("name", user.getAsJsonObject("profile").get("full-name"));
        return view;
    }

    /** ProfileResponse: the profile's keys at the top and under "profile", and the newest subscription. */
    private static JsonObject profileOf(JsonObject user) {
        JsonObject profile = user.getAsJsonObject("profile");
        JsonObject response = profile.deepCopy();
        response.add("avatar-url", user.get("avatar-url"));
        response.add("profile", profile);
        JsonObject newest = null;
        for (JsonElement item : user.getAsJsonArray("subscriptions")) {
            JsonObject subscription = withActive(item.getAsJsonObject());
            if (newest == null || rank(subscription).compareTo(rank(newest)) > 0) {
                newest = subscription;
            }
        }
        if (newest != null) {
            response.add("subscription", summary(newest));
        }
        return response;
    }

    /** Active ones before ended ones, then by creation time. */
    private static String rank(JsonObject subscription) {
        return (subscription.get("active").getAsBoolean() ? "1" : "0") + ContentApi.string(subscription, "created_at");
    }

    /** The subscription as ProfileSubscription and the app's SubscriptionResponse read it. */
    private static JsonObject summary(JsonObject subscription) {
        boolean active = subscription.get("active").getAsBoolean();
        JsonObject summary = new JsonObject();
        summary.add("payment-id", subscription.get("payment_id"));
        summary.add("subscribed-till", subscription.get("end_timestamp"));
        summary.addProperty("subscription-status", active ? "active" : "expired");
        summary.add("subscription-plan", subscription.get("plan_name"));
        summary.addProperty("subscription-display", ContentApi.string(subscription, "plan_name")
                + (active ? " until " : " ended ") + ContentApi.string(subscription, "end_timestamp").substring(0, 10));
        return summary;
    }

    /** A copy with "active": true while the subscription runs (started, not ended, not deleted). */
    private static JsonObject withActive(JsonObject subscription) {
        JsonObject copy = subscription.deepCopy();
        Date now = new Date();
        try {
            copy.addProperty("active", ContentApi.string(subscription, "deleted_at", null) == null
                    && !parse(ContentApi.string(subscription, "start_timestamp")).after(now)
                    && parse(ContentApi.string(subscription, "end_timestamp")).after(now));
        } catch (ParseException e) {
            copy.addProperty("active", false);
        }
        return copy;
    }

    private static void merge(JsonObject from, JsonObject into) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            into.add(entry.getKey(), entry.getValue());
        }
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String timestamp(Date date) {
        return format().format(date);
    }

    private static Date parse(String timestamp) throws ParseException {
        return format().parse(timestamp);
    }
}
