package com.beltemex.mobile.android.util;

import android.content.Intent;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Pushes reach the app under test as a device gets them: the stand-in server composes one for a
 * story (or a plain alert) and it is broadcast as GCM delivers it, to OneSignal's receiver, which
 * hands it to the app on its own thread (AppRun.idleUntil waits for what it does).
 */
public final class Pushes {
    public static final String SLUG = "politics/budget-session-opens";
    public static final String STORY_ID = "5f0c0001-0000-4000-8000-000000000001";
    public static final String OTHER_SLUG = "economy/rupee-and-oil";

    private Pushes() {
    }

    /** Sends the push for a story slug; returns its notification id. */
    public static String story(String slug) throws IOException {
        return send("slug=" + URLEncoder.encode(slug, "UTF-8"));
    }

    /** Sends a push that only carries an alert (it opens Home); returns its notification id. */
    public static String alert(String text) throws IOException {
        return send("alert=" + URLEncoder.encode(text, "UTF-8"));
    }

    private static String send(String query) throws IOException {
        JsonObject message = AppRun.server("stub/push?" + query).getAsJsonObject();
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (Map.Entry<String, JsonElement> entry : message.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue().getAsString());
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        return new JsonParser().parse(message.get("custom").getAsString()).getAsJsonObject().get("i").getAsString();
    }

    /** A fresh process: the store of this test's application, and no screen in front. */
    public static void freshProcess() {
        DataBaseHelper.dataBaseHelper = null;
        SwarajyaApp.activityPaused();
    }

    /** The pushes the app has stored. */
    public static List<OneSignalNotificationsModel> stored() {
        return DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).getAllNotification(10);
    }
}
