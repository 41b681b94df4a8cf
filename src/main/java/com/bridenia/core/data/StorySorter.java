/*
 * Describes one story stack from the layout config, as read by Gson.
 * PublisherConfig.nonTopStoryGroups uses showOnAllSections and showOnLocations to decide which
 * sections show the stack.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StorySorter {
  private static final StorySorter VIDEO_STORY = new StorySorter();

  @SerializedName("background-color") private String backgroundColor;
  @SerializedName("rank") private int rank;
  /**
   * The empty-string and empty-list defaults remain when the key is absent from the JSON, so these
   * getters return non-null values in that case.
   */
  @SerializedName("story-group") private String storyGroup = "";
  @SerializedName("max-stories") private int maxStories;
  @SerializedName("display-name") private String displayName;
  /**
   * The JSON key really includes the trailing question mark.
   */
  @SerializedName("show-on-all-sections?") private boolean showOnAllSections;
  @SerializedName("heading") private String heading;
  @SerializedName("show-on-locations") private List<String> showOnLocations = new ArrayList<>();

  public String backgroundColor() {
    return backgroundColor;
  }

  public String displayName() {
    return displayName;
  }

  public String heading() {
    return heading;
  }

  public int maxStories() {
    return maxStories;
  }

  public int rank() {
    return rank;
  }

  public boolean showOnAllSections() {
    return showOnAllSections;
  }

  /**
   * Returns a read-only view, so callers cannot change the stored locations through it.
   */
  public List<String> showOnLocations() {
    return Collections.unmodifiableList(showOnLocations);
  }

  public String storyGroup() {
    return storyGroup;
  }

  @Override public String toString() {
    return "StorySorter{" +
            "backgroundColor='" + backgroundColor + '\'' +
            ", rank=" + rank +
            ", storyGroup='" + storyGroup + '\'' +
            ", maxStories=" + maxStories +
            ", displayName='" + displayName + '\'' +
            ", showOnAllSections=" + showOnAllSections +
            ", heading='" + heading + '\'' +
            ", showOnLocations=" + showOnLocations +
            '}';
  }
}
