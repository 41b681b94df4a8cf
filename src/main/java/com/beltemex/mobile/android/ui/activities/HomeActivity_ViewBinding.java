/*
 * Connects HomeActivity's view fields to views found under a root view and sends taps on the
 * search icon to onSearchClick. The constructor looks up each required view by resource id, casts
 * it to the field's type and assigns it straight into the activity, so those fields must be
 * reachable from this package. unbind reverses this by clearing every field and detaching the one
 * click listener it installed. Binding must run after the layout exists, and unbind may run only
 * once.
 */
package com.beltemex.mobile.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.widget.CustomMaterialSearchView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeActivity target;

  /**
   * Search icon view, kept only so unbind can remove the click listener it was given.
   */
  private View view2131296535;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredViewAsType call throws if the id is absent under source or the view has
   * another class. The quoted string names the field in that error message.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.sectionListContainer = Utils.findRequiredViewAsType(source, R.id.section_list_container, "field 'sectionListContainer'", FrameLayout.class);
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'homeViewPager'", ViewPager.class);
    target.storyItemContainer = Utils.findRequiredViewAsType(source, R.id.story_item_container, "field 'storyItemContainer'", FrameLayout.class);
    target.storyPagerContainer = Utils.findRequiredViewAsType(source, R.id.story_pager_container, "field 'storyPagerContainer'", FrameLayout.class);
    target.tagListContainer = Utils.findRequiredViewAsType(source, R.id.tag_list_container, "field 'tagListContainer'", FrameLayout.class);
    target.searchStoriesContainer = Utils.findRequiredViewAsType(source, R.id.search_stories_container, "field 'searchStoriesContainer'", FrameLayout.class);
    target.authorStoriesContainer = Utils.findRequiredViewAsType(source, R.id.author_stories_container, "field 'authorStoriesContainer'", FrameLayout.class);
    target.magazineStoriesContainer = Utils.findRequiredViewAsType(source, R.id.magazine_stories_container, "field 'magazineStoriesContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    target.smAppbar = Utils.findRequiredViewAsType(source, R.id.sm_appbar, "field 'smAppbar'", AppBarLayout.class);
    target.smTitleText = Utils.findRequiredViewAsType(source, R.id.sm_title_text, "field 'smTitleText'", TextView.class);
    target.smTabHeader = Utils.findRequiredViewAsType(source, R.id.sm_tab_header, "field 'smTabHeader'", FrameLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sm_search_view, "field 'searchView'", CustomMaterialSearchView.class);
    // smContentBlur is bound as a plain View, so no cast is checked for it.
    target.smContentBlur = Utils.findRequiredView(source, R.id.sm_content_blur, "field 'smContentBlur'");
    target.mFab = Utils.findRequiredViewAsType(source, R.id.homefabShare, "field 'mFab'", FloatingActionButton.class);
    target.smRootCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.sm_root_coordinator_layout, "field 'smRootCoordinatorLayout'", CoordinatorLayout.class);
    target.smViewpagerTab = Utils.findRequiredViewAsType(source, R.id.sm_viewpager_tab, "field 'smViewpagerTab'", SmartTabLayout.class);
    // The search icon is looked up only to attach a click handler; no activity field keeps it.
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'onSearchClick'");
    view2131296535 = view;
    // The anonymous listener captures the final target, so the view references the activity until
    // unbind detaches it. DebouncingOnClickListener drops a click that arrives while an earlier
    // one is still being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked as spent even if a later step fails.
    this.target = null;

    // After these assignments the activity holds none of the bound views, and reading one of these
    // fields gives null.
    target.sectionListContainer = null;
    target.homeViewPager = null;
    target.storyItemContainer = null;
    target.storyPagerContainer = null;
    target.tagListContainer = null;
    target.searchStoriesContainer = null;
    target.authorStoriesContainer = null;
    target.magazineStoriesContainer = null;
    target.toolbar = null;
    target.ivSubscribe = null;
    target.smAppbar = null;
    target.smTitleText = null;
    target.smTabHeader = null;
    target.searchView = null;
    target.smContentBlur = null;
    target.mFab = null;
    target.smRootCoordinatorLayout = null;
    target.smViewpagerTab = null;

    // Removing the listener breaks the view's link to the anonymous class that holds the activity.
    // The field is then nulled so this binding keeps no view either.
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
