/*
 * Looks up seven views of a MagazineGalleryFragment under the given root view, assigns them to its
 * fields, and nulls them on unbind. Every lookup is required, so a layout missing any id fails
 * construction with an exception naming the field, and the assignments after that id are skipped.
 * unbind succeeds only once per instance.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.beltemex.mobile.android.R;

public class MagazineGalleryFragment_ViewBinding implements Unbinder {
  private MagazineGalleryFragment target;

  @UiThread
  public MagazineGalleryFragment_ViewBinding(MagazineGalleryFragment target, View source) {
    this.target = target;

    // RecyclerViewPager comes from an external widget library; the view found must be an instance
    // of it, or the typed lookup throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sm_viewpager, "field 'viewPager'", RecyclerViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.sm_root_view, "field 'rootLayout'", RelativeLayout.class);
    target.smProgress = Utils.findRequiredViewAsType(source, R.id.sm_progress, "field 'smProgress'", RelativeLayout.class);
    target.smReleaseDate = Utils.findRequiredViewAsType(source, R.id.sm_release_date, "field 'smReleaseDate'", TextView.class);
    target.smNoResFound = Utils.findRequiredViewAsType(source, R.id.sm_no_res_found, "field 'smNoResFound'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.sm_read_button, "field 'tvRead'", TextView.class);
    // Kept as a plain View, so only the presence of the id is checked, not the view's class.
    target.smReleaseView = Utils.findRequiredView(source, R.id.sm_release_view, "field 'smReleaseView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MagazineGalleryFragment target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rootLayout = null;
    target.smProgress = null;
    target.smReleaseDate = null;
    target.smNoResFound = null;
    target.tvRead = null;
    target.smReleaseView = null;
  }
}
