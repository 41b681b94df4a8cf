/*
 * Handles each OneSignal push as it arrives. It reads top-level keys and an optional nested story
 * object from the payload's additional data and builds a OneSignalNotificationsModel from them.
 * The model is stored through DataBaseHelper unless its type is a subscription, then handed to
 * SMNotificationManager for activities. Parsed values live in instance fields that every call
 * overwrites, so one handler keeps only the latest notification's values.
 */
package com.beltemex.mobile.android.util;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandler implements OneSignal.NotificationReceivedHandler
{
    /**
     * Used only to reach DataBaseHelper and to pass on to SMNotificationManager.
     */
    private Context mContext;

    private String alert;
    private String type;
    private String headLine;
    private String heroImageURL;
    private String slug;
    private String heroImageS3Key;
    private String storyContentId;
    private String notificationId;

    OneSignalNotificationsModel oneSignalNotificationsModel;

    /**
     * Payload keys; STORY names the nested object that holds HEADLINE, SLUG, HERO_IMAGE_S3_KEY and
     * STORY_CONTENT_ID.
     */
    private static final String ALERT               = "alert";
    private static final String TYPE                = "type";
    private static final String STORY               = "story";
    private static final String HERO_IMAGE_URL      = "hero-image-url";
    private static final String HEADLINE            = "headline";
    private static final String SLUG                = "slug";
    private static final String HERO_IMAGE_S3_KEY   = "hero-image-s3-key";
    private static final String STORY_CONTENT_ID    = "story-content-id";
    private static final String UTF_8               = "utf-8";

    public NotificationHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        try {
            // A null additionalData makes the first has() call throw a NullPointerException,
            // caught below, so such a push is dropped.
            JSONObject data = notification.payload.additionalData;

            // Missing top-level keys become empty strings, not null, so type is never null when
            // compared further down.
            if (data.has(ALERT)) {
                alert = data.getString(ALERT);
            } else {
                alert = "";
            }

            if (data.has(TYPE)) {
                type = data.getString(TYPE);
            } else {
                type = "";
            }

            if (data.has(HERO_IMAGE_URL)) {
                heroImageURL = data.getString(HERO_IMAGE_URL);
            } else {
                heroImageURL = "";
            }

            if (data.has(STORY)) {
                // getJSONObject throws JSONException if story is not an object; by then alert,
                // type and heroImageURL are already overwritten.
                JSONObject storyObject = data.getJSONObject(STORY);

                if (storyObject.has(HEADLINE)) {
                    headLine = storyObject.getString(HEADLINE);
                } else {
                    headLine = "";
                }

                if (storyObject.has(SLUG)) {
                    slug = storyObject.getString(SLUG);
                } else {
                    slug = "";
                }

                if (storyObject.has(HERO_IMAGE_S3_KEY)) {
                    // Stored as sent, like NotificationReceiver does; ImageLoader encodes it for its URLs.
                    heroImageS3Key = storyObject.getString(HERO_IMAGE_S3_KEY);
                } else {
                    heroImageS3Key = "";
                }

                if (storyObject.has(STORY_CONTENT_ID)) {
                    storyContentId = storyObject.getString(STORY_CONTENT_ID);
                } else {
                    storyContentId = "";
                }
            } else {
                // Not about a story: nothing of the last story push stays in this one instance.
                headLine = slug = heroImageS3Key = storyContentId = null;
            }
            notificationId = notification.payload.notificationID;

            // Without a story object, the four story fields reach the model as null while other
            // missing fields are empty strings.
            oneSignalNotificationsModel = new OneSignalNotificationsModel(notificationId, storyContentId, type, heroImageURL, heroImageS3Key, headLine, alert, slug);

            /*
             * If this is not a subscription notification then it should go to Database
             * else not
             * Then notify activities about the notification
             */
            if (!type.equalsIgnoreCase("subscription")) {
                // The match ignores case, so a type of "Subscription" is skipped here too, yet it
                // still reaches notifyActivity below.
                DataBaseHelper.getInstance(mContext).insertOneSignalNotification(oneSignalNotificationsModel);
            }

            // Runs for every parsed notification, after the optional insert.
            SMNotificationManager.getInstance().notifyActivity(oneSignalNotificationsModel, mContext);
        }
        catch (JSONException | NullPointerException e) {
            // A parse failure happens before storing, so that notification is neither
            // stored nor forwarded.
            e.printStackTrace();
        }
    }
}
