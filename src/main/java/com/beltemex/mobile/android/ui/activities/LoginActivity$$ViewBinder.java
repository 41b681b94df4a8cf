/*
 * Connects LoginActivity's views and click handlers through ButterKnife. bind looks up each
 * required view by id in source, casts it to the type of the matching target field and stores it.
 * It then attaches a debouncing click listener to eight buttons, each calling one method on
 * target. unbind clears the nine view fields again, so code running after it sees null references.
 * The anonymous listeners capture target, which is why the parameter is final.
 */
package com.beltemex.mobile.android.ui.activities;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltemex.mobile.android.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that error, so the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    // castView converts to the declared type of the field being assigned; if the view in the
    // layout has another type, the cast fails and the same description identifies the field.
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.sm_root_view, "field 'smRootView'");
    target.smRootView = finder.castView(view, R.id.sm_root_view, "field 'smRootView'");
    view = finder.findRequiredView(source, R.id.til_email, "field 'tilEmail'");
    target.tilEmail = finder.castView(view, R.id.til_email, "field 'tilEmail'");
    view = finder.findRequiredView(source, R.id.til_password, "field 'tilPassword'");
    target.tilPassword = finder.castView(view, R.id.til_password, "field 'tilPassword'");
    view = finder.findRequiredView(source, R.id.sm_login_components_layout, "field 'smLoginComponentsLayout'");
    target.smLoginComponentsLayout = finder.castView(view, R.id.sm_login_components_layout, "field 'smLoginComponentsLayout'");
    view = finder.findRequiredView(source, R.id.sm_forgot_password_components_layout, "field 'smForgotPasswordComponentsLayout'");
    target.smForgotPasswordComponentsLayout = finder.castView(view, R.id.sm_forgot_password_components_layout, "field 'smForgotPasswordComponentsLayout'");
    view = finder.findRequiredView(source, R.id.sm_social_login_layout, "field 'socialLoginLayout'");
    target.socialLoginLayout = finder.castView(view, R.id.sm_social_login_layout, "field 'socialLoginLayout'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_msg, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.sm_button_facebook, "method 'facebookClicked'");
    // DebouncingOnClickListener passes only the first of several taps arriving in quick succession
    // to doClick, so a rapid double tap starts one facebookClicked rather than two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.facebookClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sm_button_twitter, "method 'twitterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.twitterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sm_button_google_plus, "method 'googlePlusClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.googlePlusClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sm_button_linked_in, "method 'linkedInClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.linkedInClicked();
      }
    });
    // Sign-in is also reached from the password field's Done key, set up in
    // LoginActivity.onCreate, and that path does not go through this debouncing.
    view = finder.findRequiredView(source, R.id.sm_button_sign_in, "method 'signInClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signInClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sm_button_forgot_password, "method 'forgotPasswordClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPasswordClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sm_button_cancel, "method 'cancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sm_button_next, "method 'nextClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextClicked();
      }
    });
  }

  /**
   * Clears each field assigned in bind, in the same order; after this, LoginActivity code that
   * reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.etPassword = null;
    target.smRootView = null;
    target.tilEmail = null;
    target.tilPassword = null;
    target.smLoginComponentsLayout = null;
    target.smForgotPasswordComponentsLayout = null;
    target.socialLoginLayout = null;
    target.tvMessage = null;
  }
}
