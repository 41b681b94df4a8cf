/*
 * Turns an incoming push broadcast into a stored notification. The custom JSON string from the
 * data bundle is parsed and its fields are copied into a model. The model is written to the
 * notifications database, which broadcasts the new count, and the same model is then passed on to
 * SMNotificationManager. Any key that is absent becomes an empty string, and any exception stops
 * the remaining steps and is printed and swallowed.
 */
package com.beltemex.mobile.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;

import org.json.JSONObject;

import timber.log.Timber;

public class NotificationReceiver extends WakefulBroadcastReceiver {
    /**
     * These fields hold the parsed values between steps. Those not assigned in a given call, such
     * as the story fields when "a" or "story" is missing, keep what they held before and are null
     * on a new instance.
     */
    OneSignalNotificationsModel notificationData;
    private String notificationId;
    private String type;
    private String alert;
    private String storyContentId;
    private String headLine;
    private String heroImageURL;
    private String heroImageS3Key;
    private String slug;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("data");
        Log.d("notification Test", "working");

        try {
            // A missing data bundle, a missing custom string or malformed JSON throws here and
            // ends up in the catch block below.
            JSONObject customBundle = new JSONObject(bundle.getString("custom"));

            if (customBundle.has("i"))
                notificationId = customBundle.getString("i");
            else
                notificationId = "";

            if (customBundle.has("a")) {
                JSONObject additionalData = customBundle.getJSONObject("a");
                Timber.d("Notification Data - " + additionalData.toString());

                if (additionalData.has("alert"))
                    alert = additionalData.getString("alert");
                else
                    alert = "";

                if (additionalData.has("type"))
                    type = additionalData.getString("type");
                else
                    type = "";

                if (additionalData.has("hero-image-url"))
                    heroImageURL = additionalData.getString("hero-image-url");
                else
                    heroImageURL = "";

                if (additionalData.has("story")) {
                    JSONObject storyData = additionalData.getJSONObject("story");

                    if (storyData.has("headline"))
                        headLine = storyData.getString("headline");
                    else
                        headLine = "";

                    if (storyData.has("slug"))
                        slug=storyData.getString("slug");
                    else
                        slug="";


                    if (storyData.has("hero-image-s3-key"))
                        heroImageS3Key = storyData.getString("hero-image-s3-key");
                    else
                        heroImageS3Key = "";

                    if (storyData.has("story-content-id"))
                        storyContentId = storyData.getString("story-content-id");
                    else
                        storyContentId = "";
                }
            }
            notificationData = new OneSignalNotificationsModel(notificationId,
                    storyContentId, type, heroImageURL, heroImageS3Key, headLine,
                    alert, slug);

            // The database insert happens before the manager is called, so the row already exists
            // when notifyActivity runs.
            DataBaseHelper.getInstance(context).insertOneSignalNotification(notificationData);
            SMNotificationManager.getInstance().notifyActivity(notificationData, context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
