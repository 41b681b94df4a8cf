/*
 * A two-page dialog that edits a subscriber's profile and, for one plan, a postal address, then
 * passes the entered text to an UpdateProfileListener. onCreate binds the views, attaches
 * listeners and pre-fills fields from the Subscription. onClick validates the visible page of the
 * ViewSwitcher and either submits or moves to the next page. An animation listener on the
 * switcher's in-animation fixes button labels and reverses the slide direction after each page
 * change. isDigitalOnly, set in the constructor, decides whether saving the profile page submits
 * at once or moves on to the address page.
 */
package com.beltemex.mobile.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.bridenia.core.login.Subscription;
import com.beltemex.mobile.android.R;

public class EditProfileDialog extends Dialog implements View.OnClickListener {
    Subscription subscription;
    public Button btnSaveChanges;
    public Button btnBack;
    private ViewSwitcher viewSwitcher;
    LinearLayout profileView;
    LinearLayout addressView;
    EditText etFullName;
    EditText etPhoneNumber;
    EditText etEmail;
    EditText etStreetApartment;
    EditText etAreaLocality;
    EditText etCountry;
    EditText etPincode;
    EditText etCityOrVillage;
    /**
     * This defaults to true. The constructor clears it only when the plan id equals the
     * qs_digital_print_subscription_plan_id resource integer.
     */
    boolean isDigitalOnly = true;
    UpdateProfileListener updateProfileListener;


    /**
     * subscription is dereferenced here, so it must be non-null, even though showProfileInfo
     * checks it for null later.
     */
    public EditProfileDialog(@NonNull Context context, Subscription subscription, UpdateProfileListener updateProfileListener) {
        super(context);
        this.subscription = subscription;
        this.updateProfileListener = updateProfileListener;
        // Digital + print plans also need the address step
        if (subscription.subscriptionPlanId() == getContext().getResources().getInteger(R.integer.qs_digital_print_subscription_plan_id)) {
            isDigitalOnly = false;
        }
    }

    /**
     * Copies only non-empty values into the fields, so blank metadata leaves the fields as the
     * layout defines them. It must run after onCreate has bound the EditTexts.
     */
    private void showProfileInfo() {
        if (subscription != null && subscription.metadata() != null) {
            if (!TextUtils.isEmpty(subscription.metadata().fullName())) {
                etFullName.setText(subscription.metadata().fullName());
            }
            if (!TextUtils.isEmpty(subscription.metadata().contactNo())) {
                etPhoneNumber.setText(subscription.metadata().contactNo());
            }
            // Email is locked (disabled, no input type, not focusable) once filled, from the
            // metadata email or, failing that, from the preferred identity value. It stays
            // editable only when both are empty.
            if (!TextUtils.isEmpty(subscription.metadata().email())) {
                etEmail.setText(subscription.metadata().email());
                etEmail.setEnabled(false);
                etEmail.setInputType(InputType.TYPE_NULL);
                etEmail.setFocusable(false);
            } else if (!TextUtils.isEmpty(subscription.preferredIdentity().value())) {
                etEmail.setText(subscription.preferredIdentity().value());
                etEmail.setEnabled(false);
                etEmail.setInputType(InputType.TYPE_NULL);
                etEmail.setFocusable(false);
            }
            if (!TextUtils.isEmpty(subscription.metadata().streetOrApartment())) {
                etStreetApartment.setText(subscription.metadata().streetOrApartment());
            }
            if (!TextUtils.isEmpty(subscription.metadata().areaOrLocality())) {
                etAreaLocality.setText(subscription.metadata().areaOrLocality());
            }
            if (!TextUtils.isEmpty(subscription.metadata().country())) {
                etCountry.setText(subscription.metadata().country());
            }
            if (!TextUtils.isEmpty(subscription.metadata().pinCode())) {
                etPincode.setText(subscription.metadata().pinCode());
            }
            if (!TextUtils.isEmpty(subscription.metadata().cityOrVillageAndState())) {
                etCityOrVillage.setText(subscription.metadata().cityOrVillageAndState());
            }

        }
    }

    /**
     * Sends all nine values as raw text. For digital-only plans the address fields were never
     * validated, so they carry whatever they hold, empty or pre-filled. The dialog then closes.
     */
    private void updateProfileDetails() {
        updateProfileListener.updateProfile(
                subscription.id(),
                etFullName.getText().toString(),
                etPhoneNumber.getText().toString(),
                etEmail.getText().toString(),
                etStreetApartment.getText().toString(),
                etAreaLocality.getText().toString(),
                etCountry.getText().toString(),
                etPincode.getText().toString(),
                etCityOrVillage.getText().toString()

        );
        dismiss();
    }

    /**
     * Checks street, area, country and pin code in that order, and marks only the first empty one
     * on its TextInputLayout. City or village is not required.
     */
    private boolean validateAddress() {
        TextInputLayout textInputLayout = null;
        if (TextUtils.isEmpty(etStreetApartment.getText())) {
            textInputLayout = (TextInputLayout) findViewById(R.id.til_address1);
            textInputLayout.setError(getContext().getString(R.string.street_appartment_error));
            return false;
        } else if (TextUtils.isEmpty(etAreaLocality.getText())) {
            textInputLayout = (TextInputLayout) findViewById(R.id.til_address2);
            textInputLayout.setError(getContext().getString(R.string.area_locatlity_error));
            return false;
        } else if (TextUtils.isEmpty(etCountry.getText())) {
            textInputLayout = (TextInputLayout) findViewById(R.id.til_address3);
            textInputLayout.setError(getContext().getString(R.string.country_error));
            return false;
        } else if (TextUtils.isEmpty(etPincode.getText())) {
            textInputLayout = (TextInputLayout) findViewById(R.id.til_pincode);
            textInputLayout.setError(getContext().getString(R.string.pincode_error));
            return false;
        }
        return true;
    }

