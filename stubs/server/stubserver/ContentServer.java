package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the content server the app and its SDK talk to (qs_base_url and the hosts its
 * publisher config names). It listens on localhost, port from the system property stub.port
 * (default 8470), and serves the data files under stubs/server/data: the SDK's API (ContentApi),
 * accounts and subscriptions (AccountApi), analytics events, remote config and tweets
 * (ServicesApi), the Ably long-poll feed (AblyFeed), and images and web pages (PageHandler).
 */
public final class ContentServer {
    /** One route's work; the exchange carries the path's regex groups and the query. */
    public interface Handler {
        void handle(Exchange exchange) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private static ContentServer shared;

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;

    private ContentServer(HttpServer server) {
        this.server = server;
        this.dataDir = new File(System.getProperty("stub.data", "stubs/server/data"));
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Starts a server on localhost; port 0 takes any free port (see port()). */
    public static ContentServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer contentServer = new ContentServer(http);
        http.setExecutor(contentServer.executor);
        http.createContext("/", contentServer::dispatch);
        contentServer.registerHandlers();
        http.start();
        return contentServer;
    }

    /**
     * Each area adds its routes here, in order; the first route that matches answers. The poll
     * API registers its handler file here too, before PageHandler, whose GET routes take any path.
     */
    private void registerHandlers() throws IOException {
        AblyFeed ablyFeed = new AblyFeed();
        ContentApi content = new ContentApi(this);
        content.register(this);
        new AccountApi(this).register(this);
        new ServicesApi(this).register(this);
        ablyFeed.register(this);
        new PollApi(this, ablyFeed).register(this);
        new PushApi(this, content).register(this);
        new PageHandler(this, content).register(this);
    }

    /** The one server the app's tests share, on port stub.port (default 8470); kept running. */
    public static synchronized ContentServer shared() {
        if (shared == null) {
            try {
                shared = start(configuredPort());
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in content server could not start", e);
            }
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        ContentServer contentServer = start(configuredPort());
        System.out.println("Stand-in content server at " + contentServer.baseUrl()
                + " serving " + contentServer.dataDir.getAbsolutePath());
    }

    private static int configuredPort() {
        return StubServer.port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://localhost:{port}/", the value qs_base_url holds for the default port. */
    public String baseUrl() {
        return "http://" + host() + "/";
    }

    /** "localhost:{port}", the form of the config's cdn-image host. */
    public String host() {
        return "localhost:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        synchronized (ContentServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /**
     * Adds a route for one method and a path regex matched against the whole decoded path
     * (e.g. "/api/v1/authors/([^/]+)"); its groups are Exchange.group(n).
     */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** A data file as text, with {base} and {host} replaced by this server's address. */
    public String dataText(String fileName) throws IOException {
        String text = new String(Files.readAllBytes(dataFile(fileName).toPath()), StandardCharsets.UTF_8);
        return text.replace("{base}", baseUrl()).replace("{host}", host());
    }

    public JsonElement data(String fileName) throws IOException {
        return new JsonParser().parse(dataText(fileName));
    }

    public File dataFile(String fileName) {
        return new File(dataDir, fileName);
    }

    private void dispatch(HttpExchange http) throws IOException {
        String path = http.getRequestURI().getPath();
        boolean pathKnown = false;
        try {
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (matcher.matches()) {
                    pathKnown = true;
                    if (route.method.equals(http.getRequestMethod())) {
                        route.handler.handle(new Exchange(http, matcher));
                        return;
                    }
                }
            }
            new Exchange(http, null).error(pathKnown ? 405 : 404, "no route for " + http.getRequestMethod() + " " + path);
        } catch (RuntimeException e) {
            new Exchange(http, null).error(500, String.valueOf(e));
        } finally {
            http.close();
        }
    }
}
