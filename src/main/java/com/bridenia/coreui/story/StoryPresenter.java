package com.bridenia.coreui.story;

import android.view.ViewGroup;

import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays a story out as rows: the elements of all its cards in order, one row each (a gallery or
 * slideshow is one row holding its children), plus the rows the host inserts (hero, tags, ...).
 * Each element row gets a view type number from its type and subtype; the host maps numbers to
 * binder classes in {@link BinderCallback#onRegisterViewTypeClass(int)} and builds binders in
 * {@link BinderCallback#onCreateElementBinder(ViewGroup, Class)}.
 * <p>
 * Keys the rows read: text, title, summary, snapshot: "text" (HTML); quote, blockquote: "text"
 * and metadata "attribution"; blurb: metadata "content"; bigfact: metadata "content" (the fact)
 * and "attribution"; image: "image-s3-key", "image-metadata", "title" (caption); youtube-video:
 * "url" with "?v=id"; soundcloud-audio, web-page: "url" (loaded in a web view); jsembed: "text"
 * (HTML with scripts); tweet: "tweet-id"; composite: "story-elements" (images); polltype:
 * "polltype-id". Any other type shows as text.
 */
public class StoryPresenter {

    // Element "type" words
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_TITLE = "title";
    public static final String TYPE_SNAPSHOT = "snapshot";
    public static final String TYPE_IMAGE = StoryElement.TYPE_IMAGE;
    public static final String TYPE_YOUTUBE = "youtube-video";
    public static final String TYPE_SOUNDCLOUD = "soundcloud-audio";
    public static final String TYPE_TWEET = "tweet";
    public static final String TYPE_JS_EMBED = "jsembed";
    public static final String TYPE_WEB_PAGE = "web-page";
    public static final String TYPE_COMPOSITE = "composite";
    public static final String TYPE_POLLTYPE = StoryElement.TYPE_POLLTYPE;

    // "subtype" words of text elements
    public static final String SUBTYPE_SUMMARY = "summary";
    public static final String SUBTYPE_QUOTE = StoryElement.SUBTYPE_QUOTE;
    public static final String SUBTYPE_BLOCKQUOTE = StoryElement.SUBTYPE_BLOCKQUOTE;
    public static final String SUBTYPE_BLURB = "blurb";
    public static final String SUBTYPE_BIG_FACT = "bigfact";
    // "subtype" words of composite elements
    public static final String SUBTYPE_GALLERY = "image-gallery";
    public static final String SUBTYPE_SLIDESHOW = "image-slideshow";

    // View type numbers of element rows
    public static final int VIEW_TYPE_UNKNOWN = 0;
    public static final int VIEW_TYPE_TEXT = 1;
    public static final int VIEW_TYPE_IMAGE = 2;
    public static final int VIEW_TYPE_YOUTUBE = 3;
    public static final int VIEW_TYPE_SOUNDCLOUD = 4;
    public static final int VIEW_TYPE_TITLE = 5;
    public static final int VIEW_TYPE_SNAPSHOT = 6;
    public static final int VIEW_TYPE_QUOTE = 7;
    public static final int VIEW_TYPE_WEB_PAGE = 8;
    public static final int VIEW_TYPE_IMAGE_GIF = 9;
    public static final int VIEW_TYPE_SUMMARY = 10;
    public static final int VIEW_TYPE_BIG_FACT = 11;
    public static final int VIEW_TYPE_BLURB = 16;
    public static final int VIEW_TYPE_SLIDESHOW = 18;
    public static final int VIEW_TYPE_GALLERY = 19;
    public static final int VIEW_TYPE_BLOCKQUOTE = 20;
    public static final int VIEW_TYPE_JS_EMBED = 23;
    public static final int VIEW_TYPE_TWEET = 24;
    public static final int VIEW_TYPE_POLLTYPE = 34;

    /**
     * Inserted rows get view types from here on, one per binder class.
     */
    static final int VIEW_TYPE_INSERTED = 1000;

    private final Story story;
    private final List<StoryElement> elements = new ArrayList<>();
    private final List<Integer> viewTypes = new ArrayList<>();
    private final Map<String, Card> elementToCard = new HashMap<>();
    private final List<Class<? extends StoryElementBinder>> insertedClasses = new ArrayList<>();
    private BinderCallback binderCallback;

    /**
     * @param maxElements how many of the story's elements to show (a preview shows its first few)
     */
    public StoryPresenter(Story story, int maxElements) {
        this.story = story;
        for (Card card : story.cards()) {
            for (StoryElement element : card.storyElements()) {
                if (elements.size() == maxElements) return;
                elements.add(element);
                viewTypes.add(viewTypeOf(element));
                if (element.id() != null) {
                    elementToCard.put(element.id(), card);
                }
            }
        }
    }

    /**
     * The view type number of an element from its type and subtype words.
     */
    public static int viewTypeOf(StoryElement element) {
        String type = element.type() == null ? "" : element.type();
        String subtype = element.subtype() == null ? "" : element.subtype();
        switch (type) {
            case TYPE_TEXT:
                switch (subtype) {
                    case SUBTYPE_SUMMARY:
                        return VIEW_TYPE_SUMMARY;
                    case SUBTYPE_QUOTE:
                        return VIEW_TYPE_QUOTE;
                    case SUBTYPE_BLOCKQUOTE:
                        return VIEW_TYPE_BLOCKQUOTE;
                    case SUBTYPE_BLURB:
                        return VIEW_TYPE_BLURB;
                    case SUBTYPE_BIG_FACT:
                        return VIEW_TYPE_BIG_FACT;
                    default:
                        return VIEW_TYPE_TEXT;
                }
            case TYPE_TITLE:
                return VIEW_TYPE_TITLE;
            case TYPE_SNAPSHOT:
                return VIEW_TYPE_SNAPSHOT;
            case TYPE_IMAGE:
                return element.isTypeImageGif() ? VIEW_TYPE_IMAGE_GIF : VIEW_TYPE_IMAGE;
            case TYPE_YOUTUBE:
                return VIEW_TYPE_YOUTUBE;
            case TYPE_SOUNDCLOUD:
                return VIEW_TYPE_SOUNDCLOUD;
            case TYPE_TWEET:
                return VIEW_TYPE_TWEET;
            case TYPE_JS_EMBED:
                return VIEW_TYPE_JS_EMBED;
            case TYPE_WEB_PAGE:
                return VIEW_TYPE_WEB_PAGE;
            case TYPE_POLLTYPE:
                return VIEW_TYPE_POLLTYPE;
            case TYPE_COMPOSITE:
                if (SUBTYPE_GALLERY.equals(subtype)) return VIEW_TYPE_GALLERY;
                if (SUBTYPE_SLIDESHOW.equals(subtype)) return VIEW_TYPE_SLIDESHOW;
                return VIEW_TYPE_UNKNOWN;
            default:
                return VIEW_TYPE_UNKNOWN;
        }
    }

    public StoryPresenter binderCallback(BinderCallback binderCallback) {
        this.binderCallback = binderCallback;
        return this;
    }

    public Story story() {
        return story;
    }

    /**
     * Rows, inserted ones included.
     */
    public int getElementCount() {
        return elements.size();
    }

    public StoryElement getElement(int position) {
        return elements.get(position);
    }

    /**
     * The element of every row by position. An inserted row holds the story's hero element, which
     * has no id.
     */
    public List<StoryElement> flattenedStoryElementList() {
        return elements;
    }

    /**
     * Element id to the card that holds it.
     */
    public Map<String, Card> getStoryElementToCardMap() {
        return elementToCard;
    }

    /**
     * Inserts a row shown by the given binder class at position; later rows move down by one.
     */
    public void insertElementBinder(int position, Class<? extends StoryElementBinder> binderClass) {
        if (!insertedClasses.contains(binderClass)) {
            insertedClasses.add(binderClass);
        }
        elements.add(position, story.getHeroElement());
        viewTypes.add(position, VIEW_TYPE_INSERTED + insertedClasses.indexOf(binderClass));
    }

    public int getElementViewType(int position) {
        return viewTypes.get(position);
    }

    public StoryElementBinder getElementBinderForViewType(ViewGroup parent, int viewType) {
        Class<? extends StoryElementBinder> binderClass = viewType >= VIEW_TYPE_INSERTED
                ? insertedClasses.get(viewType - VIEW_TYPE_INSERTED)
                : binderCallback.onRegisterViewTypeClass(viewType);
        return binderCallback.onCreateElementBinder(parent, binderClass);
    }

    public void bind(StoryElementBinder binder, int position) {
        binder.bind(elements.get(position));
    }

    public interface BinderCallback {
        StoryElementBinder onCreateElementBinder(ViewGroup parent, Class<? extends StoryElementBinder> binderClass);

        Class<? extends StoryElementBinder> onRegisterViewTypeClass(int viewType);
    }
}
