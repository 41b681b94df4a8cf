/*
 * Lists notifications in two row kinds, chosen by each entry's type. A click publishes a Story
 * built from the notification's content id, slug and hero image key to the subject set with
 * setStoryClickEventSubject. A click on a home notification also deletes that notification from
 * the local database, using the context stored by add, so a list filled only through refresh has
 * no context for that call.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;
import com.beltemex.mobile.android.ui.activities.NotificationActivity;
import com.beltemex.mobile.android.util.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationHolder> {

    List<OneSignalNotificationsModel> notificationList = new ArrayList<>();
    public static final int VT_HOME_NOTIFICATION = 0;
    public static final int VT_STORY_NOTIFICATION = 1;
    protected PublishSubject<Story> clickedStorySubject;
    private Context context;

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VT_HOME_NOTIFICATION:
                return HomeNotificationHolder.create(parent);
            case VT_STORY_NOTIFICATION:
            // Any unknown type also gets a story row.
            default:
                return StoryNotificationHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, final int position) {
        final OneSignalNotificationsModel notification = notificationList.get(position);
        // Built on every bind, before any click; the fourth field is left null.
        final Story clickedStory = new Story(notification.getStoryContentId(), notification.getSlug(), notification.getHeroImageS3Key(), null);
        if(holder instanceof StoryNotificationHolder) {
            holder.bind(notification);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Timber.i("Story Notification clicked");
                    clickedStorySubject.onNext(clickedStory);
                }
            });
        } else if(holder instanceof HomeNotificationHolder) {
            holder.bind(notification);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Timber.i("Home Notification clicked");
                    clickedStorySubject.onNext(clickedStory);
                    // Called with the key name "notificationsId" and this notification's id; the
                    // row itself stays in notificationList.
                    DataBaseHelper.getInstance(context).deleteReadNotification("notificationsId", notification.getNotificationId());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        String type = notificationList.get(position).getType();
        // The match ignores case, so "Story" also gives a story row; every other type gives a home
        // row.
        if(type.equalsIgnoreCase("story"))
            return VT_STORY_NOTIFICATION;
        else
            return VT_HOME_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public void add(List<OneSignalNotificationsModel> additionalNotifications, NotificationActivity notificationActivity) {
        // The activity is kept as the context for database deletes on click.
        context = notificationActivity;
        int insertStart = notificationList.size();
        notificationList.addAll(additionalNotifications);

        // e.g. 5 existing rows plus 3 new ones notify an insert of 3 rows starting at position 5.
        notifyItemRangeInserted(insertStart, additionalNotifications.size());
    }

    public void clear() {
        notificationList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows and redraws the whole list; unlike add, it leaves the stored context as it
     * was.
     */
    public void refresh(List<OneSignalNotificationsModel> additionalNotifications) {
        notificationList.clear();
        notificationList.addAll(additionalNotifications);
        notifyDataSetChanged();
    }


    /**
     * Must be set before any row is clicked, because the click handlers call onNext on it.
     */
    public void setStoryClickEventSubject(PublishSubject<Story> clickedStorySubject) {
        this.clickedStorySubject = clickedStorySubject;

    }
}
