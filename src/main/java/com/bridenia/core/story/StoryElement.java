/*
 * Model of one element of a card, as parsed by Gson and parcelled. It is recursive:
 * "story-elements" holds child elements of the same class. The is* methods classify an element by
 * its type or its subtype, and each returns false when that field is null. Metadata is not
 * Parcelable, so the parcel holds a flag byte and then its two strings.
 */
package com.bridenia.core.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a card. "type" names its kind, "subtype" refines it, e.g. type "text" with
 * subtype "quote", "blockquote", "virtual-quote" or "blurb"; type "image"; type "polltype" (with
 * "polltype-id"); elements of type "composite" (galleries, slideshows) hold "story-elements".
 */
public class StoryElement implements Parcelable {

    /**
     * Used for this class and, recursively, for every child element read from a parcel.
     */
    public static final Creator<StoryElement> CREATOR = new Creator<StoryElement>() {
        @Override
        public StoryElement createFromParcel(Parcel in) {
            return new StoryElement(in);
        }

        @Override
        public StoryElement[] newArray(int size) {
            return new StoryElement[size];
        }
    };
    /**
     * Values of "type" or "subtype" that the is* methods compare against.
     */
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_POLLTYPE = "polltype";
    public static final String SUBTYPE_QUOTE = "quote";
    public static final String SUBTYPE_BLOCKQUOTE = "blockquote";
    /**
     * Private: only isTypeVirtualQuote compares against it.
     */
    private static final String SUBTYPE_VIRTUAL_QUOTE = "virtual-quote";

    /**
     * The one public field; it has no accessor, so callers read it directly.
     */
    @SerializedName("polltype-id")
    public String polltypeId;
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("subtype")
    private String subtype;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("url")
    private String url;
    @SerializedName("image-s3-key")
    private String imageS3Key;
    @SerializedName("image-metadata")
    private ImageMetaData imageMeta;
    /**
     * Stays 0 when "tweet-id" is missing.
     */
    @SerializedName("tweet-id")
    private long tweetId;
    @SerializedName("metadata")
    private Metadata subTypeMeta;
    /**
     * Child elements of a composite element; starts empty, so it is never null unless the JSON or
     * the parcel gives null.
     */
    @SerializedName("story-elements")
    private List<StoryElement> storyElements = new ArrayList<>();

    /**
     * Lets Gson build elements through a constructor, so the list initialiser runs.
     */
    private StoryElement() {
    }

    /**
     * Used by Story.getHeroElement to wrap a hero image. All other fields stay null, tweetId stays
     * 0 and the child list stays empty.
     */
    StoryElement(String type, String imageS3Key, ImageMetaData imageMeta) {
        this.type = type;
        this.imageS3Key = imageS3Key;
        this.imageMeta = imageMeta;
    }

    protected StoryElement(Parcel in) {
        polltypeId = in.readString();
        id = in.readString();
        type = in.readString();
        subtype = in.readString();
        title = in.readString();
        text = in.readString();
        url = in.readString();
        imageS3Key = in.readString();
        imageMeta = in.readParcelable(ImageMetaData.class.getClassLoader());
        tweetId = in.readLong();
        // Flag byte from writeToParcel: 1 means content and attribution follow in that order, 0
        // leaves subTypeMeta null.
        if (in.readByte() == 1) {
            subTypeMeta = new Metadata(in.readString(), in.readString());
        }
        // Children come last and are rebuilt with this same CREATOR, to any depth.
        storyElements = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String id() {
        return id;
    }

    public ImageMetaData imageMeta() {
        return imageMeta;
    }

    public String imageS3Key() {
        return imageS3Key;
    }

    /**
     * The quote checks look only at the subtype, so they hold for any type that carries that
     * subtype.
     */
    public boolean isTypeBlockQuote() {
        return SUBTYPE_BLOCKQUOTE.equals(subtype);
    }

    public boolean isTypeImage() {
        return TYPE_IMAGE.equals(type);
    }

    /**
     * An image whose file is a GIF, judged by the extension of its key.
     */
    public boolean isTypeImageGif() {
        // Only the ending of the key counts: "x/photo.gif" matches, while "x/photo.gifv" and a
        // null key do not.
        return imageS3Key != null && imageS3Key.toLowerCase().endsWith(".gif");
    }

    public boolean isTypePollType() {
        return TYPE_POLLTYPE.equals(type);
    }

    public boolean isTypeQuote() {
        return SUBTYPE_QUOTE.equals(subtype);
    }

    public boolean isTypeVirtualQuote() {
        return SUBTYPE_VIRTUAL_QUOTE.equals(subtype);
    }

    public List<StoryElement> storyElements() {
        return storyElements;
    }

    public String subtype() {
        return subtype;
    }

    public Metadata subTypeMeta() {
        return subTypeMeta;
    }

    public String text() {
        return text;
    }

    public String title() {
        return title;
    }

    public long tweetId() {
        return tweetId;
    }

    public String type() {
        return type;
    }

    public String url() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(polltypeId);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(subtype);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(imageS3Key);
        dest.writeParcelable(imageMeta, flags);
        dest.writeLong(tweetId);
        // The presence flag that the parcel constructor reads before deciding whether two strings
        // follow.
        dest.writeByte((byte) (subTypeMeta == null ? 0 : 1));
        if (subTypeMeta != null) {
            dest.writeString(subTypeMeta.content);
            dest.writeString(subTypeMeta.attribution);
        }
        // Written last, matching the order in which the parcel constructor reads.
        dest.writeTypedList(storyElements);
    }

    /**
     * What the subtype adds, e.g. the text of a blurb or the attribution of a quote.
     */
    public static class Metadata {
        /**
         * Filled by Gson from the element's "metadata" object; a missing key leaves the field
         * null.
         */
        @SerializedName("content")
        private String content;
        @SerializedName("attribution")
        private String attribution;

        /**
         * Used by the parcel constructor to rebuild the metadata from its two strings.
         */
        Metadata(String content, String attribution) {
            this.content = content;
            this.attribution = attribution;
        }

        public String attribution() {
            return attribution;
        }

        public String content() {
            return content;
        }
    }
}
