/*
 * Reads the notification style from JSON key "notification-style" and answers whether it is
 * individual or roll-up.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

public class AndroidMeta {
    private static final String NOTIFICATION_STYLE_INDIVIDUAL = "individual";
    private static final String NOTIFICATION_STYLE_ROLLUP = "roll-up";
    @SerializedName("notification-style")
    private String notificationStyle = NOTIFICATION_STYLE_ROLLUP;

    public boolean isIndividualStyleNotification() {
        // Comparison ignores case. Any value other than the two constants, or null, makes both
        // checks false.
        return NOTIFICATION_STYLE_INDIVIDUAL.equalsIgnoreCase(notificationStyle);
    }

    public boolean isRollOverStyleNotification() {
        return NOTIFICATION_STYLE_ROLLUP.equalsIgnoreCase(notificationStyle);

    }
    public String notificationStyle() {
        return notificationStyle;
    }

    @Override
    public String toString() {
        return "AndroidMeta{" + "notificationStyle='" + notificationStyle + '\'' + '}';
    }
}
