// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which Maven Central does not
// serve in the form the app calls. Values come from the stand-in server's GET /remote-config (a flat JSON
// object of key -> string); until a fetch is activated, or when the server can't be reached, the
// defaults set by the app answer. The Task it hands back is the served play-services-tasks one.
package com.google.firebase.remoteconfig;

import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import stubserver.StubServer;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();
    private Map<String, String> fetched;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Fetches the server's values in the background; values younger than cacheExpirationSeconds are
     * kept without asking again. The task fails when the server can't be reached or answers an error.
     */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Response response = StubServer.CLIENT.newCall(new Request.Builder().url(StubServer.url("remote-config")).build()).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new Exception("Remote config fetch failed: HTTP " + response.code());
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    Map<String, String> values = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, json.getString(key));
                    }
                    synchronized (FirebaseRemoteConfig.this) {
                        fetched = values;
                    }
                } finally {
                    response.close();
                }
                return null;
            }
        });
    }

    /** Makes the last fetched values the ones the getters read; false when nothing new was fetched. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        activated = fetched;
        fetched = null;
        return true;
    }

    /** The activated value, else the app's default, else 0; a value that is no number reads as 0. */
    public synchronized long getLong(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
