/*
 * Checks SettingActivity's rows one by one on a plain Application, with a fresh activity built in
 * setUp; one test runs under SwarajyaApp to open settings from Home's drawer. The font test
 * follows a size from the radio buttons to the sample text, then through the style CustomFontSize
 * saves into the text size ElementTextHolder gives a story. The others check the attributions
 * dialog and the link it starts, that clear cache empties the SDK's disk directories and story
 * cache even after the cache folder is gone, the report and rate intents, and the version label.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.SwarajyaApp;

import com.beltemex.mobile.android.BuildConfig;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.adapters.story.ElementTextHolder;
import com.beltemex.mobile.android.ui.widget.CustomFontSize;
import com.beltemex.mobile.android.ui.widget.FontStyle;
import com.beltemex.mobile.android.util.Constants;
import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.google.gson.Gson;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.subjects.PublishSubject;

/**
 * The settings screen's jobs, each through its own row or button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {
  private SettingActivity activity;

  @Before public void setUp() {
    activity = Robolectric.setupActivity(SettingActivity.class);
  }

  /**
   * Converts a dimension resource to pixels, the unit getTextSize returns.
   */
  private static float px(int dimen) {
    return RuntimeEnvironment.getApplication().getResources().getDimension(dimen);
  }

  /**
   * Overrides the class's plain Application so HomeActivity runs in its own app class.
   */
  @Test @Config(application = SwarajyaApp.class)
  public void theDrawersSettingsItemOpensSettings() {
    HomeActivity home = AppRun.launch(null);
    // AppRun.select picks the drawer item by its label and returns what it started for a result.
    assertEquals(SettingActivity.class.getName(),
        AppRun.select(home, home.getString(R.string.sm_nav_settings)).intent.getComponent().getClassName());
  }

  @Test public void aChosenFontSizeIsPreviewedAndSavedByApply() {
    // Nothing saved yet: the medium size is checked and previewed.
    assertTrue(activity.rbFontMedium.isChecked());
    // A 0.01 px tolerance absorbs float rounding.
    assertEquals(px(R.dimen.sm_font_size_medium), activity.tvSampleText.getTextSize(), 0.01);

    activity.rbFontLarge.performClick();
    assertEquals(px(R.dimen.sm_font_size_large), activity.tvSampleText.getTextSize(), 0.01);
    // Picking a size only previews it: the stored style stays MEDIUM until Apply.
    assertEquals(FontStyle.MEDIUM, new CustomFontSize(activity).getFontStyle());

    activity.tvApply.performClick();
    assertEquals(FontStyle.LARGE, new CustomFontSize(activity).getFontStyle());
    // Story text takes the saved size.
    ElementTextHolder text = ElementTextHolder.create(new FrameLayout(activity), PublishSubject.<Pair<String, Object>>create());
    text.bind(new Gson().fromJson("{\"type\":\"text\",\"text\":\"<p>A story</p>\"}", StoryElement.class));
    assertEquals(px(R.dimen.sm_font_size_large), ((TextView) text.getView()).getTextSize(), 0.01);
    // Opened again, the screen starts at the saved size.
    assertTrue(Robolectric.setupActivity(SettingActivity.class).rbFontLarge.isChecked());
  }

  @Test public void attributionsListTheLibrariesAndALinkOpensTheBrowser() {
    activity.tvAttributions.performClick();
    // The dialog is shown through the main looper, so it is idled before the list is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.sm_attributions_list);
    // Measure and layout make the RecyclerView create the children read through getChildAt.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 5000);

    Resources res = activity.getResources();
    String[] names = res.getStringArray(R.array.sm_open_source_library_names);
    String[] links = res.getStringArray(R.array.sm_open_source_library_links);
    // The adapter counts the names and reads the other two arrays at the same index.
    assertEquals(names.length, res.getStringArray(R.array.sm_open_source_library_summaries).length);
    assertEquals(names.length, links.length);
    assertEquals(names.length, list.getAdapter().getItemCount());
    assertEquals(names[1], ((TextView) list.getChildAt(1).findViewById(R.id.sm_library_name)).getText().toString());

    list.getChildAt(1).performClick();
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
    assertEquals(links[1], started.intent.getDataString());
    // The link is started for a result under REQUEST_CODE_LIBRARY.
    assertEquals(Constants.REQUEST_CODE_LIBRARY, started.requestCode);
  }

  @Test public void clearCacheEmptiesTheSdkDiskCaches() throws Exception {
    // Only this test needs the SDK, and with no @After here it invalidates the SDK itself at the
    // end.
    AppRun.connectSdk();
    File http = Bridenia.diskCache().getHttpDirectory();
    File objects = Bridenia.diskCache().getObjectDirectory();
    // A file in the HTTP directory and a story in the cache give clearing something to remove.
    assertTrue(new File(http, "response").createNewFile());
    Bridenia.storyCache().put("st-1", new Story("st-1", "a-story", "hero.jpg", "A story"));
    assertEquals("st-1", Bridenia.storyCache().get("st-1").id());

    activity.tvClearCache.performClick();

    // list() returns null for a missing directory, so a length of 0 shows each directory was
    // emptied but kept.
    assertEquals(0, http.list().length);
    assertEquals(0, objects.list().length);
    assertNull(Bridenia.storyCache().get("st-1"));

    // The system may have purged the cache folder itself: clearing still goes through.
    FileUtils.deleteQuietly(http.getParentFile());
    activity.tvClearCache.performClick();
    // The toast still reports success.
    assertEquals(activity.getString(R.string.sm_settings_cache_cleared), ShadowToast.getTextOfLatestToast());
    Bridenia.invalidateSDK();
  }

  @Test public void reportAProblemAndRateUsStartTheirIntents() {
    activity.tvReportProblem.performClick();
    ShadowActivity.IntentForResult report = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_SENDTO, report.intent.getAction());
    // The report address is the scheme-specific part of the ACTION_SENDTO data URI.
    assertEquals(activity.getString(R.string.sm_settings_report_email), report.intent.getData().getSchemeSpecificPart());
    // The message body carries the build's version name.
    assertTrue(report.intent.getStringExtra(Intent.EXTRA_TEXT).contains(BuildConfig.VERSION_NAME));
    assertEquals(Constants.REQUEST_CODE_REPORT_A_PROBLEM, report.requestCode);

    activity.tvRateUs.performClick();
    ShadowActivity.IntentForResult rate = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_VIEW, rate.intent.getAction());
    // The data URI ends with ?id= and this app's package name.
    assertTrue(rate.intent.getDataString().endsWith("?id=" + activity.getPackageName()));
    assertEquals(Constants.REQUEST_CODE_RATE_US, rate.requestCode);
  }

  @Test public void theBuildVersionShows() {
    // endsWith allows a label in front of the version name.
    assertTrue(activity.tvBuildVersion.getText().toString().endsWith(BuildConfig.VERSION_NAME));
  }
}
