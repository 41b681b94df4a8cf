/*
 * Model of a story as Gson reads it and Android parcels it, with nested sections, tags, cards and
 * hero image metadata. Besides full stories there are partial ones: INVALID_STORY, a placeholder
 * with an empty id, and slug-only stories from getSlugStory. getHeroElement wraps the hero image
 * as a StoryElement, and isTypeImageGif relies on that wrapper. writeToParcel and the parcel
 * constructor must list the fields in the same order.
 */
package com.bridenia.core.story;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bridenia.core.section.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * A story with its cards. Times are epoch milliseconds.
 */
public class Story implements Parcelable {

    /**
     * Every key of a story, for requests that name the fields they want.
     */
    public static final String[] DEFAULT_FIELDS = {"id", "story-content-id", "slug", "headline", "summary",
            "author-name", "access", "hero-image-s3-key", "hero-image-metadata", "story-template",
            "first-published-at", "created-at", "updated-at", "sections", "tags", "cards"};

    /**
     * A placeholder row in story lists, not a story.
     */
    public static final Story INVALID_STORY = new Story("", null, null, null);

    /**
     * Required by Parcelable to rebuild stories, and arrays of them, from a parcel.
     */
    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel in) {
            return new Story(in);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };
    /**
     * The "story-template" value that marks a video story.
     */
    private static final String TEMPLATE_VIDEO = "video";

    @SerializedName("id")
    private String id;
    @SerializedName("story-content-id")
    private String contentId;
    @SerializedName("slug")
    private String slug;
    @SerializedName("headline")
    private String headline;
    @SerializedName("summary")
    private String summary;
    @SerializedName("author-name")
    private String authorName;
    @SerializedName("access")
    private String access;
    @SerializedName("hero-image-s3-key")
    private String heroImageS3Key;
    @SerializedName("hero-image-metadata")
    private ImageMetaData heroImageMeta;
    @SerializedName("story-template")
    private String storyTemplate;
    @SerializedName("first-published-at")
    private long firstPublishedAt;
    @SerializedName("created-at")
    private long createdAt;
    @SerializedName("updated-at")
    private long updatedAt;
    /**
     * The lists start empty, so a story without these keys still returns non-null lists.
     */
    @SerializedName("sections")
    private List<Section> sections = new ArrayList<>();
    @SerializedName("tags")
    private List<Tag> tags = new ArrayList<>();
    @SerializedName("cards")
    private List<Card> cards = new ArrayList<>();

    /**
     * Lets Gson build stories through a constructor, so the list initialisers run.
     */
    private Story() {
    }

    /**
     * Sets contentId to the same value as id; every other field stays null or 0, and the lists
     * stay empty.
     */
    public Story(String id, String slug, String heroImageS3Key, String headline) {
        this.id = id;
        this.contentId = id;
        this.slug = slug;
        this.heroImageS3Key = heroImageS3Key;
        this.headline = headline;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must take the
     * same place in both methods.
     */
    protected Story(Parcel in) {
        id = in.readString();
        contentId = in.readString();
        slug = in.readString();
        headline = in.readString();
        summary = in.readString();
        authorName = in.readString();
        access = in.readString();
        heroImageS3Key = in.readString();
        // Nested parcelables need a class loader to be found; a null written comes back as null.
        heroImageMeta = in.readParcelable(ImageMetaData.class.getClassLoader());
        storyTemplate = in.readString();
        firstPublishedAt = in.readLong();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        sections = in.createTypedArrayList(Section.CREATOR);
        tags = in.createTypedArrayList(Tag.CREATOR);
        cards = in.createTypedArrayList(Card.CREATOR);
    }

    /**
     * A story known only by its slug, from a slug ("politics/some-story") or a story URL.
     */
    public static Story getSlugStory(String slugOrUrl) {
        String path = Uri.parse(slugOrUrl).getPath();
        // A null path is kept as a null slug; the id, image and headline stay null.
        return new Story(null, path != null && path.startsWith("/") ? path.substring(1) : path, null, null);
    }

    public String access() {
        return access;
    }

    public String authorName() {
        return authorName;
    }

    public List<Card> cards() {
        return cards;
    }

    public String contentId() {
        return contentId;
    }

    public long createdAt() {
        return createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long firstPublishedAt() {
        return firstPublishedAt;
    }

    /**
     * The hero image as an image element, so it can be shown like the story's other images.
     */
    public StoryElement getHeroElement() {
        // Builds a new element on each call, carrying only the image type, the hero key and the
        // hero metadata.
        return new StoryElement(StoryElement.TYPE_IMAGE, heroImageS3Key, heroImageMeta);
    }

    public boolean hasTags() {
        // A null tag list and an empty one both count as no tags.
        return tags != null && !tags.isEmpty();
    }

    public String headline() {
        return headline;
    }

    public ImageMetaData heroImageMeta() {
        return heroImageMeta;
    }

    public String heroImageS3Key() {
        return heroImageS3Key;
    }

    public String id() {
        return id;
    }

    public boolean isTypeImageGif() {
        // Decided by the extension of the hero image key, through a temporary element.
        return getHeroElement().isTypeImageGif();
    }

    public boolean isVideoTemplate() {
        // Comparing from the constant side lets a null template give false.
        return TEMPLATE_VIDEO.equals(storyTemplate);
    }

    public List<Section> sections() {
        return sections;
    }

    public String slug() {
        return slug;
    }

    public String summary() {
        return summary;
    }

    public List<Tag> tags() {
        return tags;
    }

    @Override
    public String toString() {
        return "Story{" + "id='" + id + '\'' + ", slug='" + slug + '\'' + ", headline='" + headline + '\'' + '}';
    }

    public long updatedAt() {
        return updatedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(contentId);
        dest.writeString(slug);
        dest.writeString(headline);
        dest.writeString(summary);
        dest.writeString(authorName);
        dest.writeString(access);
        dest.writeString(heroImageS3Key);
        // Writes null metadata too; the reading side gets it back as null.
        dest.writeParcelable(heroImageMeta, flags);
        dest.writeString(storyTemplate);
        dest.writeLong(firstPublishedAt);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeTypedList(sections);
        dest.writeTypedList(tags);
        dest.writeTypedList(cards);
    }
}
