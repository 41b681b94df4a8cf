/*
 * Shows one story as a list of its element rows. onCreateView shows the story at once, or first
 * fetches it whole by slug when it has no cards. showStory builds the presenter, which caps the
 * elements at the preview count without access, and the adapter; it then starts analytics and the
 * poll-position receiver. Poll rows broadcast their id and position: the first valid broadcast
 * starts a one-time token fetch and live connection, and each live result is routed to its row by
 * poll id. onDestroyView releases the receiver, the listener and the subscriptions.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridenia.core.Bridenia;
import com.bridenia.core.author.Author;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.polltype.models.AblyTokenResponse;
import com.bridenia.coreui.polltype.models.PollTypeApiClient;
import com.bridenia.coreui.polltype.models.VoteResult;
import com.bridenia.coreui.story.StoryPresenter;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.UiModule;
import com.beltemex.mobile.android.ui.adapters.StoryAdapter;
import com.beltemex.mobile.android.ui.polltype.AblyConnection;
import com.beltemex.mobile.android.ui.polltype.listners.ConnectionCallback;
import com.beltemex.mobile.android.util.CheckStoryAccess;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.StoryElementVisibilityAnalyticsNotifier;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import com.google.gson.Gson;

import io.ably.lib.realtime.Channel;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * One story's body: its elements in a list, with the author card and the latest stories after it
 * when the user may read it in full, and the paywall after its first elements when not.
 */
public class StoryFragment extends BaseFragment {
  public static final String TAG = StoryFragment.class.getSimpleName();

  /**
   * Event names carry the class name as a prefix; of these, this class reacts only to the
   * first-visible event.
   */
  public static final String EVENT_NAME_STORY_FIRST_VISIBLE = TAG + ".storyFirstVisible";
  public static final String EVENT_SNAPSHOT_SHARE = TAG + ".snapshotShare";
  public static final String EVENT_NAME_DISQUS_CLICKED = TAG + ".disqusClicked";
  public static final String EVENT_NAME_AUTHOR_CLICKED = TAG + ".authorClicked";
  public static final String EVENT_SUBSCRIPTION_SUBSCRIBE_CLICKED = TAG + ".subscribeClicked";
  public static final String EVENT_SUBSCRIPTION_LOGIN_CLICKED = TAG + ".loginClicked";
  public static final String EVENT_NAME_SLIDESHOW_STORY_ELEM_CLICKED = TAG + ".slideshowStoryElemClicked";
  public static final String EVENT_NAME_LATEST_CLICKED = TAG + ".latestClicked";
  public static final String EVENT_NAME_STORY_ELEM_CLICKED = TAG + ".storyElemClicked";
  public static final String EVENT_NAME_STORY_URL_CLICKED = TAG + ".storyUrlClicked";
  public static final String EVENT_NAME_TAG_SELECTED = TAG + ".tagSelected";

  private static final String KEY_BUNDLE_STORY = TAG + ".story";
  private static final String KEY_BUNDLE_ACCESS = TAG + ".access";
  /** A story the user may not read in full shows this many elements before the paywall. */
  static final int PREVIEW_ELEMENT_COUNT = 2;
  /**
   * The number of latest stories asked for, shown below the author card.
   */
  static final int LATEST_STORY_COUNT = 5;

  @Inject ViewSubscriptions mSubscriptions;

  @BindView(R.id.sm_recycler_story) RecyclerView smRecyclerStory;
  @BindView(R.id.sm_progress) RelativeLayout smProgress;

  private Story story;
  private boolean access;
  private StoryPresenter presenter;
  private StoryAdapter adapter;
  private StoryElementVisibilityAnalyticsNotifier visibilityNotifier;
  private final CompositeSubscription viewSubscriptions = new CompositeSubscription();
  private Unbinder unbinder;
  /** This story's poll rows that show results, by poll id; live results go to them. */
  private final Map<String, Integer> pollPositions = new HashMap<>();
  /**
   * pollResultsListened is set when the token fetch starts, so the fetch runs once per fragment.
   * pollResultsSubscribed is set only once the listener is attached, so onDestroyView detaches
   * only a listener that was attached.
   */
  private boolean pollResultsListened, pollResultsSubscribed;

