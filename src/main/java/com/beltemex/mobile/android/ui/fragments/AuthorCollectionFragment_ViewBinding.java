/*
 * Binds an AuthorCollectionFragment by first letting the StoryListFragment binding fill the shared
 * fields, then looking up the recycler for this class's own field. unbind works in the reverse
 * order.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.beltemex.mobile.android.R;

public class AuthorCollectionFragment_ViewBinding extends StoryListFragment_ViewBinding {
  private AuthorCollectionFragment target;

  @UiThread
  public AuthorCollectionFragment_ViewBinding(AuthorCollectionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Looks up the same recycler id that the parent binding has already resolved.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuthorCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Called last, so the parent clears its fields only after this class has cleared its own.
    super.unbind();
  }
}
