package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.BrideniaConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

/**
 * What the sign-in and profile tests share: the SDK connected to the stand-in server (as
 * SplashActivity connects it to qs_base_url), waiting for answers, and finding the text a screen
 * shows.
 */
final class SignInTestSupport {
    private SignInTestSupport() {
    }

    static void connectSdk() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Bridenia.init(BrideniaConfig.builder(app).baseUrl(ContentServer.shared().baseUrl())
                .googleAdsDelegate(() -> "test-device").build());
        await(() -> Bridenia.status() == Bridenia.CONNECTED);
    }

    /** Runs the main looper until done holds (network answers arrive on other threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The auth token of a form sign-in through the SDK, as LoginActivity gets it. */
    static String signIn(String email, String password) {
        return Bridenia.loginCalls().loginRequest().email(email).password(password).asObservable()
                .toBlocking().first().headers().get("X-QT-AUTH");
    }

    /** A new user with one subscription of the plan, set up on the server; returns the user's token. */
    static String newSubscriber(String email, int planId) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(ContentServer.shared().baseUrl()
                + "api/v1/register-and-subscribe").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"member\":{\"email\":\"" + email + "\",\"password\":\"pass-1\",\"name\":\"New Subscriber\"},"
                    + "\"subscription\":{\"accesstype-plan-id\":" + planId + "}}").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(http.getResponseCode() == 200);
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
