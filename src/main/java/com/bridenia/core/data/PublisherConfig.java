/*
 * Holds the publisher's remote configuration, mapped field by field from JSON by Gson, and keeps
 * one long-lived instance current. refresh fetches a new config through the API when the device is
 * online, copies it into this object with copyFrom, persists it and notifies RefreshEvent
 * subscribers on the EventBus; offline it reloads the stored JSON instead. getJson and
 * loadFromJson let the persistence manager save and restore it under a fixed file name. Callers
 * then read hosts, counts, sections and layout, while isSection, getSectionDisplayName and
 * nonTopStoryGroups derive answers from the sections list and the layout.
 */
package com.bridenia.core.data;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bridenia.commons.NetworkUtils;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.Event;
import com.bridenia.core.EventBus;
import com.bridenia.core.Bridenia;
import com.bridenia.core.file.JsonFilePersistable;
import com.bridenia.core.section.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.schedulers.Schedulers;

public class PublisherConfig implements JsonFilePersistable {
    /**
     * Public, unlike the other fields, but Gson still reads and writes it under this key and
     * copyFrom carries it over.
     */
    @SerializedName("polltype-host")
    public String mPolltypeHost;
  /**
   * Subscribers registered on the EventBus for this type get onFailed when a refresh errors or the
   * server returns nothing, and onRefreshed with this instance after a successful copy or an
   * offline reload.
   */
  public interface RefreshEvent extends Event {
    void onFailed(Throwable throwable);

    void onRefreshed(PublisherConfig publisherConfig);
  }

  @SerializedName("sketches-host")
    private String sketchesHost;
  @SerializedName("quest-host")
    private String questHost;

  @SerializedName("shrubbery-host")
    private String shrubberyHost;

  @SerializedName("nudge-host")
  private String nudgeHost;

  @SerializedName("facebook")
  private FacebookConfig facebookConfig;

  @SerializedName("cdn-name")
  private String cdnName;

  @SerializedName("num-headlines")
  private int numHeadlines;

  @SerializedName("env")
  private String environmentName;

  @SerializedName("initial-stories-per-page")
  private int initialStoriesPerPage;

  @SerializedName("cdn-image")
  private String cdnHost;

  @SerializedName("airbrake")
  private AirbrakeConfig airbrakeConfig;

  @SerializedName("num-more-stories")
  private int numMoreStories;

  @SerializedName("mins-between-refreshes")
  private int minsBetweenRefreshes;

  @SerializedName("layout")
  private Layout layout = new Layout();

  @SerializedName("publisher-id")
  private String publisherId;

  /**
   * This default survives whenever the parsed JSON omits the key, and copyFrom then passes it on.
   */
  @SerializedName("max-session-inactive-duration")
  private long maxSessionInactiveDuration = 5400000;

  @SerializedName("android")
  private AndroidMeta androidMeta = new AndroidMeta();

  /**
   * Never reassigned: copyFrom clears and refills it, so the list returned by sections() stays the
   * same object across refreshes.
   */
  @SerializedName("sections")
  private List<SectionMeta> sections = new ArrayList<>();

  @SerializedName("publisher-name")
  private String publisherName;


  /**
   * Filled lazily by isSection; copyFrom drops it so it is rebuilt from the new sections.
   */
  public Map<String, String> sectionMap;

  /**
   * Transient, so Gson leaves both out of getJson output and never sets them when parsing; in this
   * class, parsed instances are only passed to copyFrom, which needs neither.
   */
  private final transient Gson gson;
  private final transient BrideniaConfigApi brideniaConfigApi;

  /**
   * For Gson, so the field defaults above apply to the configs it reads.
   */
  private PublisherConfig() {
    this(null, null);
  }

  public PublisherConfig(Gson gson, BrideniaConfigApi brideniaConfigApi) {
    this.gson = gson;
    this.brideniaConfigApi = brideniaConfigApi;
  }

  public AirbrakeConfig airbrakeConfig() {
    return airbrakeConfig;
  }

  public AndroidMeta androidMeta() {
    return androidMeta;
  }

  public String cdnHost() {
    return cdnHost;
  }

  public String cdnName() {
    return cdnName;
  }

