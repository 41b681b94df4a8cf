/*
 * Connects the subscribe screen's layout to the view fields of SubscribeActivity or a subclass.
 * bind looks up each view by its resource ID inside the given source, casts it to the field's
 * declared type and stores it on the target. unbind later clears the same fields. The layout must
 * already be inflated when bind runs, and a view field added to the activity needs a matching pair
 * of lines in bind and one line in unbind.
 */
package com.beltemex.mobile.android.ui.activities;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.widget.CustomEditText;
import com.beltemex.mobile.android.ui.widget.SwarajayaTextView;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first required by ID and then cast. The quoted field text is the description the
   * finder reports if a view is absent or has another type, so a missing or wrongly typed view
   * stops binding at that field. The one local view variable is reused for every lookup. The
   * target fields are package-visible, which lets this class in the same package assign them
   * directly.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_subscribe_ll_rootview, "field 'llRootView'");
    target.llRootView = (LinearLayout) finder.castView(view, R.id.activity_subscribe_ll_rootview, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_ll_subscribe_digital, "field 'llSubscribe_digital'");
    target.llSubscribe_digital = (LinearLayout) finder.castView(view, R.id.activity_subscribe_ll_subscribe_digital, "field 'llSubscribe_digital'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_ll_subscribe_print, "field 'llSubscribe_print'");
    target.llSubscribe_print = (LinearLayout) finder.castView(view, R.id.activity_subscribe_ll_subscribe_print, "field 'llSubscribe_print'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_tv_amount_to_pay, "field 'tvAmountToPay'");
    target.tvAmountToPay = (TextView) finder.castView(view, R.id.activity_subscribe_tv_amount_to_pay, "field 'tvAmountToPay'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_tv_amount_to_pay_text, "field 'tvAmountToPayText'");
    target.tvAmountToPayText = (TextView) finder.castView(view, R.id.activity_subscribe_tv_amount_to_pay_text, "field 'tvAmountToPayText'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_tv_rupee_digital, "field 'tvRupeeDigital'");
    target.tvRupeeDigital = (TextView) finder.castView(view, R.id.activity_subscribe_tv_rupee_digital, "field 'tvRupeeDigital'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_tv_rupee_digital_print, "field 'tvRupeeDigitalPrint'");
    target.tvRupeeDigitalPrint = (TextView) finder.castView(view, R.id.activity_subscribe_tv_rupee_digital_print, "field 'tvRupeeDigitalPrint'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_tv_digital_digital, "field 'tvDigital_digital'");
    // SwarajayaTextView fields are cast to that custom type, so the layout must declare that
    // widget class at these IDs rather than a plain TextView.
    target.tvDigital_digital = (SwarajayaTextView) finder.castView(view, R.id.activity_subscribe_tv_digital_digital, "field 'tvDigital_digital'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_tv_digital_print_print, "field 'tvDigitalPrint_print'");
    target.tvDigitalPrint_print = (SwarajayaTextView) finder.castView(view, R.id.activity_subscribe_tv_digital_print_print, "field 'tvDigitalPrint_print'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_et_emailid, "field 'etEmailid'");
    target.etEmailid = (CustomEditText) finder.castView(view, R.id.activity_subscribe_et_emailid, "field 'etEmailid'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_iv_show_password, "field 'ivShowPassword'");
    target.ivShowPassword = (ImageView) finder.castView(view, R.id.activity_subscribe_iv_show_password, "field 'ivShowPassword'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_et_password, "field 'etPassword'");
    target.etPassword = (CustomEditText) finder.castView(view, R.id.activity_subscribe_et_password, "field 'etPassword'");
    // The three TextInputLayout wrappers are bound separately from the edit texts inside them,
    // because the activity puts validation errors on the wrappers.
    view = finder.findRequiredView(source, R.id.activity_subscribe_til_name, "field 'tilUserName'");
    target.tilUserName = (TextInputLayout) finder.castView(view, R.id.activity_subscribe_til_name, "field 'tilUserName'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_til_emailid, "field 'tilEmailid'");
    target.tilEmailid = (TextInputLayout) finder.castView(view, R.id.activity_subscribe_til_emailid, "field 'tilEmailid'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_til_password, "field 'tilPassword'");
    target.tilPassword = (TextInputLayout) finder.castView(view, R.id.activity_subscribe_til_password, "field 'tilPassword'");
    view = finder.findRequiredView(source, R.id.activity_subscribe_tv_subscribe, "field 'tvSubscribe'");
    target.tvSubscribe = (SwarajayaTextView) finder.castView(view, R.id.activity_subscribe_tv_subscribe, "field 'tvSubscribe'");
  }

  /**
   * Nulls every field that bind set, the same sixteen, so the target keeps no references to the
   * old view hierarchy. Only the references are cleared; the views themselves are not touched.
   */
  @Override
  public void unbind(T target) {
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
