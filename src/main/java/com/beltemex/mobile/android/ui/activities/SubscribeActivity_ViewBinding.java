/*
 * Looks up each view of the subscribe screen under a root view by its layout id, assigns it to the
 * matching field of a SubscribeActivity, and nulls those fields again on unbind. The one-argument
 * constructor uses the window's decor view as the root, so it only works once the activity's
 * content view is set. Every lookup is required, so a layout missing any of the sixteen ids stops
 * construction with an exception naming the field. unbind works once per instance.
 */
package com.beltemex.mobile.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.widget.CustomEditText;
import com.beltemex.mobile.android.ui.widget.SwarajayaTextView;

public class SubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to detect a second call.
   */
  private SubscribeActivity target;

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    // Delegates with the decor view, so the lookups search the whole window rather than one
    // subtree; the window must already hold the inflated layout or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    // Stored before the lookups so that unbind can reach the activity later.
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field text in its message, when
    // the id is absent or the view is not of the given class; the first failure skips every
    // assignment after it.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_ll_rootview, "field 'llRootView'", LinearLayout.class);
    target.llSubscribe_digital = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_ll_subscribe_digital, "field 'llSubscribe_digital'", LinearLayout.class);
    target.llSubscribe_print = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_ll_subscribe_print, "field 'llSubscribe_print'", LinearLayout.class);
    target.tvAmountToPay = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_tv_amount_to_pay, "field 'tvAmountToPay'", TextView.class);
    target.tvAmountToPayText = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_tv_amount_to_pay_text, "field 'tvAmountToPayText'", TextView.class);
    target.tvRupeeDigital = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_tv_rupee_digital, "field 'tvRupeeDigital'", TextView.class);
    target.tvRupeeDigitalPrint = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_tv_rupee_digital_print, "field 'tvRupeeDigitalPrint'", TextView.class);
    // The view in the layout must be an instance of SwarajayaTextView, not merely a TextView, or
    // the typed lookup throws.
    target.tvDigital_digital = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_tv_digital_digital, "field 'tvDigital_digital'", SwarajayaTextView.class);
    target.tvDigitalPrint_print = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_tv_digital_print_print, "field 'tvDigitalPrint_print'", SwarajayaTextView.class);
    target.etEmailid = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_et_emailid, "field 'etEmailid'", CustomEditText.class);
    target.ivShowPassword = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_iv_show_password, "field 'ivShowPassword'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_et_password, "field 'etPassword'", CustomEditText.class);
    target.tilUserName = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_til_name, "field 'tilUserName'", TextInputLayout.class);
    target.tilEmailid = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_til_emailid, "field 'tilEmailid'", TextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_til_password, "field 'tilPassword'", TextInputLayout.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_subscribe_tv_subscribe, "field 'tvSubscribe'", SwarajayaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeActivity target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance is marked as spent before the activity is touched.
    this.target = null;

    // After these assignments the activity no longer holds references to any of its bound views.
    target.llRootView = null;
    target.llSubscribe_digital = null;
    target.llSubscribe_print = null;
    target.tvAmountToPay = null;
    target.tvAmountToPayText = null;
    target.tvRupeeDigital = null;
    target.tvRupeeDigitalPrint = null;
    target.tvDigital_digital = null;
    target.tvDigitalPrint_print = null;
    target.etEmailid = null;
    target.ivShowPassword = null;
    target.etPassword = null;
    target.tilUserName = null;
    target.tilEmailid = null;
    target.tilPassword = null;
    target.tvSubscribe = null;
  }
}