  /**
   * Synchronized so that two copyFrom calls cannot interleave their field writes. Most fields take
   * the source's references, so layout and the nested configs are shared with the source, but
   * sections are copied element by element into this object's own list. A null androidMeta becomes
   * an empty one, so androidMeta() keeps returning an object.
   */
  public synchronized void copyFrom(PublisherConfig publisherConfig) {
    this.airbrakeConfig = publisherConfig.airbrakeConfig;
    this.cdnHost = publisherConfig.cdnHost;
    this.cdnName = publisherConfig.cdnName;
    this.environmentName = publisherConfig.environmentName;
    this.facebookConfig = publisherConfig.facebookConfig;
    this.initialStoriesPerPage = publisherConfig.initialStoriesPerPage;
    this.minsBetweenRefreshes = publisherConfig.minsBetweenRefreshes;
    this.nudgeHost = publisherConfig.nudgeHost;
    this.numHeadlines = publisherConfig.numHeadlines;
    this.numMoreStories = publisherConfig.numMoreStories;
    this.questHost = publisherConfig.questHost;
    this.shrubberyHost = publisherConfig.shrubberyHost;
    this.sketchesHost = publisherConfig.sketchesHost;

    this.layout = publisherConfig.layout;
    this.publisherId = publisherConfig.publisherId;
    this.maxSessionInactiveDuration = publisherConfig.maxSessionInactiveDuration;
    this.sectionMap = null;
    this.sections.clear();
    this.sections.addAll(publisherConfig.sections);
    if (publisherConfig.androidMeta != null) {
      this.androidMeta = publisherConfig.androidMeta;
    } else {
      androidMeta = new AndroidMeta();
    }
      this.mPolltypeHost = publisherConfig.mPolltypeHost;
      this.publisherName = publisherConfig.publisherName;
  }

  public String environmentName() {
    return environmentName;
  }

  public FacebookConfig facebookConfig() {
    return facebookConfig;
  }

  @Override public String getFileName() {
    return "publisherConfig";
  }

  /**
   * Uses the Gson given to the public constructor; the output is the text that loadFromJson later
   * parses back.
   */
  @Override public String getJson() {
    return gson.toJson(this);
  }

  /**
   * The first entry whose id matches and whose display name is non-empty wins; an entry with a
   * matching id but an empty display name is skipped. If nothing qualifies, the section's own name
   * is returned. The loop walks a copy of sections, not the live list that copyFrom clears and
   * refills.
   */
  public String getSectionDisplayName(Section section) {
    for (SectionMeta sectionMeta : new ArrayList<>(sections)) {
      if (StringUtils.equals(sectionMeta.id(), section.id())) {
        if (!TextUtils.isEmpty(sectionMeta.displayName())) {
          return sectionMeta.displayName();
        }
      }
    }

    return section.name();
  }

  public int initialStoriesPerPage() {
    return initialStoriesPerPage;
  }

