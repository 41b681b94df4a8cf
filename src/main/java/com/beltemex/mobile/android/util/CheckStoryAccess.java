package com.beltemex.mobile.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Decides whether the current story may be opened, using the story's access field and the user's
 * subscription state.
 */
public class CheckStoryAccess {

    public static CheckStoryAccess checkStoryAccess;
    NotificationCompat.Builder builder;
    Notification notification;
    NotificationManager notificationManager;
    public Context mContext;
    public Story story;
    public static final int FREE_STORIES_VALIDITY = 7;
    public static final int MILLI_SEC_TO_DAY = 86400000;
    public static final int FREE_STORIES_LIMIT = 7;
    SharedPreferences sharedPreferences;

    public CheckStoryAccess(Context context, Story story) {
        this.mContext = context;
        this.story = story;
        sharedPreferences = mContext.getSharedPreferences("swarajya-app", Context
                .MODE_PRIVATE);
        initNotification();
    }

    /**
     * One shared instance is kept. Later calls keep the Context from the first call and only swap
     * in the new story.
     */
    public static CheckStoryAccess getInstance(Context context, Story story) {
        if (null == checkStoryAccess) {
            checkStoryAccess = new CheckStoryAccess(context, story);
        } else {
            checkStoryAccess.story = story;
        }
        return checkStoryAccess;
    }

    /**
     * function to provide basic functionality of notification builder
     */
    private void initNotification() {
        notificationManager = (NotificationManager) mContext.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // One builder is shared by every notification, so each inherits the icon, auto-cancel,
        // high priority and default sound, vibration and lights set here.
        builder = (NotificationCompat.Builder) new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL);
    }

    /**
     * function to check if the current story is in the given list of read story ids
     */
    private boolean isStoryAlreadyRead(List<String> readStoryIds) {
        boolean isRead = false;
        // The loop does not stop at a match. The result is true if any id equals the story's id,
        // and an empty list gives false.
        for (String storyId : readStoryIds) {
            if (storyId.equals(story.id())) {
                isRead = true;
            }
        }
        return isRead;
    }

    /**
     * function to show a notification with the given title and message, replacing the previous one
     */
    private void notifyUser(String title, String message) {
        notification = builder.setContentTitle(title)
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(message))
                .build();
        // The id 0 is fixed, so each call replaces whatever this class showed before.
        notificationManager.cancel(0);
        notificationManager.notify(0, notification);
    }

    /**
     * function to check if user is subscribed, if not check for free stories
     *
     * @return true if user can access content
     */
    public boolean checkForStoryAccess() {
        boolean isAllowed = true;
        // Only stories whose access is "subscription", in any letter case, are gated. A null story
        // or an empty access value is allowed.
        if (null != story && !TextUtils.isEmpty(story.access()) && story.access()
                .equalsIgnoreCase("subscription")) {
            //story is premium
            //check if user is premium

            isAllowed = SwarajyaLoginStateManager.isUserSubscribed(mContext);

            if (!isAllowed) {
                // Is user non premium
                // check for free stories
                isAllowed = checkForFreeStories(false);
            }
        }
        return isAllowed;
    }

    /**
     * function to check if current story is allowed to be read for free: a user who is not
     * subscribed reads FREE_STORIES_LIMIT subscription stories in FREE_STORIES_VALIDITY days from
     * the first of them; a story already read stays open in that time. The first refusal of a
     * period tells the user once.
     *
     * @param showListPreferenceDialog - not used
     * @return true if the story is among the free ones
     */
    public boolean checkForFreeStories(boolean showListPreferenceDialog) {
        long now = System.currentTimeMillis();
        long startDate = sharedPreferences.getLong(Constants.KEY_FREE_ARTICLE_START_DATE, 0);
        List<String> readStoryIds = new ArrayList<>(sharedPreferences.getStringSet(Constants.KEY_FREE_ARTICLE_IDS, new HashSet<String>()));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (now - startDate >= (long) FREE_STORIES_VALIDITY * MILLI_SEC_TO_DAY) {
            // a new period starts with this story
            startDate = now;
            readStoryIds.clear();
            editor.putBoolean(Constants.KEY_USER_ALREADY_NOTIFIED, false);
        }
        if (isStoryAlreadyRead(readStoryIds)) {
            return true;
        }
        if (readStoryIds.size() >= FREE_STORIES_LIMIT) {
            if (!sharedPreferences.getBoolean(Constants.KEY_USER_ALREADY_NOTIFIED, false)) {
                notifyUser(mContext.getString(R.string.sm_free_stories_over_title),
                        mContext.getString(R.string.sm_free_stories_over_message, FREE_STORIES_LIMIT, FREE_STORIES_VALIDITY));
                editor.putBoolean(Constants.KEY_USER_ALREADY_NOTIFIED, true).apply();
            }
            return false;
        }
        readStoryIds.add(story.id());
        editor.putLong(Constants.KEY_FREE_ARTICLE_START_DATE, startDate)
                .putStringSet(Constants.KEY_FREE_ARTICLE_IDS, new HashSet<>(readStoryIds)).apply();
        return true;
    }

}
