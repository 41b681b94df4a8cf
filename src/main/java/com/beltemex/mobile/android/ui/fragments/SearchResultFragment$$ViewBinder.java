/*
 * Binds the search fragment's recycler view after the parent binder has bound its own fields, and
 * unbinds in the same order; a missing recycler view makes bind fail with the given field
 * description.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.beltemex.mobile.android.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> extends StoryListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