  /**
   * The lookup keys are slugs, and the values are section names. Each entry uses its explicit slug
   * or, failing that, its slugified name. The argument must match a key exactly, case included.
   */
  public boolean isSection(String sectionName) {
    if (sectionMap == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        sectionMap = new ArrayMap<>();
      }else {
        sectionMap = new HashMap<>();
      }
      // With no sections, the map is left empty but non-null, so later calls return false without
      // rebuilding until copyFrom resets it.
      if (sections == null || sections.isEmpty()) {
        return false;
      }
      for (SectionMeta sectionMeta : sections) {
        if (!TextUtils.isEmpty(sectionMeta.slug())) {
          sectionMap.put(sectionMeta.slug(), sectionMeta.name());
        }else {
          // For example, a section named "Top News" with no slug is stored under "top-news".
          sectionMap.put(slugify(sectionMeta.name()), sectionMeta.name());
        }
      }
      return sectionMap.containsKey(sectionName);
    }else {
      return sectionMap.containsKey(sectionName);
    }
  }

  /**
   * Only lowercases (in the default locale) and turns spaces into hyphens; "Sports & Life" becomes
   * "sports-&-life".
   */
  private String slugify(String slug) {
    slug = slug.toLowerCase();
    slug = slug.replaceAll(" " , "-");
    return  slug;
  }

  public Layout layout() {
    return layout;
  }

  /**
   * Returns false for null input and when Gson yields null, as it does for empty text; otherwise
   * the parsed values replace this object's through copyFrom.
   */
  @Override public boolean loadFromJson(String json) {
    if (json != null) {
      final PublisherConfig publisherConfig = gson.fromJson(json, PublisherConfig.class);
      if (publisherConfig != null) {
        copyFrom(publisherConfig);
        return true;
      }
    }

    return false;
  }

  public long maxSessionInactiveDuration() {
    return maxSessionInactiveDuration;
  }

  public int minsBetweenRefreshes() {
    return minsBetweenRefreshes;
  }

  /**
   * Returns the layout stacks that are shown on all sections or that list this section's name
   * among their locations, compared ignoring case, in layout order.
   */
  public List<StorySorter> nonTopStoryGroups(Section section) {
    final List<StorySorter> groups = new ArrayList<>();
    for (StorySorter storySorter : layout.stacks()) {
      if (storySorter.showOnAllSections()) {
        groups.add(storySorter);
      } else {
        for (String location : storySorter.showOnLocations()) {
          if (StringUtils.equalsIgnoreCase(section.name(), location)) {
            groups.add(storySorter);
          }
        }
      }
    }

    return groups;
  }

  public String nudgeHost() {
    return nudgeHost;
  }

  public int numHeadlines() {
    return numHeadlines;
  }

  public int numMoreStories() {
    return numMoreStories;
  }

  /**
   * Runs on whatever thread calls it, which is an io thread on the refresh path.
   */
  void onError(Throwable throwable) {
    final List<RefreshEvent> refreshEvents = EventBus.getInstance().subscriptions(RefreshEvent.class);
    for (RefreshEvent refreshEvent : refreshEvents) {
      refreshEvent.onFailed(throwable);
    }
  }

  void onRefreshed() {
    final List<RefreshEvent> refreshEvents = EventBus.getInstance().subscriptions(RefreshEvent.class);
    for (RefreshEvent refreshEvent : refreshEvents) {
      refreshEvent.onRefreshed(this);
    }
  }

  public String publisherId() {
    return publisherId;
  }

  public String publisherName() {
    return publisherName;
  }

  public String questHost() {
    return questHost;
  }

  /**
   * Online, the fetch and its callbacks run on the io scheduler, so this method returns before the
   * new config arrives. Offline, it loads the persisted copy into this object and reports
   * onRefreshed synchronously, whatever the load found.
   */
  public void refresh() {
    if (NetworkUtils.isConnected(Bridenia.config().context())) {
      brideniaConfigApi.getPublisherConfigRx().observeOn(Schedulers.io())
              .subscribeOn(Schedulers.io())
              .subscribe(new Observer<PublisherConfig>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable throwable) {
                  PublisherConfig.this.onError(throwable);
                }

                // The data is copied before persisting and notifying, so both the stored file and
                // the subscribers see the new values.
                @Override public void onNext(PublisherConfig publisherConfig) {
                  if (publisherConfig != null) {
                    PublisherConfig.this.copyFrom(publisherConfig);
                    Bridenia.jsonFilePersistenceManager().persist(PublisherConfig.this);
                    PublisherConfig.this.onRefreshed();
                  }else {
                    PublisherConfig.this.onError(new IllegalArgumentException("Publisher Config from server is null"));
                  }
                }
              });
    } else {
      Bridenia.jsonFilePersistenceManager().load(this);
      onRefreshed();
    }
  }

  public void removeLocalPublisherConfig() {
      Bridenia.jsonFilePersistenceManager().remove(this);
  }

  public List<SectionMeta> sections() {
    return sections;
  }

  public String shrubberyHost() {
    return shrubberyHost;
  }

  public String sketchesHost() {
    return sketchesHost;
  }

  @Override public String toString() {
    return "PublisherConfig{" +
            "sketchesHost='" + sketchesHost + '\'' +
            ", questHost='" + questHost + '\'' +
            ", shrubberyHost='" + shrubberyHost + '\'' +
            ", nudgeHost='" + nudgeHost + '\'' +
            ", facebookConfig=" + facebookConfig +
            ", cdnName='" + cdnName + '\'' +
            ", numHeadlines=" + numHeadlines +
            ", environmentName='" + environmentName + '\'' +
            ", initialStoriesPerPage=" + initialStoriesPerPage +
            ", cdnHost='" + cdnHost + '\'' +
            ", airbrakeConfig=" + airbrakeConfig +
            ", numMoreStories=" + numMoreStories +
            ", minsBetweenRefreshes=" + minsBetweenRefreshes +
            ", layout=" + layout +
            ", publisherId='" + publisherId + '\'' +
            ", maxSessionInactiveDuration=" + maxSessionInactiveDuration +
            ", androidMeta=" + androidMeta +
            ", sections=" + sections +
            ", mPolltypeHost=" + mPolltypeHost +
            ", publisherName=" + publisherName +
            '}';
  }

  /**
   * Returns the section of the first navigation item whose display name equals "Videos" ignoring
   * case, or null when there is no layout, no menu, or no such item.
   */
  public Section videoSection(){
    if(layout == null ||
               layout.navigationMenu() == null || layout.navigationMenu().isEmpty()) {
            return null;
    }
        for(NavMenu navMenu:layout.navigationMenu()){
            if(navMenu.displayName().equalsIgnoreCase("Videos")){
                return navMenu.section();
            }
        }

        return null;
  }
}
