// Stand-in for Ably's realtime client (io.ably:ably-android; Maven Central serves it, but it speaks Ably's own protocol to Ably's hosts, which can't be reached here): a client that connects as
// soon as it is made, and its channels by name.
package io.ably.lib.realtime;

import android.text.TextUtils;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;

import java.util.HashMap;
import java.util.Map;

public class AblyRealtime {
    public final Connection connection;
    public final Channels channels;

    public AblyRealtime(ClientOptions options) throws AblyException {
        if (TextUtils.isEmpty(options.key)) {
            throw new AblyException("No key given to connect with");
        }
        connection = new Connection(options.key);
        channels = new Channels(connection);
        connection.connect();
    }

    public static class Channels {
        private final Connection connection;
        private final Map<String, Channel> channels = new HashMap<>();

        Channels(Connection connection) {
            this.connection = connection;
        }

        public synchronized Channel get(String name) {
            Channel channel = channels.get(name);
            if (channel == null) {
                channel = new Channel(name, connection);
                channels.put(name, channel);
            }
            return channel;
        }
    }
}