    /**
     * Requires a name and a phone number, then a number of exactly 10 characters that are all
     * digits. An empty number gets mobile_error first.
     */
    private boolean validateProfile() {
        TextInputLayout textInputLayout = null;
        if (TextUtils.isEmpty(etFullName.getText())) {
            textInputLayout = (TextInputLayout) findViewById(R.id.til_name);
            textInputLayout.setError(getContext().getString(R.string.fullname_error));
            return false;
        } else if (TextUtils.isEmpty(etPhoneNumber.getText())) {
            textInputLayout = (TextInputLayout) findViewById(R.id.til_phone_number);
            textInputLayout.setError(getContext().getString(R.string.mobile_error));
            return false;
        } else if (!(etPhoneNumber.getText().length() == 10 && TextUtils.isDigitsOnly(etPhoneNumber.getText()))) {
            textInputLayout = (TextInputLayout) findViewById(R.id.til_phone_number);
            textInputLayout.setError(getContext().getString(R.string.mobile_error_2));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Save acts on whichever page is showing: profile then address for the print plan, or
        // profile alone for digital-only plans. A failed validation leaves the page as it is with
        // the error shown.
        switch (v.getId()) {
            case R.id.btn_save_changes:
                if (viewSwitcher.getCurrentView() == profileView) {
                    if (validateProfile()) {
                        if (isDigitalOnly) {
                            updateProfileDetails();
                        } else {
                            viewSwitcher.showNext();
                        }
                    }
                } else if (viewSwitcher.getCurrentView() == addressView) {
                    if (validateAddress()) {
                        updateProfileDetails();
                    }
                }
                break;
            case R.id.btn_back:
                // Back only rewinds the switcher; the animation listener then restores the
                // profile-page button state and slide directions.
                viewSwitcher.showPrevious();
                break;
        }

    }


    /**
     * Fires when an in-animation ends, after the switcher has changed page, so getCurrentView is
     * the page just shown. setInAnimation(Context, int) loads a new Animation object without a
     * listener, so each branch re-registers this listener on it. Without that, later page changes
     * would stop updating the buttons.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (viewSwitcher.getCurrentView() == addressView) {
                btnBack.setVisibility(View.VISIBLE);
                btnSaveChanges.setText(btnSaveChanges.getContext().getString(R.string.sm_save));
                // From the address page the only move is back, so the next page slides in from the
                // left. The profile branch sets the opposite pair.
                viewSwitcher.setInAnimation(getContext(), R.anim.slide_in_from_left);
                viewSwitcher.setOutAnimation(getContext(), R.anim.slide_out_from_right);
                viewSwitcher.getInAnimation().setAnimationListener(this);
            } else if (viewSwitcher.getCurrentView() == profileView) {
                btnBack.setVisibility(View.GONE);
                // On the profile page the button reads next, because the address step follows
                // there.
                btnSaveChanges.setText(btnSaveChanges.getContext().getString(R.string.sm_next));
                viewSwitcher.setInAnimation(getContext(), R.anim.slide_in_from_right);
                viewSwitcher.setOutAnimation(getContext(), R.anim.slide_out_from_left);
                viewSwitcher.getInAnimation().setAnimationListener(this);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_address_dialog);
        btnSaveChanges = (Button) findViewById(R.id.btn_save_changes);
        btnBack = (Button) findViewById(R.id.btn_back);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        profileView = (LinearLayout) findViewById(R.id.profile_view);
        addressView = (LinearLayout) findViewById(R.id.address_view);
        etFullName = (EditText) findViewById(R.id.et_name);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etEmail = (EditText) findViewById(R.id.et_email);
        etStreetApartment = (EditText) findViewById(R.id.et_address1);
        etAreaLocality = (EditText) findViewById(R.id.et_address2);
        etCountry = (EditText) findViewById(R.id.et_address3);
        etPincode = (EditText) findViewById(R.id.et_pincode);
        etCityOrVillage = (EditText) findViewById(R.id.et_city_or_village);
        // This relies on the layout declaring an in-animation for the switcher. Only this first
        // animation is wired here; the listener wires later ones itself.
        viewSwitcher.getInAnimation().setAnimationListener(animationListener);
        btnSaveChanges.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // For digital-only plans the profile page is the last step, so the button says save
        // instead of next.
        if (isDigitalOnly) btnSaveChanges.setText(R.string.sm_save);
        // Pre-filling comes last because it needs every field bound above.
        showProfileInfo();
    }


    /**
     * Receives the edited values once for each successful save, just before the dialog dismisses
     * itself.
     */
    public interface UpdateProfileListener {
        void updateProfile(int subscriptionId, String fullName, String phoneNumber,
                           String email, String streetOrApartment, String areaOrLocality,
                           String country, String pinCode, String cityOrVillage

        );
    }
}
