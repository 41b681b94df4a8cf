package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ContentServer;

/**
 * What the sign-in and profile tests share: a user's token from the stand-in server, and finding
 * the text a screen shows.
 */
final class SignInTestSupport {
    private SignInTestSupport() {
    }

    /** POSTs the JSON to the stand-in server's path (a sign-in or sign-up); the auth token it answers with. */
    static String token(String path, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(ContentServer.shared().baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        return http.getHeaderField("X-QT-AUTH");
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
