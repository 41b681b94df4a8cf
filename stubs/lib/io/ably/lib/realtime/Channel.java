// Stand-in for Ably's realtime client (io.ably:ably-android; Maven Central serves it, but it speaks Ably's own protocol to Ably's hosts, which can't be reached here): a channel whose messages come
// from the stand-in server's long-poll feed, GET /ably/channels/{name}/messages?key={key}&since={lastId},
// polled on a background thread while the connection stays connected, and delivered to the subscribed
// listeners on the main thread. Each message is delivered once, from the first one the server holds.
package io.ably.lib.realtime;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.StubServer;

public class Channel {
    private static final OkHttpClient CLIENT = StubServer.CLIENT.newBuilder().readTimeout(40, TimeUnit.SECONDS).build();

    public final String name;
    public final Presence presence = new Presence();

    private final Connection connection;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    // Guarded by this: the connected period whose poller runs, and the newest message id delivered.
    private int pollingGeneration = -1;
    private long lastId;

    public interface MessageListener {
        void onMessage(Message message);
    }

    Channel(String name, Connection connection) {
        this.name = name;
        this.connection = connection;
    }

    /** Starts following the feed; the connection must be connected. */
    public void attach() throws AblyException {
        final int generation = connection.connectedGeneration();
        if (generation < 0) {
            throw new AblyException("Channel " + name + " can't attach: the connection is not connected");
        }
        synchronized (this) {
            if (pollingGeneration == generation) {
                return;
            }
            pollingGeneration = generation;
        }
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(generation);
            }
        }, "ably-channel-" + name);
        poller.setDaemon(true);
        poller.start();
    }

    public void subscribe(MessageListener listener) throws AblyException {
        attach();
        listeners.add(listener);
    }

    public void unsubscribe(MessageListener listener) {
        listeners.remove(listener);
    }

    private void poll(final int generation) {
        while (connection.connectedGeneration() == generation) {
            long since;
            synchronized (this) {
                since = lastId;
            }
            String url = StubServer.url("ably/channels/" + Uri.encode(name))
                    + "/messages?key=" + Uri.encode(connection.key) + "&since=" + since;
            final List<Message> messages = new ArrayList<>();
            long newest = since;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    connection.lose(generation, response.code() == 401);
                    return;
                }
                JSONArray array = new JSONArray(response.body().string());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    Message message = new Message();
                    message.data = json.optString("data", null);
                    messages.add(message);
                    newest = Math.max(newest, json.getLong("id"));
                }
            } catch (IOException | JSONException e) {
                connection.lose(generation, false);
                return;
            }
            synchronized (this) {
                // A poll still out from an earlier connected period leaves its messages to the newer one.
                if (pollingGeneration != generation) {
                    return;
                }
                lastId = newest;
            }
            if (!messages.isEmpty()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Message message : messages) {
                            for (MessageListener listener : listeners) {
                                listener.onMessage(message);
                            }
                        }
                    }
                });
            }
        }
    }
}
