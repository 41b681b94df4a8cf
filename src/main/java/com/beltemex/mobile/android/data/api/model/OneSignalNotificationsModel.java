package com.beltemex.mobile.android.data.api.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing fields changes the computed id. Data
 * serialized before such a change can then no longer be read back. All fields may be null.
 */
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
     * Arguments are not in field order. hLine goes to headLine, notificationMessage to alert, and
     * title to slug.
     */
    public OneSignalNotificationsModel(String nId, String storyCId, String nType, String HURL, String hIS3Key, String hLine, String notificationMessage, String title) {
        this.setNotificationId(nId);
        this.setStoryContentId(storyCId);
        this.setType(nType);
        this.setHeroImageURL(HURL);
        this.setHeroImageS3Key(hIS3Key);
        this.setAlert(notificationMessage);
        this.setHeadLine(hLine);
        this.setSlug(title);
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

    public void setNotificationId(String nId) {
        this.notificationId = nId;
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
