/*
 * Lets the user change the story font size, reach attributions, clear the SDK caches, report a
 * problem, rate the app and read the build version. onCreate binds the views, restores the saved
 * font choice into the radio group and routes the four text rows through onClick. A radio choice
 * only previews the size on the sample text; fontApply is what saves it through CustomFontSize.
 */
package com.beltemex.mobile.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bridenia.core.Bridenia;
import com.beltemex.mobile.android.BuildConfig;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.AttributionsBottomSheet;
import com.beltemex.mobile.android.ui.widget.CustomFontSize;
import com.beltemex.mobile.android.ui.widget.FontStyle;
import com.beltemex.mobile.android.util.Constants;

/**
 * Settings: the story font size (previewed on the sample text, saved by Apply), attributions,
 * clearing the SDK caches, reporting a problem, rating the app and the build version.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
  TextView tvBuildVersion;
  TextView tvAttributions;
  TextView tvClearCache;
  TextView tvReportProblem;
  TextView tvRateUs;
  TextView tvSampleText;
  RadioGroup rgFontSize;
  RadioButton rbFontSmall;
  RadioButton rbFontMedium;
  RadioButton rbFontLarge;
  TextView tvApply;
  /**
   * Reads and writes the saved font style; created in onCreate before the radio group is checked.
   */
  private CustomFontSize customFontSize;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    tvBuildVersion.setText(getString(R.string.sm_settings_build_version, BuildConfig.VERSION_NAME));
    customFontSize = new CustomFontSize(this);
    // The listener is set before check below, so the check fires it and the sample text shows the
    // saved size at once.
    rgFontSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        checkedFontStyle().applyTo(tvSampleText);
      }
    });
    // Index equals FontStyle ordinal: ordinal 0 checks rbFontSmall, 2 checks rbFontLarge.
    // FontStyle's constants must keep this order, or the wrong button is restored.
    RadioButton[] fontButtons = {rbFontSmall, rbFontMedium, rbFontLarge};
    rgFontSize.check(fontButtons[customFontSize.getFontStyle().ordinal()].getId());

    tvAttributions.setOnClickListener(this);
    tvClearCache.setOnClickListener(this);
    tvReportProblem.setOnClickListener(this);
    tvRateUs.setOnClickListener(this);
  }

  FontStyle checkedFontStyle() {
    // Any other id, including -1 when nothing is checked, falls through to MEDIUM.
    int checkedId = rgFontSize.getCheckedRadioButtonId();
    if (checkedId == R.id.sm_settings_rb_font_small) return FontStyle.SMALL;
    if (checkedId == R.id.sm_settings_rb_font_large) return FontStyle.LARGE;
    return FontStyle.MEDIUM;
  }

  void fontApply() {
    // The only place the choice is stored; the toast confirms it.
    customFontSize.setFontStyle(checkedFontStyle());
    clickEventAnalytics(Constants.categorySettingScreen, Constants.eventSettingItem, "font_size", 0);
    Toast.makeText(this, R.string.sm_settings_font_applied, Toast.LENGTH_SHORT).show();
  }

  @Override public void onClick(View view) {
    // The label is the clicked row's text; the cast holds because all four registered views are
    // TextViews.
    clickEventAnalytics(Constants.categorySettingScreen, Constants.eventSettingItem,
        ((TextView) view).getText().toString(), 0);
    if (view == tvAttributions) {
      // The sheet inflates its layout against a ViewGroup, and its links start from this activity.
      AttributionsBottomSheet.show((View) view.getParent());
    } else if (view == tvClearCache) {
      // Empties both memory caches and the disk cache, so stories are fetched again on next view.
      Bridenia.storyCache().clearMemory();
      Bridenia.relatedStoriesCache().clearMemory();
      Bridenia.diskCache().clean();
      Toast.makeText(this, R.string.sm_settings_cache_cleared, Toast.LENGTH_SHORT).show();
    } else if (view == tvReportProblem) {
      // SENDTO with a mailto URI offers only apps that handle mail.
      Intent intent = new Intent(Intent.ACTION_SENDTO,
          Uri.fromParts("mailto", getString(R.string.sm_settings_report_email), null));
      intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sm_settings_report_subject));
      // The body is filled with the app name, build version, Android release and device model.
      intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sm_settings_report_body,
          getString(R.string.app_name), BuildConfig.VERSION_NAME, Build.VERSION.RELEASE, Build.MODEL));
      start(intent, Constants.REQUEST_CODE_REPORT_A_PROBLEM);
    } else if (view == tvRateUs) {
      // The rate URL is formatted with this package's name.
      start(new Intent(Intent.ACTION_VIEW,
          Uri.parse(getString(R.string.sm_settings_rate_us_url, getPackageName()))),
          Constants.REQUEST_CODE_RATE_US);
    }
  }

  private void start(Intent intent, int requestCode) {
    // With no app to handle the intent, ActivityNotFoundException is caught and a toast shown
    // instead of crashing.
    try {
      startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, R.string.action_unsupported, Toast.LENGTH_SHORT).show();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar's up arrow closes this screen and returns to the one below.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
