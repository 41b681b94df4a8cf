package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;
import com.bridenia.core.section.Section;

/**
 * One entry of the layout's "menu": a section, a tag or a link, shown under its title.
 */
public class NavMenu {
    private static final String TYPE_SECTION = "section";
    private static final String TYPE_TAG = "tag";

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    /**
     * The section's name for a section entry, the tag's name for a tag entry.
     */
    @SerializedName("section-name")
    private String sectionName;
    @SerializedName("data")
    private NavMenuData data;

    public NavMenuData data() {
        return data;
    }

    public String displayName() {
        return title;
    }

    public String id() {
        return id;
    }

    public boolean isTypeSection() {
        return TYPE_SECTION.equals(type);
    }

    public boolean isTypeTag() {
        return TYPE_TAG.equals(type);
    }

    public Section section() {
        return new Section(sectionName);
    }

    public String sectionName() {
        return sectionName;
    }

    public String title() {
        return title;
    }

    public void title(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "NavMenu{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", data=" + data +
                '}';
    }
}
