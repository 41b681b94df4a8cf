// The stand-in server as the stand-ins in stubs/lib reach it: localhost on the port in stub.port (default 8470),
// read at each call, since a test may move it.
package stubserver;

import okhttp3.OkHttpClient;

public final class StubServer {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    private StubServer() {
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("stub.port", "8470"));
    }

    /** "http://localhost:{port}/" followed by path. */
    public static String url(String path) {
        return "http://localhost:" + port() + "/" + path;
    }
}
