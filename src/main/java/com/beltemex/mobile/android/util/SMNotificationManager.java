/*
 * Turns an incoming push payload into either a system notification or an in-process broadcast.
 * notifyActivity makes the choice: when the app is not visible, notify loads stored notifications
 * from the database and builds a tap intent to HomeActivity. That intent carries either the stored
 * story list or the notification id. notify then picks one of three builders. The builder,
 * pendingIntent, largeIcon and notificationManager fields are set by notify before it calls the
 * private set* methods, which read them and are called only from there. Story notifications post
 * under id 1 and home ones under id 0, so each new story notification replaces the last one shown.
 */
package com.beltemex.mobile.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;
import com.beltemex.mobile.android.ui.activities.HomeActivity;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class SMNotificationManager {

    //TODO check why this cant be made non static
    public static SMNotificationManager smNotificationManager;

    List<OneSignalNotificationsModel> allNotificationsList;
    /**
     * Stored story notifications, up to Constants.NOTIFICATION_LIMIT rows, reloaded on each notify
     * call and turned into the story list that the tap intent carries.
     */
    List<OneSignalNotificationsModel> storyNotificationList;

    /**
     * Compared with equalsIgnoreCase, so "Story" also matches; any other type, including "home",
     * takes the home path.
     */
    private static final String STORY_TYPE = "story";
    private static final String HOME_TYPE = "home";

    /**
     * Set by notify for each call; every builder method attaches it as the content intent.
     */
    PendingIntent pendingIntent;

    Bitmap largeIcon;

    Notification bigPictureStyleNotification, bigTextStyleNotification, inboxStyleNotification;
    NotificationManager notificationManager;

    /**
     * notify replaces this with a fresh builder on each call, so a style or content view set for
     * one notification does not carry over to the next.
     */
    NotificationCompat.Builder builder;

    private NotificationTarget notificationTarget;

    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static  SMNotificationManager getInstance() {

        if (smNotificationManager == null) {
            smNotificationManager = new SMNotificationManager();
        }
        return smNotificationManager;
    }

    /**
     * The same RemoteViews serves as both the collapsed and the expanded content. The notification
     * is posted at once with an empty image slot, and Glide's NotificationTarget fills the slot
     * and re-posts notification 1 once the bitmap arrives.
     */
    private void setBigPictureStyleNotification(final Context context, OneSignalNotificationsModel oneSignalNotificationsModel) {

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteview_notification);

        contentView.setImageViewResource(R.id.remoteview_notification_icon, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.remoteview_notification_title_text, "SWARAJYA");
        contentView.setTextViewText(R.id.remoteview_notification_alert_message, oneSignalNotificationsModel.getAlert());
        // Resource 0 leaves the big-picture slot empty until the hero image loads.
        contentView.setImageViewResource(R.id.remoteview_notification_big_picture, 0);

        bigPictureStyleNotification = builder.setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContent(contentView)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // bigContentView is only available from Jelly Bean
            bigPictureStyleNotification.bigContentView = contentView;

        // The id 1 here must match the id passed to notify below, so that the image update
        // replaces the posted notification instead of adding a second one.
        notificationTarget = new NotificationTarget(context, contentView, R.id.remoteview_notification_big_picture, bigPictureStyleNotification, 1);

        // loading imageSize according to device dimension
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The image is requested at screen width with a height of 0.375 of that width; for
        // example, a width of 1080 gives h=405. The URL is built from the stored CDN host and the
        // S3 key, not from getHeroImageURL, which only decides which style to use.
        final String heroImageUrl = "http://" + Constants.getSharedPreference(context, Constants.CDN_HOST) + "/" + oneSignalNotificationsModel.getHeroImageS3Key() + "?w=" + screenWidth + "&h=" + (int) (screenWidth * 0.375);
        Timber.i("Formed hero image url is " + heroImageUrl);

        // With no CDN host stored, no load starts and the notification keeps the empty image slot.
        // OneSignal hands pushes over on its own thread, and Glide starts loads on the main one.
        final NotificationTarget target = notificationTarget;
        if (!StringUtils.isEmpty(Constants.getSharedPreference(context, Constants.CDN_HOST)))
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext()).load(heroImageUrl).asBitmap().into(target);
                }
            });

        // Posted before the image load finishes, so the text shows even if the load fails.
        notificationManager.notify(1, bigPictureStyleNotification);
    }

    /**
     * Home style has a fixed title, with the alert as both the text and the expanded text, and
     * posts under id 0. getAlert must not return null, because trim would then throw.
     */
    private void setBigTextStyleHomeNotification(final OneSignalNotificationsModel oneSignalNotificationsModel) {

        bigTextStyleNotification = builder.setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentTitle("SWARAJYA")
                .setContentText(oneSignalNotificationsModel.getAlert().trim())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(oneSignalNotificationsModel.getAlert().trim()))
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        notificationManager.notify(0, bigTextStyleNotification);
    }

    /**
     * Story style uses the alert as title and text and the headline as the expanded text, so both
     * must be non-null. It posts under id 1, the same id as the picture style.
     */
    private void setBigTextStyleStoryNotification(final OneSignalNotificationsModel oneSignalNotificationsModel) {

        bigTextStyleNotification = builder.setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentTitle(oneSignalNotificationsModel.getAlert().trim())
                .setContentText(oneSignalNotificationsModel.getAlert().trim())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(oneSignalNotificationsModel.getHeadLine().trim()))
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

            notificationManager.notify(1, bigTextStyleNotification);
    }

    private String getAlert(int index) {
        String alertString = null;
        try {
            alertString  = storyNotificationList.get(index).getAlert().trim();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
        return alertString;
    }

    /**
     * Receivers must register with LocalBroadcastManager for the action "gcm_receiver_action" and
     * read the payload from the extra "NOTIFICATION_DATA". The broadcast stays inside this
     * process.
     */
    public void broadcastIntent(OneSignalNotificationsModel oneSignalNotificationsModel, Context context) {
        Timber.i("Sending oneSignalNotificationsModel broadcast");
        Intent intent = new Intent("gcm_receiver_action");
        intent.putExtra("NOTIFICATION_DATA", oneSignalNotificationsModel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void notify(OneSignalNotificationsModel oneSignalNotificationsModel, Context context) {

        allNotificationsList = DataBaseHelper.getInstance(context).getAllNotification(Constants.NOTIFICATION_LIMIT);
        storyNotificationList = DataBaseHelper.getInstance(context).getStoryNotifications(Constants.NOTIFICATION_LIMIT);
        // Every stored story notification becomes one entry of the list the tap opens; with no
        // rows the list is empty.
        int storyNotificationNumber = storyNotificationList.size();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // should be handled in homeActivity when coming from notification

        if (oneSignalNotificationsModel.getType().equalsIgnoreCase(STORY_TYPE)){
            SelectedStoryList selectedStoryList = new SelectedStoryList();
            List<Story> stories = new ArrayList<>();
            OneSignalNotificationsModel tmpOneSignalNotificationsModel;
            for (int i = 0; i < storyNotificationNumber; i++){
                tmpOneSignalNotificationsModel = storyNotificationList.get(i);
                // Each Story gets the content id, slug and hero-image key of its row, and null as
                // the last argument.
                stories.add(new Story(tmpOneSignalNotificationsModel.getStoryContentId(),tmpOneSignalNotificationsModel.getSlug(),tmpOneSignalNotificationsModel.getHeroImageS3Key(), null));
            }
            selectedStoryList.mItems = stories;
            // The reader opens at the first row returned by getStoryNotifications.
            selectedStoryList.mSelectedPosition = 0;
            selectedStoryList.isNotificationStories = true;
            intent.putExtra(HomeActivity.EXTRA_STORIES_JSON, selectedStoryList);
        } else {
            // Non-story taps carry only the notification id, under the key
            // Constants.notificationTypeHome.
            intent.putExtra(Constants.notificationTypeHome, oneSignalNotificationsModel.getNotificationId());
        }

        // PendingIntents match when the request code and the intent match, and extras are not part
        // of that match. A random request code keeps FLAG_UPDATE_CURRENT from overwriting the
        // extras of an earlier notification that is still shown.
        pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder = new NotificationCompat.Builder(context);
        largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_brand_logo_initial_24dp);

        if (oneSignalNotificationsModel.getType().equalsIgnoreCase(STORY_TYPE)) {

            // The picture style is used only when the hero URL is non-empty and contains "http".
            // For example, an empty URL or "img/a.jpg" falls back to the text style.
            if (StringUtils.isEmpty(oneSignalNotificationsModel.getHeroImageURL()) || !oneSignalNotificationsModel.getHeroImageURL().contains("http")){
                setBigTextStyleStoryNotification(oneSignalNotificationsModel);
            } else {
                setBigPictureStyleNotification(context, oneSignalNotificationsModel);
            }
        } else {
            setBigTextStyleHomeNotification(oneSignalNotificationsModel);
        }
    }

    /**
     * While an activity is visible, no system notification is posted; the payload goes out only as
     * a local broadcast for the open screen to handle.
     */
    public void notifyActivity(OneSignalNotificationsModel oneSignalNotificationsModel, Context context) {
        if (!SwarajyaApp.isActivityVisible()) {
            Timber.i("Application is not open");
            notify(oneSignalNotificationsModel, context);
        } else {
            Timber.i("Application is open");
            broadcastIntent(oneSignalNotificationsModel, context);
        }
    }
}
