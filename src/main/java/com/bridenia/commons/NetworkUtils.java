/*
 * Connectivity checks for the SDK. isConnected asks ConnectivityManager for the active network
 * and, as a side effect, stores a rating of it in a shared field that connectionQuality returns.
 * The rating is only as fresh as the last isConnected call, and it is UNKNOWN before the first
 * call and while offline.
 */
package com.bridenia.commons;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connectivity helpers of the SDK. connectionQuality() rates the network that the last
 * isConnected(Context) call found.
 */
public final class NetworkUtils {

    public enum ConnectionQuality { POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN }

    /**
     * volatile so a rating written on one thread is seen by connectionQuality on others.
     */
    private static volatile ConnectionQuality lastQuality = ConnectionQuality.UNKNOWN;

    private NetworkUtils() {
    }

    public static ConnectionQuality connectionQuality() {
        return lastQuality;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        lastQuality = connected ? qualityOf(info) : ConnectionQuality.UNKNOWN;
        return connected;
    }

    /**
     * Anything but a mobile network counts as EXCELLENT; mobile networks by generation.
     */
    private static ConnectionQuality qualityOf(NetworkInfo info) {
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return ConnectionQuality.EXCELLENT;
        }
        // For example, a mobile network with subtype LTE rates GOOD, EDGE rates POOR, and any
        // subtype not listed here falls to MODERATE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return ConnectionQuality.POOR;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return ConnectionQuality.GOOD;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return ConnectionQuality.UNKNOWN;
            default:
                return ConnectionQuality.MODERATE;
        }
    }
}
