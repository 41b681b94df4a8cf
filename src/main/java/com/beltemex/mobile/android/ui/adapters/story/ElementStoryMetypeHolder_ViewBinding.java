/*
 * Finds the container, WebView and progress bar of a story widget row under the given root view,
 * assigns them to the holder's fields, and nulls them again on unbind. Each lookup is required, so
 * a row layout lacking one of the ids fails construction with an exception naming the field;
 * unbind succeeds only once.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltemex.mobile.android.R;

public class ElementStoryMetypeHolder_ViewBinding implements Unbinder {
  private ElementStoryMetypeHolder target;

  @UiThread
  public ElementStoryMetypeHolder_ViewBinding(ElementStoryMetypeHolder target, View source) {
    this.target = target;

    // The holder takes this container's context to start MeTypeActivity when a widget link is
    // clicked.
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.widget_template_item_ll_main_container, "field 'llMainContainer'", LinearLayout.class);
    target.wvWidgetView = Utils.findRequiredViewAsType(source, R.id.widget_template_item_wv_view, "field 'wvWidgetView'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.widget_template_item_pb_progress_bar, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElementStoryMetypeHolder target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMainContainer = null;
    target.wvWidgetView = null;
    target.pbProgress = null;
  }
}
