/*
 * Binds the author fragment's recycler view after the StoryListFragment binder has bound the
 * inherited views, and clears it again on unbind.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.beltemex.mobile.android.R;

public class AuthorCollectionFragment$$ViewBinder<T extends com.beltemex.mobile.android.ui.fragments.AuthorCollectionFragment> extends com.beltemex.mobile.android.ui.fragments.StoryListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // ButterKnife's findRequiredView fails when the layout has no R.id.recycler view, and the
    // quoted field name is used in that error.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
