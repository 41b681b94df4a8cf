/*
 * Robolectric tests drive SplashActivity through its start-up paths and check which activity it
 * ends up starting. Each test changes process-wide state: the shadow network, the stub.port system
 * property or a local HTTP server. Each test that changes stub.port restores it in a finally
 * block, so later tests reach the usual server again. AppRun helpers build the splash, idle the
 * looper until a condition holds and return the started intent. After a result, the tests idle
 * five more seconds of looper time and assert that no second activity follows.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.beltemex.mobile.android.AppRun;
import com.bridenia.core.Bridenia;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start-up rules: offline, the retry goes through the version check to Home; Home opens once;
 * a newer remote minimum version stops at the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void offlineRetryChecksTheVersionAndOpensHomeOnceEvenWhenResumedAgain() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The real network info is kept so the connection can be given back after the splash has
        // started offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // With no active network the splash starts offline and shows a snackbar whose action is
        // the retry that gets clicked below.
        network.setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = AppRun.splash(null);
        // The network is back before the click, so the retry takes the online path.
        network.setActiveNetworkInfo(online);
        splash.get().findViewById(android.support.design.R.id.snackbar_action).performClick();

        // Waits until the SDK is connected and holds the very config object the splash stored,
        // which shows that the retry ran the version check instead of skipping it.
        AppRun.idleUntil("the SDK Splash started", () -> Bridenia.status() == Bridenia.CONNECTED
                && splash.get().config != null && Bridenia.config() == splash.get().config);
        // A second resume must not start Home again; the idle and the null check below show that
        // only one start happened.
        splash.pause().resume();
        assertEquals(HomeActivity.class.getName(), AppRun.started(splash.get()).getComponent().getClassName());
        // Five seconds of main-looper time lets any delayed start fire before the test asserts
        // that none came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** After a start that held the server's values, a start whose fetch can't reach the server goes on with them to Home. */
    @Test
    public void aFailedRemoteConfigFetchGoesOnToHome() throws Exception {
        // A first full start runs against the usual server; it is torn down before the second
        // start.
        ActivityController<SplashActivity> first = AppRun.splash(null);
        AppRun.started(first.get());
        first.pause().stop().destroy();
        String port = System.getProperty("stub.port");
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // second start's fetch cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("stub.port", String.valueOf(closed.getLocalPort()));
        }
        try {
            assertEquals(HomeActivity.class.getName(), AppRun.started(AppRun.splash(null).get()).getComponent().getClassName());
        } finally {
            // Restores the property, clearing it if it was unset before.
            if (port == null) System.clearProperty("stub.port"); else System.setProperty("stub.port", port);
        }
    }

    @Test
    public void aNewerRemoteMinimumVersionShowsTheUpdateDialogInsteadOfHome() throws Exception {
        // A one-route loopback server answers the remote config with a force-update version far
        // above the app's; port 0 lets the system pick a free port.
        HttpServer remoteConfig = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        remoteConfig.createContext("/remote-config", exchange -> {
            byte[] body = "{\"force_update_version\":\"99999\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        remoteConfig.start();
        String port = System.getProperty("stub.port");
        // Points the app at this server through the same property the other tests use.
        System.setProperty("stub.port", String.valueOf(remoteConfig.getAddress().getPort()));
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            AppRun.idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // No started activity after five seconds of looper time shows that the dialog took the
            // place of Home.
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        } finally {
            if (port == null) System.clearProperty("stub.port"); else System.setProperty("stub.port", port);
            // stop(0) closes the server without waiting for open exchanges.
            remoteConfig.stop(0);
        }
    }
}
