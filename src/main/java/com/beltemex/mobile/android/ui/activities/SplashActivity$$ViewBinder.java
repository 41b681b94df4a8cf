/*
 * Binds the splash layout's image and root layout into the two SplashActivity fields, and clears
 * them again on unbind. bind looks up each id in the source, requires it to be present and casts
 * it to the field's type.
 */
package com.beltemex.mobile.android.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.beltemex.mobile.android.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_image, "field 'splashImage'");
    target.splashImage = (ImageView) finder.castView(view, R.id.splash_image, "field 'splashImage'");
    view = finder.findRequiredView(source, R.id.sm_root_view, "field 'smRootView'");
    target.smRootView = (RelativeLayout) finder.castView(view, R.id.sm_root_view, "field 'smRootView'");
  }

  /**
   * SplashActivity's failure callback checks smRootView for null, so it relies on this clearing.
   */
  @Override public void unbind(T target) {
    target.splashImage = null;
    target.smRootView = null;
  }
}
