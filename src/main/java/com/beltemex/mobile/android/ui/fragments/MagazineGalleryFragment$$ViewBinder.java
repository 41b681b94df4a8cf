/*
 * Butter Knife binder for MagazineGalleryFragment. bind looks up seven views by id in the inflated
 * layout and stores them in the fragment's package-visible fields. unbind sets the same seven
 * fields back to null.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.beltemex.mobile.android.R;

// Generated code from Butter Knife. Do not modify!
public class MagazineGalleryFragment$$ViewBinder<T extends com.beltemex.mobile.android.ui.fragments.MagazineGalleryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing any of these ids makes binding fail. castView
   * converts each one to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sm_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.sm_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.sm_root_view, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.sm_root_view, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.sm_progress, "field 'smProgress'");
    target.smProgress = finder.castView(view, R.id.sm_progress, "field 'smProgress'");
    view = finder.findRequiredView(source, R.id.sm_release_date, "field 'smReleaseDate'");
    target.smReleaseDate = finder.castView(view, R.id.sm_release_date, "field 'smReleaseDate'");
    view = finder.findRequiredView(source, R.id.sm_no_res_found, "field 'smNoResFound'");
    target.smNoResFound = finder.castView(view, R.id.sm_no_res_found, "field 'smNoResFound'");
    view = finder.findRequiredView(source, R.id.sm_read_button, "field 'tvRead'");
    target.tvRead = finder.castView(view, R.id.sm_read_button, "field 'tvRead'");
    view = finder.findRequiredView(source, R.id.sm_release_view, "field 'smReleaseView'");
    // smReleaseView is a plain View field, so it is assigned without a cast.
    target.smReleaseView = view;
  }

  /**
   * After this, the fragment's null checks on rootLayout, viewPager and the other fields detect
   * that the view is gone.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.rootLayout = null;
    target.smProgress = null;
    target.smReleaseDate = null;
    target.smNoResFound = null;
    target.tvRead = null;
    target.smReleaseView = null;
  }
}
