/*
 * Gson model of one poll, covering its id, organization, topic and description, the opinion voted
 * on and the full opinion list. It also holds timestamps, locale, hero image, settings, metadata,
 * total votes, texts and a URL. The nested objects are Parcelable and written inline, so a Poll
 * and everything it holds crosses a Parcel in one call.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Poll implements Parcelable {

    public static final Creator<Poll> CREATOR = new Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel in) {
            return new Poll(in);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };
    @SerializedName("id")
    public String mId;
    @SerializedName("organization")
    public PolltypeOrganization polltypeOrganization;
    @SerializedName("topic")
    public String topic;
    @SerializedName("description")
    public String description;
    @SerializedName("voted-on")
    public Opinion votedOn;
    @SerializedName("opinions")
    public List<Opinion> opinions = null;
    /**
     * Epoch-style timestamps are held as long, so a JSON payload without the key leaves them at 0.
     */
    @SerializedName("last-voted-at")
    public long lastVotedAt;
    @SerializedName("locale")
    public String locale;
    @SerializedName("hero-image")
    public PollHeroImage heroImage;
    @SerializedName("settings")
    public PolltypeSetting polltypeSetting;
    @SerializedName("metadata")
    public PolltypeMetadata polltypeMetadata;
    /**
     * The total is kept as a string, not a number.
     */
    @SerializedName("total-votes")
    public String totalPollVotes;
    @SerializedName("published-at")
    public long publishedAt;
    @SerializedName("texts")
    public PolltypeText polltypeText;

    /**
     * The JSON key "url" maps to this field.
     */
    @SerializedName("url")
    public String polltypePoweredByUrl;


    protected Poll(Parcel in) {
        mId = in.readString();
        polltypeOrganization = in.readParcelable(PolltypeOrganization.class.getClassLoader());
        topic = in.readString();
        description = in.readString();
        votedOn = in.readParcelable(Opinion.class.getClassLoader());
        // Pairs with writeTypedList; a null list written there reads back as null.
        opinions = in.createTypedArrayList(Opinion.CREATOR);
        lastVotedAt = in.readLong();
        locale = in.readString();
        heroImage = in.readParcelable(PollHeroImage.class.getClassLoader());
        polltypeSetting = in.readParcelable(PolltypeSetting.class.getClassLoader());
        polltypeMetadata = in.readParcelable(PolltypeMetadata.class.getClassLoader());
        totalPollVotes = in.readString();
        publishedAt = in.readLong();
        polltypeText = in.readParcelable(PolltypeText.class.getClassLoader());
        polltypePoweredByUrl = in.readString();


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the Parcel constructor. A new field must go at the
        // same position in both.
        dest.writeString(mId);
        dest.writeParcelable(polltypeOrganization, flags);
        dest.writeString(topic);
        dest.writeString(description);
        dest.writeParcelable(votedOn, flags);
        dest.writeTypedList(opinions);
        dest.writeLong(lastVotedAt);
        dest.writeString(locale);
        dest.writeParcelable(heroImage, flags);
        dest.writeParcelable(polltypeSetting, flags);
        dest.writeParcelable(polltypeMetadata, flags);
        dest.writeString(totalPollVotes);
        dest.writeLong(publishedAt);
        dest.writeParcelable(polltypeText, flags);
        dest.writeString(polltypePoweredByUrl);


    }
}