  /** A poll row showing results tells its poll id and position ("POLLTYPE+ABLY_MAP"). */
  private final BroadcastReceiver pollPositionReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String pollId = intent.getStringExtra(Constants.ABLY_POLLTYPE_ID);
      int position = intent.getIntExtra(Constants.ABLY_POSITION, -1);
      // Every story fragment on show registers this receiver, so a position out of range, or one
      // whose row is not this poll, is ignored. The application context is passed on for the
      // asynchronous token callback.
      if (position >= 0 && position < presenter.getElementCount() && pollId.equals(presenter.getElement(position).polltypeId)) {
        pollPositions.put(pollId, position);
        listenToPollResults(context.getApplicationContext());
      }
    }
  };

  private final Channel.MessageListener pollResultListener = new Channel.MessageListener() {
    @Override public void onMessage(Message message) {
      // Each message's data is the JSON text of a vote result. A poll with no row recorded here,
      // or a fragment with no activity, leaves the adapter untouched.
      VoteResult result = new Gson().fromJson((String) message.data, VoteResult.class);
      Integer position = pollPositions.get(result.poll.mId);
      if (position != null && getActivity() != null) adapter.setAblyPollResult(result.poll, position, getActivity());
    }
  };

  /**
   * The story goes into the arguments through Parcels, so onCreate gets it back, also when the
   * fragment is recreated.
   */
  public static StoryFragment create(Story story, boolean access) {
    StoryFragment fragment = new StoryFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable(KEY_BUNDLE_STORY, Parcels.wrap(story));
    arguments.putBoolean(KEY_BUNDLE_ACCESS, access);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((SwarajyaApp) getActivity().getApplication())
        .getSwarajyaAppComponent(Bridenia.publisherConfig())
        .plus(new UiModule())
        .inject(this);
    story = Parcels.unwrap(getArguments().getParcelable(KEY_BUNDLE_STORY));
    access = getArguments().getBoolean(KEY_BUNDLE_ACCESS);
    screenName = story.headline();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_story, container, false);
    unbinder = ButterKnife.bind(this, view);
    // A story without cards holds only what a link gave, so it is fetched whole before showing.
    if (story.cards().isEmpty()) {
      loadBySlug(view.getContext());
    } else {
      showStory(view.getContext());
    }
    return view;
  }

  /**
   * A story known only by its slug (a link's) is read whole, from the story cache or the server,
   * and then shown as any story, its access checked again; if it can't be read it shows as it is.
   */
  private void loadBySlug(final Context context) {
    smProgress.setVisibility(View.VISIBLE);
    // On error the slug-only story is emitted instead, so the spinner still goes and the story
    // shows with what it has.
    Observable<Story> whole = Bridenia.story().getStoryBySlug().slug(story.slug()).asObservable()
        .onErrorReturn(new Func1<Throwable, Story>() {
          @Override public Story call(Throwable throwable) {
            Timber.e(throwable, "story %s", story.slug());
            return story;
          }
        });
    viewSubscriptions.add(mSubscriptions.add(whole, new Action1<Story>() {
      @Override public void call(Story loaded) {
        smProgress.setVisibility(View.GONE);
        story = loaded;
        // Access is checked again for the fetched story, since the flag passed in came with the
        // slug-only one.
        access = CheckStoryAccess.getInstance(context, story).checkForStoryAccess();
        showStory(context);
      }
    }));
  }

  /** The story's rows, and for a story the user may read in full its author and the latest stories. */
  private void showStory(Context context) {
    // Integer.MAX_VALUE keeps every element. Without access the presenter keeps
    // PREVIEW_ELEMENT_COUNT (2), and the adapter gets true.
    presenter = new StoryPresenter(story, access ? Integer.MAX_VALUE : PREVIEW_ELEMENT_COUNT);
    adapter = new StoryAdapter(presenter, !access);
    adapter.setClickEventSubject(fragmentEventSubject);
    smRecyclerStory.addItemDecoration(adapter.getItemDecorator(context));
    smRecyclerStory.setAdapter(adapter);
    visibilityNotifier = new StoryElementVisibilityAnalyticsNotifier(smRecyclerStory, adapter);
    // The view is posted here only when this page is already the visible one; otherwise
    // setUserVisibleHint posts it once the page shows.
    if (getUserVisibleHint()) Bridenia.brideniaAnalyticsService().notifyStoryView(story);

    viewSubscriptions.add(fragmentEventSubject.subscribe(new Action1<Pair<String, Object>>() {
      @Override public void call(Pair<String, Object> event) {
        if (EVENT_NAME_STORY_FIRST_VISIBLE.equals(event.first)) notifyElementSeen((Pair<?, ?>) event.second);
      }
    }));
    // The author and latest stories load only for a story the user may read in full.
    if (access) loadAuthorAndLatestStories();
    // The receiver is registered only after the presenter exists, since onReceive reads it;
    // onDestroyView unregisters it.
    LocalBroadcastManager.getInstance(context).registerReceiver(pollPositionReceiver, new IntentFilter(Constants.POLLTYPE_ABLY_MAP));
  }

  /** The pager's current page is the story the reader views; a page made before it is shown posts its view once it shows. */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // presenter is null until showStory, which itself posts the view if the page is already
    // visible. While a slug fetch is still running, nothing is posted here.
    if (isVisibleToUser && presenter != null) Bridenia.brideniaAnalyticsService().notifyStoryView(story);
  }

  /**
   * Once per story: a token from the poll service for AblyConnection, which reads it from its
   * preferences, then the live results channel.
   */
  private void listenToPollResults(final Context context) {
    if (pollResultsListened) return;
    // The flag is set before the request, so broadcasts for other polls start no second fetch
    // while this one is pending.
    pollResultsListened = true;
    PollTypeApiClient.getApiService(Bridenia.publisherConfig().mPolltypeHost, context).ablyToken()
        .enqueue(new Callback<AblyTokenResponse>() {
          @Override public void onResponse(Call<AblyTokenResponse> call, Response<AblyTokenResponse> response) {
            // With no body, nothing is stored and no connection is made. The flag stays set, so no
            // later broadcast starts another fetch.
            if (response.body() == null) return;
            // apply updates the in-memory preferences at once, so the connection made next reads
            // the new token.
            context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit()
                .putString(Constants.ABLY_TOKEN, response.body().mToken).apply();
            try {
              AblyConnection.getInstance().establishConnection(context, Constants.ABLY_CONNECTION_CHANNEL, new ConnectionCallback() {
                @Override public void onConnectionCallback(Exception e) {
                  try {
                    // Only a connection made without error gets the listener, and only then is the
                    // flag for onDestroyView set.
                    if (e == null) {
                      AblyConnection.getInstance().initMessage(pollResultListener);
                      pollResultsSubscribed = true;
                    }
                  } catch (AblyException subscribeFailed) {
                    Timber.e(subscribeFailed, "live poll results");
                  }
                }
              });
            } catch (AblyException connectFailed) {
              Timber.e(connectFailed, "live poll results");
            }
          }

          @Override public void onFailure(Call<AblyTokenResponse> call, Throwable t) {
            Timber.e(t, "live poll results token");
          }
        });
  }

  /**
   * Every story on show hears each first-visible event; the one whose card it is posts it.
   */
  private void notifyElementSeen(Pair<?, ?> cardAndElement) {
    StoryElement element = (StoryElement) cardAndElement.second;
    // The card is compared by identity with the one this presenter maps the element id to, so
    // fragments of other stories post nothing. isVisible keeps pages out of view from posting.
    if (isVisible() && presenter.getStoryElementToCardMap().get(element.id()) == cardAndElement.first) {
      Bridenia.brideniaAnalyticsService().notifyStoryElementView(story, (Card) cardAndElement.first, element);
    }
  }

  /**
   * The author card (the author of that name, if the server knows one), then the latest stories
   * and the comments link, in that order.
   */
  private void loadAuthorAndLatestStories() {
    Observable<List<Author>> authors = Bridenia.allAuthors().asObservable()
        .onErrorReturn(new Func1<Throwable, List<Author>>() {
          @Override public List<Author> call(Throwable throwable) {
            // A failed request gives an empty list, so zip still emits and the other result is
            // still used.
            return Collections.emptyList();
          }
        });
    Observable<List<Story>> latest = Bridenia.story().getStories().limit(LATEST_STORY_COUNT).asObservable()
        .onErrorReturn(new Func1<Throwable, List<Story>>() {
          @Override public List<Story> call(Throwable throwable) {
            return Collections.emptyList();
          }
        });
    Subscription subscription = mSubscriptions.add(Observable.zip(authors, latest,
        new Func2<List<Author>, List<Story>, Pair<List<Author>, List<Story>>>() {
          @Override public Pair<List<Author>, List<Story>> call(List<Author> authorList, List<Story> stories) {
            return new Pair<>(authorList, stories);
          }
        }), new Action1<Pair<List<Author>, List<Story>>>() {
      @Override public void call(Pair<List<Author>, List<Story>> result) {
        for (Author author : result.first) {
          // The first author whose name matches the story's author name, ignoring case, is shown.
          // Authors with no name are skipped, and with no match no author card appears.
          if (author.name() != null && author.name().equalsIgnoreCase(story.authorName())) {
            adapter.showAuthorDetails(author);
            break;
          }
        }
        // The featured list is updated only when the latest stories came back non-empty.
        if (!result.second.isEmpty()) adapter.updateFeaturedList(new StoriesList(result.second));
      }
    });
    viewSubscriptions.add(subscription);
  }

  public Story getStory() {
    return story;
  }

  /**
   * The story itself has nothing to close, so Back is left to the host.
   */
  public boolean handleBackPressed() {
    return false;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pollPositionReceiver);
    // The listener is detached only if it was attached. The notifier and subscriptions are
    // released before ButterKnife unbinds the views.
    if (pollResultsSubscribed) AblyConnection.getInstance().unSubscribeMessageListner(pollResultListener);
    if (visibilityNotifier != null) visibilityNotifier.onDestroy();
    // clear unsubscribes everything but keeps the composite usable, so a view made after this can
    // add subscriptions again.
    viewSubscriptions.clear();
    unbinder.unbind();
  }
}
