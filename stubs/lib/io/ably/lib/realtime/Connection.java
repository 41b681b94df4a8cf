// Stand-in for Ably's realtime client (io.ably:ably-android; Maven Central serves it, but it speaks Ably's own protocol to Ably's hosts, which can't be reached here): the connection to the stand-in
// server (http://localhost:{stub.port}/), run on a background thread and told to the listeners on the main
// thread: connecting, then connected once the server answers, else disconnected and another try after 15 s
// (or at once on connect()); a channel feed that breaks makes it disconnected and retry, one that refuses
// the key (401) makes it failed until connect() is called again; close() makes it closing, then closed.
package io.ably.lib.realtime;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

public class Connection {
    private static final long RETRY_MILLIS = 15 * 1000;
    private static final int CONNECT_TIMEOUT_MILLIS = 5 * 1000;

    /** The state last told to the listeners. */
    public volatile ConnectionState state = ConnectionState.initialized;

    final String key;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    // Guarded by lock: whether the client wants to be connected, the thread doing it, which connected
    // period is current, and whether that period has ended (failed: by a refused key).
    private boolean wanted;
    private Thread thread;
    private int generation;
    private boolean lost = true;
    private boolean failed;

    Connection(String key) {
        this.key = key;
    }

    public void on(ConnectionStateListener listener) {
        listeners.add(listener);
    }

    public void connect() {
        synchronized (lock) {
            wanted = true;
            if (thread != null) {
                lock.notifyAll();
                return;
            }
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    keepConnected();
                }
            }, "ably-connection");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void close() {
        synchronized (lock) {
            if (!wanted) {
                return;
            }
            wanted = false;
            lost = true;
            lock.notifyAll();
            tell(ConnectionState.closing);
            tell(ConnectionState.closed);
        }
    }

    private void keepConnected() {
        try {
            while (true) {
                synchronized (lock) {
                    if (!wanted) {
                        return;
                    }
                    tell(ConnectionState.connecting);
                }
                boolean reached = serverReachable();
                synchronized (lock) {
                    if (!wanted) {
                        return;
                    }
                    if (reached) {
                        generation++;
                        lost = false;
                        failed = false;
                        tell(ConnectionState.connected);
                        while (wanted && !lost) {
                            lock.wait();
                        }
                        if (!wanted) {
                            return;
                        }
                        if (failed) {
                            wanted = false;
                            tell(ConnectionState.failed);
                            return;
                        }
                    }
                    tell(ConnectionState.disconnected);
                    lock.wait(RETRY_MILLIS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (lock) {
                thread = null;
            }
        }
    }

    private boolean serverReachable() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("localhost", StubServer.port()), CONNECT_TIMEOUT_MILLIS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Posts a state change to the listeners; called with lock held, so changes arrive in order. */
    private void tell(final ConnectionState next) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionStateListener.ConnectionStateChange change = new ConnectionStateListener.ConnectionStateChange(state, next);
                state = next;
                for (ConnectionStateListener listener : listeners) {
                    listener.onConnectionStateChanged(change);
                }
            }
        });
    }

    /** The current connected period, or -1 when not connected. */
    int connectedGeneration() {
        synchronized (lock) {
            return wanted && !lost ? generation : -1;
        }
    }

    /** Ends the connected period after a broken feed (disconnected) or a refused key (failed). */
    void lose(int lostGeneration, boolean keyRefused) {
        synchronized (lock) {
            if (lostGeneration == generation && !lost) {
                lost = true;
                failed = keyRefused;
                lock.notifyAll();
            }
        }
    }
}
