/*
 * Binds SettingActivity's information text rows, the font-size radio group with its three options,
 * and the apply control, whose taps call fontApply. The apply control is looked up once and used
 * both as a field and as the click source. unbind may be called only once; it nulls all eleven
 * fields and detaches the apply listener.
 */
package com.beltemex.mobile.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltemex.mobile.android.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Apply view saved so unbind can remove the listener it was given.
   */
  private View view2131296608;

  /**
   * Resolves views through the window's decor view, which requires the layout to be in place
   * already.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvBuildVersion = Utils.findRequiredViewAsType(source, R.id.sm_settings_build_version, "field 'tvBuildVersion'", TextView.class);
    target.tvAttributions = Utils.findRequiredViewAsType(source, R.id.sm_settings_attributions, "field 'tvAttributions'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.sm_settings_cache, "field 'tvClearCache'", TextView.class);
    target.tvReportProblem = Utils.findRequiredViewAsType(source, R.id.sm_settings_diagnostics, "field 'tvReportProblem'", TextView.class);
    target.tvRateUs = Utils.findRequiredViewAsType(source, R.id.sm_settings_feedback, "field 'tvRateUs'", TextView.class);
    target.tvSampleText = Utils.findRequiredViewAsType(source, R.id.sm_settings_sample_text, "field 'tvSampleText'", TextView.class);
    // The group and its three buttons are bound as separate fields; no selection is read or set
    // here.
    target.rgFontSize = Utils.findRequiredViewAsType(source, R.id.sm_settings_rg_font_size, "field 'rgFontSize'", RadioGroup.class);
    target.rbFontSmall = Utils.findRequiredViewAsType(source, R.id.sm_settings_rb_font_small, "field 'rbFontSmall'", RadioButton.class);
    target.rbFontMedium = Utils.findRequiredViewAsType(source, R.id.sm_settings_rb_font_medium, "field 'rbFontMedium'", RadioButton.class);
    target.rbFontLarge = Utils.findRequiredViewAsType(source, R.id.sm_settings_rb_font_large, "field 'rbFontLarge'", RadioButton.class);
    // findRequiredView fetches the view once. castView then checks that it is a TextView for the
    // tvApply field, and the same object receives the listener, so the field and the click source
    // cannot diverge.
    view = Utils.findRequiredView(source, R.id.sm_settings_btn_apply, "field 'tvApply' and method 'fontApply'");
    target.tvApply = Utils.castView(view, R.id.sm_settings_btn_apply, "field 'tvApply'", TextView.class);
    view2131296608 = view;
    // The listener captures target and calls fontApply with no arguments, ignoring the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fontApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuildVersion = null;
    target.tvAttributions = null;
    target.tvClearCache = null;
    target.tvReportProblem = null;
    target.tvRateUs = null;
    target.tvSampleText = null;
    target.rgFontSize = null;
    target.rbFontSmall = null;
    target.rbFontMedium = null;
    target.rbFontLarge = null;
    target.tvApply = null;

    // Removing the listener ends the view's hold on the activity through the anonymous class.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
  }
}
