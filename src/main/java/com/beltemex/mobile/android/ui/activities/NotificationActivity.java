/*
 * Shows stored push notifications in a list and lets the user clear them, turn push subscription
 * on or off, and pick a story to hand back to the caller. onCreate sends the user to HomeActivity
 * when no publisher config exists. Otherwise it injects dependencies, binds views and fills the
 * adapter from DataBaseHelper. A tap on a list item travels through clickedStorySubject to
 * notifyStoryClickEvent, which rebuilds storyList from the stored story notifications and returns
 * it as the activity result. The broadcast receiver built here shows a dialog for an incoming
 * notification, and the dialog either refreshes the list or opens HomeActivity.
 */
package com.beltemex.mobile.android.ui.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;
import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;
import com.beltemex.mobile.android.ui.ConformationDialogInterface;
import com.beltemex.mobile.android.ui.UiModule;
import com.beltemex.mobile.android.ui.adapters.NotificationListAdapter;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.DataBaseHelper;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class NotificationActivity extends BaseActivity {

    /**
     * Preference key for the push subscription choice. It is read with a default of true, so the
     * switch shows on until the user turns it off.
     */
    public static final String NOTIFICATION_SUBSCRIPTION = "notification_subscription";
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.sm_progress)
    RelativeLayout smProgress;
    @BindView(R.id.sm_no_res_found)
    TextView smNoResFound;
    @BindView(R.id.activity_notifications_general_switch)
    SwitchCompat generalNotificationSwitch;
    /**
     * Static, so every instance shares it. onCreate assigns it before
     * checkNotificationSubscription reads it, and the switch listener reads it again later.
     */
    private static SharedPreferences sharedPreferences;
    private NotificationListAdapter notificationListAdapter;
    @Inject
    protected ViewSubscriptions subscriptions;
    /**
     * The adapter emits tapped stories into this subject, and onCreate subscribes
     * mStoryListItemClickActionHandler to it through subscriptions.
     */
    protected PublishSubject<Story> clickedStorySubject = PublishSubject.create();
    /**
     * Replaced by loadStoryList on each tap of a story that has an id; it holds the stories
     * returned to the caller.
     */
    List<Story> storyList = new ArrayList<>();

    private void checkNotificationSubscription() {
        // The saved state is applied before the listener is attached, so restoring it neither
        // writes the preference back nor calls OneSignal.
        generalNotificationSwitch.setChecked(sharedPreferences.getBoolean(NOTIFICATION_SUBSCRIPTION, true));
        generalNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved locally and sent to OneSignal in the same step, so the
                // switch and the push service agree.
                sharedPreferences.edit().putBoolean(NOTIFICATION_SUBSCRIPTION, isChecked).apply();
                OneSignal.setSubscription(isChecked);
            }
        });
    }

    private void initNotificationBroadcastReceiver() {
        // Builds the receiver and stores it in the broadcastReceiver field, which is declared
        // outside this class.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Expects the sender to put a OneSignalNotificationsModel under NOTIFICATION_DATA.
                // The type check below dereferences it, so an intent without that extra throws.
                final OneSignalNotificationsModel notificationsModel = (OneSignalNotificationsModel) intent.getSerializableExtra("NOTIFICATION_DATA");
                // Story notifications get a View button that opens that story; every other type
                // gets an OK button that only opens HomeActivity.
                if (notificationsModel.getType().equalsIgnoreCase("story")) {
                    showAlertDialog(getResources().getString(R.string.sm_notifications), notificationsModel.getAlert(), getResources().getString(R.string.sm_view),
                            getResources().getString(R.string.sm_cancel), new ConformationDialogInterface() {
                                @Override
                                public void negativeBtnClick() {
                                    // Dismissing reloads the list from the database, which may now
                                    // include the new notification, and undoes the empty-state
                                    // view left by a clear-all.
                                    recyclerView.setVisibility(View.VISIBLE);
                                    smNoResFound.setVisibility(View.GONE);
                                    notificationListAdapter.refresh(DataBaseHelper.getInstance(NotificationActivity.this).getAllNotification(Constants.NOTIFICATION_LIMIT));
                                }

                                @Override
                                public void positiveBtnClick() {
                                    Timber.d("ConformationDialogInterface", "Positive btn clicked");
                                    // The notification is deleted before the screen closes, so it
                                    // no longer shows in the stored list.
                                    deleteNotification(notificationsModel);
                                    String slug = notificationsModel.getSlug();
                                    Intent intent = new Intent(NotificationActivity.this, HomeActivity.class);
                                    // HomeActivity receives the story as JSON, built by
                                    // Story.getSlugStory from the slug alone.
                                    intent.putExtra(HomeActivity.EXTRA_STORY_JSON, new GsonBuilder().create().toJson(Story.getSlugStory(slug)));
                                    startActivity(intent);
                                    finish();

                                }
                            });
                } else {
                    showAlertDialog(getResources().getString(R.string.sm_notifications), notificationsModel.getAlert(), getResources().getString(R.string.sm_ok),
                            getResources().getString(R.string.sm_cancel), new ConformationDialogInterface() {
                                @Override
                                public void negativeBtnClick() {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    smNoResFound.setVisibility(View.GONE);
                                    notificationListAdapter.refresh(DataBaseHelper.getInstance(NotificationActivity.this).getAllNotification(Constants.NOTIFICATION_LIMIT));
                                }

                                @Override
                                public void positiveBtnClick() {
                                    Timber.d("ConformationDialogInterface", "Positive btn clicked");
                                    Intent intent = new Intent(NotificationActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                    // finish only schedules the close, so this delete still runs
                                    // even though it comes after finish.
                                    deleteNotification(notificationsModel);
                                }
                            });
                }

            }
        };
    }

    /*
    * calling when user clicks on item.
     */

    private Action1<Story> mStoryListItemClickActionHandler = new Action1<Story>() {
        @Override
        public void call(Story story) {
            notifyStoryClickEvent(story);
        }
    };

    /**
     * This is action when user clicks on item.
     * Returns the story list as the activity result and finishes the current screen.
     */
    private void notifyStoryClickEvent(Story story) {
        Timber.i("Story Clicked");
        int mSelectedPosition = 0;
        Intent intent = new Intent();
        // A story with a null id returns RESULT_OK with an empty intent, so the caller gets no
        // story list.
        if (story.id() != null) {
            Timber.i("This is a story notification");
            // storyList is rebuilt from the database rather than taken from the adapter's rows.
            loadStoryList();
            SelectedStoryList selectedStoryList = new SelectedStoryList();
            // Finds the tapped story's index by id. The loop does not stop at the first match, so
            // with repeated ids the last match wins; for example ids [a, b, a] with a tapped give
            // position 2.
            for (int i = 0; i < storyList.size(); i++) {
                if (storyList.get(i).id().equals(story.id())) {
                    mSelectedPosition = i;
                    selectedStoryList.mSelectedPosition = mSelectedPosition;
                }
            }

            selectedStoryList.mItems = storyList;
            selectedStoryList.isNotificationStories = true;
            // The list goes back in the result intent under Constants.notificationStoryList,
            // marked as notification stories.
            intent.putExtra(Constants.notificationStoryList, selectedStoryList);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.notifications_clear_all)
    public void clearAllNotifications() {
        // The database is emptied first, then the adapter, and the view switches to the same
        // empty-state text that setupRecyclerView shows when there are no rows.
        DataBaseHelper.getInstance(NotificationActivity.this).deleteAllNotifications();
        notificationListAdapter.clear();
        recyclerView.setVisibility(View.GONE);
        smNoResFound.setVisibility(View.VISIBLE);
    }


    public void initActionBar() {
        // Uses the toolbar from the inflated layout, so this must run after setContentView.
        Toolbar toolbar = (Toolbar) findViewById(R.id.sm_notification_action_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(true);
        // The back arrow is tinted white with SRC_ATOP and the title is hidden, leaving only the
        // arrow and the brand icon.
        Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
        assert upArrow != null;
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.sm_white), PorterDuff.Mode.SRC_ATOP);
        ab.setHomeAsUpIndicator(upArrow);

        ab.setDisplayShowTitleEnabled(false);
        ab.setIcon(R.drawable.ic_brand_logo);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DI component below is built from the publisher config. Without one, the screen
        // restarts HomeActivity and returns before any view setup.
        if (Bridenia.publisherConfig() == null) {
            Intent i = new Intent(this, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK drops the existing back stack, so HomeActivity
            // starts a fresh task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            return;
        }

        ((SwarajyaApp) getApplicationContext())
                .getSwarajyaAppComponent(Bridenia.publisherConfig())
                .plus(new UiModule())
                .inject(this);

        initNotificationBroadcastReceiver();
        setContentView(R.layout.activity_notification);
        // Binding must follow setContentView because the lookups search the inflated layout; every
        // view field used below depends on it.
        ButterKnife.bind(this);
        // Assigned before checkNotificationSubscription, which reads it.
        sharedPreferences = SwarajyaLoginStateManager.getSharedPreferences(NotificationActivity.this);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        notificationListAdapter = new NotificationListAdapter();
        recyclerView.setAdapter(notificationListAdapter);
        // The subject is shared: the adapter emits tapped stories into it, and the subscription on
        // the next line turns each one into a notifyStoryClickEvent call.
        notificationListAdapter.setStoryClickEventSubject(clickedStorySubject);
        this.subscriptions.add(clickedStorySubject, mStoryListItemClickActionHandler);
        initActionBar();
        checkNotificationSubscription();
        // Loads at most Constants.NOTIFICATION_LIMIT stored rows into the list.
        setupRecyclerView(DataBaseHelper.getInstance(this).getAllNotification(Constants.NOTIFICATION_LIMIT));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // After finish, control still falls through to the superclass call below.
                finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Remove already shown notifications from the notification drawer.
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(1);
        nMgr.cancel(0);
    }

    public void setupRecyclerView(List<OneSignalNotificationsModel> notificationsModelList) {
        // A non-empty list is appended to the adapter and the views keep their layout visibility.
        // An empty list hides the RecyclerView and shows the no-results text.
        if (!notificationsModelList.isEmpty()) {
            notificationListAdapter.add(notificationsModelList, NotificationActivity.this);
        } else {
            Timber.i("No notifications found");
            recyclerView.setVisibility(View.GONE);
            smNoResFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stored story notifications as they are now (pushes come and go while the screen is
     * open), as the stories a tap hands back.
     */
    private void loadStoryList() {
        // A new list on each call, so repeated taps do not pile up entries.
        storyList = new ArrayList<>();
        List<OneSignalNotificationsModel> notificationsModelList = DataBaseHelper.getInstance(NotificationActivity.this).getStoryNotifications(Constants.NOTIFICATION_LIMIT);
        for (int i = 0; i < notificationsModelList.size(); i++) {
            OneSignalNotificationsModel model = notificationsModelList.get(i);
            // Each Story is built from the notification's content id, slug and hero image key,
            // with null as the last argument.
            Story story = new Story(model.getStoryContentId(), model.getSlug(), model.getHeroImageS3Key(), null);
            storyList.add(story);
        }
    }
}
