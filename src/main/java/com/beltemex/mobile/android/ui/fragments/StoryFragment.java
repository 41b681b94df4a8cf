package com.beltemex.mobile.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bridenia.coreui.story.StoryPresenter;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.UiModule;
import com.beltemex.mobile.android.ui.adapters.StoryAdapter;
import com.beltemex.mobile.android.util.StoryElementVisibilityAnalyticsNotifier;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * One story's body: its elements in a list, with the author card and the latest stories after it
 * when the user may read it in full, and the paywall after its first elements when not.
 */
public class StoryFragment extends BaseFragment {
  public static final String TAG = StoryFragment.class.getSimpleName();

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

    presenter = new StoryPresenter(story, access ? Integer.MAX_VALUE : PREVIEW_ELEMENT_COUNT);
    adapter = new StoryAdapter(presenter, !access);
    adapter.setClickEventSubject(fragmentEventSubject);
    smRecyclerStory.addItemDecoration(adapter.getItemDecorator(view.getContext()));
    smRecyclerStory.setAdapter(adapter);
    visibilityNotifier = new StoryElementVisibilityAnalyticsNotifier(smRecyclerStory, adapter);

    viewSubscriptions.add(fragmentEventSubject.subscribe(new Action1<Pair<String, Object>>() {
      @Override public void call(Pair<String, Object> event) {
        if (EVENT_NAME_STORY_FIRST_VISIBLE.equals(event.first)) notifyElementSeen((Pair<?, ?>) event.second);
      }
    }));
    if (access) loadAuthorAndLatestStories();
    return view;
  }

  /**
   * Every story on show hears each first-visible event; the one whose card it is posts it.
   */
  private void notifyElementSeen(Pair<?, ?> cardAndElement) {
    StoryElement element = (StoryElement) cardAndElement.second;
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
          if (author.name() != null && author.name().equalsIgnoreCase(story.authorName())) {
            adapter.showAuthorDetails(author);
            break;
          }
        }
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
    visibilityNotifier.onDestroy();
    viewSubscriptions.clear();
    unbinder.unbind();
  }
}
