/*
 * Plain Serializable holder for the fields of one push notification, filled through the
 * eight-argument constructor or the setters, with no checks on any value. A no-arg instance keeps
 * every field null until set. No serialVersionUID is declared, so Java computes one from the class
 * shape, and adding or removing fields makes earlier serialized copies fail to deserialize.
 */
package com.beltemex.mobile.android.data.api.model;

import java.io.Serializable;

public class OneSignalNotificationsModel implements Serializable {
    private String notificationId;
    private String storyContentId;
    private String type;
    private String heroImageURL;
    private String heroImageS3Key;
    private String headLine;
    private String alert;
    private String slug;

    public OneSignalNotificationsModel() {
    }

    /**
     * All eight parameters are Strings, so swapping two arguments compiles without error; the
     * order is notificationId, storyContentId, type, heroImageURL, heroImageS3Key, headLine,
     * alert, slug.
     */
    public OneSignalNotificationsModel(String notificationId, String storyContentId, String type, String heroImageURL, String heroImageS3Key, String headLine, String alert, String slug) {
        this.setNotificationId(notificationId);
        this.setStoryContentId(storyContentId);
        this.setType(type);
        this.setHeroImageURL(heroImageURL);
        this.setHeroImageS3Key(heroImageS3Key);
        // The setter calls differ from the parameter order, but each only assigns its own field,
        // so their order has no effect.
        this.setAlert(alert);
        this.setHeadLine(headLine);
        this.setSlug(slug);
    }

    public String getAlert() {
        return alert;
    }

    public String getHeadLine() {
        return headLine;
    }

    public String getHeroImageS3Key() {
        return heroImageS3Key;
    }

    public String getHeroImageURL() {
        return heroImageURL;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getSlug() {
        return slug;
    }

    public String getStoryContentId() {
        return storyContentId;
    }

    public String getType() {
        return type;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public void setHeroImageS3Key(String heroImageS3Key) {
        this.heroImageS3Key = heroImageS3Key;
    }

    public void setHeroImageURL(String heroImageURL) {
        this.heroImageURL = heroImageURL;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStoryContentId(String storyContentId) {
        this.storyContentId = storyContentId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
