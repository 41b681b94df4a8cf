/*
 * Gson model of one configured section. It keeps id, name, slug and display name apart, so callers
 * pick the one they need.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the publisher config's "sections".
 */
public class SectionMeta {
    /**
     * Any key absent from the JSON leaves its field null, and the accessors return it as is.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("slug")
    private String slug;
    @SerializedName("display-name")
    private String displayName;

    public String displayName() {
        return displayName;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String slug() {
        return slug;
    }

    @Override
    public String toString() {
        return "SectionMeta{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", slug='" + slug + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
