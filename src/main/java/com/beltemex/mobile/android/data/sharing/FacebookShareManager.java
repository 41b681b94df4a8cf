/*
 * Shares a story through the Facebook SDK share dialog and asks the Graph API for a URL's
 * engagement data. shareStory builds link content from the story's slug, headline, summary and a
 * 400-pixel-high image URL. getEngagementCount sends an asynchronous GET with the URL as the id
 * parameter.
 */
package com.beltemex.mobile.android.data.sharing;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.bridenia.core.story.Story;
import com.bridenia.coreui.ImageLoader;

/**
 * Manages Facebook specific Social Sharing behaviour.
 */
public class FacebookShareManager {
    private final String baseUrl;
    private final ImageLoader imageLoader;

    /**
     * Public so the hosting activity can forward its activity results to it, which is how share
     * callbacks get delivered; one instance serves every share.
     */
    public final CallbackManager mSharingCallbackManager = CallbackManager.Factory.create();

    public FacebookShareManager(String baseUrl, ImageLoader imageLoader) {
        this.baseUrl = baseUrl;
        this.imageLoader = imageLoader;
    }

    public void getEngagementCount(String accessToken, String appID, String requestedUrl, GraphRequest.Callback callback) {
        Bundle params = new Bundle();
        params.putString("id", requestedUrl);
        // Builds the token from the raw string and the app id only; the user id is the fixed text
        // defaultUser and the other arguments are null.
        AccessToken access = new AccessToken(accessToken, appID, "defaultUser", null, null, null, null, null);
        GraphRequest graphRequest = new GraphRequest(access, "", params, HttpMethod.GET, callback);
        graphRequest.executeAsync();
    }

    public void shareStory(Activity activity, Story story, FacebookCallback<Sharer.Result> callback) {
        // baseUrl and the slug are joined with no separator, so baseUrl must already end with one,
        // such as a slash.
        final String contentUrl = baseUrl + story.slug();
        final String imageUrl = imageLoader.height(400).using(story).url();
        final ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(contentUrl))
                .setContentTitle(story.headline())
                .setContentDescription(story.summary())
                .setImageUrl(Uri.parse(imageUrl))
                .build();
        final ShareDialog shareDialog = new ShareDialog(activity);
        if (callback != null) shareDialog.registerCallback(mSharingCallbackManager, callback);
        // If the device cannot show a link share dialog, nothing is shown and the callback is
        // never called.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content);
        }
    }
}
