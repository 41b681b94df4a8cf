package com.beltemex.mobile.android.ui.polltype;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltemex.mobile.android.ui.polltype.listners.ConnectionCallback;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.realtime.ConnectionState;
import io.ably.lib.realtime.ConnectionStateListener;
import io.ably.lib.realtime.Presence;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;

import timber.log.Timber;

import static android.content.Context.MODE_PRIVATE;

/**
 * Ably connection class has methods for attaching the listeners
 * and also perform pub/sub operations
 */

public class AblyConnection {
  /**
   * Created eagerly when the class loads. Every caller shares this one connection and channel
   * state.
   */
  static AblyConnection instance = new AblyConnection();
  AblyRealtime ablyRealTime;
  Channel channelSession;
  private Channel.MessageListener messageListener;
  private Presence.PresenceListener presenceListener;

  /**
   * @return instance of the class which has methods with respect
   * to ably connection and other realtime operations
   */
  public static AblyConnection getInstance() {
    return instance;
  }

  /**
   * Closing moves the connection into the closing state, where the listener below unsubscribes the
   * stored listeners. Does nothing if establishConnection never ran.
   */
  public void disconnectAbly() {
    if (ablyRealTime != null) {
      ablyRealTime.connection.close();
    }
  }

  /**
   * Does nothing when context is null, so the callback never fires. Each call builds a new client
   * from the key saved under "ablyToken" and overwrites ablyRealTime.
   */
  public void establishConnection(final Context context, final String channelName, final ConnectionCallback connectionCallback)
          throws AblyException {
    if (null != context) {
      SharedPreferences prefs = context.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
      final String ablyToken = prefs.getString("ablyToken", "");

      ClientOptions clientOptions = new ClientOptions();
      clientOptions.logLevel = 2;
      clientOptions.key = ablyToken;
      ablyRealTime = new AblyRealtime(clientOptions);
      ablyRealTime.connection.on(new ConnectionStateListener() {
        @Override
        public void onConnectionStateChanged(ConnectionStateChange stateChange) {

          switch (stateChange.current) {
            case connected:
              // channelSession is set only on a connected event, so it stays null until the first
              // connection. initMessage and unSubscribeMessageListner rely on it.
              channelSession = ablyRealTime.channels.get(channelName);
              try {
                channelSession.attach();
                // Null tells the caller the channel is attached and ready for subscribing.
                connectionCallback.onConnectionCallback(null);
              } catch (AblyException e) {
                e.printStackTrace();
                connectionCallback.onConnectionCallback(e);
                Timber.d("exception in attaching %s", e);
              }
              break;
            // Disconnected and suspended only report an error. A later connected event fetches and
            // attaches the channel again and calls back with null, so the callback can fire many
            // times.
            case disconnected:
              connectionCallback.onConnectionCallback(new Exception("Ably connection was disconnected. We will retry connecting again."));
              break;
            case suspended:
              connectionCallback.onConnectionCallback(new Exception("Ably connection was suspended. We will retry connecting again."));
              break;
            case closing:
              // Removes the listeners stored by this class before the connection goes down; a
              // connection closed before it ever connected has no channel yet.
              if (channelSession != null) {
                channelSession.unsubscribe(messageListener);
                channelSession.presence.unsubscribe(presenceListener);
              }
              break;
            case failed:
              connectionCallback.onConnectionCallback(new Exception("We're sorry, Ably connection failed. Please restart the app."));
              break;
          }
        }
      });
    }
  }

  /**
   * this method is responsible for
   * attaching the message listener to the session channel
   * when the connection is established
   *
   * @param listener - the message listener to subscribe to the session channel
   * @throws AblyException
   */
  public void initMessage(Channel.MessageListener listener) throws AblyException {
    // Subscribes only while connected. Otherwise the listener is dropped without an error, so call
    // this after the callback has received null.
    if (ablyRealTime.connection.state == ConnectionState.connected) {
      if (listener != null) {
        channelSession.subscribe(listener);
        // Only the most recent listener is kept for unsubscribing on close.
        messageListener = listener;
      }
    }
  }

  /*
   * if we wish, we may call this method to try a reconnection
   */
  public void reconnectAbly() {
    // Does nothing if establishConnection never ran.
    if (ablyRealTime != null) {
      ablyRealTime.connection.connect();
    }
  }

  /**
   * unsubscribing the message listener
   *
   * @param listener
   */
  public void unSubscribeMessageListner(Channel.MessageListener listener) {
    channelSession.unsubscribe(listener);
  }

}
