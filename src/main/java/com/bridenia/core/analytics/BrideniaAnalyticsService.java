/*
 * Turns user actions into analytics models, filling story, card, element or section fields, and
 * routes every event through post(), which adds the device tracker id and publisher id before
 * handing it to the notifier. build() has to run before events are sent: it points the injected
 * Retrofit.Builder at the config's base URL and gives the notifier the resulting API. The notify
 * methods only fill models and never touch Retrofit themselves. The share helpers differ only in
 * the medium string they pass to notifyContentShare.
 */
package com.bridenia.core.analytics;

import com.bridenia.core.Bridenia;
import com.bridenia.core.analytics.models.ContentShareEvent;
import com.bridenia.core.analytics.models.Event;
import com.bridenia.core.analytics.models.PageViewEvent;
import com.bridenia.core.analytics.models.StoryElementActionEvent;
import com.bridenia.core.analytics.models.StoryElementViewEvent;
import com.bridenia.core.analytics.models.StoryViewEvent;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;

import retrofit2.Retrofit;

/**
 * Turns what the user does into analytics events, stamped with the device and the publisher, and
 * hands them to the notifier, which posts them to the SDK's server.
 */
public class BrideniaAnalyticsService {
    /**
     * Used only by build(), so the base URL comes from Bridenia.config() as it is when build()
     * runs, not at construction.
     */
    private final Retrofit.Builder builder;
    /**
     * Receives the API once, from build(), and then every event from post().
     */
    private final IBrideniaAnalyticsNotifier notifier;
    private final InstallationDetails installationDetails;
    private final PublisherConfig publisherConfig;

    public BrideniaAnalyticsService(Retrofit.Builder builder, IBrideniaAnalyticsNotifier notifier,
                                    InstallationDetails installationDetails, PublisherConfig publisherConfig) {
        this.builder = builder;
        this.notifier = notifier;
        this.installationDetails = installationDetails;
        this.publisherConfig = publisherConfig;
    }

    /**
     * Gives the notifier its API; the SDK calls this once it is CONNECTED, before any event.
     */
    public void build() {
        // Bridenia.config() is read at this call, so calling build() before the SDK has a config
        // would fail here.
        notifier.buildService(builder.baseUrl(Bridenia.config().baseUrl()).build().create(BrideniaAnalyticsApiService.class));
    }

    public void notifyContentShare(Story story, String medium) {
        ContentShareEvent event = new ContentShareEvent();
        event.mStoryContentId = story.id();
        event.mSocialMediaType = medium;
        post(event);
    }

    public void notifyFacebookShare(Story story) {
        notifyContentShare(story, "facebook");
    }

    public void notifyGooglePlusShare(Story story) {
        notifyContentShare(story, "google-plus");
    }

    public void notifySearchResultsVisitPageView() {
        PageViewEvent event = new PageViewEvent();
        event.mPageType = "search";
        post(event);
    }

    public void notifySectionVisitPageView(Section section) {
        PageViewEvent event = new PageViewEvent();
        event.mPageType = "section";
        event.mSectionName = section.name();
        post(event);
    }

    public void notifyStoryElementAction(Story story, Card card, StoryElement storyElement, long actionTimeMillis,
                                         StoryElementActionEvent.ACTION action) {
        StoryElementActionEvent event = new StoryElementActionEvent();
        event.mStoryContentId = story.id();
        // The card is optional for actions: a null card leaves mCardId null.
        event.mCardId = card == null ? null : card.id();
        event.mStoryElementId = storyElement.id();
        event.mStoryElementType = storyElement.type();
        // The enum name is lower-cased and its underscores become hyphens, e.g. AUTHORIZED_VOTE
        // gives "authorized-vote" and PLAY gives "play".
        event.mAction = action.name().toLowerCase().replace('_', '-');
        event.mActionTimeMillis = actionTimeMillis;
        post(event);
    }

    public void notifyStoryElementView(Story story, Card card, StoryElement storyElement) {
        StoryElementViewEvent event = new StoryElementViewEvent();
        event.mStoryContentId = story.id();
        // Unlike the action event, a view needs a card: a null card throws NullPointerException
        // here, and nothing is posted.
        event.mCardId = card.id();
        event.mStoryElementId = storyElement.id();
        event.mStoryElementType = storyElement.type();
        post(event);
    }

    public void notifyStoryView(Story story) {
        StoryViewEvent event = new StoryViewEvent();
        event.mStoryContentId = story.id();
        post(event);
    }

    public void notifyTwitterShare(Story story) {
        notifyContentShare(story, "twitter");
    }

    private void post(Event event) {
        // The ids are read at each post, so every event carries the values these objects hold at
        // that moment.
        event.mDeviceTrackerId = installationDetails.deviceId();
        event.mPublisherId = publisherConfig.publisherId();
        notifier.postEvent(event);
    }
}
