/*
 * Routes a share request for each of three social networks. When a stored login exists for that
 * network, the user and story go to shareStory. Otherwise the callback is asked to log in first
 * and then share. The context is used only to look up stored logins.
 */
package com.beltemex.mobile.android.util;

import android.content.Context;

import com.bridenia.core.story.Story;
import com.bridenia.social.SocialUser;
import com.bridenia.social.facebook.FacebookUser;
import com.bridenia.social.google.GoogleUser;
import com.bridenia.social.twitter.TwitterUser;

public class ShareStoryManager {

    Context context;
    LoginAndShareCallBacks loginAndShareCallBacks;

    /**
     * Supplied by the caller, which performs the actual login and sharing. Each request makes
     * exactly one callback: a login-and-share method or shareStory.
     */
    public interface LoginAndShareCallBacks {
        void loginToFacebookAndShareStory(Story story);
        void loginToGooglePlusAndShareStory(Story story);
        void loginToTwitterAndShareStory(Story story);
        void shareStory(SocialUser socialUser, Story story);
    }

    public ShareStoryManager(Context context, LoginAndShareCallBacks loginAndShareCallBacks) {
        this.context = context;
        this.loginAndShareCallBacks = loginAndShareCallBacks;
    }

    public void shareStoryWithFacebook(Story story){
        FacebookUser facebookUser = SwarajyaLoginStateManager.getFacebookUser(context);
        // A null user means no stored Facebook login, so the story is handed over for login
        // followed by sharing.
        if (facebookUser == null) {
            loginAndShareCallBacks.loginToFacebookAndShareStory(story);
        } else {
            loginAndShareCallBacks.shareStory(facebookUser, story);
        }
    }

    public void shareStoryWithGooglePlus(Story story) {
        GoogleUser googleUser = SwarajyaLoginStateManager.getGoogleUser(context);
        if (googleUser == null) {
            loginAndShareCallBacks.loginToGooglePlusAndShareStory(story);
        } else {
            loginAndShareCallBacks.shareStory(googleUser, story);
        }
    }

    public void shareStoryWithTwitter(Story story) {
        TwitterUser twitterUser = SwarajyaLoginStateManager.getTwitterUser(context);
        if (twitterUser == null) {
            loginAndShareCallBacks.loginToTwitterAndShareStory(story);
        } else {
            loginAndShareCallBacks.shareStory(twitterUser, story);
        }
    }

}
