/*
 * Story collection model read by Gson, with its stories embedded, and moved between Android
 * components as a Parcelable. The Parcel form is flatter than the JSON: of the metadata only the
 * cover image URL is written, and reading rebuilds Metadata and CoverImage around it.
 * writeToParcel and the Parcel constructor must keep one field order: id, summary, the two dates,
 * the cover URL, then the stories.
 */
package com.bridenia.core.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of stories, such as one issue of a magazine. Dates are epoch milliseconds.
 */
public class StoryCollection implements Parcelable {

    public static final Creator<StoryCollection> CREATOR = new Creator<StoryCollection>() {
        @Override
        public StoryCollection createFromParcel(Parcel in) {
            return new StoryCollection(in);
        }

        @Override
        public StoryCollection[] newArray(int size) {
            return new StoryCollection[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("summary")
    private String summary;
    @SerializedName("collection-date")
    private long collectionDate;
    @SerializedName("published-at")
    private long publishedAt;
    @SerializedName("metadata")
    private Metadata metadata;
    /**
     * Starts empty so a collection without a "stories" key still returns a list; an explicit JSON
     * null would replace it.
     */
    @SerializedName("stories")
    private List<Story> stories = new ArrayList<>();

    /**
     * Protected, so it is reached by Gson and by subclasses such as StoryCollectionById.
     */
    protected StoryCollection() {
    }

    protected StoryCollection(Parcel in) {
        id = in.readString();
        summary = in.readString();
        collectionDate = in.readLong();
        publishedAt = in.readLong();
        // A null URL means there was no metadata or no cover image. In that case metadata stays
        // null, so a Metadata without a cover image comes back as null after parceling.
        String coverImageUrl = in.readString();
        if (coverImageUrl != null) {
            metadata = new Metadata(new CoverImage(coverImageUrl));
        }
        // Reads the stories with Story.CREATOR, matching writeTypedList below.
        stories = in.createTypedArrayList(Story.CREATOR);
    }

    public long collectionDate() {
        return collectionDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public Metadata metadata() {
        return metadata;
    }

    public long publishedAt() {
        return publishedAt;
    }

    public List<Story> stories() {
        return stories;
    }

    public String summary() {
        return summary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(summary);
        dest.writeLong(collectionDate);
        dest.writeLong(publishedAt);
        // Writes null when metadata or its cover image is missing, which the reading side turns
        // back into a null metadata.
        dest.writeString(metadata == null || metadata.coverImage == null ? null : metadata.coverImage.coverImageUrl);
        dest.writeTypedList(stories);
    }

    /**
     * Only the cover image is kept of the JSON "metadata" object.
     */
    public static class Metadata {
        @SerializedName("cover-image")
        private CoverImage coverImage;

        Metadata(CoverImage coverImage) {
            this.coverImage = coverImage;
        }

        public CoverImage coverImage() {
            return coverImage;
        }
    }

    public static class CoverImage {
        @SerializedName("cover-image-url")
        private String coverImageUrl;

        CoverImage(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
        }

        public String coverImageUrl() {
            return coverImageUrl;
        }
    }
}
