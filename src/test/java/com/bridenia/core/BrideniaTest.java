/*
 * Runs Bridenia.init against an HttpServer on a loopback port that answers each path from the
 * bodies map, records each path's last query, counts event posts and can hold config replies on a
 * latch. Each test fills bodies, calls init, then polls with await, which idles the main looper,
 * until the status listener or SDK state shows the expected outcome. Assertions cover the recorded
 * status sequence, the config file saved under bridenia-files, the parsed PublisherConfig, story
 * lists, slug lookups and the queries sent. tearDown stops the server and clears the Bridenia and
 * EventBus singletons so each test starts without earlier state.
 */
package com.bridenia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Story;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.schedulers.Schedulers;

/**
 * Bridenia.init against a content server on loopback: config, status events, story lists, a story by slug.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrideniaTest {
    /**
     * Publisher id, poll host, inactive duration and one section named politics; the tests check
     * each of these after parsing, and look for "pub-1" in the saved file.
     */
    private static final String CONFIG = "{\"publisher-id\":\"pub-1\",\"polltype-host\":\"http://localhost/polls/\","
            + "\"max-session-inactive-duration\":60000,\"sections\":[{\"id\":\"s1\",\"name\":\"politics\",\"slug\":\"politics\"}]}";
    /**
     * A one-story array; the slug test strips its brackets to serve the same story as a single
     * object.
     */
    private static final String STORIES = "[{\"id\":\"st-1\",\"headline\":\"First\",\"sections\":[{\"id\":\"s1\",\"name\":\"politics\"}],"
            + "\"cards\":[{\"id\":\"c1\",\"story-elements\":[{\"id\":\"e1\",\"type\":\"text\",\"text\":\"Hello\"}]}]}]";

    /**
     * Keyed by request path; concurrent because server threads read it while the test thread adds
     * and removes bodies.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Only the latest query per path is kept, and String.valueOf turns a request with no query
     * into "null".
     */
    private final Map<String, String> queries = new ConcurrentHashMap<>();
    /**
     * Every status the listener reports, in order; tests compare the whole list, so an extra or
     * missing transition fails them.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private final Bridenia.StatusEvent listener = new Bridenia.StatusEvent() {
        @Override
        public void onStatusChanged(int status) {
            statuses.add(status);
        }

        @Override
        public void onFailed(Throwable t) {
        }
    };
    /**
     * A count of 0 lets config requests through at once; the disk test swaps in a count of 1 to
     * hold the reply, and volatile lets the server thread see the new latch.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    /**
     * Counts every request to the events path, even though that path has no body and so gets a
     * 500.
     */
    private final AtomicInteger eventPosts = new AtomicInteger();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which init reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            queries.put(path, String.valueOf(exchange.getRequestURI().getQuery()));
            if (path.equals("/api/v1/events")) eventPosts.incrementAndGet();
            if (path.equals("/api/v1/config")) {
                try {
                    // Waits before the body is looked up, so the reply is delayed until the latch
                    // opens.
                    gate.await();
                } catch (InterruptedException ignored) {
                }
            }
            // A path without a body gets a 500 with "{}": that is how the retry test makes the
            // first load fail and the slug test makes an unknown slug fail.
            String body = bodies.get(path);
            byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Subscribed before any init, so the first CONNECTING is recorded.
        Bridenia.subscribeEvent(listener);
    }

    @After
    public void tearDown() {
        server.stop(0);
        Bridenia.invalidateSDK();
        EventBus.singleton = null;
    }

    private void init() {
        Application app = RuntimeEnvironment.getApplication();
        Bridenia.init(BrideniaConfig.builder(app)
                .baseUrl("http://localhost:" + server.getAddress().getPort() + "/")
                .googleAdsDelegate(() -> "device-1")
                .build());
    }

    /**
     * Up to 400 rounds of 25 ms, about ten seconds, idling the main looper each round so posted
     * callbacks run; the final assert turns a timeout into a failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String configFile() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bridenia-files/publisherConfig");
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file reads as "", so contains checks stay false and await keeps polling.
            return "";
        }
    }

    @Test
    public void initLoadsConfigAndListsTheServersStories() throws Exception {
        bodies.put("/api/v1/config", CONFIG);
        bodies.put("/api/v1/stories", STORIES);
        init();
        await(() -> statuses.contains(Bridenia.CONNECTED));
        assertEquals(List.of(Bridenia.CONNECTING, Bridenia.CONNECTED), statuses);
        assertTrue(configFile().contains("pub-1"));

        PublisherConfig config = Bridenia.publisherConfig();
        assertEquals("pub-1", config.publisherId());
        assertEquals("http://localhost/polls/", config.mPolltypeHost);
        assertEquals(60000, config.maxSessionInactiveDuration());
        // CONFIG carries no layout, so the navigation menu is expected to parse as empty.
        assertTrue(config.layout().navigationMenu().isEmpty());
        assertTrue(config.isSection("politics"));

        // subscribeOn moves the request off the test thread, and toBlocking waits for the first
        // list.
        List<Story> stories = Bridenia.story().getStories().section("politics").tag("india").offset(20).limit(10)
                .asObservable().subscribeOn(Schedulers.io()).toBlocking().first();
        // The parameters reach the server in the order the builder calls were made.
        assertEquals("section=politics&tag=india&offset=20&limit=10", queries.get("/api/v1/stories"));
        assertEquals(1, stories.size());
        Story story = stories.get(0);
        assertEquals("First", story.headline());
        assertEquals("politics", story.sections().get(0).name());
        assertEquals("Hello", story.cards().get(0).storyElements().get(0).text());
    }

    @Test
    public void aStoryBySlugIsAskedOnceThenAnsweredFromTheCacheAndAnUnknownSlugFails() throws Exception {
        bodies.put("/api/v1/config", CONFIG);
        bodies.put("/api/v1/stories-by-slug", STORIES.substring(1, STORIES.length() - 1));
        init();
        await(() -> Bridenia.status() == Bridenia.CONNECTED);
        Story story = Bridenia.story().getStoryBySlug().slug("politics/first").asObservable()
                .subscribeOn(Schedulers.io()).toBlocking().first();
        assertEquals("slug=politics/first", queries.get("/api/v1/stories-by-slug"));
        assertEquals("Hello", story.cards().get(0).storyElements().get(0).text());

        // With the body gone the server would answer 500, so the headline returned next must come
        // from the cache.
        bodies.remove("/api/v1/stories-by-slug");
        assertEquals("First", Bridenia.story().getStoryBySlug().slug("politics/first").asObservable()
                .subscribeOn(Schedulers.io()).toBlocking().first().headline());
        List<Story> answers = new ArrayList<>();
        com.bridenia.core.data.Callback<Story> callback = new com.bridenia.core.data.Callback<Story>() {
            @Override
            public void onSuccess(Story response) {
                answers.add(response);
            }

            @Override
            public void onFailure(Throwable cause) {
                fail(cause.toString());
            }
        };
        Bridenia.story().getStoryBySlug().slug("politics/first").execute(callback);
        // Read without await: for a cached slug the callback has already run when execute returns.
        assertEquals("First", answers.get(0).headline());
        Bridenia.story().getStoryBySlug().slug("politics/second").execute(callback);
        // An unknown slug reaches onSuccess with null rather than onFailure, which would fail the
        // test.
        await(() -> answers.size() == 2);
        assertEquals(null, answers.get(1));
        try {
            // The observable form of the same lookup raises the server's 500 as an HttpException.
            Bridenia.story().getStoryBySlug().slug("politics/second").asObservable().subscribeOn(Schedulers.io()).toBlocking().first();
            fail("an unknown slug gave a story");
        } catch (retrofit2.HttpException expected) {
            assertEquals(500, expected.code());
        }
    }

    @Test
    public void configFromDiskConnectsAtOnceThenTheServersReplacesIt() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bridenia-files");
        dir.mkdirs();
        Files.write(new File(dir, "publisherConfig").toPath(), "{\"publisher-id\":\"old\"}".getBytes(StandardCharsets.UTF_8));
        bodies.put("/api/v1/config", CONFIG);
        // The server's config reply is held, so reaching CONNECTED must come from the file written
        // above, with id old and no politics section.
        gate = new CountDownLatch(1);
        try {
            init();
            await(() -> statuses.contains(Bridenia.CONNECTED));
            assertEquals("old", Bridenia.publisherConfig().publisherId());
            assertFalse(Bridenia.publisherConfig().isSection("politics"));
        } finally {
            // Released in finally so a failed assertion doesn't leave the server thread stuck on
            // the latch.
            gate.countDown();
        }
        await(() -> "pub-1".equals(Bridenia.publisherConfig().publisherId()));
        assertTrue(Bridenia.publisherConfig().isSection("politics"));
        await(() -> configFile().contains("pub-1"));
    }

    /** More events than the notifier's thread takes while a post is out all reach the server. */
    @Test
    public void aBurstOfAnalyticsEventsIsPostedWhole() throws Exception {
        bodies.put("/api/v1/config", CONFIG);
        init();
        await(() -> statuses.contains(Bridenia.CONNECTED));
        // Forty page views; the test passes only once the server has counted forty posts.
        for (int i = 0; i < 40; i++) Bridenia.brideniaAnalyticsService().notifySectionVisitPageView(Section.HOME);
        await(() -> eventPosts.get() == 40);
    }

    @Test
    public void callsWaitForConnectedAndAFailedLoadCanBeRetried() throws Exception {
        // No config body yet, so the server answers 500 and the load fails.
        init();
        assertEquals(Bridenia.CONNECTING, Bridenia.status());
        assertNotLoaded();
        await(() -> statuses.contains(Bridenia.DISCONNECTED));
        assertEquals(List.of(Bridenia.CONNECTING, Bridenia.DISCONNECTED), statuses);
        assertNotLoaded();

        bodies.put("/api/v1/config", CONFIG);
        // A second init after the failure connects again, and both rounds appear in statuses.
        init();
        await(() -> Bridenia.status() == Bridenia.CONNECTED);
        assertEquals(List.of(Bridenia.CONNECTING, Bridenia.DISCONNECTED, Bridenia.CONNECTING, Bridenia.CONNECTED), statuses);
        List<Integer> late = new ArrayList<>();
        // A listener added after connecting is told the current status at once, checked with no
        // await.
        Bridenia.subscribeEvent(new Bridenia.StatusEvent() {
            @Override
            public void onStatusChanged(int status) {
                late.add(status);
            }

            @Override
            public void onFailed(Throwable t) {
            }
        });
        assertEquals(List.of(Bridenia.CONNECTED), late);
    }

    /**
     * Calls story() and requires SdkNotLoadedException; any other outcome fails the test.
     */
    private static void assertNotLoaded() {
        try {
            Bridenia.story();
            fail("story() before CONNECTED");
        } catch (SdkNotLoadedException expected) {
        }
    }
}
