/*
 * Lists the signed-in user's subscriptions and lets the user edit the delivery details of each
 * one. onCreate binds the views and resolves the auth token, then fetches the subscriptions on an
 * IO thread. The result is saved to the stored profile, kept in subscriptionResponse and handed to
 * a list adapter whose click listener opens EditProfileDialog. The dialog calls back into
 * updateProfile, which sends only the non-empty fields, then patches the kept response and saves
 * it again. With the "profile_subscription_flow" extra, the newest active subscription opens in
 * the dialog by itself, and Back asks for confirmation until an update succeeds.
 */
package com.beltemex.mobile.android.ui.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridenia.core.Bridenia;
import com.bridenia.core.data.Callback;
import com.bridenia.core.login.Subscription;
import com.bridenia.core.login.SubscriptionMetadata;
import com.bridenia.core.login.SubscriptionResponse;
import com.bridenia.core.login.SubscriptionUpdateBody;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.ConformationDialogInterface;
import com.beltemex.mobile.android.ui.adapters.SubscriptionsListAdapter;
import com.beltemex.mobile.android.ui.widget.EditProfileDialog;
import com.beltemex.mobile.android.ui.widget.SwarajayaTextView;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;

import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ProfileActivity extends BaseActivity implements EditProfileDialog.UpdateProfileListener {

  Toolbar smActionBar;

  RecyclerView rvSubscriptionList;

  RelativeLayout rlProgressBar;

  SwarajayaTextView smNoProfileScreen;

  RelativeLayout smRootView;

  SubscriptionsListAdapter subscriptionsListAdapter;

  /**
   * True only when the launching intent carries "profile_subscription_flow"; it turns on the
   * auto-opened dialog, the exit warning and finishing after a successful update.
   */
  boolean isFromSubscriptionFlow=false;
  /**
   * Set once an update gets a successful response, after which Back no longer warns.
   */
  boolean updatedProfileDetails =false;

  /**
   * The last fetched response, which updateProfile patches in place. It stays null until the fetch
   * succeeds, but the edit dialogs only open after that.
   */
  SubscriptionResponse subscriptionResponse;

  String authToken;

  /**
   * Prefers the token already held in the field and falls back to the one stored by the login
   * state manager when the field is null or empty.
   */
  private String getAuthToken() {
    return TextUtils.isEmpty(authToken)
        ? SwarajyaLoginStateManager.getAuthToken(ProfileActivity.this.getApplicationContext())
        : authToken;
  }

  private void initActionBar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.sm_action_bar);
    toolbar.setLogo(R.drawable.ic_brand_logo);
    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing HomeActivity and drops the activities above
    // it, rather than stacking a new one.
    toolbar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(ProfileActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      }
    });
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);

    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
    // SRC_ATOP keeps the arrow's own shape and alpha but paints its visible pixels white.
    drawable.setColorFilter(getResources().getColor(R.color.sm_white), PorterDuff.Mode.SRC_ATOP);
    actionBar.setHomeAsUpIndicator(drawable);

    actionBar.setDisplayShowTitleEnabled(false);
  }

  private void showErrorSnackbar() {
    final Snackbar snackbar =
        Snackbar.make(smRootView, getString(R.string.server_error), Snackbar.LENGTH_SHORT);
    snackbar.show();
  }

  private void showNoInternetConnectionSnackbar() {
    final Snackbar connectionSB =
        Snackbar.make(smRootView, getString(R.string.sm_no_internet), Snackbar.LENGTH_SHORT);

    connectionSB.setAction(getString(R.string.sm_retry), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        connectionSB.dismiss();
      }
    });
    connectionSB.show();
  }

  /**
   * The positive callback does nothing, so the user stays on the screen; only the negative one
   * closes it without a saved update.
   */
  private void showProfileUpdateWarning()
  {
    showAlertDialog("Alert", getString(R.string.sm_update_profile_detail_exit),getString(R.string.sm_cancel),getString(R.string.sm_close_anyway), new ConformationDialogInterface() {
      @Override
      public void positiveBtnClick() {

      }

      @Override
      public void negativeBtnClick() {
        finish();
      }
    });
  }

  private void showProgressView(boolean isVisible) {
    rlProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * Builds a new adapter on each call and keeps the response, so later edits patch the same list
   * the adapter shows.
   */
  private void showSubscriptionDetails(SubscriptionResponse subscriptionResponse) {
    this.subscriptionResponse=subscriptionResponse;
    subscriptionsListAdapter =
        new SubscriptionsListAdapter(subscriptionResponse.getSubscriptions());
    rvSubscriptionList.setAdapter(subscriptionsListAdapter);
    subscriptionsListAdapter.setSubscriptionClickListener(new SubscriptionClickListener() {
      @Override public void onSubscriptionClicked(Subscription subscription) {
        EditProfileDialog editProfileDialog=new EditProfileDialog(ProfileActivity.this,subscription,ProfileActivity.this);
        editProfileDialog.show();
      }
    });
  }

  @Override public void onBackPressed() {
    // Outside the subscription flow, Back behaves normally; inside it, leaving needs either a
    // saved update or confirmation in the warning dialog.
    if (isFromSubscriptionFlow) {
      if (updatedProfileDetails)
        super.onBackPressed();
      else
        showProfileUpdateWarning();
    }else{
      super.onBackPressed();
    }

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sm_user_profile_layout);

    smActionBar=(Toolbar)findViewById(R.id.sm_action_bar);
    rvSubscriptionList=(RecyclerView) findViewById(R.id.subscription_list);
    rlProgressBar=(RelativeLayout)findViewById(R.id.sm_progress);
    smNoProfileScreen=(SwarajayaTextView)findViewById(R.id.sm_no_profile_screen);
    smRootView=(RelativeLayout)findViewById(R.id.sm_root_view);

    initActionBar();
    authToken=getAuthToken();
    showProgressView(true);
    // Uses the token resolved just above; the request runs on the IO scheduler and its results are
    // delivered on the main thread, so the callbacks can touch views.
    Bridenia.loginCalls().subscriptionRequest().authToken(authToken).asObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<SubscriptionResponse>() {
          @Override
          public void onCompleted() {
            Timber.d("subscriptionRequest onCompleted");
          }

          @Override
          public void onError(Throwable e) {
            Timber.d("subscriptionRequest onError");
            showProgressView(false);
            // Only a socket timeout is reported to the user; any other error just hides the
            // progress view.
            if (e instanceof SocketTimeoutException) {
              showNoInternetConnectionSnackbar();
            }

          }

          @Override
          public void onNext(SubscriptionResponse subscriptionResponse) {
            showProgressView(false);
            Timber.d("subscriptionResponse onNext");
            SwarajyaLoginStateManager
                .saveUserProfile(getApplicationContext(), subscriptionResponse);
            // Tells the caller that a fresh profile was loaded, even if the user later leaves
            // without editing.
            setResult(RESULT_OK);
            showSubscriptionDetails(subscriptionResponse);
            if (isFromSubscriptionFlow){
              updateLatestSubscription(subscriptionResponse);
            }
          }
        });

    // Read after subscribing; onNext still sees the value because main-thread delivery is posted
    // and runs only after onCreate returns.
    isFromSubscriptionFlow=getIntent().getBooleanExtra("profile_subscription_flow",false);
    screenName = getResources().getString(R.string.profile_activity);
  }

  /**
   * Picks the active subscription with the latest createdAt and opens its edit dialog. Starting
   * from the epoch means any entry that parses wins over the start value. Because the comparison
   * is strict, two entries with the same instant keep the earlier one in the list.
   */
  private void updateLatestSubscription(SubscriptionResponse subscriptionResponse) {
    Date latestDateTime=new Date(0);
    Subscription latestSubscription=new Subscription();
    // Expects timestamps with milliseconds and a literal Z, parsed as UTC; Locale.US keeps the
    // digit parsing independent of the device locale.
    DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date currentDateTime;
    for (Subscription subscription : subscriptionResponse.getSubscriptions())
    {
      if (subscription.active()){
        try {
          currentDateTime = dateFormat.parse(subscription.createdAt());
          if (currentDateTime.compareTo(latestDateTime) > 0) {
            latestSubscription = subscription;
            latestDateTime = currentDateTime;
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }

    // When no active entry parsed, the blank Subscription from the start is still held, and the
    // dialog opens only for a nonzero id.
    if (latestSubscription.id()!=0)
    {
      EditProfileDialog editProfileDialog=new EditProfileDialog(ProfileActivity.this,latestSubscription,ProfileActivity.this);
      editProfileDialog.show();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up goes back like Back, with the unsaved-update warning of the subscription flow.
      case android.R.id.home:
        // Up goes back like Back, with the unsaved-update warning of the subscription flow.
        onBackPressed();
        break;
    }
    // The superclass result is returned for every item, including home.
    return super.onOptionsItemSelected(item);
  }

  @Override public void updateProfile(final int subscriptionId, String fullName, String contactNo,
      String email, String streetOrApartment, String areaOrLocality, String country, String pinCode,String cityOrVillageAndState) {

    // Empty strings leave their field unset, so the body carries only what the user filled in.
    final SubscriptionMetadata subscriptionMetadata = new SubscriptionMetadata();
    if (!TextUtils.isEmpty(fullName)) subscriptionMetadata.fullName(fullName);
    if (!TextUtils.isEmpty(contactNo)) subscriptionMetadata.contactNo(contactNo);
    if (!TextUtils.isEmpty(email)) subscriptionMetadata.email(email);
    if (!TextUtils.isEmpty(streetOrApartment))
      subscriptionMetadata.streetOrApartment(streetOrApartment);
    if (!TextUtils.isEmpty(areaOrLocality)) subscriptionMetadata.areaOrLocality(areaOrLocality);
    if (!TextUtils.isEmpty(country)) subscriptionMetadata.country(country);
    if (!TextUtils.isEmpty(pinCode)) subscriptionMetadata.pinCode(pinCode);
    if (!TextUtils.isEmpty(cityOrVillageAndState)) subscriptionMetadata.cityOrVillageAndState(cityOrVillageAndState);

    SubscriptionUpdateBody subscriptionUpdateBody = new SubscriptionUpdateBody();
    subscriptionUpdateBody.metadata(subscriptionMetadata);
    showProgressDialog();
    // Both a transport failure and a non-successful HTTP status end in the same server-error
    // snackbar.
    Bridenia.loginCalls().subscriptionUpdateRequest().authToken(getAuthToken()).requestData(subscriptionUpdateBody).subscriptionId(subscriptionId).execute(new Callback<retrofit2.Response<Void>>() {
      @Override public void onFailure(Throwable error) {
        hideProgressDialog();
        showErrorSnackbar();
      }

      @Override public void onSuccess(retrofit2.Response<Void> voidResponse) {
        hideProgressDialog();
        if(voidResponse.isSuccessful()){
          updatedProfileDetails=true;
          int subscriptionIndex=-1;
          // Finds the edited subscription by id in the kept response; when it is absent, the index
          // stays -1 and only the save below runs.
          for (int i=0;i<subscriptionResponse.getSubscriptions().size();i++){
            if (subscriptionResponse.getSubscriptions().get(i).id()==subscriptionId)
            {
              subscriptionIndex=i;
              break;
            }
          }
          if (subscriptionIndex!=-1)
            subscriptionResponse.getSubscriptions().get(subscriptionIndex).metadata(subscriptionMetadata);
          SwarajyaLoginStateManager.saveUserProfile(ProfileActivity.this,subscriptionResponse);
          Snackbar snackbar=Snackbar.make(smRootView,getString(R.string.profile_update_success),Snackbar.LENGTH_SHORT);
          // Finishing waits until the snackbar is dismissed by any means, whether timeout, swipe
          // or another snackbar, so the success message is seen first.
          snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
              super.onDismissed(snackbar, event);
              if (isFromSubscriptionFlow)
              {
                Intent resultIntent=new Intent();
                // Replaces the earlier RESULT_OK from the fetch with one that carries an empty
                // intent.
                setResult(RESULT_OK,resultIntent);
                finish();
              }
            }

            @Override
            public void onShown(Snackbar snackbar) {
              super.onShown(snackbar);
            }
          });
          snackbar.show();
        }else {
        showErrorSnackbar();
      }
    }});
  }

  /**
   * Lets the adapter report a tapped subscription; the activity answers by opening the edit dialog
   * for it.
   */
  public interface SubscriptionClickListener {
    void onSubscriptionClicked(Subscription subscription);
  }
}
