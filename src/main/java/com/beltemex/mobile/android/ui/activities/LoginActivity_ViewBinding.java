/*
 * Puts the login screen's inputs, layouts and message text into LoginActivity's fields, and saves
 * each clickable button in a field of its own. The constructor resolves everything from one root
 * view in a fixed order and fails on the first missing or mistyped id. unbind clears the fields
 * and removes the listeners in the same order, and it can be called only once.
 */
package com.beltemex.mobile.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltemex.mobile.android.R;

/**
 * Binds the login, forgot-password and social-login views and wires eight buttons to their
 * LoginActivity handlers.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is nulled by unbind, and that null is what rejects a repeated unbind.
   */
  private LoginActivity target;

  /**
   * This field and the seven after it each hold one button that received a listener, so unbind can
   * detach it. No activity field keeps these buttons.
   */
  private View view2131296560;

  private View view2131296558;

  private View view2131296557;

  private View view2131296559;

  private View view2131296561;

  private View view2131296562;

  private View view2131296563;

  private View view2131296564;

  /**
   * Looks views up from the window's decor view, so setContentView must already have run or the
   * required lookups throw.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each button in turn. The per-button field keeps the reference after view moves on
    // to the next button.
    View view;
    // The quoted description only labels the field in the exception thrown when the id is missing
    // or the view has another class.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.smRootView = Utils.findRequiredViewAsType(source, R.id.sm_root_view, "field 'smRootView'", RelativeLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.smLoginComponentsLayout = Utils.findRequiredViewAsType(source, R.id.sm_login_components_layout, "field 'smLoginComponentsLayout'", LinearLayout.class);
    target.smForgotPasswordComponentsLayout = Utils.findRequiredViewAsType(source, R.id.sm_forgot_password_components_layout, "field 'smForgotPasswordComponentsLayout'", LinearLayout.class);
    target.socialLoginLayout = Utils.findRequiredViewAsType(source, R.id.sm_social_login_layout, "field 'socialLoginLayout'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMessage'", TextView.class);
    // Each button gets its own DebouncingOnClickListener that ignores the clicked View and calls
    // one no-argument method on target.
    view = Utils.findRequiredView(source, R.id.sm_button_sign_in, "method 'signInClicked'");
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_button_forgot_password, "method 'forgotPasswordClicked'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_button_cancel, "method 'cancelClicked'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_button_next, "method 'nextClicked'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextClicked();
      }
    });
    // The four social buttons follow the same pattern, each listener calling its matching handler
    // on target.
    view = Utils.findRequiredView(source, R.id.sm_button_facebook, "method 'facebookClicked'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_button_twitter, "method 'twitterClicked'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.twitterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_button_google_plus, "method 'googlePlusClicked'");
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.googlePlusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_button_linked_in, "method 'linkedInClicked'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linkedInClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call because this.target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so these fields read null after unbinding.
    target.etEmail = null;
    target.etPassword = null;
    target.smRootView = null;
    target.tilEmail = null;
    target.tilPassword = null;
    target.smLoginComponentsLayout = null;
    target.smForgotPasswordComponentsLayout = null;
    target.socialLoginLayout = null;
    target.tvMessage = null;

    // Each listener captures target. Setting all eight to null stops the buttons from keeping the
    // activity reachable, and nulling the fields releases the buttons from this object.
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}
