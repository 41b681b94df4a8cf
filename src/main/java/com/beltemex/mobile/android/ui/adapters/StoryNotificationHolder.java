/*
 * Builds and fills a list row for a push notification about a story. create inflates the row
 * layout and looks up its headline, alert, root and hero image views, storing them in inherited
 * fields. bind shows or hides each text and the image, depending on whether the notification
 * carries a value for it. The hero image is requested only once the image view has been measured,
 * so the loader can ask for an image as wide as the view.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;

import timber.log.Timber;

public class StoryNotificationHolder extends NotificationHolder {
    public StoryNotificationHolder(View itemView) {
        super(itemView);
    }

    /**
     * The constructor alone does not look up any child views; create assigns them, so bind needs a
     * holder made by create.
     */
    public static StoryNotificationHolder create(ViewGroup parent) {
        Timber.i("StoryNotificationHolder called---");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_notification_list_item, parent, false);
        StoryNotificationHolder storyNotificationHolder = new StoryNotificationHolder(view);

        storyNotificationHolder.headlineTV = (TextView) view.findViewById(R.id.sm_headline_tv);
        storyNotificationHolder.alertTV = (TextView) view.findViewById(R.id.sm_alert_tv);
        storyNotificationHolder.rootView = view.findViewById(R.id.sm_root_view);
        storyNotificationHolder.storyHeroImage = (ImageView) view.findViewById(R.id.sm_hero_image_iv);

        return storyNotificationHolder;
    }

    @Override
    public void bind(OneSignalNotificationsModel notification) {
        if (!TextUtils.isEmpty(notification.getHeadLine())) {
            headlineTV.setText(notification.getHeadLine().trim());
            headlineTV.setVisibility(View.VISIBLE);
        } else headlineTV.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(notification.getAlert())) {
            alertTV.setText(notification.getAlert().trim());
            alertTV.setVisibility(View.VISIBLE);
        } else alertTV.setVisibility(View.GONE);


        // The image is shown only when an S3 key is present; a Story is built from the
        // notification's content id, slug and key so the shared image loader can turn it into a
        // request.
        if (!TextUtils.isEmpty(notification.getHeroImageS3Key())) {
            Story story = new Story(notification.getStoryContentId(), notification.getSlug(), notification.getHeroImageS3Key(), null);
            loadImage(story);
            storyHeroImage.setVisibility(View.VISIBLE);
        } else {
            storyHeroImage.setVisibility(View.GONE);

        }

    }

    /**
     * Loading waits for the first pre-draw pass, when getMeasuredWidth holds the laid-out width
     * rather than zero. The listener removes itself first so it runs once, and returning true lets
     * that frame draw.
     */
    public void loadImage(final Story story) {
        storyHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                storyHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                // The URL is built here only for logging, and built again on the next line for the
                // real request.
                Timber.i("Url is %s", imageLoader.width(storyHeroImage.getMeasuredWidth()).using(story).url());
                imageLoader.width(storyHeroImage.getMeasuredWidth()).using(story).glide(storyHeroImage).placeholder(R.drawable.placeholder).centerCrop().into(storyHeroImage);
                return true;
            }
        });
    }

}
