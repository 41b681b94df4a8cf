/*
 * Runs the subscription purchase screen: the user picks the digital or the digital-plus-print
 * plan, enters an email and password, and starts a Play subscription purchase through
 * BillingManager. A local broadcast carrying the billing response code and purchase token reaches
 * mPurchaseReciever, which uses the credentials saved at submit time to send a
 * register-and-subscribe request. A 409 reply falls back to a subscribe-only request followed by
 * LoginActivity. onCreate must run first, because it reads the plan IDs, binds the views and
 * creates the billing manager that later steps use.
 */
package com.beltemex.mobile.android.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.billing.BillingManager;
import com.beltemex.mobile.android.billing.BillingProvider;
import com.beltemex.mobile.android.ui.subscribe.SubscribeAndRegisterTask;
import com.beltemex.mobile.android.ui.subscribe.SubscribeResponse;
import com.beltemex.mobile.android.ui.subscribe.SubscribeWithoutLoginTask;
import com.beltemex.mobile.android.ui.widget.CustomEditText;
import com.beltemex.mobile.android.ui.widget.SwarajayaTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener, BillingProvider {
    /**
     * Sent as payment-type in both request bodies that subscribeAndRegister builds.
     */
    private static final String AMOUNT_TYPE_ANDROID = "Androidpay";
    /**
     * Sent as the member's dont-login flag, which appears only in the register body and not in the
     * subscribe-only one.
     */
    private static final boolean DONT_LOGIN = false;
    /**
     * Shared by both places that open LoginActivity, so that onActivityResult can recognise the
     * login result and close this screen.
     */
    private static final int REQUEST_CODE_SUBSCRIBER_LOGIN = 4097;
    /**
     * The action the purchase receiver is registered for in onCreate; a billing result broadcast
     * must use this exact string to be received.
     */
    public static final String PURCHASE_FILTER = "IN_APP_SUBSCRIBE";
    @BindView(R.id.activity_subscribe_ll_rootview)
    LinearLayout llRootView;
    @BindView(R.id.activity_subscribe_ll_subscribe_digital)
    LinearLayout llSubscribe_digital;
    @BindView(R.id.activity_subscribe_ll_subscribe_print)
    LinearLayout llSubscribe_print;
    @BindView(R.id.activity_subscribe_tv_amount_to_pay)
    TextView tvAmountToPay;
    @BindView(R.id.activity_subscribe_tv_amount_to_pay_text)
    TextView tvAmountToPayText;
    @BindView(R.id.activity_subscribe_tv_rupee_digital)
    TextView tvRupeeDigital;
    @BindView(R.id.activity_subscribe_tv_rupee_digital_print)
    TextView tvRupeeDigitalPrint;
    @BindView(R.id.activity_subscribe_tv_digital_digital)
    SwarajayaTextView tvDigital_digital;
    @BindView(R.id.activity_subscribe_tv_digital_print_print)
    SwarajayaTextView tvDigitalPrint_print;
    @BindView(R.id.activity_subscribe_et_emailid)
    CustomEditText etEmailid;
    @BindView(R.id.activity_subscribe_iv_show_password)
    ImageView ivShowPassword;
    @BindView(R.id.activity_subscribe_et_password)
    CustomEditText etPassword;
    @BindView(R.id.activity_subscribe_til_name)
    TextInputLayout tilUserName;
    @BindView(R.id.activity_subscribe_til_emailid)
    TextInputLayout tilEmailid;
    @BindView(R.id.activity_subscribe_til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.activity_subscribe_tv_subscribe)
    SwarajayaTextView tvSubscribe;
    /**
     * Displayed prices for the two plans. They are shown with the rupee symbol in onCreate and
     * copied into tvAmountToPay when a plan is picked; the requests do not send them and carry
     * amount 0 instead.
     */
    int SUBSCRIBE_PLAN_DIGITAL = 149;
    int SUBSCRIBE_PLAN_PRINT = 199;
    /**
     * Server plan IDs, filled from integer resources in onCreate and sent as accesstype-plan-id.
     */
    int SUBSCRIBE_DIGITAL_ID;
    int SUBSCRIBE_DIGITAL_PRINT_ID;
    private boolean mAutoRenewEnabled = false;
    /**
     * Field initializers run before onCreate, so mSubscribeId starts from SUBSCRIBE_DIGITAL_ID
     * while that is still 0. SubscribeDigitalChanges in onCreate then overwrites both mAmount and
     * mSubscribeId with the digital plan's values.
     */
    int mAmount = SUBSCRIBE_PLAN_DIGITAL;
    int mSubscribeId = SUBSCRIBE_DIGITAL_ID;
    private BillingManager mBillingManager;
    /**
     * Starts true, so the first tap on the eye icon takes ShowPassword's branch that shows the
     * password in plain text.
     */
    private boolean isShowPassword = true;
    /**
     * Copied from the inputs in SubscribeApply and read later by the purchase receiver, because
     * the purchase finishes asynchronously after the form was submitted.
     */
    private String mEmailid;
    private String mPassword;
    private String TAG = getClass().getSimpleName();
    /**
     * Play SKU of the chosen plan. It is the product bought in getPurchase, and comparing it with
     * the print plan's SKU decides the is_print_plan_selected result.
     */
    String mSelectedSubscriptionPeriod;

    private BroadcastReceiver mPurchaseReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to 6. Only the OK and ITEM_ALREADY_OWNED codes lead to
            // any action; any other code is ignored.
            int ret = intent.getIntExtra(getResources().getString(R.string.purchase_request_code), 6);
            if (ret == BillingClient.BillingResponse.OK) {
                String mPurchaseToken = intent.getStringExtra(getResources().getString(R.string.mPurchaseToken));
                String mPurchaseAttribute = intent.getStringExtra(getResources().getString(R.string.mPurchaseAttribute));
                // Registration needs the purchase token and both saved credentials; if any of them
                // is empty, nothing is sent and no progress dialog appears. The email is passed as
                // both username and email, so the request's email, username and name fields all
                // carry the same value.
                if(!TextUtils.isEmpty(mPurchaseToken) && !TextUtils.isEmpty(mEmailid) && !TextUtils.isEmpty(mPassword)) {
                    String mUside =  mEmailid;
                    subscribeAndRegister(mEmailid, mUside, mPassword, mPurchaseToken, mPurchaseAttribute);
                }
            } else if (ret == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
                // An already owned subscription skips registration and sends the user to log in
                // with the typed email filled in; the login result comes back through
                // onActivityResult.
                Intent i = new Intent(SubscribeActivity.this, LoginActivity.class);
                i.putExtra(getString(R.string.sm_email_id), etEmailid.getText().toString());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(i, REQUEST_CODE_SUBSCRIBER_LOGIN);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login launched from this screen is handled. After it the screen always
        // finishes. The caller receives RESULT_OK with the login's own data plus the print-plan
        // flag only if the login succeeded; otherwise the default result stays.
        if (requestCode == REQUEST_CODE_SUBSCRIBER_LOGIN) {
            if (resultCode == RESULT_OK) {
                data.putExtra("is_print_plan_selected", mSelectedSubscriptionPeriod.equals(getString(R.string.qs_digital_print_subscription_playstore_plan_id)));
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each plan tile updates both the highlight and mSelectedSubscriptionPeriod. The order
        // inside each case does not matter, because the two steps touch different fields.
        switch (v.getId()) {
            case R.id.activity_subscribe_ll_subscribe_digital:
                SubscribeDigitalChanges();
                mSelectedSubscriptionPeriod = getResources().getString(R.string.qs_digital_subscription_playstore_plan_id);
                break;
            case R.id.activity_subscribe_ll_subscribe_print:
                mSelectedSubscriptionPeriod = getResources().getString(R.string.qs_digital_print_subscription_playstore_plan_id);
                SubscribeDigitalPrintChanges();
                break;
            case R.id.activity_subscribe_iv_show_password:
                ShowPassword();
                break;
            case R.id.activity_subscribe_tv_subscribe:
                SubscribeApply();
                break;
        }
    }

    /**
     * Toggles masking by swapping the transformation method. Null shows the text in plain form, a
     * new PasswordTransformationMethod masks it, and the icon changes to match.
     */
    private void ShowPassword() {

        if (!isShowPassword) {
            isShowPassword = true;
            etPassword.setTransformationMethod(new PasswordTransformationMethod());
            ivShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.visibility_on));
        } else {
            isShowPassword = false;
            etPassword.setTransformationMethod(null);
            ivShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.visibility_off));
        }
    }

    /**
     * Checks only for empty fields, email first: when both are empty, only the email error is set.
     * When both are filled, it clears the error state of all three layouts, queries SKU details,
     * and starts the purchase flow at once without waiting for that asynchronous query.
     */
    private void SubscribeApply() {
        mEmailid = etEmailid.getText().toString();
        mPassword = etPassword.getText().toString();

        if (TextUtils.isEmpty(mEmailid)) {
            tilEmailid.setError(getResources().getString(R.string.emailid_error));
        } else if (TextUtils.isEmpty(mPassword)) {
            tilPassword.setError(getResources().getString(R.string.password_error));
        } else {
            tilUserName.setErrorEnabled(false);
            tilEmailid.setErrorEnabled(false);
            tilPassword.setErrorEnabled(false);
            getSku();
            getPurchase();

        }

    }

    /**
     * Highlights the digital tile, resets the other one and shows the price without a symbol. For
     * example, tvAmountToPay then reads 149 and mSubscribeId takes the
     * qs_digital_subscription_plan_id resource value.
     */
    private void SubscribeDigitalChanges() {
        llSubscribe_digital.setBackgroundResource(R.drawable.subscribe_plan_background);
        llSubscribe_print.setBackgroundResource(R.color.sm_white);
        tvAmountToPay.setText(SUBSCRIBE_PLAN_DIGITAL + "");
        mAmount = SUBSCRIBE_PLAN_DIGITAL;
        mSubscribeId = SUBSCRIBE_DIGITAL_ID;
    }

    /**
     * Mirror of SubscribeDigitalChanges for the print plan: tvAmountToPay reads 199 and
     * mSubscribeId takes the digital-print plan ID, which the request bodies later send.
     */
    private void SubscribeDigitalPrintChanges() {
        llSubscribe_print.setBackgroundResource(R.drawable.subscribe_plan_background);
        llSubscribe_digital.setBackgroundResource(R.color.sm_white);
        tvAmountToPay.setText(SUBSCRIBE_PLAN_PRINT + "");
        mAmount = SUBSCRIBE_PLAN_PRINT;
        mSubscribeId = SUBSCRIBE_DIGITAL_PRINT_ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscribe);

        // The plan IDs are read before SubscribeDigitalChanges runs below, so the default
        // selection gets the real digital plan ID rather than 0. The default SKU is the digital
        // one, to match.
        SUBSCRIBE_DIGITAL_ID = getResources().getInteger(R.integer.qs_digital_subscription_plan_id);
        SUBSCRIBE_DIGITAL_PRINT_ID = getResources().getInteger(R.integer.qs_digital_print_subscription_plan_id);
        mSelectedSubscriptionPeriod = getResources().getString(R.string.qs_digital_subscription_playstore_plan_id);

        // Views must be bound before any of the following steps uses them.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so purchase results are received for the
        // whole life of the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mPurchaseReciever, new IntentFilter(PURCHASE_FILTER));

        // BillingManager is given this activity; getBillingManager hands this same instance to the
        // later billing calls.
        mBillingManager = new BillingManager(this);

        initActionBar();

        SubscribeDigitalChanges();

        // Builds labels such as the rupee symbol followed by 149 or by 199. The amount label puts
        // a space before the symbol, and the number itself sits in tvAmountToPay.
        tvRupeeDigital.setText(getResources().getString(R.string.rupee_symbol) + SUBSCRIBE_PLAN_DIGITAL);
        tvRupeeDigitalPrint.setText(getResources().getString(R.string.rupee_symbol) + SUBSCRIBE_PLAN_PRINT);
        tvAmountToPayText.setText(getResources().getString(R.string.amount_to_pay) + " " + getResources().getString(R.string.rupee_symbol));

        llSubscribe_digital.setOnClickListener(this);
        llSubscribe_print.setOnClickListener(this);
        tvSubscribe.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);

        this.etPassword.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps a single Enter press from submitting twice,
                // once for the down event and once for the up event. Returning true consumes the
                // key so the field does not handle it further.
                if ((event.getAction()) == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    SubscribeApply();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPurchaseReciever);
    }

    private void getPurchase() {
        // Buys the SKU currently selected on the plan tiles, as a subscription.
        getBillingManager().startPurchaseFlow(mSelectedSubscriptionPeriod, BillingClient.SkuType.SUBS);
    }

    private void getSku() {
        // Queries details for the subscription SKUs that the billing manager lists. The response
        // is only logged, and nothing in the purchase path depends on it.
        List<String> skuList = getBillingManager().getSku(BillingClient.SkuType.SUBS);

        getBillingManager().querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                            List<SkuDetails> skuDetails = new ArrayList<>();
                            for (SkuDetails details : skuDetailsList) {
                                Log.d(TAG, "getting skulist : " + details);
                            }
                        }
                    }
                });
    }

    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.sm_subscribe_action_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The back arrow is tinted white with SRC_ATOP, so it keeps its shape but takes the new
        // colour. The title is hidden and the brand logo is shown instead.
        Drawable upIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
        assert upIcon != null;
        upIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.sm_white), PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(upIcon);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(R.drawable.ic_brand_logo);
    }

    /**
     * Shows a short generic error. The retry action only dismisses the bar and does not repeat the
     * request.
     */
    private void showErrorSnackbar(){
        final Snackbar connectionSB = Snackbar.make(llRootView, getString(R.string.sm_something_went_wrong), Snackbar.LENGTH_SHORT);
        connectionSB.setAction(getString(R.string.sm_retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectionSB.dismiss();
                    }
                });
        connectionSB.show();
    }

    /**
     * Same pattern as showErrorSnackbar, but with the no-internet message.
     */
    private void showNoInternetConnectionSnackbar() {
        final Snackbar connectionSB = Snackbar.make(llRootView, getString(R.string.sm_no_internet), Snackbar.LENGTH_SHORT);
        connectionSB.setAction(getString(R.string.sm_retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectionSB.dismiss();
                    }
                });
        connectionSB.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation closes the screen without setting a result; super still runs for every
            // item.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds two JSON bodies that share the same options, payment and subscription parts. The
     * first adds a member block to register the user, and the second leaves it out. Amount is 0 in
     * both, the purchase token is sent as gateway-payment-id, and mPurchaseAttribute is parsed as
     * a JSON object. If that parsing fails, the exception is printed and the body is sent with
     * only the keys added before the failure. For example, the register body then holds just
     * member and options.
     */
    private void subscribeAndRegister(String username, final String mEmailId, String password, String mPurchaseToken, String mPurchaseAttribute) {

        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject member = new JSONObject();

            member.put("email", mEmailId);
            member.put("username", username);
            member.put("password", password);
            member.put("name", username);
            member.put("dont-login", DONT_LOGIN);

            jsonObj.put("member", member);

            JSONObject options = new JSONObject();
            options.put("gateway-name", getResources().getString(R.string.in_app_subscribe));
            jsonObj.put("options", options);

            JSONObject payment = new JSONObject();
            JSONObject paymentAttributes = new JSONObject();
            paymentAttributes.put("currency", getResources().getString(R.string.currency));
            paymentAttributes.put("amount", 0);
            paymentAttributes.put("payment-type", AMOUNT_TYPE_ANDROID);
            paymentAttributes.put("gateway-payment-id", mPurchaseToken);
            paymentAttributes.put("attributes", new JSONObject(mPurchaseAttribute));

            payment.put("attributes", paymentAttributes);
            jsonObj.put("payment", payment);

            JSONObject subscription = new JSONObject();
            subscription.put("accesstype-plan-id", mSubscribeId);
            subscription.put("currency", getResources().getString(R.string.currency));
            subscription.put("amount", 0);

            jsonObj.put("subscription", subscription);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String jsonSubscriptionString = jsonObj.toString();
        // The body holds the member's password, so it is not logged
        Timber.d("request body for registerAndSubscribe prepared");

        JSONObject jsonObjWithoutLogin = new JSONObject();
        try {
            JSONObject options1 = new JSONObject();
            options1.put("gateway-name", getResources().getString(R.string.in_app_subscribe));
            jsonObjWithoutLogin.put("options", options1);

            JSONObject payment1 = new JSONObject();
            JSONObject paymentAttributes1 = new JSONObject();
            paymentAttributes1.put("currency", getResources().getString(R.string.currency));
            paymentAttributes1.put("amount", 0);
            paymentAttributes1.put("payment-type", AMOUNT_TYPE_ANDROID);
            paymentAttributes1.put("gateway-payment-id", mPurchaseToken);
            paymentAttributes1.put("attributes", new JSONObject(mPurchaseAttribute));

            payment1.put("attributes", paymentAttributes1);
            jsonObjWithoutLogin.put("payment", payment1);

            JSONObject subscription1 = new JSONObject();
            subscription1.put("accesstype-plan-id", mSubscribeId);
            subscription1.put("currency", getResources().getString(R.string.currency));
            subscription1.put("amount", 0);

            jsonObjWithoutLogin.put("subscription", subscription1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String jsonSubscriptionWithoutLoginString = jsonObjWithoutLogin.toString();
        Timber.d("request body for subscribeWithoutLogin ==> " + jsonSubscriptionWithoutLoginString);

        // Shown once here, and every callback path hides it. On the 409 path it is hidden here and
        // then again by subscribeWithoutLogin's own callbacks.
        showProgressDialog();

        new SubscribeAndRegisterTask(this, jsonSubscriptionString, mEmailId, jsonSubscriptionWithoutLoginString)
                .getSubscribeResponseIfConnected(new Callback<SubscribeResponse>() {

            @Override
            public void onFailure(Call<SubscribeResponse> call, Throwable t) {
                hideProgressDialog();
                showErrorSnackbar();
            }

            @Override
            public void onResponse(Call<SubscribeResponse> call, Response<SubscribeResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // On success the auth token is read from the X-QT-AUTH response header and
                    // handed back to the caller. A 409 falls back to subscribeWithoutLogin with
                    // the body that has no member block; any other status shows the generic error.
                    String token = response.headers().get("X-QT-AUTH");
                    Timber.i("Got access token");
                    completeFormLogin(token, getApplicationContext());
                } else {
                    if (response.code() == 409) {

                        subscribeWithoutLogin(getApplicationContext(), mEmailId, jsonSubscriptionWithoutLoginString);

                    } else {
                        showErrorSnackbar();
                    }
                }
            }
        });
    }

    /**
     * Returns RESULT_OK with auth_token, which is null if the header was absent, and the
     * print-plan flag, then closes the screen.
     */
    private void completeFormLogin(String accessToken, final Context context) {
        Timber.i("completeFormLogin");
        Intent data = new Intent();
        data.putExtra("auth_token", accessToken);
        data.putExtra("is_print_plan_selected",mSelectedSubscriptionPeriod.equals(getString(R.string.qs_digital_print_subscription_playstore_plan_id)));
        setResult(RESULT_OK, data);// Setting result ok
        finish();

    }

    /**
     * Shows a modal message whose only button, OK, just closes it. complain wraps this with an
     * "Error: " prefix and also logs the message with the app name.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(SubscribeActivity.this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    void complain(String message) {
        Log.d(TAG, getResources().getString(R.string.app_name) + " " + message);
        alert("Error: " + message);
    }

    /**
     * Sends the subscribe-only body. On success the user still has to log in, so LoginActivity
     * opens with the email filled in, and its result closes this screen through onActivityResult.
     * On failure the error body is parsed as JSON and a non-empty error field is shown as a toast.
     * An empty or missing field shows nothing, and any exception while reading or parsing shows
     * its own message instead.
     */
    private void subscribeWithoutLogin(final Context context, final String mEmailId, String jsonSubscriptionWithoutLoginString) {
        new SubscribeWithoutLoginTask(context, mEmailId, jsonSubscriptionWithoutLoginString)
                .getSubscribeResponseIfConnected(new Callback<SubscribeResponse>() {
                    @Override
                    public void onFailure(Call<SubscribeResponse> call, Throwable t) {
                        hideProgressDialog();
                        showErrorSnackbar();
                    }

                    @Override
                    public void onResponse(Call<SubscribeResponse> call, Response<SubscribeResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful()) {
                            Timber.i("subscribe response from subscribe-without-login == " + response.body());
                            Intent i = new Intent(SubscribeActivity.this, LoginActivity.class);
                            i.putExtra(getString(R.string.sm_email_id), mEmailId);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(i, REQUEST_CODE_SUBSCRIBER_LOGIN);
                        } else {
                            try {
                                JSONObject errorJson = new JSONObject(response.errorBody().string());
                                if (errorJson.has("error") && !TextUtils.isEmpty(errorJson.getString("error"))) {
                                    Toast.makeText(SubscribeActivity.this, errorJson.getString("error"), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(SubscribeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }
}
