/*
 * Shows one story as a list of element rows. The StoryPresenter holds the element list and view
 * types, and it calls back into this adapter to map view types to binder classes and to build each
 * binder. The constructor adds a hero row, then a paywall row in preview mode or a tag row
 * otherwise; showAuthorDetails and updateFeaturedList later append author, featured-stories and
 * comment rows. Holders receive the event subject when they are created, so setClickEventSubject
 * must be called before rows are created. Poll holders are kept by their bound position so live
 * poll data can be pushed into them.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.author.Author;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.polltype.models.Poll;
import com.bridenia.coreui.polltype.models.VoteResult;
import com.bridenia.coreui.story.StoryElementBinder;
import com.bridenia.coreui.story.StoryPresenter;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.adapters.story.BaseElementHolder;
import com.beltemex.mobile.android.ui.adapters.story.BaseElementTextHolder;
import com.beltemex.mobile.android.ui.adapters.story.DisqusHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementAuthorHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementBigFactHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementBlockQuoteHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementBlurbHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementHeroHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementImageHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementJSEmbedHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementLatestStackHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementPaywallHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementQuoteHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementSnapshotHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementSoundcloudHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementSummaryHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementTagHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementTextHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementTitleHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementTweetViewHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementWebViewHolder;
import com.beltemex.mobile.android.ui.adapters.story.ElementYoutubeHolder;
import com.beltemex.mobile.android.ui.adapters.story.StoryElementGalleryViewHolder;
import com.beltemex.mobile.android.ui.adapters.story.StoryElementOpinionPollViewHolder;
import com.beltemex.mobile.android.ui.adapters.story.StoryElementSlideShowViewHolder;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class StoryAdapter extends RecyclerView.Adapter<BaseElementHolder> implements StoryPresenter.BinderCallback {
    /**
     * Height by which the paywall row is pulled up. It starts from a dimension in getItemDecorator
     * and then takes the measured height of the row at position 2.
     */
    int paywallOffsetDimen;
    private PublishSubject<Pair<String, Object>> eventSubject;
    /**
     * Holds the hero element first, then, in full mode, every image element; it is handed to the
     * hero and image holders.
     */
    List<StoryElement> imageElements = new ArrayList<>();
    StoryPresenter storyPresenter;
    Author author;
    StoriesList featuredStoryList;
    /**
     * Raw map from adapter position to the poll holder last bound there; setAblyPollResult reads
     * it.
     */
    Map opinionHolderMap = new HashMap();
    /**
     * Maps element position to its poll id; filled once in the constructor.
     */
    private HashMap<Integer, Integer> mPollIdsByPosition = new HashMap<>();
    private Poll poll;
    private VoteResult ablyVoteResult;
    boolean showPreviewOnly;

    public StoryAdapter(StoryPresenter presenter, boolean showPreviewOnly) {

        if (presenter == null) {
            throw new NullPointerException("Presenter cannot be null");
        }
        // This adapter is the presenter's BinderCallback and supplies onRegisterViewTypeClass and
        // onCreateElementBinder.
        presenter.binderCallback(this);
        this.storyPresenter = presenter;
        this.showPreviewOnly = showPreviewOnly;
        imageElements.clear();
        mPollIdsByPosition.clear();
        imageElements.add(storyPresenter.story().getHeroElement());
        // The scan starts at index 1 and runs only in full mode, so in preview mode the image list
        // holds just the hero element.
        if (!showPreviewOnly)
            for (int storyElementIndex = 1; storyElementIndex < storyPresenter.getElementCount(); storyElementIndex++) {
                StoryElement storyElement = storyPresenter.getElement(storyElementIndex);
                if (storyElement.isTypeImage()) {
                    imageElements.add(storyElement);
                }
            }
        // A video story gets the hero row at index 1, after its first element; with a single
        // element that index is also the end. Any other story gets the hero at index 0.
        if (presenter.story().isVideoTemplate()) {
            if (presenter.getElementCount() == 1)
                presenter.insertElementBinder(storyPresenter.getElementCount(), ElementHeroHolder.class);
            else
                presenter.insertElementBinder(1, ElementHeroHolder.class);
        } else
            presenter.insertElementBinder(0, ElementHeroHolder.class);
        // Appended after the hero is in place, so getElementCount already counts it: preview mode
        // ends with a paywall row, full mode with a tag row.
        if (showPreviewOnly)
            presenter.insertElementBinder(storyPresenter.getElementCount(), ElementPaywallHolder.class);
        else
            presenter.insertElementBinder(storyPresenter.getElementCount(), ElementTagHolder.class);

        // remember the poll id of every poll element by its position
        for (int i = 0, j = storyPresenter.getElementCount(); i < j; i++) {
            if (storyPresenter.flattenedStoryElementList().get(i).isTypePollType()) {
                this.mPollIdsByPosition.put(i, Integer.parseInt(storyPresenter.flattenedStoryElementList().get(i).polltypeId));
            }
        }
    }


    private void insertDisqus(StoryPresenter presenter) {

        presenter.insertElementBinder(presenter.getElementCount(), DisqusHolder.class);
        // After the insert the new row is last, so its index is the count minus one: 7 rows grow
        // to 8 and position 7 is announced.
        notifyItemInserted(presenter.getElementCount() - 1);
    }

    @Override
    public int getItemCount() {
        return storyPresenter.getElementCount();
    }

    public RecyclerView.ItemDecoration getItemDecorator(Context context) {
        // The cast drops any fraction of the pixel size. This default stays until a row at
        // position 2 has been measured.
        paywallOffsetDimen = (int) context.getResources().getDimension(R.dimen.sm_88dp);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // When the row at position 2 has a measured height above 0, for example 300 px,
                // that height is stored. The paywall row then gets a top offset of -300 and is
                // shifted up by that much. The paywall uses whatever value was stored last.
                if (showPreviewOnly && parent.getChildAdapterPosition(view) == 2)
                    if (view.getMeasuredHeight() > 0) {
                        paywallOffsetDimen = view.getMeasuredHeight();
                        Timber.i("Setting padding %d", paywallOffsetDimen);
                    }
                if (showPreviewOnly && view.getId() == R.id.sm_paywall_view) {
                    Timber.i("setting -ve padding top %d", paywallOffsetDimen);

                    outRect.top = 0 - paywallOffsetDimen;
                }

            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        return storyPresenter.getElementViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseElementHolder holder, int position) {
        // Only a text row at position 2 is told about preview mode.
        if (position == 2 && holder instanceof BaseElementTextHolder) {
            ((BaseElementTextHolder) holder).setShowPreviewOnly(showPreviewOnly);
        }
        // setAblyPollResult finds each poll holder by the position it shows now.
        if (holder instanceof StoryElementOpinionPollViewHolder) {
            // A reused holder first drops the entry for its old position, so no holder stays
            // mapped under two positions.
            opinionHolderMap.values().remove(holder);
            opinionHolderMap.put(position, holder);
        }
        storyPresenter.bind(holder, position);
    }

    public void notifyAnalyticsVisible(int pos) {

        StoryElement storyElement = storyPresenter.flattenedStoryElementList().get(pos);
        // Position 0 and elements without an id send nothing. An event goes out only when the
        // element maps to a non-null card, as (event name, (card, element)). pos must lie within
        // the flattened list, or get throws.
        if (pos > 0 && !TextUtils.isEmpty(storyElement.id())) {

            if (storyPresenter.getStoryElementToCardMap().containsKey(storyElement.id())) {

                Card card = storyPresenter.getStoryElementToCardMap().get(storyElement.id());
                if (card != null) {
                    Pair eventholder = new Pair<>(card, storyElement);
                    Pair eventdetail = new Pair<>(StoryFragment.EVENT_NAME_STORY_FIRST_VISIBLE, eventholder);
                    eventSubject.onNext(eventdetail);
                }
            }

        }
    }

    @Override
    public StoryElementBinder onCreateElementBinder(ViewGroup parent, Class<? extends StoryElementBinder> binderClass) {

        // Classes are matched exactly, so a subclass of a listed holder falls through to the web
        // view default. The author and featured-stories holders read author and featuredStoryList
        // when created, which is why those fields are set before their rows are inserted.
        if (binderClass.equals(ElementTextHolder.class)) {
            return ElementTextHolder.create(parent, eventSubject);
        } else if (binderClass.equals(ElementImageHolder.class)) {
            return ElementImageHolder.create(parent, imageElements, eventSubject);
        } else if (binderClass.equals(ElementYoutubeHolder.class)) {
            return ElementYoutubeHolder.create(parent, eventSubject, storyPresenter.story().isVideoTemplate());
        } else if (binderClass.equals(ElementSoundcloudHolder.class)) {
            return ElementSoundcloudHolder.create(parent);
        } else if (binderClass.equals(ElementJSEmbedHolder.class)) {
            return ElementJSEmbedHolder.create(parent);
        } else if (binderClass.equals(ElementTitleHolder.class)) {
            return ElementTitleHolder.create(parent);
        } else if (binderClass.equals(ElementSummaryHolder.class)) {
            return ElementSummaryHolder.create(parent);
        } else if (binderClass.equals(ElementBigFactHolder.class)) {
            return ElementBigFactHolder.create(parent);
        } else if (binderClass.equals(ElementBlurbHolder.class)) {
            return ElementBlurbHolder.create(parent);
        } else if (binderClass.equals(ElementBlockQuoteHolder.class)) {
            // A block quote class is served by an ElementQuoteHolder.
            return ElementQuoteHolder.create(parent);
        } else if (binderClass.equals(ElementQuoteHolder.class)) {
            return ElementQuoteHolder.create(parent);
        } else if (binderClass.equals(ElementHeroHolder.class)) {
            return ElementHeroHolder.create(parent, storyPresenter.story(), imageElements, eventSubject);
        } else if (binderClass.equals(ElementTagHolder.class)) {
            return ElementTagHolder.create(parent, storyPresenter.story(), eventSubject);
        } else if (binderClass.equals(ElementAuthorHolder.class)) {
            return ElementAuthorHolder.create(parent, author, eventSubject);
        } else if (binderClass.equals(ElementLatestStackHolder.class)) {
            return ElementLatestStackHolder.create(parent, featuredStoryList, eventSubject);
        } else if (binderClass.equals(DisqusHolder.class)) {
            return DisqusHolder.create(parent, storyPresenter.story(), eventSubject);
        } else if (binderClass.equals(StoryElementGalleryViewHolder.class)) {
            return StoryElementGalleryViewHolder.create(parent, eventSubject);
        } else if (binderClass.equals(StoryElementSlideShowViewHolder.class)) {
            return StoryElementSlideShowViewHolder.create(parent, eventSubject);
        } else if (binderClass.equals(ElementPaywallHolder.class)) {
            return ElementPaywallHolder.create(parent, eventSubject);

        } else if (binderClass.equals(ElementSnapshotHolder.class)) {
            return ElementSnapshotHolder.create(parent, eventSubject);
        } else if (binderClass.equals(ElementTweetViewHolder.class)) {
            return ElementTweetViewHolder.create(parent);
        }
        else if (binderClass.equals(StoryElementOpinionPollViewHolder.class)) {
            return StoryElementOpinionPollViewHolder.forParent(parent, storyPresenter.story());
        } else {
            // Any class not matched above gets a web view holder.
            return ElementWebViewHolder.create(parent);
        }

    }

    @Override
    public BaseElementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The presenter picks the binder for the view type; the binder it returns must be a
        // BaseElementHolder, or this cast throws ClassCastException.
        return (BaseElementHolder) storyPresenter.getElementBinderForViewType(parent, viewType);
    }

    @Override
    public Class<? extends StoryElementBinder> onRegisterViewTypeClass(int viewType) {

        // Several view types share one holder class. Any type not listed, including unknown ones,
        // is drawn as text.
        switch (viewType) {
            case StoryPresenter.VIEW_TYPE_TEXT:
            case 17:
                return ElementTextHolder.class;
            case StoryPresenter.VIEW_TYPE_IMAGE:
            case StoryPresenter.VIEW_TYPE_IMAGE_GIF:
                return ElementImageHolder.class;
            case StoryPresenter.VIEW_TYPE_YOUTUBE:
                return ElementYoutubeHolder.class;
            case StoryPresenter.VIEW_TYPE_SOUNDCLOUD:
                return ElementSoundcloudHolder.class;
            case StoryPresenter.VIEW_TYPE_TITLE:
                return ElementTitleHolder.class;
            case StoryPresenter.VIEW_TYPE_SNAPSHOT:
                return ElementSnapshotHolder.class;
            case StoryPresenter.VIEW_TYPE_QUOTE:
            case StoryPresenter.VIEW_TYPE_BLOCKQUOTE:
                return ElementQuoteHolder.class;
            case StoryPresenter.VIEW_TYPE_WEB_PAGE:
            case 21:
            case 22:
                return ElementWebViewHolder.class;
            case StoryPresenter.VIEW_TYPE_SUMMARY:
                return ElementSummaryHolder.class;
            case StoryPresenter.VIEW_TYPE_BIG_FACT:
                return ElementBigFactHolder.class;
            case StoryPresenter.VIEW_TYPE_BLURB:
                return ElementBlurbHolder.class;
            case StoryPresenter.VIEW_TYPE_SLIDESHOW:
                return StoryElementSlideShowViewHolder.class;
            case StoryPresenter.VIEW_TYPE_GALLERY:
                return StoryElementGalleryViewHolder.class;
            case StoryPresenter.VIEW_TYPE_JS_EMBED:
                return ElementJSEmbedHolder.class;
            case StoryPresenter.VIEW_TYPE_TWEET:
                return ElementTweetViewHolder.class;

            case StoryPresenter.VIEW_TYPE_POLLTYPE:
                return StoryElementOpinionPollViewHolder.class;

            default:
                return ElementTextHolder.class;
        }
    }

    public void setClickEventSubject(PublishSubject<Pair<String, Object>> clickEventSubject) {
        this.eventSubject = clickEventSubject;
    }

    public void setStoryPresenter(StoryPresenter storyPresenter) {
        // Only the reference changes: the new presenter is not given this adapter as its binder
        // callback and gets none of the rows the constructor inserted.
        this.storyPresenter = storyPresenter;
    }

    public void showAuthorDetails(Author authorDetails) {
        // author is stored before the insert because the author holder reads it when it is
        // created. The row is appended and announced at the new last index.
        author = authorDetails;
        storyPresenter.insertElementBinder(storyPresenter.getElementCount(), ElementAuthorHolder.class);
        notifyItemInserted(storyPresenter.getElementCount() - 1);
    }

    public void setShowPreviewOnly(boolean showPreviewOnly) {
    }

    @Override
    public void onViewAttachedToWindow(BaseElementHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ElementPaywallHolder) {
        }
    }

    public void updateFeaturedList(StoriesList storiesList) {
        featuredStoryList = storiesList;
        // Two rows are appended in order: the featured stories at the current end, then comments
        // after them. With 10 rows, for example, they land at 10 and 11.
        storyPresenter.insertElementBinder(storyPresenter.getElementCount(), ElementLatestStackHolder.class);

        notifyItemInserted(storyPresenter.getElementCount() - 1);
        Timber.i("got Featured List = " + storiesList);
        // disqus goes after the featured stories
        insertDisqus(storyPresenter);
    }

    /**
     * pos must be a poll holder's position stored by onBindViewHolder. Otherwise the lookup returns null and the
     * update call throws.
     */
    public void setAblyPollResult(Poll poll, Integer pos, Activity activity) {
        this.poll = poll;

        StoryElementOpinionPollViewHolder pollHolder = (StoryElementOpinionPollViewHolder) opinionHolderMap.get(pos);
        //update poll options with poll data from ably
        pollHolder.updateAblyPollData(this.poll, activity);
    }

    public void setAblyGlobalStats(VoteResult ablyEntry) {
        this.ablyVoteResult = ablyEntry;
        // Every row is rebound, so each poll holder is bound again and re-registered in
        // opinionHolderMap under its current position.
        notifyDataSetChanged();
    }

}
